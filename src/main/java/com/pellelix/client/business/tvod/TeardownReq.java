/*
 * Builds the teardown request that ends a session named by sessionId and scheduleId, carrying a
 * time and a cseq. getRequest rejects null params and appends the teardown path to the stored
 * server address. It passes the params, TeardownResp and the listeners to GsonRequest. The body
 * matches PauseReq's, except that time takes the place of endTime.
 */
package com.pellelix.client.business.tvod;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

public class TeardownReq extends GsonRequest<TeardownResp>{

	/**
	 * Private, so only getRequest builds instances.
	 */
	private TeardownReq(String url, Object params, Class<TeardownResp> clazz,
			Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		super(url, params, clazz, listener, errorListener);
	}
	
	public static TeardownReq getRequest(RequestParams requestParams, Response.Listener<?> listener,
			Response.ErrorListener errorListener) {
		
		// Null params fail at once with a RuntimeException.
		if(requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}
		
		// The address is looked up on every call. The unchecked listener cast means the listener
		// must accept TeardownResp.
		return new TeardownReq(SharedPreferencesUtil.getInstance().getServerURL() + Interfaces.TEAR_DOWN,
				requestParams, TeardownResp.class, (Response.Listener<Object>)listener, errorListener);
	}
	
	public static class RequestParams extends AuthBean {
		private static final long serialVersionUID = 3765527388078098118L;
		
		private String sessionId;
		private String scheduleId;
		/**
		 * time is a String sent unchanged; no format is checked.
		 */
		private String time;
		private String cseq;
		
		public String getSessionId() {
			return sessionId;
		}
		public void setSessionId(String sessionId) {
			this.sessionId = sessionId;
		}
		
		public String getTime() {
			return time;
		}
		public void setTime(String time) {
			this.time = time;
		}
		
		public String getScheduleId() {
			return scheduleId;
		}
		public void setScheduleId(String scheduleId) {
			this.scheduleId = scheduleId;
		}
		
		public String getCseq() {
			return cseq;
		}
		public void setCseq(String cseq) {
			this.cseq = cseq;
		}
	}
}
