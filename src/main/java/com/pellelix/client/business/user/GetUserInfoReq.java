/*
 * Builds the request for the GET_USER_INFO endpoint, whose params carry only the AuthBean fields.
 * getRequest checks for null, prefixes the stored server URL and expects a GetUserInfoResp, which
 * has the same shape as LoginResp.
 */
package com.pellelix.client.business.user;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response.ErrorListener;
import com.pellelix.framework.net.volley.Response.Listener;
import com.pellelix.framework.util.SharedPreferencesUtil;

public class GetUserInfoReq extends GsonRequest<GetUserInfoResp> {

	private GetUserInfoReq(String url, Object requestEntity, Class<GetUserInfoResp> classOfT,
			Listener<Object> listener, ErrorListener errorListener) {
		super(url, requestEntity, classOfT, listener, errorListener);
	}
	
	/**
	 * The URL is rebuilt from preferences on every call; this class caches nothing.
	 */
	public static GetUserInfoReq getRequest(final RequestParams requestParams, final Listener<?> listener, ErrorListener errorListener) {
		if (requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}
		String serverUrl = SharedPreferencesUtil.getInstance().getServerURL();
		return new GetUserInfoReq(serverUrl + Interfaces.GET_USER_INFO, requestParams, GetUserInfoResp.class,
				(Listener<Object>) listener, errorListener);
	}

	public static class RequestParams extends AuthBean {
		private static final long serialVersionUID = 1312806078481467023L;
	}
}
