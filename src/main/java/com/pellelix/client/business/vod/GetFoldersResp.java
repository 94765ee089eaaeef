/*
 * Response bean for the folder list. Its nested Data holds a list of FolderBean items, reached
 * through getData().getFolderList(). Both levels are Serializable, so the whole reply can be
 * stored or passed on as one object.
 */
package com.pellelix.client.business.vod;

import com.pellelix.client.business.bean.BaseResponse;
import com.pellelix.client.business.bean.FolderBean;

import java.io.Serializable;
import java.util.List;

/**
 * 栏目列表
 */
public class GetFoldersResp extends BaseResponse {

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

		private List<FolderBean> folderList;

		public List<FolderBean> getFolderList() {
			return folderList;
		}

		public void setFolderList(List<FolderBean> folderList) {
			this.folderList = folderList;
		}
	}
}
