/*
 * Builds the request for the recommended programmes of recommended channels. getRequest rejects
 * null parameters, appends the recommended-schedule path to the stored server URL, and passes the
 * bean with GetCommendatoryScheduleListResp as the response class. RequestParams adds no fields,
 * so only what AuthBean declares is sent as request data.
 */
package com.pellelix.client.business.temp;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

/**
 * @category 获取推荐频道的所有推荐节目
 */
public class GetCommendatoryScheduleListReq extends
        GsonRequest<GetCommendatoryScheduleListResp> {

    private GetCommendatoryScheduleListReq(String url, Object requestData,
            Class<GetCommendatoryScheduleListResp> clazz,
            Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        super(url, requestData, clazz, listener, errorListener);
    }

    public static GetCommendatoryScheduleListReq getRequest(
            RequestParams requestParams, Response.Listener<?> listener,
            Response.ErrorListener errorListener) {
        // Even with no fields of its own, a non-null bean is required, otherwise a
        // RuntimeException is thrown before any URL is built.
        if (requestParams == null) {
            throw new RuntimeException("RequestParams is null");
        }
        StringBuilder sb = new StringBuilder();
        sb.append(SharedPreferencesUtil.getInstance().getServerURL());
        sb.append(Interfaces.GET_COMMENDATORY_SCHEDULE_LIST);
        return new GetCommendatoryScheduleListReq(sb.toString(), requestParams,
                GetCommendatoryScheduleListResp.class, (Response.Listener<Object>) listener,
                errorListener);
    }

    /**
     * This class has no fields of its own and simply gives the endpoint a distinct parameter type.
     */
    public static class RequestParams extends AuthBean {

        private static final long serialVersionUID = 1366183006604086767L;

    }
}
