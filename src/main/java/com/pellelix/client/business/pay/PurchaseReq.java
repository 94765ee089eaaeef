/*
 * Builds the request that buys a single asset. getRequest checks the parameters, joins the stored
 * server URL with the purchase path, and hands the parameter bean, the PurchaseResp class and both
 * listeners to the GsonRequest constructor. RequestParams adds an asset id, a billing code and a
 * price to what AuthBean declares. The constructor is private, so getRequest is the only way to
 * get an instance.
 */
package com.pellelix.client.business.pay;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

/**
 * @category 购买单片
 */
public class PurchaseReq extends GsonRequest<PurchaseResp> {

    private PurchaseReq(String url, Object requestData,
            Class<PurchaseResp> clazz, Response.Listener<Object> listener,
            Response.ErrorListener errorListener) {
        super(url, requestData, clazz, listener, errorListener);
    }

    public static PurchaseReq getRequest(RequestParams requestParams,
            Response.Listener<?> listener, Response.ErrorListener errorListener) {
        // Rejecting null here fails fast, before any URL is built or any request object exists.
        if (requestParams == null) {
            throw new RuntimeException("RequestParams is null");
        }
        StringBuilder sb = new StringBuilder();
        // The base URL and the path constant are joined with no separator, so base "B" and path
        // "P" give "BP". Any slash must already be part of one of them.
        sb.append(SharedPreferencesUtil.getInstance().getServerURL());
        sb.append(Interfaces.PURCHASE);
        return new PurchaseReq(sb.toString(), requestParams,
                PurchaseResp.class, (Response.Listener<Object>) listener,
                errorListener);
    }

    public static class RequestParams extends AuthBean {

        private static final long serialVersionUID = 4707690830080187248L;

        private String assetId;

        private String billingCode;

        /**
         * The price is kept as text, and no numeric parsing or range check happens in this class.
         */
        private String price;

        public String getAssetId() {
            return assetId;
        }

        public void setAssetId(String assetId) {
            this.assetId = assetId;
        }

        public String getBillingCode() {
            return billingCode;
        }

        public void setBillingCode(String billingCode) {
            this.billingCode = billingCode;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

    }
}
