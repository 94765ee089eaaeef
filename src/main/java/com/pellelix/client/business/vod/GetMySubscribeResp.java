/*
 * Response bean for the user's subscriptions. Its nested Data holds one page of RemoteContentsBean
 * items plus a PageResponseBean, both read through getData().
 */
package com.pellelix.client.business.vod;

import com.pellelix.client.business.bean.BaseResponse;
import com.pellelix.client.business.bean.PageResponseBean;
import com.pellelix.client.service.RemoteContentsBean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的追剧
 */
public class GetMySubscribeResp extends BaseResponse {

	private static final long serialVersionUID = 1L;

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public class Data implements Serializable {

		private static final long serialVersionUID = 1L;

		private List<RemoteContentsBean> contentList;
		/**
		 * Paging information that arrives with this page of contentList; it is kept beside the
		 * list so callers see both from the same reply.
		 */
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
	}
}
