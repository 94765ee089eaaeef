/*
 * Builds the request for the GET_FREQUENCY_LIST endpoint, with params that add nothing to
 * AuthBean. getRequest rejects null params and appends the endpoint constant to the server URL
 * read from SharedPreferencesUtil. It names GetFrequencyListResp as the type the reply is parsed
 * into.
 */
package com.pellelix.client.business.user;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response.ErrorListener;
import com.pellelix.framework.net.volley.Response.Listener;
import com.pellelix.framework.util.SharedPreferencesUtil;

/**
 * 获取节目频点
 * 
 */
public class GetFrequencyListReq extends GsonRequest<GetFrequencyListResp> {

	private GetFrequencyListReq(String url, Object requestEntity, Class<GetFrequencyListResp> classOfT,
			Listener<Object> listener, ErrorListener errorListener) {
		super(url, requestEntity, classOfT, listener, errorListener);
	}

	/**
	 * A fresh RequestParams is needed even though it holds nothing beyond AuthBean, because null
	 * throws.
	 */
	public static GetFrequencyListReq getRequest(final RequestParams requestParams, final Listener<?> listener,
			ErrorListener errorListener) {
		if (requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}
		String serverUrl = SharedPreferencesUtil.getInstance().getServerURL();
		return new GetFrequencyListReq(serverUrl + Interfaces.GET_FREQUENCY_LIST, requestParams,
				GetFrequencyListResp.class, (Listener<Object>) listener, errorListener);
	}

	public static class RequestParams extends AuthBean {
		private static final long serialVersionUID = -5324679849995824136L;
		
	}
}
