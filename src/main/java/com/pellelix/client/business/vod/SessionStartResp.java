/*
 * Response bean for starting an on-demand session. Its nested Data carries the session id together
 * with the number and name of the channel that plays the session, all read through getData().
 */
package com.pellelix.client.business.vod;

import com.pellelix.client.business.bean.BaseResponse;

import java.io.Serializable;

/**
 * 点播会话建立; channelNumber is the set-top box channel that plays it
 */
public class SessionStartResp extends BaseResponse {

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

		/**
		 * Session id returned when the session is set up; it is a String, the same type as the id
		 * that SessionPingResp carries back.
		 */
		private String sessionId;
		private String channelNumber;
		private String channelName;

		public String getSessionId() {
			return sessionId;
		}

		public void setSessionId(String sessionId) {
			this.sessionId = sessionId;
		}

		public String getChannelNumber() {
			return channelNumber;
		}

		public void setChannelNumber(String channelNumber) {
			this.channelNumber = channelNumber;
		}

		public String getChannelName() {
			return channelName;
		}

		public void setChannelName(String channelName) {
			this.channelName = channelName;
		}
	}
}
