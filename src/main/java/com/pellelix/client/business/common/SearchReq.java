/*
 * Creates a search request whose body is a RequestParams bean. getRequest rejects null parameters
 * and joins the server URL read from shared preferences with the search path. It then passes the
 * bean, SearchResp.class and both listeners to GsonRequest.
 */
package com.pellelix.client.business.common;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.client.business.bean.PageRequestBean;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response.ErrorListener;
import com.pellelix.framework.net.volley.Response.Listener;
import com.pellelix.framework.util.SharedPreferencesUtil;

/**
 * 根据用户输入的关键字搜索VOD或TVOD栏目。
 */
public class SearchReq extends GsonRequest<SearchResp>{

	/**
	 * Private, so getRequest is the only way to create one and its null check cannot be bypassed.
	 */
	private SearchReq(String url, Object requestBody,
			Class<SearchResp> clazz, Listener<Object> listener,
			ErrorListener errorListener) {
		super(url, requestBody, clazz, listener, errorListener);
	}
	
	public static SearchReq getRequest(RequestParams params,Listener<?> listener, ErrorListener errorListener){
		// Null parameters fail fast with an unchecked exception, before any URL lookup.
		if(params==null){
			throw new RuntimeException("RequestParams is null");
		}
		// The server URL is read on every call, so a changed setting applies to the next request.
		// The listener cast is unchecked, so the listener should accept SearchResp.
		return new SearchReq(
				SharedPreferencesUtil.getInstance().getServerURL()+Interfaces.SEARCH, params,
				SearchResp.class, (Listener<Object>) listener, errorListener);
		
	}
	
	public static class RequestParams extends AuthBean {
		private static final long serialVersionUID = 7529621213667245546L;
		private String keyword;
		private String folderId;
		private String module;
		private PageRequestBean page;

		public PageRequestBean getPage() {
			return page;
		}

		public void setPage(PageRequestBean page) {
			this.page = page;
		}

		public String getKeyword() {
			return keyword;
		}

		public void setKeyword(String keyword) {
			this.keyword = keyword;
		}

		public String getFolderId() {
			return folderId;
		}

		public void setFolderId(String folderId) {
			this.folderId = folderId;
		}

		public String getModule() {
			return module;
		}

		public void setModule(String module) {
			this.module = module;
		}
	}

}
