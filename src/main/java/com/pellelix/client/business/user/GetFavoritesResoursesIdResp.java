/*
 * Response whose data holds three lists of id strings, one for each kind of favorite; any list
 * left unset is null.
 */
package com.pellelix.client.business.user;

import com.pellelix.client.business.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏的频道、节目、内容的id
 */
public class GetFavoritesResoursesIdResp extends BaseResponse {

	private static final long serialVersionUID = 1L;

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Has the same shape as GetFavoritesResoursesResp's data, but holds only ids where that class
	 * holds full beans. It is a non-static inner class.
	 */
	public class Data implements Serializable {

		private static final long serialVersionUID = 1L;

		private List<String> channelList;
		private List<String> scheduleList;
		private List<String> contentList;

		public List<String> getChannelList() {
			return channelList;
		}

		public void setChannelList(List<String> channelList) {
			this.channelList = channelList;
		}

		public List<String> getScheduleList() {
			return scheduleList;
		}

		public void setScheduleList(List<String> scheduleList) {
			this.scheduleList = scheduleList;
		}

		public List<String> getContentList() {
			return contentList;
		}

		public void setContentList(List<String> contentList) {
			this.contentList = contentList;
		}
	}
}
