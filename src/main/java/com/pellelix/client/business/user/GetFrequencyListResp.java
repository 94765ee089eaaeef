/*
 * Response whose data wraps a list of FrequencyBean; data and its list are each null until set.
 */
package com.pellelix.client.business.user;

import com.pellelix.client.business.bean.BaseResponse;
import com.pellelix.client.business.bean.FrequencyBean;

import java.io.Serializable;
import java.util.List;

/**
 * 频点列表
 */
public class GetFrequencyListResp extends BaseResponse {

	private static final long serialVersionUID = 1L;

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * A non-static inner class, so creating one with new needs an enclosing GetFrequencyListResp.
	 */
	public class Data implements Serializable {

		private static final long serialVersionUID = 1L;

		private List<FrequencyBean> list;

		public List<FrequencyBean> getList() {
			return list;
		}

		public void setList(List<FrequencyBean> list) {
			this.list = list;
		}
	}
}
