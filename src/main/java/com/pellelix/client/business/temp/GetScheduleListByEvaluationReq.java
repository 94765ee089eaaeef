/*
 * Builds the request for programmes of a given channel type ranked by rating. getRequest rejects
 * null parameters, appends the by-evaluation path to the stored server URL, and passes the bean
 * with GetScheduleListByEvaluationResp as the response class. Its parameters reuse the
 * channel-list request's parameter type.
 */
package com.pellelix.client.business.temp;

import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.client.business.tvod.GetChannelListReq;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

/**
 * @category 根据评分获取指定频道类型的节目列表
 */
public class GetScheduleListByEvaluationReq extends
        GsonRequest<GetScheduleListByEvaluationResp> {

    private GetScheduleListByEvaluationReq(String url, Object requestData,
            Class<GetScheduleListByEvaluationResp> clazz,
            Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        super(url, requestData, clazz, listener, errorListener);
    }

    public static GetScheduleListByEvaluationReq getRequest(
            RequestParams requestParams, Response.Listener<?> listener,
            Response.ErrorListener errorListener) {
        // The null check covers only the bean itself, not the fields it inherits.
        if (requestParams == null) {
            throw new RuntimeException("RequestParams is null");
        }
        StringBuilder sb = new StringBuilder();
        sb.append(SharedPreferencesUtil.getInstance().getServerURL());
        sb.append(Interfaces.GET_SCHEDULE_LIST_BY_EVALUATION);
        return new GetScheduleListByEvaluationReq(sb.toString(), requestParams,
                GetScheduleListByEvaluationResp.class, (Response.Listener<Object>) listener,
                errorListener);
    }

    /**
     * This class inherits every field from GetChannelListReq.RequestParams and adds none. Changing
     * that parent class changes what this request sends.
     */
    public static class RequestParams extends GetChannelListReq.RequestParams {

        private static final long serialVersionUID = -3685642684627310886L;

    }
}
