/*
 * Builds the request that starts a playback session. getRequest rejects null parameters and
 * appends SESSION_START to the server URL kept in preferences. It hands the URL to GsonRequest
 * with SessionStartResp as the result class. Unlike the play, pause, ping and stop parameters,
 * RequestParams carries no session id. Instead it identifies an asset, with an optional episode
 * asset, a product code, a resume point, a preview flag and a format.
 */
package com.pellelix.client.business.vod;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

public class SessionStartReq extends GsonRequest<SessionStartResp> {
    private SessionStartReq(String url, Object requestParams, Class<SessionStartResp> clazz, Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        super(url, requestParams, clazz, listener, errorListener);
    }

    public static SessionStartReq getRequest(RequestParams requestParams, Response.Listener<?> listener, Response.ErrorListener errorListener) {
        // Throws before the server URL is read if requestParams is null.
        if (requestParams == null)
            throw new RuntimeException("RequestParams is null");
        // The base URL is fetched on every call. The raw listener cast leaves its type argument
        // unchecked.
        return new SessionStartReq(SharedPreferencesUtil.getInstance().getServerURL() + Interfaces.SESSION_START, requestParams, SessionStartResp.class, (Response.Listener) listener, errorListener);
    }

    public static class RequestParams extends AuthBean {
        private static final long serialVersionUID = 2730018312033296194L;
        private String assetId;
        /**
         * Separate from assetId; both are sent as set, and either may stay null.
         */
        private String episodeAssetId;
        private String productCode;
        /**
         * Held as text, so no numeric parsing or bounds check happens here.
         */
        private String resumePoint;
        /**
         * A String, not a boolean, so any text set here is passed through unchanged.
         */
        private String playPreview;
        private String format;

        public String getAssetId() {
            return assetId;
        }

        public void setAssetId(String assetId) {
            this.assetId = assetId;
        }

        public String getEpisodeAssetId() {
            return episodeAssetId;
        }

        public void setEpisodeAssetId(String episodeAssetId) {
            this.episodeAssetId = episodeAssetId;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getResumePoint() {
            return resumePoint;
        }

        public void setResumePoint(String resumePoint) {
            this.resumePoint = resumePoint;
        }

        public String getPlayPreview() {
            return playPreview;
        }

        public void setPlayPreview(String playPreview) {
            this.playPreview = playPreview;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }
    }
}
