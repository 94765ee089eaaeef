/*
 * Same construction as the other ranking requests, aimed at GET_CONTENT_RECOMMEND_TOP: getRequest
 * throws on null parameters, joins the server URL from SharedPreferencesUtil with the path, and
 * hands body, GetContentRecommendTopResp as reply class and listeners to the private constructor.
 */
package com.pellelix.client.business.common;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.client.business.bean.PageRequestBean;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

/**
 * 获取点播内容推荐排行榜
 *
 */
public class GetContentRecommendTopReq extends GsonRequest<GetContentRecommendTopResp> {

	private GetContentRecommendTopReq(String url, Object requestBody,
			Class<GetContentRecommendTopResp> responseClass,
			Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		super(url, requestBody, responseClass, listener, errorListener);
	}

	public static GetContentRecommendTopReq getRequest(RequestParams requestParams,
			Response.Listener<?> listener, Response.ErrorListener errorListener) {

		if (requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}

		// The listener is cast without a check, so one that does not accept
		// GetContentRecommendTopResp still compiles.
		return new GetContentRecommendTopReq(SharedPreferencesUtil
				.getInstance().getServerURL()
				+ Interfaces.GET_CONTENT_RECOMMEND_TOP, requestParams,
				GetContentRecommendTopResp.class, (Response.Listener<Object>) listener,
				errorListener);
	}

	/**
	 * The serialVersionUID equals the one in GetContentPlayTopReq.RequestParams; it only
	 * identifies this class's own serialized form.
	 */
	public static class RequestParams extends AuthBean {
		private static final long serialVersionUID = -8416770323146625025L;
		
		private PageRequestBean page;

		public PageRequestBean getPage() {
			return page;
		}

		public void setPage(PageRequestBean page) {
			this.page = page;
		}
	}
}
