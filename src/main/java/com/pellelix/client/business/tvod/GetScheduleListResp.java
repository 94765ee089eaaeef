/*
 * Holds the decoded schedule-list reply: BaseResponse status fields plus a data object with a list
 * of RemoteScheduleBean entries. Unlike the channel replies, it has no paging block.
 */
package com.pellelix.client.business.tvod;

import com.pellelix.client.business.bean.BaseResponse;
import com.pellelix.client.service.RemoteScheduleBean;

import java.io.Serializable;
import java.util.List;

public class GetScheduleListResp extends BaseResponse {
	private static final long serialVersionUID = -1857537813164156256L;
	/**
	 * Null when the reply has no data member.
	 */
	private ScheduleListData data;

	public ScheduleListData getData() {
		return data;
	}
	
	public void setData(ScheduleListData data) {
		this.data = data;
	}
	
	//内部类http-response-data
	public class ScheduleListData implements Serializable {
		private static final long serialVersionUID = 3104823436676907306L;
		/**
		 * This is a non-static inner class, so an instance made by hand needs an enclosing
		 * response.
		 */
		private List<RemoteScheduleBean> list;

		public List<RemoteScheduleBean> getList() {
			return list;
		}
		public void setList(List<RemoteScheduleBean> list) {
			this.list = list;
		}
	        
	}
}
