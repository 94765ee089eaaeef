/*
 * Builds a paged product-list request. getRequest rejects null parameters, appends the
 * product-list path to the stored server URL, and passes the bean with GetProductListResp as the
 * response class. RequestParams adds one PageRequestBean to the AuthBean fields to select the page
 * of products.
 */
package com.pellelix.client.business.temp;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.client.business.bean.PageRequestBean;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

/**
 * @category 获取产品列表
 */
public class GetProductListReq extends GsonRequest<GetProductListResp> {

    private GetProductListReq(String url, Object requestData,
            Class<GetProductListResp> clazz, Response.Listener<Object> listener,
            Response.ErrorListener errorListener) {
        super(url, requestData, clazz, listener, errorListener);
    }

    public static GetProductListReq getRequest(RequestParams requestParams,
            Response.Listener<?> listener, Response.ErrorListener errorListener) {
        // Only the bean is checked for null. Its page may still be null when the request is built.
        if (requestParams == null) {
            throw new RuntimeException("RequestParams is null");
        }
        StringBuilder sb = new StringBuilder();
        sb.append(SharedPreferencesUtil.getInstance().getServerURL());
        sb.append(Interfaces.GET_PRODUCT_LIST);
        return new GetProductListReq(sb.toString(), requestParams,
                GetProductListResp.class, (Response.Listener<Object>) listener,
                errorListener);
    }

    public static class RequestParams extends AuthBean {

        private static final long serialVersionUID = -6779792084845039758L;

        /**
         * The field stays null until setPage is called. No default page is supplied here.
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
