/*
 * Builds the get-parameter request for a session named by sessionId and scheduleId, carrying a
 * cseq value. getRequest checks its params and appends the get-parameter path to the stored server
 * address. It passes the params, GetParameterResp and the listeners to GsonRequest. The reply
 * reuses TeardownResp's layout, so the answer carries cseq and sessionId under data.
 */
package com.pellelix.client.business.tvod;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

public class GetParameterReq extends GsonRequest<GetParameterResp>{

	/**
	 * Private, so only getRequest creates instances.
	 */
	private GetParameterReq(String url, Object params, Class<GetParameterResp> clazz,
			Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		super(url, params, clazz, listener, errorListener);
	}
	
	public static GetParameterReq getRequest(RequestParams requestParams, Response.Listener<?> listener,
			Response.ErrorListener errorListener) {
		
		// Null params fail at once with a RuntimeException.
		if(requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}
		
		// The address is read on every call. The listener cast is unchecked, so the listener must
		// accept GetParameterResp.
		return new GetParameterReq(SharedPreferencesUtil.getInstance().getServerURL() + Interfaces.GET_PARAMETER,
				requestParams, GetParameterResp.class, (Response.Listener<Object>)listener, errorListener);
	}
	
	/**
	 * All three fields are Strings left null unless set, and they are sent beside the AuthBean
	 * fields.
	 */
	public static class RequestParams extends AuthBean {
		private static final long serialVersionUID = 8230012262130964082L;
		
		private String sessionId;
		private String scheduleId;
		/**
		 * cseq is sent as given; this class neither creates nor increments it.
		 */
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
		
		public String getCseq() {
			return cseq;
		}
		public void setCseq(String cseq) {
			this.cseq = cseq;
		}
	}
}
