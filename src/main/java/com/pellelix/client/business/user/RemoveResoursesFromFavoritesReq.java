/*
 * Builds the request for the REMOVE_RESOURSE_FROM_FAVORITES endpoint and expects a
 * RemoveResoursesFromFavoritesResp. getRequest rejects null params and appends the endpoint
 * constant to the stored server URL. It then passes the params and listeners to GsonRequest.
 * RequestParams adds a string-to-string resource map and a clearAllExpression string to the
 * AuthBean fields; nothing here requires either to be set.
 */
package com.pellelix.client.business.user;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response.ErrorListener;
import com.pellelix.framework.net.volley.Response.Listener;
import com.pellelix.framework.util.SharedPreferencesUtil;

import java.util.Map;

/**
 * 删除用户收藏
 *
 */
public class RemoveResoursesFromFavoritesReq extends GsonRequest<RemoveResoursesFromFavoritesResp> {

	private RemoveResoursesFromFavoritesReq(String url, Object requestEntity, Class<RemoveResoursesFromFavoritesResp> classOfT,
			Listener<Object> listener, ErrorListener errorListener) {
		super(url, requestEntity, classOfT, listener, errorListener);
	}
	
	public static RemoveResoursesFromFavoritesReq getRequest(final RequestParams requestParams, final Listener<?> listener, ErrorListener errorListener) {
		if (requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}
		String serverUrl = SharedPreferencesUtil.getInstance().getServerURL();
		return new RemoveResoursesFromFavoritesReq(serverUrl + Interfaces.REMOVE_RESOURSE_FROM_FAVORITES, requestParams, RemoveResoursesFromFavoritesResp.class,
				(Listener<Object>) listener, errorListener);
	}

	public static class RequestParams extends AuthBean {
		private static final long serialVersionUID = 1312806078481467023L;
		
		/**
		 * Only the reference is kept, so entries the caller changes after setResource show through
		 * this object.
		 */
		private Map<String, String> resource;
		
		/**
		 * Independent of resource; the class does not check that one or the other is present.
		 */
		private String clearAllExpression;

		public String getClearAllExpression() {
			return clearAllExpression;
		}

		public void setClearAllExpression(String clearAllExpression) {
			this.clearAllExpression = clearAllExpression;
		}

		public Map<String, String> getResource() {
			return resource;
		}

		public void setResource(Map<String, String> resource) {
			this.resource = resource;
		}
	}
}
