/*
 * Builds the request for a page of channels together with schedule data, filtered by channel type,
 * folder and time. getRequest checks its params and joins the stored server address with the
 * channel-list-with-schedule path. It passes the params, GetChannelListWithScheduleResp as the
 * target class and the listeners to GsonRequest. The body is that of GetChannelListReq plus
 * folderId and time.
 */
package com.pellelix.client.business.tvod;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.client.business.bean.PageRequestBean;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

public class GetChannelListWithScheduleReq extends GsonRequest<GetChannelListWithScheduleResp>{

	/**
	 * Private; getRequest is the only way to build one, and it pins the URL and response class.
	 */
	private GetChannelListWithScheduleReq(String url, Object params, Class<GetChannelListWithScheduleResp> clazz,
			Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		super(url, params, clazz, listener, errorListener);
	}
	
	public static GetChannelListWithScheduleReq getRequest(RequestParams requestParams, Response.Listener<?> listener,
			Response.ErrorListener errorListener) {
		
		// Null params throw a RuntimeException before anything is built.
		if(requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}
		
		// The server address is looked up on every call. The listener cast is unchecked, so the
		// caller's listener type has to fit GetChannelListWithScheduleResp.
		return new GetChannelListWithScheduleReq(SharedPreferencesUtil.getInstance().getServerURL() + Interfaces.GET_CHANNEL_LIST_WITH_SCHEDULE,
				requestParams, GetChannelListWithScheduleResp.class, (Response.Listener<Object>)listener, errorListener);
	}
	
	/**
	 * All four fields are null until set and are sent with the inherited AuthBean fields.
	 */
	public static class RequestParams extends AuthBean {
		private static final long serialVersionUID = -8416770323146625025L;
		
		private PageRequestBean page;
		private String channelType;
		private String folderId;
		/**
		 * time is a plain String sent as given; no format is checked here.
		 */
		private String time;
		
		public PageRequestBean getPage() {
			return page;
		}
		public void setPage(PageRequestBean page) {
			this.page = page;
		}
		
		public String getChannelType() {
			return channelType;
		}
		public void setChannelType(String channelType) {
			this.channelType = channelType;
		}
		
		public String getFolderId() {
			return folderId;
		}
		public void setFolderId(String folderId) {
			this.folderId = folderId;
		}
		
		public String getTime() {
			return time;
		}
		public void setTime(String time) {
			this.time = time;
		}
	}
}
