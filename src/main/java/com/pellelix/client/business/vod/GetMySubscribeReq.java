/*
 * Builds the request for the user's subscribed content list. getRequest rejects null parameters
 * and appends GET_MY_CONTENT_SUBSCRIBE to the server URL stored in preferences. It then hands that
 * URL to GsonRequest with GetMySubscribeResp as the result class. RequestParams adds only a page
 * descriptor to the AuthBean fields.
 */
package com.pellelix.client.business.vod;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.client.business.bean.PageRequestBean;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

public class GetMySubscribeReq extends GsonRequest<GetMySubscribeResp> {
    /**
     * Private constructor, so getRequest is the only way to build one.
     */
    private GetMySubscribeReq(String url, Object requestParams, Class<GetMySubscribeResp> clazz,
        Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        super(url, requestParams, clazz, listener, errorListener);
    }

    public static GetMySubscribeReq getRequest(RequestParams requestParams, Response.Listener<?> listener,
        Response.ErrorListener errorListener) {
        // Throws before any URL is built if requestParams is null.
        if (requestParams == null)
            throw new RuntimeException("RequestParams is null");
        // The raw listener cast skips matching the listener's type argument against
        // GetMySubscribeResp.
        return new GetMySubscribeReq(
            SharedPreferencesUtil.getInstance().getServerURL() + Interfaces.GET_MY_CONTENT_SUBSCRIBE, requestParams,
            GetMySubscribeResp.class, (Response.Listener) listener, errorListener);
    }

    public static class RequestParams extends AuthBean {
        private static final long serialVersionUID = -7636454018924696280L;
        /**
         * Page descriptor, null until setPage is called.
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
