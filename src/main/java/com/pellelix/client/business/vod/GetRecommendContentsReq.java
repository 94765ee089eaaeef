/*
 * Builds the request for the content list under a recommendation code. getRequest rejects null
 * parameters and appends GET_RECOMMEND_CONTENTS to the server URL read from preferences. It passes
 * the result to GsonRequest with GetRecommendContentsResp as the reply class. RequestParams
 * carries a page descriptor and a recommendation code on top of AuthBean.
 */
package com.pellelix.client.business.vod;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.client.business.bean.PageRequestBean;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

public class GetRecommendContentsReq extends GsonRequest<GetRecommendContentsResp> {
    private GetRecommendContentsReq(String url, Object requestParams, Class<GetRecommendContentsResp> clazz,
        Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        super(url, requestParams, clazz, listener, errorListener);
    }

    public static GetRecommendContentsReq getRequest(RequestParams requestParams, Response.Listener<?> listener,
        Response.ErrorListener errorListener) {
        // A null parameter object throws here, before the preferences are read.
        if (requestParams == null)
            throw new RuntimeException("RequestParams is null");
        // The URL is rebuilt from preferences on each call. The raw cast leaves the listener's
        // type argument unchecked.
        return new GetRecommendContentsReq(SharedPreferencesUtil.getInstance().getServerURL()
            + Interfaces.GET_RECOMMEND_CONTENTS, requestParams, GetRecommendContentsResp.class,
            (Response.Listener) listener, errorListener);
    }

    public static class RequestParams extends AuthBean {
        private static final long serialVersionUID = -3898570118685827960L;
        private PageRequestBean page;
        /**
         * Kept as text and sent as given; nothing here validates it.
         */
        private String recommendCode;

        public PageRequestBean getPage() {
            return page;
        }

        public void setPage(PageRequestBean page) {
            this.page = page;
        }

        public String getRecommendCode() {
            return recommendCode;
        }

        public void setRecommendCode(String recommendCode) {
            this.recommendCode = recommendCode;
        }
    }
}
