/*
 * Response whose data holds three typed lists: ChannelBean for channels, ChannelAndSchedule for
 * schedules and ContentInfoBean for contents.
 */
package com.pellelix.client.business.user;

import com.pellelix.client.business.bean.BaseResponse;
import com.pellelix.client.business.bean.ChannelAndSchedule;
import com.pellelix.client.business.bean.ChannelBean;
import com.pellelix.client.business.bean.ContentInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏的频道、节目、内容
 */
public class GetFavoritesResoursesResp extends BaseResponse {

	private static final long serialVersionUID = 1L;

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * A non-static inner class. Each list is null until set, and the lists are held by reference,
	 * not copied.
	 */
	public class Data implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * The lists may differ in length, and nothing here links an entry in one list to an entry
		 * in another.
		 */
		private List<ChannelBean> channelList;
		private List<ChannelAndSchedule> scheduleList;
		private List<ContentInfoBean> contentList;

		public List<ChannelBean> getChannelList() {
			return channelList;
		}

		public void setChannelList(List<ChannelBean> channelList) {
			this.channelList = channelList;
		}

		public List<ChannelAndSchedule> getScheduleList() {
			return scheduleList;
		}

		public void setScheduleList(List<ChannelAndSchedule> scheduleList) {
			this.scheduleList = scheduleList;
		}

		public List<ContentInfoBean> getContentList() {
			return contentList;
		}

		public void setContentList(List<ContentInfoBean> contentList) {
			this.contentList = contentList;
		}
	}
}
