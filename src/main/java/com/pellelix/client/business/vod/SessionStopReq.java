/*
 * Builds the request that ends a playback session. getRequest rejects null parameters and appends
 * SESSION_STOP to the stored server URL. It passes that URL to GsonRequest with SessionStopResp as
 * the result class. RequestParams carries the session id and a resume point on top of AuthBean.
 */
package com.pellelix.client.business.vod;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

public class SessionStopReq extends GsonRequest<SessionStopResp> {
    private SessionStopReq(String url, Object requestParams, Class<SessionStopResp> clazz, Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        super(url, requestParams, clazz, listener, errorListener);
    }

    public static SessionStopReq getRequest(RequestParams requestParams, Response.Listener<?> listener, Response.ErrorListener errorListener) {
        // Fails fast when requestParams is null.
        if (requestParams == null)
            throw new RuntimeException("RequestParams is null");
        // The URL comes from preferences at build time. The raw cast lets the caller's listener
        // type go unchecked.
        return new SessionStopReq(SharedPreferencesUtil.getInstance().getServerURL() + Interfaces.SESSION_STOP, requestParams, SessionStopResp.class, (Response.Listener) listener, errorListener);
    }

    public static class RequestParams extends AuthBean {
        private static final long serialVersionUID = -4955186750495067282L;
        private String sessionId;
        /**
         * Kept as text and not validated here; it stays null unless set.
         */
        private String resumePoint;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getResumePoint() {
            return resumePoint;
        }

        public void setResumePoint(String resumePoint) {
            this.resumePoint = resumePoint;
        }
    }
}
