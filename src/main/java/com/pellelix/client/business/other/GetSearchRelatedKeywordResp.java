/*
 * Response whose data wraps a plain list of keyword strings.
 */
package com.pellelix.client.business.other;

import com.pellelix.client.business.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索联想词
 */
public class GetSearchRelatedKeywordResp extends BaseResponse {

	private static final long serialVersionUID = 1L;

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * A non-static inner class. Data and its list are null until set, so callers check both before
	 * reading.
	 */
	public class Data implements Serializable {

		private static final long serialVersionUID = 1L;

		private List<String> list;

		public List<String> getList() {
			return list;
		}

		public void setList(List<String> list) {
			this.list = list;
		}
	}
}
