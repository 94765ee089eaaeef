/*
 * Builds the request for all hot programmes. getRequest rejects null parameters, appends the
 * hot-schedule path to the stored server URL, and passes the bean with GetHotScheduleListResp as
 * the response class. RequestParams declares nothing beyond what AuthBean has.
 */
package com.pellelix.client.business.temp;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

/**
 * @category 获取所有的热门节目
 */
public class GetHotScheduleListReq extends
        GsonRequest<GetHotScheduleListResp> {

    private GetHotScheduleListReq(String url, Object requestData,
            Class<GetHotScheduleListResp> clazz,
            Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        super(url, requestData, clazz, listener, errorListener);
    }

    public static GetHotScheduleListReq getRequest(
            RequestParams requestParams, Response.Listener<?> listener,
            Response.ErrorListener errorListener) {
        // The bean may be empty but must not be null, otherwise a RuntimeException is thrown
        // before the URL lookup.
        if (requestParams == null) {
            throw new RuntimeException("RequestParams is null");
        }
        StringBuilder sb = new StringBuilder();
        sb.append(SharedPreferencesUtil.getInstance().getServerURL());
        sb.append(Interfaces.GET_HOT_SCHEDULE_LIST);
        return new GetHotScheduleListReq(sb.toString(), requestParams,
                GetHotScheduleListResp.class, (Response.Listener<Object>) listener,
                errorListener);
    }

    /**
     * This class has no fields of its own and serves as a distinct parameter type for this
     * endpoint.
     */
    public static class RequestParams extends AuthBean {

        private static final long serialVersionUID = 3763796488425042141L;

    }
}
