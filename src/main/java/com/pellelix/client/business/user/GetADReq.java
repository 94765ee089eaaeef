/*
 * Builds the request for the GET_AD_IMAGE_PATH endpoint. getRequest checks params for null and
 * prefixes the path with the server URL kept in SharedPreferencesUtil. It then gives GsonRequest
 * the params, GetADResp as the result type and the listeners. RequestParams adds an ad position
 * code and an asset id to the AuthBean fields.
 */
package com.pellelix.client.business.user;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response.ErrorListener;
import com.pellelix.framework.net.volley.Response.Listener;
import com.pellelix.framework.util.SharedPreferencesUtil;

/**
 * 获取广告
 *
 */
public class GetADReq extends GsonRequest<GetADResp> {

	private GetADReq(String url, Object requestEntity, Class<GetADResp> classOfT,
			Listener<Object> listener, ErrorListener errorListener) {
		super(url, requestEntity, classOfT, listener, errorListener);
	}
	
	/**
	 * Only requestParams is checked; a null listener or errorListener goes straight to
	 * GsonRequest.
	 */
	public static GetADReq getRequest(final RequestParams requestParams, final Listener<?> listener, ErrorListener errorListener) {
		if (requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}
		String serverUrl = SharedPreferencesUtil.getInstance().getServerURL();
		return new GetADReq(serverUrl + Interfaces.GET_AD_IMAGE_PATH, requestParams, GetADResp.class,
				(Listener<Object>) listener, errorListener);
	}

	/**
	 * Extends AuthBean. Under Gson's field binding the keys are adPositionCode and assetId.
	 */
	public static class RequestParams extends AuthBean {
		/**
		 * Same value as GetFavoritesResoursesIdReq.RequestParams; it need only stay fixed for this
		 * class.
		 */
		private static final long serialVersionUID = -7907151880098177774L;
		
		private String adPositionCode;
		private String assetId;
		
		public void setAdPositionCode(String adPositionCode) {
			this.adPositionCode = adPositionCode;
		}
		public String getAdPositionCode() {
			return this.adPositionCode;
		}
		public void setAssetId(String assetId) {
			this.assetId = assetId;
		}
		public String getAssetId() {
			return this.assetId;
		}
	}
}
