/*
 * Builds the request that pauses a playback session. getRequest rejects null parameters and
 * appends SESSION_PAUSE to the stored server URL. It passes the URL to GsonRequest with
 * SessionPauseResp as the result class. RequestParams carries only a session id beyond AuthBean,
 * and SessionPingReq reuses it as its own parameter type.
 */
package com.pellelix.client.business.vod;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

public class SessionPauseReq extends GsonRequest<SessionPauseResp> {
    private SessionPauseReq(String url, Object requestParams, Class<SessionPauseResp> clazz, Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        super(url, requestParams, clazz, listener, errorListener);
    }

    public static SessionPauseReq getRequest(RequestParams requestParams, Response.Listener<?> listener, Response.ErrorListener errorListener) {
        // Throws at once if requestParams is null.
        if (requestParams == null)
            throw new RuntimeException("RequestParams is null");
        // The raw cast means the listener's type argument is not matched against SessionPauseResp.
        return new SessionPauseReq(SharedPreferencesUtil.getInstance().getServerURL() + Interfaces.SESSION_PAUSE, requestParams, SessionPauseResp.class, (Response.Listener) listener, errorListener);
    }

    public static class RequestParams extends AuthBean {
        private static final long serialVersionUID = 4027312264244498730L;
        /**
         * Null until setSessionId is called.
         */
        private String sessionId;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }
    }
}
