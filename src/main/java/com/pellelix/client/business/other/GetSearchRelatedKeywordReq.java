/*
 * Builds the related-keyword request. getRequest checks the bean, joins the stored server URL with
 * its path, and passes the keyword and count bean plus GetSearchRelatedKeywordResp.class to
 * GsonRequest.
 */
package com.pellelix.client.business.other;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response.ErrorListener;
import com.pellelix.framework.net.volley.Response.Listener;
import com.pellelix.framework.util.SharedPreferencesUtil;

/**
 * 获取搜索结果Tips
 */
public class GetSearchRelatedKeywordReq extends GsonRequest<GetSearchRelatedKeywordResp>{

	private GetSearchRelatedKeywordReq(String url, Object requestBody,
			Class<GetSearchRelatedKeywordResp> clazz, Listener<Object> listener,
			ErrorListener errorListener) {
		super(url, requestBody, clazz, listener, errorListener);
	}
	
	public static GetSearchRelatedKeywordReq getRequest(RequestParams params,Listener<?> listener, ErrorListener errorListener){
		// Null parameters throw before any URL is built.
		if(params==null){
			throw new RuntimeException("RequestParams is null");
		}
		// The server URL is read per call, and the unchecked listener cast means the listener
		// should accept GetSearchRelatedKeywordResp.
		return new GetSearchRelatedKeywordReq(
				SharedPreferencesUtil.getInstance().getServerURL()+Interfaces.GET_SEARCH_RELATED_KEYWORD, params,
				GetSearchRelatedKeywordResp.class, (Listener<Object>) listener, errorListener);
		
	}
	
	public static class RequestParams extends AuthBean {

		private static final long serialVersionUID = 5766476149781359631L;
		/**
		 * Keyword and count are both plain strings passed on unvalidated, so empty or non-numeric
		 * values reach the server as given.
		 */
		private String keyword; // String 关键字
		private String count; // String 每次提取的数量
		public String getKeyword() {
			return keyword;
		}
		public void setKeyword(String keyword) {
			this.keyword = keyword;
		}
		public String getCount() {
			return count;
		}
		public void setCount(String count) {
			this.count = count;
		}
		

	}
}
