/*
 * Builds the GET_SCHEDULE_EVALUATION request for one schedule id and parses its reply as
 * GetScheduleEvaluationResp. getRequest throws on null parameters, joins the server URL from
 * SharedPreferencesUtil with the path, and passes URL, body, reply class and listeners to the
 * private constructor.
 */
package com.pellelix.client.business.common;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

/**
 * 节目评分获取
 */
public class GetScheduleEvaluationReq extends GsonRequest<GetScheduleEvaluationResp> {

	private GetScheduleEvaluationReq(String url, Object requestBody,
			Class<GetScheduleEvaluationResp> responseClass,
			Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		super(url, requestBody, responseClass, listener, errorListener);
	}

	public static GetScheduleEvaluationReq getRequest(RequestParams requestParams,
			Response.Listener<?> listener, Response.ErrorListener errorListener) {

		if (requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}

		// The cast to Listener<Object> is unchecked, so the compiler cannot confirm the listener
		// accepts GetScheduleEvaluationResp.
		return new GetScheduleEvaluationReq(SharedPreferencesUtil
				.getInstance().getServerURL()
				+ Interfaces.GET_SCHEDULE_EVALUATION, requestParams,
				GetScheduleEvaluationResp.class, (Response.Listener<Object>) listener,
				errorListener);
	}

	/**
	 * Body is the AuthBean fields plus scheduleId, which is not checked here and may be null.
	 */
	public static class RequestParams extends AuthBean {

		private static final long serialVersionUID = -3665704901531567506L;
		
		private String scheduleId;

		public String getScheduleId() {
			return scheduleId;
		}

		public void setScheduleId(String scheduleId) {
			this.scheduleId = scheduleId;
		}

	}
}
