/*
 * Response whose data holds a list of hot-word beans, each with just a name; data and its list
 * stay null when never set.
 */
package com.pellelix.client.business.other;

import com.pellelix.client.business.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 热词
 */
public class GetHotWordResp extends BaseResponse {

	private static final long serialVersionUID = 1L;

	private HotWordData data;

	public HotWordData getData() {
		return data;
	}

	public void setData(HotWordData data) {
		this.data = data;
	}

	/**
	 * A non-static inner class, so building one with new needs an enclosing GetHotWordResp
	 * instance; the same holds for HotWordBean inside it.
	 */
	public class HotWordData implements Serializable {

		private static final long serialVersionUID = 1L;

		private List<HotWordBean> list;

		public List<HotWordBean> getList() {
			return list;
		}

		public void setList(List<HotWordBean> list) {
			this.list = list;
		}

		public class HotWordBean implements Serializable {

			private static final long serialVersionUID = 1L;

			private String name;

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}
		}
	}
}
