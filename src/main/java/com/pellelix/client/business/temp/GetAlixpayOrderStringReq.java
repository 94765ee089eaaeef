/*
 * Builds the request for the Alixpay order string of an existing order. getRequest rejects null
 * parameters, builds the URL from the stored server URL and the order-string path, and passes the
 * bean that carries the order code together with GetAlixpayOrderStringResp as the response class.
 * Only getRequest can create instances.
 */
package com.pellelix.client.business.temp;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

/**
 * @category 获取支付宝订单字符串
 */
public class GetAlixpayOrderStringReq extends
        GsonRequest<GetAlixpayOrderStringResp> {

    private GetAlixpayOrderStringReq(String url, Object requestData,
            Class<GetAlixpayOrderStringResp> clazz,
            Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        super(url, requestData, clazz, listener, errorListener);
    }

    public static GetAlixpayOrderStringReq getRequest(
            RequestParams requestParams, Response.Listener<?> listener,
            Response.ErrorListener errorListener) {
        // The null check runs before the server URL is read, so a missing bean never reaches the
        // constructor.
        if (requestParams == null) {
            throw new RuntimeException("RequestParams is null");
        }
        StringBuilder sb = new StringBuilder();
        sb.append(SharedPreferencesUtil.getInstance().getServerURL());
        sb.append(Interfaces.GET_ALIXPAY_ORDER_STRING);
        return new GetAlixpayOrderStringReq(sb.toString(), requestParams,
                GetAlixpayOrderStringResp.class, (Response.Listener<Object>) listener,
                errorListener);
    }

    public static class RequestParams extends AuthBean {

        private static final long serialVersionUID = -796629331806049075L;

        /**
         * The order code is neither validated nor trimmed here, so null or empty values pass
         * straight into the request data.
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
