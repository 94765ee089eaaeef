/*
 * Builds the request for the CHANGE_PASSWORD endpoint. getRequest rejects null params and prefixes
 * the endpoint constant with the server URL stored in preferences. It then passes the params,
 * ChangePasswordResp as the target type and the listeners to GsonRequest. RequestParams pairs an
 * old and a new password with the AuthBean fields.
 */
package com.pellelix.client.business.user;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response.ErrorListener;
import com.pellelix.framework.net.volley.Response.Listener;
import com.pellelix.framework.util.SharedPreferencesUtil;

public class ChangePasswordReq extends GsonRequest<ChangePasswordResp> {

	private ChangePasswordReq(String url, Object requestEntity, Class<ChangePasswordResp> classOfT,
			Listener<Object> listener, ErrorListener errorListener) {
		super(url, requestEntity, classOfT, listener, errorListener);
	}
	
	public static ChangePasswordReq getRequest(final RequestParams requestParams, final Listener<?> listener, ErrorListener errorListener) {
		// Only requestParams is checked, and it fails before any preference is read; the listeners
		// pass through unchecked.
		if (requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}
		String serverUrl = SharedPreferencesUtil.getInstance().getServerURL();
		return new ChangePasswordReq(serverUrl + Interfaces.CHANGE_PASSWORD, requestParams, ChangePasswordResp.class,
				(Listener<Object>) listener, errorListener);
	}

	/**
	 * Nothing here compares or validates the two passwords; each is stored exactly as set.
	 */
	public static class RequestParams extends AuthBean{
		private static final long serialVersionUID = -1077281600028919290L;
		private String oldPassword;
		private String newPassword;
		public String getOldPassword() {
			return oldPassword;
		}
		public void setOldPassword(String oldPassword) {
			this.oldPassword = oldPassword;
		}
		public String getNewPassword() {
			return newPassword;
		}
		public void setNewPassword(String newPassword) {
			this.newPassword = newPassword;
		}
		
	}
}
