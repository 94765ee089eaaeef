/*
 * Builds the pause request for a session named by sessionId and scheduleId, carrying an endTime
 * and a cseq. getRequest rejects null params and appends the pause path to the stored server
 * address. It passes the params, PauseResp as the target class and the listeners to GsonRequest.
 * PauseResp reads cseq and sessionId at the top level of the reply, not under a data member.
 */
package com.pellelix.client.business.tvod;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

public class PauseReq extends GsonRequest<PauseResp>{

	/**
	 * Private, so instances come only from getRequest.
	 */
	private PauseReq(String url, Object params, Class<PauseResp> clazz,
			Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		super(url, params, clazz, listener, errorListener);
	}
	
	public static PauseReq getRequest(RequestParams requestParams, Response.Listener<?> listener,
			Response.ErrorListener errorListener) {
		
		// Null params fail with a RuntimeException before any URL is built.
		if(requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}
		
		// The address is read on every call. The listener cast is unchecked, so its type must
		// accept PauseResp.
		return new PauseReq(SharedPreferencesUtil.getInstance().getServerURL() + Interfaces.PAUSE,
				requestParams, PauseResp.class, (Response.Listener<Object>)listener, errorListener);
	}
	
	public static class RequestParams extends AuthBean {
		private static final long serialVersionUID = 7905453252141932562L;
		
		private String sessionId;
		private String scheduleId;
		/**
		 * endTime is a String passed through untouched; its format is whatever the caller
		 * supplies.
		 */
		private String endTime;
		private String cseq;
		
		public String getSessionId() {
			return sessionId;
		}
		public void setSessionId(String sessionId) {
			this.sessionId = sessionId;
		}
		
		public String getScheduleId() {
			return scheduleId;
		}
		public void setScheduleId(String scheduleId) {
			this.scheduleId = scheduleId;
		}
		
		public String getEndTime() {
			return endTime;
		}
		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}
		
		public String getCseq() {
			return cseq;
		}
		public void setCseq(String cseq) {
			this.cseq = cseq;
		}
	}
}
