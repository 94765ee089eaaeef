/*
 * Builds the schedule-detail request, keyed by channelId and scheduleId, with a paging block.
 * getRequest rejects null params and appends the schedule-detail path to the stored server
 * address. It passes the params, GetScheduleDetailResp as the target class and the listeners to
 * GsonRequest.
 */
package com.pellelix.client.business.tvod;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.client.business.bean.PageRequestBean;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

public class GetScheduleDetailReq extends GsonRequest<GetScheduleDetailResp>{
	/**
	 * Private; getRequest is the only way in.
	 */
	private GetScheduleDetailReq(String url, Object params, Class<GetScheduleDetailResp> clazz,
			Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		super(url, params, clazz, listener, errorListener);
	}
	
	public static GetScheduleDetailReq getRequest(RequestParams requestParams, Response.Listener<?> listener,
			Response.ErrorListener errorListener) {
		
		// Null params throw a RuntimeException before the server address is read.
		if(requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}
		
		// The listener is cast to Listener<Object> without a check, so its real type has to accept
		// GetScheduleDetailResp. The address comes from preferences on every call.
		return new GetScheduleDetailReq(SharedPreferencesUtil.getInstance().getServerURL() + Interfaces.GET_SCHEDULE_DETAIL,
				requestParams, GetScheduleDetailResp.class, (Response.Listener<Object>)listener, errorListener);
	}
	
	/**
	 * page, channelId and scheduleId start null, and together with AuthBean's inherited fields
	 * they form the request body.
	 */
	public static class RequestParams extends AuthBean {
		private static final long serialVersionUID = 496088941317682915L;
		
		private PageRequestBean page;
		private String channelId;
		private String scheduleId;
		
		public PageRequestBean getPage() {
			return page;
		}
		public void setPage(PageRequestBean page) {
			this.page = page;
		}
		
		public String getChannelId() {
			return channelId;
		}
		public void setChannelId(String channelId) {
			this.channelId = channelId;
		}
		
		public String getScheduleId() {
			return scheduleId;
		}
		public void setScheduleId(String scheduleId) {
			this.scheduleId = scheduleId;
		}
	}
}
