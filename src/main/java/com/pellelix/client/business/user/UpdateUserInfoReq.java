/*
 * Builds the request that sends a user's profile fields, inherited from UserInfoBean, together
 * with auth info to the user-info update endpoint. The reply is read as an UpdateUserInfoResp.
 * getRequest checks for null, prefixes the stored server URL and passes the rest to GsonRequest.
 */
package com.pellelix.client.business.user;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.client.business.bean.UserInfoBean;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

public class UpdateUserInfoReq extends GsonRequest<UpdateUserInfoResp> {

	private UpdateUserInfoReq(String url, Object requestParams, Class<UpdateUserInfoResp> clazz,
			Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		super(url, requestParams, clazz, listener, errorListener);
	}

	/**
	 * A null params object fails at once with a RuntimeException. The unchecked listener cast
	 * means the listener must accept an UpdateUserInfoResp.
	 */
	public static UpdateUserInfoReq getRequest(RequestParams requestParams, Response.Listener<?> listener,
			Response.ErrorListener errorListener) {
		if (requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}

		return new UpdateUserInfoReq(SharedPreferencesUtil.getInstance().getServerURL() + Interfaces.UPDATE_USER_INFO,
				requestParams, UpdateUserInfoResp.class, (Response.Listener<Object>) listener, errorListener);
	}

	/**
	 * Profile fields come from UserInfoBean; this subclass only adds authInfo, which stays null
	 * unless it is set.
	 */
	public static class RequestParams extends UserInfoBean {
		private static final long serialVersionUID = 8421993768023892609L;

		private AuthBean.AuthInfo authInfo;// 鉴权信息

		public AuthBean.AuthInfo getAuthInfo() {
			return authInfo;
		}

		public void setAuthInfo(AuthBean.AuthInfo authInfo) {
			this.authInfo = authInfo;
		}

	}

}
