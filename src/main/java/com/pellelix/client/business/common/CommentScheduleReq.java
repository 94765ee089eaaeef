/*
 * Builds the comment-posting request. getRequest checks its params, appends the COMMENT_SCHEDULE
 * path to the server URL read from SharedPreferencesUtil, and hands both to GsonRequest with
 * CommentScheduleResp as the type to parse into. RequestParams extends AuthBean, so the shared
 * auth info travels with the comment fields.
 */
package com.pellelix.client.business.common;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

/**
 * 发表评论: on a TV programme (scheduleId, type "tvod") or on a content (assetId, type "VOD"); createTime is epoch milliseconds
 */
public class CommentScheduleReq extends GsonRequest<CommentScheduleResp> {

	/**
	 * Private, so getRequest is the only way to build one and its null check always runs.
	 */
	private CommentScheduleReq(String url, Object params, Class<CommentScheduleResp> clazz, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		super(url, params, clazz, listener, errorListener);
	}

	public static CommentScheduleReq getRequest(RequestParams requestParams, Response.Listener<?> listener,
			Response.ErrorListener errorListener) {
		// Fails at once with an unchecked exception instead of building a request with no params.
		if (requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}
		// The server URL is read on each call, so a changed setting applies to the next request
		// built. The listener cast is unchecked and only erases the generic type.
		return new CommentScheduleReq(SharedPreferencesUtil.getInstance().getServerURL() + Interfaces.COMMENT_SCHEDULE, requestParams,
				CommentScheduleResp.class, (Response.Listener<Object>) listener, errorListener);
	}

	public static class RequestParams extends AuthBean {
		private static final long serialVersionUID = 1L;

		private String content;
		private String createTime;
		private String scheduleId;
		private String assetId;
		private String type;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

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
