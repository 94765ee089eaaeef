/*
 * Builds the request for the list of recommended channels. getRequest rejects null parameters,
 * joins the stored server URL with the recommended-channel path, and passes the bean with
 * GetCommendatoryChannelListResp as the response class. RequestParams declares no fields of its
 * own, so the request data carries only what AuthBean declares.
 */
package com.pellelix.client.business.temp;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

/**
 * @category 获取所有的推荐频道
 */
public class GetCommendatoryChannelListReq extends
        GsonRequest<GetCommendatoryChannelListResp> {

    private GetCommendatoryChannelListReq(String url, Object requestData,
            Class<GetCommendatoryChannelListResp> clazz,
            Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        super(url, requestData, clazz, listener, errorListener);
    }

    public static GetCommendatoryChannelListReq getRequest(
            RequestParams requestParams, Response.Listener<?> listener,
            Response.ErrorListener errorListener) {
        // The check still applies even though the bean adds nothing, so callers must pass an
        // instance, even a freshly constructed one.
        if (requestParams == null) {
            throw new RuntimeException("RequestParams is null");
        }
        StringBuilder sb = new StringBuilder();
        sb.append(SharedPreferencesUtil.getInstance().getServerURL());
        sb.append(Interfaces.GET_COMMENDATORY_CHANNEL_LIST);
        return new GetCommendatoryChannelListReq(sb.toString(), requestParams,
                GetCommendatoryChannelListResp.class, (Response.Listener<Object>) listener,
                errorListener);
    }

    /**
     * This class has no fields of its own. It exists to give this endpoint a distinct parameter
     * type.
     */
    public static class RequestParams extends AuthBean {

        private static final long serialVersionUID = 5872926331667111996L;

    }
}
