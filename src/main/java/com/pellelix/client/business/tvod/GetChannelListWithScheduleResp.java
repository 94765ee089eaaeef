/*
 * Holds the decoded answer to the channel-with-schedule request: BaseResponse status fields plus a
 * data object with one page of ChannelAndSchedule entries and its paging information.
 */
package com.pellelix.client.business.tvod;

import com.pellelix.client.business.bean.BaseResponse;
import com.pellelix.client.business.bean.ChannelAndSchedule;
import com.pellelix.client.business.bean.PageResponseBean;

import java.io.Serializable;
import java.util.List;

public class GetChannelListWithScheduleResp extends BaseResponse {
	private static final long serialVersionUID = 6548846724325041418L;
	/**
	 * Null when the reply has no data member; check it before reading list or page.
	 */
	private ChannelListWithScheduleData data;

	public ChannelListWithScheduleData getData() {
		return data;
	}
	public void setData(ChannelListWithScheduleData data) {
		this.data = data;
	}


	//内部类http-response-data
	public class ChannelListWithScheduleData implements Serializable {
		private static final long serialVersionUID = -506905794452001399L;
		/**
		 * This is a non-static inner class, so building one by hand needs an enclosing response
		 * instance.
		 */
		private List<ChannelAndSchedule> list;
		private PageResponseBean page;
		
		public List<ChannelAndSchedule> getList() {
			return list;
		}
		public void setList(List<ChannelAndSchedule> list) {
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
