/*
 * Builds the request for the user's play records. getRequest rejects null parameters and
 * concatenates the stored server URL with GET_PLAY_RECORDS. It gives that URL to GsonRequest with
 * GetPlayRecordsResp as the result class. RequestParams holds one page descriptor besides the
 * AuthBean fields.
 */
package com.pellelix.client.business.vod;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.client.business.bean.PageRequestBean;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

public class GetPlayRecordsReq extends GsonRequest<GetPlayRecordsResp> {
    private GetPlayRecordsReq(String url, Object requestParams, Class<GetPlayRecordsResp> clazz,
        Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        super(url, requestParams, clazz, listener, errorListener);
    }

    public static GetPlayRecordsReq getRequest(RequestParams requestParams, Response.Listener<?> listener,
        Response.ErrorListener errorListener) {
        // Fails fast on null parameters, so the constructor never receives them.
        if (requestParams == null)
            throw new RuntimeException("RequestParams is null");
        // The raw cast lets a Listener of any type argument be passed; its type is not checked
        // here.
        return new GetPlayRecordsReq(SharedPreferencesUtil.getInstance().getServerURL() + Interfaces.GET_PLAY_RECORDS,
            requestParams, GetPlayRecordsResp.class, (Response.Listener) listener, errorListener);
    }

    public static class RequestParams extends AuthBean {
        private static final long serialVersionUID = -7488236994198863856L;
        /**
         * Page descriptor, null unless set.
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
