/*
 * Response whose data wraps a list of ProductBean, reusing the shared product holder.
 */
package com.pellelix.client.business.temp;

import com.pellelix.client.business.bean.BaseResponse;
import com.pellelix.client.business.bean.ProductBean;

import java.io.Serializable;
import java.util.List;

/**
 * VIP产品列表
 */
public class GetProductListResp extends BaseResponse {

	private static final long serialVersionUID = 1L;

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * A non-static inner class. Both data and its list can be null, so check each before use.
	 */
	public class Data implements Serializable {

		private static final long serialVersionUID = 1L;

		private List<ProductBean> list;

		public List<ProductBean> getList() {
			return list;
		}

		public void setList(List<ProductBean> list) {
			this.list = list;
		}
	}
}
