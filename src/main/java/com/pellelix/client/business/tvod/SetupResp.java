/*
 * Response whose data holds a sequence value, a session id, a channel number and a channel name,
 * all as strings.
 */
package com.pellelix.client.business.tvod;

import com.pellelix.client.business.bean.BaseResponse;

import java.io.Serializable;

/**
 * 时移/回看会话建立; channelNumber is the set-top box channel that plays it
 */
public class SetupResp extends BaseResponse {

	private static final long serialVersionUID = 1L;

	private SetupData data;

	public SetupData getData() {
		return data;
	}

	public void setData(SetupData data) {
		this.data = data;
	}

	/**
	 * A non-static inner class. Data is null until set, so check it before reading any field.
	 */
	public class SetupData implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * cseq and sessionId match, by name, the fields that PlayReq's RequestParams send.
		 */
		private String cseq;
		private String sessionId;
		private String channelNumber;
		private String channelName;

		public String getCseq() {
			return cseq;
		}

		public void setCseq(String cseq) {
			this.cseq = cseq;
		}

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
