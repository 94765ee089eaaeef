/*
 * Response bean for the session heartbeat. Beyond the BaseResponse fields, its nested Data carries
 * a single session id string, read with getData().getSessionId(); data stays null until it is set.
 */
package com.pellelix.client.business.vod;

import com.pellelix.client.business.bean.BaseResponse;

import java.io.Serializable;

/**
 * 会话心跳; also the stop reply
 */
public class SessionPingResp extends BaseResponse {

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

		private String sessionId;

		public String getSessionId() {
			return sessionId;
		}

		public void setSessionId(String sessionId) {
			this.sessionId = sessionId;
		}
	}
}
