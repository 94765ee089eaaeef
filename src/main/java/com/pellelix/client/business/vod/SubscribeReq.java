/*
 * Builds the request that subscribes to content. getRequest rejects null parameters and appends
 * CONTENT_SUBSCRIBE to the server URL from preferences. It passes that URL to GsonRequest with
 * SubscribeResp as the result class. RequestParams carries an asset id and a product code on top
 * of AuthBean.
 */
package com.pellelix.client.business.vod;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

public class SubscribeReq extends GsonRequest<SubscribeResp> {
    private SubscribeReq(String url, Object requestParams, Class<SubscribeResp> clazz, Response.Listener<Object> listener,
        Response.ErrorListener errorListener) {
        super(url, requestParams, clazz, listener, errorListener);
    }

    public static SubscribeReq getRequest(RequestParams requestParams, Response.Listener<?> listener,
        Response.ErrorListener errorListener) {
        // A null parameter object throws here, before any URL is built.
        if (requestParams == null)
            throw new RuntimeException("RequestParams is null");
        // The raw cast means the listener's type argument is not checked against SubscribeResp.
        return new SubscribeReq(SharedPreferencesUtil.getInstance().getServerURL() + Interfaces.CONTENT_SUBSCRIBE,
            requestParams, SubscribeResp.class, (Response.Listener) listener, errorListener);
    }

    public static class RequestParams extends AuthBean {
        private static final long serialVersionUID = -2643516169204820705L;
        private String assetId;
        /**
         * Sent as set and null until setProductCode is called.
         */
        private String productCode;

        public String getAssetId() {
            return assetId;
        }

        public void setAssetId(String assetId) {
            this.assetId = assetId;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }
    }
}
