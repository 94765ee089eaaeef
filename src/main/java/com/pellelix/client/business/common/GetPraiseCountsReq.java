/*
 * Builds a request carrying an asset id and product code and sends it to the CONTENT_RECOMMEND
 * path, vod/recommendContent, reading the reply as GetPraiseCountsResp with its recommend count.
 * getRequest throws on a null parameter object, prefixes the path with the server URL from
 * SharedPreferencesUtil and passes everything to the private constructor.
 */
package com.pellelix.client.business.common;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

/**
 * 获取点赞请求
 *
 */
public class GetPraiseCountsReq extends GsonRequest<GetPraiseCountsResp> {

	private GetPraiseCountsReq(String url, Object requestBody,
			Class<GetPraiseCountsResp> responseClass,
			Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		super(url, requestBody, responseClass, listener, errorListener);
	}

	public static GetPraiseCountsReq getRequest(RequestParams requestParams,
			Response.Listener<?> listener, Response.ErrorListener errorListener) {

		if (requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}

		// The path comes from CONTENT_RECOMMEND, so changing that constant also changes where this
		// request goes.
		return new GetPraiseCountsReq(SharedPreferencesUtil
				.getInstance().getServerURL()
				+ Interfaces.CONTENT_RECOMMEND, requestParams,
				GetPraiseCountsResp.class, (Response.Listener<Object>) listener,
				errorListener);
	}

	public static class RequestParams extends AuthBean {
		
		private static final long serialVersionUID = 6554100801037673008L;

		private String assetId;

		private String productCode;

		public void setAssetId(String assetId) {
			this.assetId = assetId;
		}

		public String getAssetId() {
			return assetId;
		}
		
		public void setProductCode(String productCode) {
			this.productCode = productCode;
		}

		public String getProductCode() {
			return productCode;
		}
	}
}
