/*
 * Builds the request for the GET_FAVORITES_RESOURSES_ID endpoint. getRequest rejects null params,
 * prefixes the stored server URL and names GetFavoritesResoursesIdResp as the result type.
 * RequestParams declares no fields of its own, so it carries only what AuthBean holds.
 */
package com.pellelix.client.business.user;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response.ErrorListener;
import com.pellelix.framework.net.volley.Response.Listener;
import com.pellelix.framework.util.SharedPreferencesUtil;

/**
 * 获取用户收藏的媒资Id
 *
 */
public class GetFavoritesResoursesIdReq extends GsonRequest<GetFavoritesResoursesIdResp> {

	private GetFavoritesResoursesIdReq(String url, Object requestEntity, Class<GetFavoritesResoursesIdResp> classOfT,
			Listener<Object> listener, ErrorListener errorListener) {
		super(url, requestEntity, classOfT, listener, errorListener);
	}
	
	/**
	 * An empty RequestParams still has to be passed, since null is rejected with a
	 * RuntimeException.
	 */
	public static GetFavoritesResoursesIdReq getRequest(final RequestParams requestParams, final Listener<?> listener, ErrorListener errorListener) {
		if (requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}
		String serverUrl = SharedPreferencesUtil.getInstance().getServerURL();
		return new GetFavoritesResoursesIdReq(serverUrl + Interfaces.GET_FAVORITES_RESOURSES_ID, requestParams, GetFavoritesResoursesIdResp.class,
				(Listener<Object>) listener, errorListener);
	}

	public static class RequestParams extends AuthBean {
		private static final long serialVersionUID = -7907151880098177774L;
	}
}
