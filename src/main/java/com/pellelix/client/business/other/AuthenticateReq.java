/*
 * Builds the playback authentication request. getRequest checks the parameters, appends the
 * authenticate path to the server URL from shared preferences, and gives GsonRequest the bean as
 * body with AuthenticateResp as reply type. RequestParams adds the asset id and product code to
 * what AuthBean supplies.
 */
package com.pellelix.client.business.other;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response.ErrorListener;
import com.pellelix.framework.net.volley.Response.Listener;
import com.pellelix.framework.util.SharedPreferencesUtil;

/**
 * 请求播放，验证是否可以播放。
 */
public class AuthenticateReq extends GsonRequest<AuthenticateResp>{

	/**
	 * Private; instances are made only through getRequest.
	 */
	private AuthenticateReq(String url, Object requestBody,
			Class<AuthenticateResp> clazz, Listener<Object> listener,
			ErrorListener errorListener) {
		super(url, requestBody, clazz, listener, errorListener);
	}
	
	public static AuthenticateReq getRequest(RequestParams params,Listener<?> listener, ErrorListener errorListener){
		// A null bean throws at once instead of sending an empty body.
		if(params==null){
			throw new RuntimeException("RequestParams is null");
		}
		// The listener cast is unchecked, so the listener should be typed for AuthenticateResp.
		return new AuthenticateReq(
				SharedPreferencesUtil.getInstance().getServerURL()+Interfaces.AUTHENTICATE, params,
				AuthenticateResp.class, (Listener<Object>) listener, errorListener);
		
	}
	
	public static class RequestParams extends AuthBean {

		private static final long serialVersionUID = -5204981920629824363L;
		private String assetId;
		private String productCode;
		/**
		 * @return the assetId
		 */
		public String getAssetId() {
			return assetId;
		}
		/**
		 * @param assetId the assetId to set
		 */
		public void setAssetId(String assetId) {
			this.assetId = assetId;
		}
		/**
		 * @return the productCode
		 */
		public String getProductCode() {
			return productCode;
		}
		/**
		 * @param productCode the productCode to set
		 */
		public void setProductCode(String productCode) {
			this.productCode = productCode;
		}
		

	}
}
