/*
 * Builds the request for one page of a folder's contents by folder id and page, plus the inherited
 * AuthBean fields. It goes to the GET_FOLDER_CONTENTS endpoint and the reply is read as a
 * GetFolderContentsResp.
 */
package com.pellelix.client.business.vod;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.client.business.bean.PageRequestBean;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

public class GetFolderContentsReq extends GsonRequest<GetFolderContentsResp> {

	private GetFolderContentsReq(String url, Object requestParams, Class<GetFolderContentsResp> clazz,
			Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		super(url, requestParams, clazz, listener, errorListener);
	}

	/**
	 * A null params object throws a RuntimeException. The server URL is read per call, and the
	 * listener must accept a GetFolderContentsResp.
	 */
	public static GetFolderContentsReq getRequest(RequestParams requestParams, Response.Listener<?> listener,
			Response.ErrorListener errorListener) {
		if(requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}
        
        return new GetFolderContentsReq(SharedPreferencesUtil.getInstance().getServerURL() + Interfaces.GET_FOLDER_CONTENTS, 
        		requestParams, GetFolderContentsResp.class, (Response.Listener<Object>) listener, errorListener);
	}
	
	public static class RequestParams extends AuthBean {
		private static final long serialVersionUID = -3898570118685827960L;

		private String folderId;
		/**
		 * Paging is described by PageRequestBean; this class passes it through unchanged.
		 */
		private PageRequestBean page;
		
		public String getFolderId() {
			return folderId;
		}
		public void setFolderId(String folderId) {
			this.folderId = folderId;
		}
		public PageRequestBean getPage() {
			return page;
		}
		public void setPage(PageRequestBean page) {
			this.page = page;
		}
		
	}
}
