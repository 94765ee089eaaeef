/*
 * Builds the session ping request. It uses the same null check and URL construction as the other
 * requests, with SESSION_PING as the path and SessionPingResp as the result class.
 */
package com.pellelix.client.business.vod;

import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

public class SessionPingReq extends GsonRequest<SessionPingResp> {
    private SessionPingReq(String url, Object requestParams, Class<SessionPingResp> clazz, Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        super(url, requestParams, clazz, listener, errorListener);
    }

    public static SessionPingReq getRequest(RequestParams requestParams, Response.Listener<?> listener, Response.ErrorListener errorListener) {
        if (requestParams == null)
            throw new RuntimeException("RequestParams is null");
        // The server URL is read from preferences at each call.
        return new SessionPingReq(SharedPreferencesUtil.getInstance().getServerURL() + Interfaces.SESSION_PING, requestParams, SessionPingResp.class, (Response.Listener) listener, errorListener);
    }

    /**
     * Extends the pause parameters, so a ping sends the same session id and AuthBean fields.
     */
    public static class RequestParams extends SessionPauseReq.RequestParams {
        private static final long serialVersionUID = -5022521732077478953L;
    }
}
