/*
 * Builds the request for the CHECK_CODE endpoint from a phone number and an area code. Its params
 * and result type match GetVerifyCodeReq exactly, parsing into GetVerifyCodeResp, and only the
 * endpoint constant differs. The params implement Serializable directly with no AuthBean fields,
 * so they carry nothing beyond phone and area code.
 */
package com.pellelix.client.business.user;

import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response.ErrorListener;
import com.pellelix.framework.net.volley.Response.Listener;
import com.pellelix.framework.util.SharedPreferencesUtil;

import java.io.Serializable;

/**
 * 获取验证码
 *
 */
public class GetCheckCodeReq extends GsonRequest<GetVerifyCodeResp> {

	private GetCheckCodeReq(String url, Object requestEntity, Class<GetVerifyCodeResp> classOfT,
			Listener<Object> listener, ErrorListener errorListener) {
		super(url, requestEntity, classOfT, listener, errorListener);
	}
	
	public static GetCheckCodeReq getRequest(final RequestParams requestParams, final Listener<?> listener, ErrorListener errorListener) {
		if (requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}
		// The server URL is read afresh on each call and the path constant is appended to it as
		// is.
		String serverUrl = SharedPreferencesUtil.getInstance().getServerURL();
		return new GetCheckCodeReq(serverUrl + Interfaces.CHECK_CODE, requestParams, GetVerifyCodeResp.class,
				(Listener<Object>) listener, errorListener);
	}

	public static class RequestParams implements Serializable {
		private static final long serialVersionUID = 7709171040848352469L;
		private String phone;
		private String areaCode;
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
		
	}
}
