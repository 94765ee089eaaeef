/*
 * Response whose data holds a single path string. Data is null until set, so callers check it
 * before reading the path.
 */
package com.pellelix.client.business.user;

import com.pellelix.client.business.bean.BaseResponse;

import java.io.Serializable;

/**
 * 广告图片
 */
public class GetADResp extends BaseResponse {

	private static final long serialVersionUID = 1L;

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * A non-static inner class, so creating one with new needs an enclosing GetADResp.
	 */
	public class Data implements Serializable {

		private static final long serialVersionUID = 1L;

		private String path;

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}
	}
}
