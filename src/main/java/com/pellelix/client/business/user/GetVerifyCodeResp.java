/*
 * Reply holding a single verification code string, wrapped in an inner data object.
 */
package com.pellelix.client.business.user;

import com.pellelix.client.business.bean.BaseResponse;

import java.io.Serializable;

public class GetVerifyCodeResp extends BaseResponse {

	private static final long serialVersionUID = 6093759442843919703L;
	/**
	 * Null until set, so read the code through getData().getVerifyCode() only after a null check.
	 */
	private VerifyCodeData data;
	
	public VerifyCodeData getData() {
		return data;
	}

	public void setData(VerifyCodeData data) {
		this.data = data;
	}


	public class VerifyCodeData implements Serializable {
		private static final long serialVersionUID = -148029579644748979L;
		private String verifyCode;

		public String getVerifyCode() {
			return verifyCode;
		}

		public void setVerifyCode(String verifyCode) {
			this.verifyCode = verifyCode;
		}
	}
}
