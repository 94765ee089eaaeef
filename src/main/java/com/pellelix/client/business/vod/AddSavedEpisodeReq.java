/*
 * Builds the request that saves an episode bookmark for an asset: asset id, product code and
 * episode point, plus the AuthBean fields it inherits. The reply is read as an
 * AddSavedEpisodeResp. getRequest rejects null params, prefixes the stored server URL to the
 * ADD_SAVED_EPISODE path and passes everything to GsonRequest.
 */
package com.pellelix.client.business.vod;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

public class AddSavedEpisodeReq extends GsonRequest<AddSavedEpisodeResp> {

	
	private AddSavedEpisodeReq(String url, Object requestParams, Class<AddSavedEpisodeResp> clazz,
			Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		super(url, requestParams, clazz, listener, errorListener);
	}

	/**
	 * Fails with a RuntimeException on null params; the unchecked listener cast means the listener
	 * must accept an AddSavedEpisodeResp.
	 */
	public static AddSavedEpisodeReq getRequest(RequestParams requestParams, Response.Listener<?> listener, Response.ErrorListener errorListener) {
		if(requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}
        
        return new AddSavedEpisodeReq(SharedPreferencesUtil.getInstance().getServerURL() + Interfaces.ADD_SAVED_EPISODE, 
        		requestParams, AddSavedEpisodeResp.class, (Response.Listener<Object>) listener, errorListener);
	}
	
	/**
	 * Auth fields come from AuthBean; the three strings are sent exactly as set, with no format
	 * check here.
	 */
	public static class RequestParams extends AuthBean {
		private static final long serialVersionUID = -5486373626883363598L;
		
		private String assetId;//资源ID  zy123  一个专辑
		private String productCode;//分类名称  电视剧-音乐-新闻
		/**
		 * Any format for the bookmark is up to the caller; this class only holds the string.
		 */
		private String episodeNOPoint;//书签信息
		
		
		public String getAssetId() {
			return assetId;
		}
		public void setAssetId(String assetId) {
			this.assetId = assetId;
		}
		public String getProductCode() {
			return productCode;
		}
		public void setProductCode(String productCode) {
			this.productCode = productCode;
		}
		public String getEpisodeNOPoint() {
			return episodeNOPoint;
		}
		public void setEpisodeNOPoint(String episodeNOPoint) {
			this.episodeNOPoint = episodeNOPoint;
		}
	}
}
