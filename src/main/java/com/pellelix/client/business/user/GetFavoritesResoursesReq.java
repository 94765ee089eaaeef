/*
 * Builds the request for the GET_FAVORITES_RESOURSES endpoint with one resource type. getRequest
 * fails fast on null params and joins the server URL from preferences with the path constant. It
 * passes GetFavoritesResoursesResp as the result type along with the listeners. RequestParams adds
 * resType to the AuthBean fields.
 */
package com.pellelix.client.business.user;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response.ErrorListener;
import com.pellelix.framework.net.volley.Response.Listener;
import com.pellelix.framework.util.SharedPreferencesUtil;

/**
 * 获取用户收藏
 * 
 */
public class GetFavoritesResoursesReq extends GsonRequest<GetFavoritesResoursesResp> {

	private GetFavoritesResoursesReq(String url, Object requestEntity, Class<GetFavoritesResoursesResp> classOfT,
			Listener<Object> listener, ErrorListener errorListener) {
		super(url, requestEntity, classOfT, listener, errorListener);
	}

	public static GetFavoritesResoursesReq getRequest(final RequestParams requestParams, final Listener<?> listener,
			ErrorListener errorListener) {
		if (requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}
		String serverUrl = SharedPreferencesUtil.getInstance().getServerURL();
		// The listener cast is unchecked; the listener has to accept GetFavoritesResoursesResp.
		return new GetFavoritesResoursesReq(serverUrl + Interfaces.GET_FAVORITES_RESOURSES, requestParams,
				GetFavoritesResoursesResp.class, (Listener<Object>) listener, errorListener);
	}

	public static class RequestParams extends AuthBean {
		private static final long serialVersionUID = 1612286654037158837L;
		/**
		 * Null until set; nothing here restricts its values.
		 */
		private String resType;
		public String getResType() {
			return resType;
		}
		public void setResType(String resType) {
			this.resType = resType;
		}
	}
}
