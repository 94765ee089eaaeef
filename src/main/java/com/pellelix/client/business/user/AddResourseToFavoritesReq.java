/*
 * Builds the request sent to the ADD_RESOURSE_TO_FAVORITES endpoint. Callers go through
 * getRequest, which first rejects null params. It then joins the server URL stored in
 * SharedPreferencesUtil with the endpoint constant. Finally it hands the params object,
 * AddResourseToFavoritesResp as the result type and both listeners to GsonRequest. RequestParams
 * carries a resource type, a resource id and a product code on top of whatever AuthBean supplies.
 */
package com.pellelix.client.business.user;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response.ErrorListener;
import com.pellelix.framework.net.volley.Response.Listener;
import com.pellelix.framework.util.SharedPreferencesUtil;

public class AddResourseToFavoritesReq extends GsonRequest<AddResourseToFavoritesResp> {

	/**
	 * Private, so every instance comes from getRequest, which does the null check and builds the
	 * URL first.
	 */
	private AddResourseToFavoritesReq(String url, Object requestEntity, Class<AddResourseToFavoritesResp> classOfT,
			Listener<Object> listener, ErrorListener errorListener) {
		super(url, requestEntity, classOfT, listener, errorListener);
	}
	
	public static AddResourseToFavoritesReq getRequest(final RequestParams requestParams, final Listener<?> listener, ErrorListener errorListener) {
		if (requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}
		// The base URL is read again on each call, so a changed server setting affects only
		// requests built afterwards; the constant is appended with no separator added.
		String serverUrl = SharedPreferencesUtil.getInstance().getServerURL();
		// The cast is unchecked and erased at run time, so it cannot fail here; the caller has to
		// supply a listener that accepts AddResourseToFavoritesResp.
		return new AddResourseToFavoritesReq(serverUrl + Interfaces.ADD_RESOURSE_TO_FAVORITES, requestParams, AddResourseToFavoritesResp.class,
				(Listener<Object>) listener, errorListener);
	}

	/**
	 * All three fields start null and stay so until set; nothing here checks their values.
	 */
	public static class RequestParams extends AuthBean{
		private static final long serialVersionUID = 8359085565245244158L;
		private String resType;
		private String resId;
		private String productCode;
		public String getResType() {
			return resType;
		}
		public void setResType(String resType) {
			this.resType = resType;
		}
		public String getResId() {
			return resId;
		}
		public void setResId(String resId) {
			this.resId = resId;
		}
		public String getProductCode() {
			return productCode;
		}
		public void setProductCode(String productCode) {
			this.productCode = productCode;
		}
	}
}
