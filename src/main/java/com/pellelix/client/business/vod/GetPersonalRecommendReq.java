/*
 * Builds the request for personal recommendations. getRequest checks that the parameters are not
 * null and joins the stored server URL with the GET_PERSONAL_RECOMMEND_CONTENTS path. It then
 * passes everything to GsonRequest with GetPersonalRecommendResp as the result class.
 * RequestParams carries a page descriptor in addition to the AuthBean fields.
 */
package com.pellelix.client.business.vod;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.client.business.bean.PageRequestBean;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

public class GetPersonalRecommendReq extends GsonRequest<GetPersonalRecommendResp> {
    private GetPersonalRecommendReq(String url, Object requestParams, Class<GetPersonalRecommendResp> clazz,
        Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        super(url, requestParams, clazz, listener, errorListener);
    }

    public static GetPersonalRecommendReq getRequest(RequestParams requestParams, Response.Listener<?> listener,
        Response.ErrorListener errorListener) {
        // A missing parameter object is rejected immediately with a RuntimeException.
        if (requestParams == null)
            throw new RuntimeException("RequestParams is null");
        // The server URL is fetched from the preferences singleton at build time and not cached in
        // this class.
        return new GetPersonalRecommendReq(SharedPreferencesUtil.getInstance().getServerURL()
            + Interfaces.GET_PERSONAL_RECOMMEND_CONTENTS, requestParams, GetPersonalRecommendResp.class,
            (Response.Listener) listener, errorListener);
    }

    public static class RequestParams extends AuthBean {
        private static final long serialVersionUID = -5981222775567585513L;
        /**
         * Null until setPage is called.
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
