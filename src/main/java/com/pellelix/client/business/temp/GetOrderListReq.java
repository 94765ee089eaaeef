/*
 * Builds a paged order-list request. getRequest rejects null parameters, appends the order-list
 * path to the stored server URL, and passes the bean with GetOrderListResp as the response class.
 * RequestParams adds one PageRequestBean to the AuthBean fields to choose which page of orders to
 * fetch.
 */
package com.pellelix.client.business.temp;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.client.business.bean.PageRequestBean;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

/**
 * @category 获取订单列表
 */
public class GetOrderListReq extends GsonRequest<GetOrderListResp> {

    private GetOrderListReq(String url, Object requestData,
            Class<GetOrderListResp> clazz, Response.Listener<Object> listener,
            Response.ErrorListener errorListener) {
        super(url, requestData, clazz, listener, errorListener);
    }

    public static GetOrderListReq getRequest(RequestParams requestParams,
            Response.Listener<?> listener, Response.ErrorListener errorListener) {
        // Only the bean itself is checked for null. Its page field is not checked, so a request
        // without paging details can still be built.
        if (requestParams == null) {
            throw new RuntimeException("RequestParams is null");
        }
        StringBuilder sb = new StringBuilder();
        sb.append(SharedPreferencesUtil.getInstance().getServerURL());
        sb.append(Interfaces.GET_ORDER_LIST);
        return new GetOrderListReq(sb.toString(), requestParams,
                GetOrderListResp.class, (Response.Listener<Object>) listener,
                errorListener);
    }

    public static class RequestParams extends AuthBean {

        private static final long serialVersionUID = -4909146635852780578L;

        /**
         * The field stays null until setPage is called. Nothing in this class supplies a default
         * page.
         */
        private PageRequestBean page;

        public PageRequestBean getPage() {
            return page;
        }

        public void setPage(PageRequestBean page) {
            this.page = page;
        }

    }
}
