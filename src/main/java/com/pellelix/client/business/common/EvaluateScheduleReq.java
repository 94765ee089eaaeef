/*
 * Builds the request that sends a schedule id and a value to the EVALUATE_SCHEDULE path and has
 * the reply parsed as EvaluateScheduleResp. getRequest checks the parameters, prefixes the path
 * with the server URL from SharedPreferencesUtil, and passes body, reply class and listeners to
 * the private constructor, which hands them to GsonRequest.
 */
package com.pellelix.client.business.common;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

/**
 * 节目评分
 */
public class EvaluateScheduleReq extends GsonRequest<EvaluateScheduleResp> {

	private EvaluateScheduleReq(String url, Object requestBody,
			Class<EvaluateScheduleResp> responseClass,
			Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		super(url, requestBody, responseClass, listener, errorListener);
	}

	public static EvaluateScheduleReq getRequest(RequestParams requestParams,
			Response.Listener<?> listener, Response.ErrorListener errorListener) {

		// A null body fails immediately with an unchecked exception, before any URL is built.
		if (requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}

		// The unchecked cast to Listener<Object> means the compiler does not check that the
		// listener accepts EvaluateScheduleResp.
		return new EvaluateScheduleReq(
				SharedPreferencesUtil.getInstance().getServerURL() + Interfaces.EVALUATE_SCHEDULE,
				requestParams, EvaluateScheduleResp.class,
				(Response.Listener<Object>) listener, errorListener);
	}

	public static class RequestParams extends AuthBean {

		private static final long serialVersionUID = -8159109326924102969L;

		private String scheduleId;
		private String value;

		public String getScheduleId() {
			return scheduleId;
		}

		public void setScheduleId(String scheduleId) {
			this.scheduleId = scheduleId;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
}
