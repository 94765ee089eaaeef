/*
 * Builds the GET_CONTENT_PLAY_TOP request: getRequest rejects null parameters, appends the path to
 * the server URL fetched from SharedPreferencesUtil on each call, and gives the private
 * constructor that URL, the parameter object as body, GetContentPlayTopResp as the reply type and
 * the caller's listeners.
 */
package com.pellelix.client.business.common;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.client.business.bean.PageRequestBean;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

/**
 * 获取点播内容点击排行榜
 *
 */
public class GetContentPlayTopReq extends GsonRequest<GetContentPlayTopResp> {

	private GetContentPlayTopReq(String url, Object requestBody,
			Class<GetContentPlayTopResp> responseClass,
			Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		super(url, requestBody, responseClass, listener, errorListener);
	}

	public static GetContentPlayTopReq getRequest(RequestParams requestParams,
			Response.Listener<?> listener, Response.ErrorListener errorListener) {

		if (requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}

		return new GetContentPlayTopReq(SharedPreferencesUtil
				.getInstance().getServerURL()
				+ Interfaces.GET_CONTENT_PLAY_TOP, requestParams,
				GetContentPlayTopResp.class, (Response.Listener<Object>) listener,
				errorListener);
	}

	/**
	 * Body is the AuthBean fields plus one page bean; page may be left null, as nothing here
	 * requires it.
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
