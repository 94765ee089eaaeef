/*
 * Creates the feedback submission request. getRequest rejects a null bean, joins the stored server
 * URL with the feedback path, and passes the email and content bean to GsonRequest with
 * FeedbackResp as reply type.
 */
package com.pellelix.client.business.other;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response.ErrorListener;
import com.pellelix.framework.net.volley.Response.Listener;
import com.pellelix.framework.util.SharedPreferencesUtil;

/**
 * 提交反馈
 */
public class FeedbackReq extends GsonRequest<FeedbackResp> {

	private FeedbackReq(String url, Object requestBody,
			Class<FeedbackResp> clazz, Listener<Object> listener,
			ErrorListener errorListener) {
		super(url, requestBody, clazz, listener, errorListener);
	}

	public static FeedbackReq getRequest(RequestParams params,
			Listener<?> listener, ErrorListener errorListener) {
		// Throws before reading the server URL, so a null bean never reaches the network layer.
		if (params == null) {
			throw new RuntimeException("RequestParams is null");
		}
		// The server URL is fetched on each call, and the unchecked listener cast expects a
		// FeedbackResp listener.
		return new FeedbackReq(SharedPreferencesUtil.getInstance()
				.getServerURL()
				+ Interfaces.FEED_BACK, params, FeedbackResp.class,
				(Listener<Object>) listener, errorListener);

	}

	public static class RequestParams extends AuthBean {
		private static final long serialVersionUID = 906995703046066240L;
		/**
		 * Neither field is validated here; an empty email or content is sent as given.
		 */
		private String email;// String 用户的邮箱
		private String content;// String 反馈内容
		public String getEmail() {
			return email;
		}
		public void setEmail(String email) {
			this.email = email;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		
		
	}

}
