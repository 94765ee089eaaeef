/*
 * Builds the registration request. getRequest rejects null params, joins the server URL from
 * SharedPreferencesUtil with the REGISTER path, and passes the params, RegisterResp as the parse
 * type and the listeners to GsonRequest. Unlike the other request params here, RequestParams
 * implements Serializable directly rather than extending AuthBean, so no auth info is sent.
 */
package com.pellelix.client.business.user;

import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

import java.io.Serializable;

/**
 * 注册: the password is sent as its MD5, with the verify code that user/getVerifyCode gave for the phone
 */
public class RegisterReq extends GsonRequest<RegisterResp> {

	/**
	 * Private, so every instance comes through getRequest's null check.
	 */
	private RegisterReq(String url, Object params, Class<RegisterResp> clazz, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		super(url, params, clazz, listener, errorListener);
	}

	public static RegisterReq getRequest(RequestParams requestParams, Response.Listener<?> listener,
			Response.ErrorListener errorListener) {
		if (requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}
		// The server URL is read at each call, so a changed setting reaches the next request
		// built. The listener cast is unchecked and only widens the generic type.
		return new RegisterReq(SharedPreferencesUtil.getInstance().getServerURL() + Interfaces.REGISTER, requestParams,
				RegisterResp.class, (Response.Listener<Object>) listener, errorListener);
	}

	public static class RequestParams implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * All fields are strings with no checks, so null or empty values go out exactly as they
		 * were set.
		 */
		private String phone;
		private String areaCode;
		/**
		 * Stored exactly as given; no hashing happens in this class, so callers must pass the
		 * value the server expects.
		 */
		private String password;
		/**
		 * Kept as a string, so leading zeros survive, because it is never parsed here.
		 */
		private String verifyCode;
		private String smartCard;
		private String stbNo;
		private String stbType;
		private String deviceType;
		private String gender;
		private String birthAge;
		private String career;

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getAreaCode() {
			return areaCode;
		}

		public void setAreaCode(String areaCode) {
			this.areaCode = areaCode;
		}

		public String getPassword() {
			return password;
		}

		public void setPassword(String password) {
			this.password = password;
		}

		public String getVerifyCode() {
			return verifyCode;
		}

		public void setVerifyCode(String verifyCode) {
			this.verifyCode = verifyCode;
		}

		public String getSmartCard() {
			return smartCard;
		}

		public void setSmartCard(String smartCard) {
			this.smartCard = smartCard;
		}

		public String getStbNo() {
			return stbNo;
		}

		public void setStbNo(String stbNo) {
			this.stbNo = stbNo;
		}

		public String getStbType() {
			return stbType;
		}

		public void setStbType(String stbType) {
			this.stbType = stbType;
		}

		public String getDeviceType() {
			return deviceType;
		}

		public void setDeviceType(String deviceType) {
			this.deviceType = deviceType;
		}

		public String getGender() {
			return gender;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}

		public String getBirthAge() {
			return birthAge;
		}

		public void setBirthAge(String birthAge) {
			this.birthAge = birthAge;
		}

		public String getCareer() {
			return career;
		}

		public void setCareer(String career) {
			this.career = career;
		}
	}
}
