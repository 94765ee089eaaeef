/*
 * Builds the network request that sends set-top-box credentials with auth info to the user
 * high-info update endpoint, and reads the reply as a RegisterResp. A caller fills a RequestParams
 * and passes it with its listeners to getRequest. getRequest rejects a null parameter object,
 * joins the server base URL kept in preferences with the endpoint path, and hands everything to
 * GsonRequest.
 */
package com.pellelix.client.business.user;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

import java.io.Serializable;

public class UpdateUserHighInfoReq extends GsonRequest<RegisterResp> {

	/**
	 * Private, so getRequest is the only way to build one and its null check cannot be skipped.
	 */
	private UpdateUserHighInfoReq(String url, Object requestParams, Class<RegisterResp> clazz,
			Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		super(url, requestParams, clazz, listener, errorListener);
	}

	/**
	 * Throws a RuntimeException for null params instead of sending an empty body. The server URL
	 * is read on each call, so a changed URL takes effect from the next request. The listener cast
	 * is unchecked, so the listener must accept a RegisterResp; nothing here checks that.
	 */
	public static UpdateUserHighInfoReq getRequest(RequestParams requestParams, Response.Listener<?> listener,
			Response.ErrorListener errorListener) {
		if (requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}

		return new UpdateUserHighInfoReq(SharedPreferencesUtil.getInstance().getServerURL() + Interfaces.UPDATE_USER_HIGH_INFO,
				requestParams, RegisterResp.class, (Response.Listener<Object>) listener, errorListener);
	}

	/**
	 * Unlike the other parameter classes, this one keeps the auth info in a field instead of
	 * extending AuthBean. Every field stays null until its setter is called.
	 */
	public static class RequestParams implements Serializable {
		private static final long serialVersionUID = 8421993768023892609L;

		private AuthBean.AuthInfo authInfo;// 鉴权信息

		private String smartCard; // 智能卡号
		private String stbNo;
		private String stbType;
		private String password; // 机顶盒密码串

		public AuthBean.AuthInfo getAuthInfo() {
			return authInfo;
		}

		public void setAuthInfo(AuthBean.AuthInfo authInfo) {
			this.authInfo = authInfo;
		}

		public String getSmartCard() {
			return smartCard;
		}

		public void setSmartCard(String smartCard) {
			this.smartCard = smartCard;
		}

		public String getStbNo() {
			return stbNo;
		}

		public void setStbNo(String stbNo) {
			this.stbNo = stbNo;
		}

		public String getStbType() {
			return stbType;
		}

		public void setStbType(String stbType) {
			this.stbType = stbType;
		}

		public String getPassword() {
			return password;
		}

		public void setPassword(String password) {
			this.password = password;
		}

	}
}
