/*
 * Builds the GET_SCHEDULE_COMMENT_LIST request and parses its reply as GetScheduleCommentListResp.
 * getRequest throws on null parameters, appends the path to the server URL from
 * SharedPreferencesUtil and passes it with the body and listeners to the private constructor. Its
 * parameters extend GetChannelListReq.RequestParams rather than AuthBean directly, so every field
 * that class defines is sent too.
 */
package com.pellelix.client.business.common;

import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.client.business.tvod.GetChannelListReq;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

/**
 * 获取评论列表
 */
public class GetScheduleCommentListReq extends
		GsonRequest<GetScheduleCommentListResp> {

	private GetScheduleCommentListReq(String url, Object requestBody,
			Class<GetScheduleCommentListResp> responseClass,
			Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		super(url, requestBody, responseClass, listener, errorListener);
	}

	public static GetScheduleCommentListReq getRequest(
			RequestParams requestParams, Response.Listener<?> listener,
			Response.ErrorListener errorListener) {

		// Fails before a URL is built if the caller passes no parameter object.
		if (requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}

		return new GetScheduleCommentListReq(SharedPreferencesUtil
				.getInstance().getServerURL()
				+ Interfaces.GET_SCHEDULE_COMMENT_LIST, requestParams,
				GetScheduleCommentListResp.class, (Response.Listener<Object>) listener,
				errorListener);
	}

	/**
	 * Adds scheduleId, assetId and type on top of the inherited channel-list fields; none of them
	 * is checked here, so any may be null.
	 */
	public static class RequestParams extends GetChannelListReq.RequestParams {
		private static final long serialVersionUID = -2792269866847653648L;

		private String scheduleId;

		private String assetId;

		private String type;

		public String getScheduleId() {
			return scheduleId;
		}

		public void setScheduleId(String scheduleId) {
			this.scheduleId = scheduleId;
		}

		public String getAssetId() {
			return assetId;
		}

		public void setAssetId(String assetId) {
			this.assetId = assetId;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
	}
}
