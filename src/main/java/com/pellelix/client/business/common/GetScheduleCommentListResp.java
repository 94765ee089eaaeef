/*
 * Comment-list reply: BaseResponse fields plus a data object holding a list of CommentBean entries
 * and a PageResponseBean.
 */
package com.pellelix.client.business.common;

import com.pellelix.client.business.bean.BaseResponse;
import com.pellelix.client.business.bean.CommentBean;
import com.pellelix.client.business.bean.PageResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取评论列表
 */
public class GetScheduleCommentListResp extends BaseResponse {

	private static final long serialVersionUID = 1937990192322498018L;

	private GetScheduleCommentListData data;

	public GetScheduleCommentListData getData() {
		return data;
	}

	public void setData(GetScheduleCommentListData data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so an instance made outside this class needs an enclosing
	 * GetScheduleCommentListResp.
	 */
	public class GetScheduleCommentListData implements Serializable {

		private static final long serialVersionUID = -5355211493902032907L;
		
	    /**
	     * Nothing initialises list or page, so either may be null when unset; check before
	     * iterating.
	     */
	    private List<CommentBean> list;
	    
	    private PageResponseBean page;

		public List<CommentBean> getList() {
			return list;
		}

		public void setList(List<CommentBean> list) {
			this.list = list;
		}

		public PageResponseBean getPage() {
			return page;
		}

		public void setPage(PageResponseBean page) {
			this.page = page;
		}
	}
}
