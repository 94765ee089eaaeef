/*
 * Builds the request for the LOGOUT endpoint, whose params carry only the AuthBean fields, and
 * names LogoutResp as the reply type. getRequest checks for null params and prefixes the stored
 * server URL.
 */
package com.pellelix.client.business.user;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response.ErrorListener;
import com.pellelix.framework.net.volley.Response.Listener;
import com.pellelix.framework.util.SharedPreferencesUtil;

public class LogoutReq extends GsonRequest<LogoutResp> {

	private LogoutReq(String url, Object requestEntity, Class<LogoutResp> classOfT,
			Listener<Object> listener, ErrorListener errorListener) {
		super(url, requestEntity, classOfT, listener, errorListener);
	}
	
	public static LogoutReq getRequest(final RequestParams requestParams, final Listener<?> listener, ErrorListener errorListener) {
		if (requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}
		String serverUrl = SharedPreferencesUtil.getInstance().getServerURL();
		// The listener cast is unchecked; the listener has to accept LogoutResp.
		return new LogoutReq(serverUrl + Interfaces.LOGOUT, requestParams, LogoutResp.class,
				(Listener<Object>) listener, errorListener);
	}

	/**
	 * Empty beyond AuthBean, yet still required, since null params throw.
	 */
	public static class RequestParams extends AuthBean {
		private static final long serialVersionUID = 1312806078481467023L;
	}
}
