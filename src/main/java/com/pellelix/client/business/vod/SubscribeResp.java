/*
 * Response bean for subscribing. Beyond the BaseResponse fields, its nested Data carries one
 * message string from the server, read as getData().getMessage().
 */
package com.pellelix.client.business.vod;

import com.pellelix.client.business.bean.BaseResponse;

import java.io.Serializable;

/**
 * 追剧
 */
public class SubscribeResp extends BaseResponse {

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

		private String message;

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}
	}
}
