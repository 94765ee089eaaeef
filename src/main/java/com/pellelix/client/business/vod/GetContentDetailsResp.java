/*
 * Reply to a content-details request. It holds one ContentInfoBean inside a data wrapper, so a
 * caller reads it as getData().getContentInfo().
 */
package com.pellelix.client.business.vod;

import com.pellelix.client.business.bean.BaseResponse;
import com.pellelix.client.business.bean.ContentInfoBean;

import java.io.Serializable;

public class GetContentDetailsResp extends BaseResponse {
	private static final long serialVersionUID = 2861727591131331239L;
	
	private ContentDetailsData data;

	public ContentDetailsData getData() {
		return data;
	}

	public void setData(ContentDetailsData data) {
		this.data = data;
	}

	/**
	 * A non-static inner class, so an instance is tied to an enclosing GetContentDetailsResp; data
	 * and contentInfo can each be null.
	 */
	public class ContentDetailsData implements Serializable {
		private static final long serialVersionUID = 3709191998495147274L;

		private ContentInfoBean contentInfo;

		public ContentInfoBean getContentInfo() {
			return contentInfo;
		}

		public void setContentInfo(ContentInfoBean contentInfo) {
			this.contentInfo = contentInfo;
		}
	}
}
