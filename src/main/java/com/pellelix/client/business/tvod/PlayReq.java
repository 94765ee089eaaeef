/*
 * Builds the play request. getRequest rejects null params, joins the server URL from
 * SharedPreferencesUtil with the PLAY path, and passes the params, PlayResp as the parse type and
 * the listeners to GsonRequest. RequestParams extends AuthBean, so every play request carries the
 * shared auth info next to its session fields.
 */
package com.pellelix.client.business.tvod;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

/**
 * 播放: plays the session from startTime to endTime (epoch milliseconds) at scale
 */
public class PlayReq extends GsonRequest<PlayResp> {

	/**
	 * Private, so getRequest and its null check are the only route to an instance.
	 */
	private PlayReq(String url, Object params, Class<PlayResp> clazz, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		super(url, params, clazz, listener, errorListener);
	}

	public static PlayReq getRequest(RequestParams requestParams, Response.Listener<?> listener,
			Response.ErrorListener errorListener) {
		if (requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}
		// The server URL is read at each call, so a changed setting reaches the next request. The
		// listener cast is unchecked and only widens the generic type.
		return new PlayReq(SharedPreferencesUtil.getInstance().getServerURL() + Interfaces.PLAY, requestParams,
				PlayResp.class, (Response.Listener<Object>) listener, errorListener);
	}

	public static class RequestParams extends AuthBean {
		private static final long serialVersionUID = 1L;

		/**
		 * cseq and sessionId share their names with fields that SetupResp's data returns. All
		 * values here are strings, so numbers must be formatted before they are set.
		 */
		private String cseq;
		private String sessionId;
		private String scheduleId;
		private String startTime;
		private String endTime;
		private String scale;

		public String getCseq() {
			return cseq;
		}

		public void setCseq(String cseq) {
			this.cseq = cseq;
		}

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

		public String getStartTime() {
			return startTime;
		}

		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}

		public String getScale() {
			return scale;
		}

		public void setScale(String scale) {
			this.scale = scale;
		}
	}
}
