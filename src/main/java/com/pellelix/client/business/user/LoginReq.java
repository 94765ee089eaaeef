/*
 * Builds the request for the LOGIN endpoint from a phone number, password and area code, expecting
 * a LoginResp. getRequest rejects null params and prefixes the endpoint constant with the server
 * URL held in SharedPreferencesUtil. It then hands the params and listeners to GsonRequest. The
 * params implement Serializable directly, without AuthBean fields.
 */
package com.pellelix.client.business.user;

import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response.ErrorListener;
import com.pellelix.framework.net.volley.Response.Listener;
import com.pellelix.framework.util.SharedPreferencesUtil;

import java.io.Serializable;

public class LoginReq extends GsonRequest<LoginResp> {

	private LoginReq(String url, Object requestEntity, Class<LoginResp> classOfT,
			Listener<Object> listener, ErrorListener errorListener) {
		super(url, requestEntity, classOfT, listener, errorListener);
	}
	
	/**
	 * requestParams is checked before the server URL is read, so a null never reaches GsonRequest.
	 */
	public static LoginReq getRequest(final RequestParams requestParams, final Listener<?> listener, ErrorListener errorListener) {
		if (requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}
		String serverUrl = SharedPreferencesUtil.getInstance().getServerURL();
		return new LoginReq(serverUrl + Interfaces.LOGIN, requestParams, LoginResp.class,
				(Listener<Object>) listener, errorListener);
	}

	public static class RequestParams implements Serializable {
		private static final long serialVersionUID = 5432043809085766980L;
		private String phone;
		/**
		 * Stored exactly as set, with no checks on length or content.
		 */
		private String password;
		private String areaCode;
		public String getPhone() {
			return phone;
		}
		public void setPhone(String phone) {
			this.phone = phone;
		}
		public String getPassword() {
			return password;
		}
		public void setPassword(String password) {
			this.password = password;
		}
		public String getAreaCode() {
			return areaCode;
		}
		public void setAreaCode(String areaCode) {
			this.areaCode = areaCode;
		}
		
	}
}
