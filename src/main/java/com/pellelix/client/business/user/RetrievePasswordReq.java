/*
 * Builds the network request that retrieves a password. getRequest joins the stored server URL
 * with the retrieve-password path. It then hands GsonRequest a RequestParams bean, the
 * RetrievePasswordResp class and both listeners. RequestParams holds phone, area code, new
 * password and verify code as plain strings, and callers fill it with setters before calling
 * getRequest.
 */
package com.pellelix.client.business.user;

import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

import java.io.Serializable;

/**
 * 找回密码: the new password is sent as its MD5, with the verify code that user/getCheckCode gave for the phone
 */
public class RetrievePasswordReq extends GsonRequest<RetrievePasswordResp> {

	private RetrievePasswordReq(String url, Object params, Class<RetrievePasswordResp> clazz, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		super(url, params, clazz, listener, errorListener);
	}

	/**
	 * Throws RuntimeException on null params before any URL is built. The server URL is read from
	 * SharedPreferencesUtil on every call, so a changed server setting affects only requests built
	 * after the change.
	 */
	public static RetrievePasswordReq getRequest(RequestParams requestParams, Response.Listener<?> listener,
			Response.ErrorListener errorListener) {
		if (requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}
		// The constructor is private, so this is the only way to build the request. The listener
		// is cast unchecked to Listener<Object> so that a listener of any type is accepted.
		return new RetrievePasswordReq(SharedPreferencesUtil.getInstance().getServerURL() + Interfaces.RETRIEVE_PASSWORD, requestParams,
				RetrievePasswordResp.class, (Response.Listener<Object>) listener, errorListener);
	}

	public static class RequestParams implements Serializable {
		private static final long serialVersionUID = 1L;

		private String phone;
		private String areaCode;
		private String newPassword;
		private String verifyCode;

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getAreaCode() {
			return areaCode;
		}

		public void setAreaCode(String areaCode) {
			this.areaCode = areaCode;
		}

		public String getNewPassword() {
			return newPassword;
		}

		public void setNewPassword(String newPassword) {
			this.newPassword = newPassword;
		}

		public String getVerifyCode() {
			return verifyCode;
		}

		public void setVerifyCode(String verifyCode) {
			this.verifyCode = verifyCode;
		}
	}
}
