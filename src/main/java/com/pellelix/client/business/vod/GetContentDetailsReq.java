/*
 * Builds the request for a program's details by asset id and product code, plus the inherited
 * AuthBean fields, to the GET_CONTENT_DETAILS endpoint. The reply is read as a
 * GetContentDetailsResp. Four string flags ask for extra sections: play list, recommendations,
 * rating and bookmark. Their comments mark "1" as the value that asks for each one. getRequest
 * only checks for null and builds the URL; it does not fill in flags.
 */
package com.pellelix.client.business.vod;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

public class GetContentDetailsReq extends GsonRequest<GetContentDetailsResp> {

	private GetContentDetailsReq(String url, Object requestParams, Class<GetContentDetailsResp> clazz,
			Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		super(url, requestParams, clazz, listener, errorListener);
	}

	/**
	 * Null params throw a RuntimeException. The unchecked listener cast means the listener must
	 * accept a GetContentDetailsResp.
	 */
	public static GetContentDetailsReq getRequest(RequestParams requestParams, Response.Listener<?> listener, Response.ErrorListener errorListener) {
		if(requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}
        
        return new GetContentDetailsReq(SharedPreferencesUtil.getInstance().getServerURL() + 
        		Interfaces.GET_CONTENT_DETAILS, requestParams, GetContentDetailsResp.class, (Response.Listener<Object>) listener, errorListener);
	}
	
	/**
	 * Shares its serialVersionUID with GetEpisodeDetailsReq.RequestParams; they are separate
	 * classes. Flags left unset stay null, not "0".
	 */
	public static class RequestParams extends AuthBean {
		private static final long serialVersionUID = -669772423968764921L;
		
		private String assetId;//节目ID
		private String productCode;//分类代码
		private String playFlag;//是否获取播放列表信息=1
		private String recommendFlag;//是否获取推荐内容=1
		private String gradeFlag;//是否获取评分信息=1
		/**
		 * Only this request has the bookmark flag; GetEpisodeDetailsReq has the other three.
		 */
		private String programPointFlag;//是否获取书签信息=1
		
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
		public String getPlayFlag() {
			return playFlag;
		}
		public void setPlayFlag(String playFlag) {
			this.playFlag = playFlag;
		}
		public String getRecommendFlag() {
			return recommendFlag;
		}
		public void setRecommendFlag(String recommendFlag) {
			this.recommendFlag = recommendFlag;
		}
		public String getGradeFlag() {
			return gradeFlag;
		}
		public void setGradeFlag(String gradeFlag) {
			this.gradeFlag = gradeFlag;
		}
		public String getProgramPointFlag() {
			return programPointFlag;
		}
		public void setProgramPointFlag(String programPointFlag) {
			this.programPointFlag = programPointFlag;
		}
	}
}
