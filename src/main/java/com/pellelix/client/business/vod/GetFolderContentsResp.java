/*
 * Reply to a folder listing, plain or filtered. It wraps one page of RemoteContentsBean items, the
 * page data and a Y/N status in a data object. A caller reads getData() and then the list, page or
 * status from it; any of these can be null if absent.
 */
package com.pellelix.client.business.vod;

import com.pellelix.client.business.bean.BaseResponse;
import com.pellelix.client.business.bean.PageResponseBean;
import com.pellelix.client.service.RemoteContentsBean;

import java.io.Serializable;
import java.util.List;

public class GetFolderContentsResp extends BaseResponse {
	private static final long serialVersionUID = 6103519031477457311L;
	private Data data;
	
	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}


	/**
	 * A non-static inner class, so it exists only within a GetFolderContentsResp.
	 */
	public class Data implements Serializable {
		private static final long serialVersionUID = -6060699968639492797L;
		
		private List<RemoteContentsBean> contentList;
		private PageResponseBean page; 
		
		public List<RemoteContentsBean> getContentList() {
			return contentList;
		}
		public void setContentList(List<RemoteContentsBean> contentList) {
			this.contentList = contentList;
		}
		public PageResponseBean getPage() {
			return page;
		}
		public void setPage(PageResponseBean page) {
			this.page = page;
		}
		
		/**
			N:数据为空；
			Y:存在数据；
		 */
		public String getStatus() {
			return status;
		}
		
		/**
		 * No setter exists, so status is only filled by code that writes the field directly;
		 * otherwise getStatus returns null rather than "N".
		 */
		private String status;
	}
}
