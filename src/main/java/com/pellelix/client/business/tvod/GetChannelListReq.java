/*
 * Builds the request that asks the server for a page of channels, sending a paging block and a
 * channel type. Callers fill a RequestParams, which also inherits AuthBean's fields, and pass it
 * with their callbacks to getRequest. That factory joins the stored server address with the
 * channel-list path. It then hands the params, GetChannelListResp as the target class and both
 * listeners to GsonRequest.
 */
package com.pellelix.client.business.tvod;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.client.business.bean.PageRequestBean;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

/**
 * 获取频道列表请求
 */
public class GetChannelListReq extends GsonRequest<GetChannelListResp> {
    /**
     * Private, so instances come only from getRequest, which fixes the URL and response class for
     * this endpoint.
     */
    private GetChannelListReq(String url, Object params, Class<GetChannelListResp> clazz,
                              Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        super(url, params, clazz, listener, errorListener);
    }

    public static GetChannelListReq getRequest(RequestParams requestParams, Response.Listener<?> listener, Response.ErrorListener errorListener) {
        // A missing params object fails at once with a RuntimeException, before the server address
        // is read or any request is built.
        if (requestParams == null) {
            throw new RuntimeException("RequestParams is null");
        }

        // The server address is read from preferences on every call, so a changed address affects
        // only requests built afterwards. The listener is cast to Listener<Object> without a
        // check, so nothing here makes sure its type accepts GetChannelListResp.
        return new GetChannelListReq(SharedPreferencesUtil.getInstance().getServerURL() + Interfaces.GET_CHANNEL_LIST, requestParams,
                GetChannelListResp.class, (Response.Listener<Object>) listener, errorListener);
    }

    /**
     * Request body: page holds the paging request and channelType the filter. Both stay null until
     * set and are sent beside the inherited AuthBean fields.
     */
    public static class RequestParams extends AuthBean {
        private static final long serialVersionUID = -8416770323146625025L;

        private PageRequestBean page;
        private String channelType;

        public PageRequestBean getPage() {
            return page;
        }

        public void setPage(PageRequestBean page) {
            this.page = page;
        }

        public String getChannelType() {
            return channelType;
        }

        public void setChannelType(String channelType) {
            this.channelType = channelType;
        }
    }

}
