/*
 * Builds the request that cancels an order by its code. getRequest rejects null parameters,
 * appends the cancel-order path to the server URL read from SharedPreferencesUtil, and passes the
 * parameter bean with CancelOrderResp as the expected response class. The private constructor
 * leaves getRequest as the only factory.
 */
package com.pellelix.client.business.temp;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

/**
 * @category 取消订单
 */
public class CancelOrderReq extends GsonRequest<CancelOrderResp> {

    private CancelOrderReq(String url, Object requestData,
            Class<CancelOrderResp> clazz, Response.Listener<Object> listener,
            Response.ErrorListener errorListener) {
        super(url, requestData, clazz, listener, errorListener);
    }

    public static CancelOrderReq getRequest(RequestParams requestParams,
            Response.Listener<?> listener, Response.ErrorListener errorListener) {
        if (requestParams == null) {
            throw new RuntimeException("RequestParams is null");
        }
        StringBuilder sb = new StringBuilder();
        sb.append(SharedPreferencesUtil.getInstance().getServerURL());
        sb.append(Interfaces.CANCEL_ORDER);
        // The wildcard listener is cast to Listener<Object> only to match the superclass
        // constructor's parameter type. The cast is unchecked, so no type test happens at this
        // point.
        return new CancelOrderReq(sb.toString(), requestParams,
                CancelOrderResp.class, (Response.Listener<Object>) listener,
                errorListener);
    }

    public static class RequestParams extends AuthBean {

        private static final long serialVersionUID = -5761484584325951823L;

        /**
         * The order code is not checked here, so a null or empty value still produces a request.
         */
        private String orderCode;

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

    }
}
