/*
 * Builds the request for one page of a folder's contents, narrowed by genre, region and year, plus
 * the inherited AuthBean fields. It goes to the FILTRATE_FOLDER endpoint. The reply uses the same
 * GetFolderContentsResp type as an unfiltered folder listing, so both lists can be handled by one
 * listener.
 */
package com.pellelix.client.business.vod;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.client.business.bean.PageRequestBean;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

public class GetFiltrateFolderReq extends GsonRequest<GetFolderContentsResp> {

	private GetFiltrateFolderReq(String url, Object requestParams, Class<GetFolderContentsResp> clazz,
			Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		super(url, requestParams, clazz, listener, errorListener);
	}

	/**
	 * Null params throw a RuntimeException. The unchecked cast means the listener must accept a
	 * GetFolderContentsResp.
	 */
	public static GetFiltrateFolderReq getRequest(RequestParams requestParams, Response.Listener<?> listener,
			Response.ErrorListener errorListener) {
		if(requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}
        
        return new GetFiltrateFolderReq(SharedPreferencesUtil.getInstance().getServerURL() + Interfaces.FILTRATE_FOLDER, 
        		requestParams, GetFolderContentsResp.class, (Response.Listener<Object>) listener, errorListener);
	}
	
	/**
	 * Holds the fields of GetFolderContentsReq.RequestParams plus three filter strings. Any filter
	 * left unset stays null; this class does not turn null into an empty value.
	 */
	public static class RequestParams extends AuthBean {
		private static final long serialVersionUID = -479141486394135047L;
		
		private PageRequestBean page;
		private String folderId;
		private String genre;//风格
		private String originCountry;//地区
		/**
		 * A string rather than a number, so any format is up to the caller.
		 */
		private String year;//年代
		
		public PageRequestBean getPage() {
			return page;
		}
		public void setPage(PageRequestBean page) {
			this.page = page;
		}
		public String getFolderId() {
			return folderId;
		}
		public void setFolderId(String folderId) {
			this.folderId = folderId;
		}
		public String getGenre() {
			return genre;
		}
		public void setGenre(String genre) {
			this.genre = genre;
		}
		public String getOriginCountry() {
			return originCountry;
		}
		public void setOriginCountry(String originCountry) {
			this.originCountry = originCountry;
		}
		public String getYear() {
			return year;
		}
		public void setYear(String year) {
			this.year = year;
		}
		
	}
}
