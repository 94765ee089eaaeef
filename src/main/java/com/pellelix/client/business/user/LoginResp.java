/*
 * Response whose data holds a user's identity, auth values, VIP state, profile fields and device
 * fields, all as strings. uid, token and areaCode share their names with AuthBean.AuthInfo's
 * fields. vip is a string where AuthInfo keeps a boolean isVIP, so the two cannot be assigned
 * directly.
 */
package com.pellelix.client.business.user;

import com.pellelix.client.business.bean.BaseResponse;

import java.io.Serializable;

/**
 * 登录; also the user info that getUserInfo, register and updateUserInfo answer. vip "1" is a VIP, vipEndTime is epoch milliseconds
 */
public class LoginResp extends BaseResponse {

	private static final long serialVersionUID = 1L;

	private LoginData data;

	public LoginData getData() {
		return data;
	}

	public void setData(LoginData data) {
		this.data = data;
	}

	/**
	 * A non-static inner class. Data is null until set, so check it before reading any field.
	 */
	public class LoginData implements Serializable {

		private static final long serialVersionUID = 1L;

		private String uid;
		private String token;
		private String areaCode;
		/**
		 * A string, not a boolean, so compare it by content with equals, since == compares
		 * references.
		 */
		private String vip;
		/**
		 * A string, so it must be parsed before it is compared with the current time.
		 */
		private String vipEndTime;
		private String gender;
		private String name;
		private String birthAge;
		private String address;
		private String career;
		/**
		 * These device fields have the same names as fields in RegisterReq's params.
		 */
		private String stbType;
		private String stbNo;
		private String smartCard;

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public String getAreaCode() {
			return areaCode;
		}

		public void setAreaCode(String areaCode) {
			this.areaCode = areaCode;
		}

		public String getVip() {
			return vip;
		}

		public void setVip(String vip) {
			this.vip = vip;
		}

		public String getVipEndTime() {
			return vipEndTime;
		}

		public void setVipEndTime(String vipEndTime) {
			this.vipEndTime = vipEndTime;
		}

		public String getGender() {
			return gender;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getBirthAge() {
			return birthAge;
		}

		public void setBirthAge(String birthAge) {
			this.birthAge = birthAge;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getCareer() {
			return career;
		}

		public void setCareer(String career) {
			this.career = career;
		}

		public String getStbType() {
			return stbType;
		}

		public void setStbType(String stbType) {
			this.stbType = stbType;
		}

		public String getStbNo() {
			return stbNo;
		}

		public void setStbNo(String stbNo) {
			this.stbNo = stbNo;
		}

		public String getSmartCard() {
			return smartCard;
		}

		public void setSmartCard(String smartCard) {
			this.smartCard = smartCard;
		}
	}
}
