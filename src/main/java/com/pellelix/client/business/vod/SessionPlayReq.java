/*
 * Builds the request that resumes or changes playback of a session. getRequest rejects null
 * parameters, appends SESSION_PLAY to the stored server URL and passes it to GsonRequest with
 * SessionPlayResp as the result class. RequestParams adds a session id, a scale and an NPT value
 * to AuthBean.
 */
package com.pellelix.client.business.vod;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

public class SessionPlayReq extends GsonRequest<SessionPlayResp> {
    private SessionPlayReq(String url, Object requestParams, Class<SessionPlayResp> clazz, Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        super(url, requestParams, clazz, listener, errorListener);
    }

    public static SessionPlayReq getRequest(RequestParams requestParams, Response.Listener<?> listener, Response.ErrorListener errorListener) {
        // A null parameter object fails here, before any request exists.
        if (requestParams == null)
            throw new RuntimeException("RequestParams is null");
        // The raw cast lets any Listener<?> fit the Listener<Object> parameter without a type
        // check.
        return new SessionPlayReq(SharedPreferencesUtil.getInstance().getServerURL() + Interfaces.SESSION_PLAY, requestParams, SessionPlayResp.class, (Response.Listener) listener, errorListener);
    }

    public static class RequestParams extends AuthBean {
        private static final long serialVersionUID = 260926153397947711L;
        private String sessionId;
        /**
         * Kept as text, so no numeric range is checked here.
         */
        private String scale;
        private String NPT;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getScale() {
            return scale;
        }

        public void setScale(String scale) {
            this.scale = scale;
        }

        public String getNPT() {
            return NPT;
        }

        /**
         * The parameter name differs from the field, so the assignment without this still targets
         * the field.
         */
        public void setNPT(String nPT) {
            NPT = nPT;
        }
    }
}
