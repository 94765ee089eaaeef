/*
 * Builds the request for one episode's details by asset id and product code, with flags for play
 * list, recommendations and rating, plus the inherited AuthBean fields. The reply is read as a
 * GetEpisodeDetailsResp. It mirrors GetContentDetailsReq, but has no bookmark flag and goes to the
 * GET_EPISODE_DETAILS endpoint.
 */
package com.pellelix.client.business.vod;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

public class GetEpisodeDetailsReq extends GsonRequest<GetEpisodeDetailsResp> {

	private GetEpisodeDetailsReq(String url, Object requestParams, Class<GetEpisodeDetailsResp> clazz,
			Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		super(url, requestParams, clazz, listener, errorListener);
	}

	/**
	 * A null params object throws a RuntimeException. The server URL is read per call, and the
	 * listener must accept a GetEpisodeDetailsResp.
	 */
	public static GetEpisodeDetailsReq getRequest(RequestParams requestParams, Response.Listener<?> listener,
			Response.ErrorListener errorListener) {
		if (requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}

		return new GetEpisodeDetailsReq(
				SharedPreferencesUtil.getInstance().getServerURL() + Interfaces.GET_EPISODE_DETAILS, requestParams,
				GetEpisodeDetailsResp.class, (Response.Listener<Object>) listener, errorListener);
	}

	/**
	 * Flags are strings, and those left unset stay null; the comments mark "1" as the value that
	 * asks for each section.
	 */
	public static class RequestParams extends AuthBean {
		private static final long serialVersionUID = -669772423968764921L;

		private String assetId;// 节目ID
		private String productCode;// 分类代码
		private String playFlag;// 是否获取播放列表信息=1
		private String recommendFlag;// 是否获取推荐内容=1
		private String gradeFlag;// 是否获取评分信息=1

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

	}
}
