/*
 * Builds the request for the schedule list of one channel on a given date. getRequest rejects null
 * params and joins the stored server address with the schedule-list path. It passes the params,
 * GetScheduleListResp and the listeners to GsonRequest. Unlike the channel-list requests, the body
 * has no paging block.
 */
package com.pellelix.client.business.tvod;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

public class GetScheduleListReq extends GsonRequest<GetScheduleListResp>{
	private GetScheduleListReq(String url, Object params, Class<GetScheduleListResp> clazz,
			Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		super(url, params, clazz, listener, errorListener);
	}
	
	public static GetScheduleListReq getRequest(RequestParams requestParams, Response.Listener<?> listener,
			Response.ErrorListener errorListener) {
		
		// Null params throw a RuntimeException, and nothing is built.
		if(requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}
		
		// The server address is fetched on every call. Because the cast is unchecked, the listener
		// must take GetScheduleListResp.
		return new GetScheduleListReq(SharedPreferencesUtil.getInstance().getServerURL() + Interfaces.GET_SCHEDULE_LIST,
				requestParams, GetScheduleListResp.class, (Response.Listener<Object>)listener, errorListener);
	}
	
	public static class RequestParams extends AuthBean {
		private static final long serialVersionUID = 795170925908142037L;
		
		private String channelId;
		/**
		 * date is a free-form String; no format is checked before it is sent.
		 */
		private String date;
		
		public String getChannelId() {
			return channelId;
		}
		public void setChannelId(String channelId) {
			this.channelId = channelId;
		}
		
		public String getDate() {
			return date;
		}
		public void setDate(String date) {
			this.date = date;
		}
	}
}
