/*
 * Builds the order-creation request. getRequest rejects null parameters, forms the URL from the
 * stored server URL plus the create-order path, and hands the bean and the CreateOrderResp class
 * to GsonRequest. RequestParams adds a name, a description, an amount and an offering code to the
 * AuthBean fields. The response returns an orderCode, which is the same field name that the cancel
 * and order-string parameter beans in this package send.
 */
package com.pellelix.client.business.temp;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

/**
 * @category 创建订单（不调用计费）
 */
public class CreateOrderReq extends GsonRequest<CreateOrderResp> {

    private CreateOrderReq(String url, Object requestData,
            Class<CreateOrderResp> clazz, Response.Listener<Object> listener,
            Response.ErrorListener errorListener) {
        super(url, requestData, clazz, listener, errorListener);
    }

    public static CreateOrderReq getRequest(RequestParams requestParams,
            Response.Listener<?> listener, Response.ErrorListener errorListener) {
        // A null bean is refused before the URL lookup, so the caller gets a RuntimeException
        // rather than a request without parameters.
        if (requestParams == null) {
            throw new RuntimeException("RequestParams is null");
        }
        StringBuilder sb = new StringBuilder();
        sb.append(SharedPreferencesUtil.getInstance().getServerURL());
        sb.append(Interfaces.CREATE_ORDER);
        return new CreateOrderReq(sb.toString(), requestParams,
                CreateOrderResp.class, (Response.Listener<Object>) listener,
                errorListener);
    }

    public static class RequestParams extends AuthBean {

        private static final long serialVersionUID = -5761484584325951823L;

        private String name;

        private String description;

        /**
         * The amount is a String, so this class performs no numeric parsing, rounding or range
         * check on it.
         */
        private String amount;

        private String offeringCode;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getOfferingCode() {
            return offeringCode;
        }

        public void setOfferingCode(String offeringCode) {
            this.offeringCode = offeringCode;
        }

    }
}
