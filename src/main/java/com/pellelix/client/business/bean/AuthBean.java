/*
 * Request-parameter base that carries a user's uid, token, area code and VIP flag. Every instance
 * starts with the one process-wide AuthInfo, which getInstance builds lazily from Session on its
 * first call. Because beans share that object, a setter called on it changes the auth info of
 * every bean holding it, while setAuthInfo swaps the object for one bean only.
 */
package com.pellelix.client.business.bean;

import com.pellelix.framework.system.Session;

import java.io.Serializable;

/**
 * Base of the request params that act for the logged-in user: each one is sent with the
 * process-wide AuthInfo as "authInfo".
 */
public class AuthBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A field initializer, so each new bean takes the shared instance at construction.
	 */
	private AuthInfo authInfo = AuthInfo.getInstance();

	public AuthInfo getAuthInfo() {
		return authInfo;
	}

	public void setAuthInfo(AuthInfo authInfo) {
		this.authInfo = authInfo;
	}

	/**
	 * 鉴权信息. One instance per process, first filled from the stored Session, so requests act
	 * for the stored user after a restart.
	 */
	public static class AuthInfo implements Serializable {

		private static final long serialVersionUID = 1L;
		private static AuthInfo instance;

		private String uid;
		private String token;
		private String areaCode;
		private boolean isVIP;

		/**
		 * Synchronized so that two threads cannot both build an instance. Session is read only on
		 * the first call, and later Session changes are not seen unless the setters update this
		 * object.
		 */
		public static synchronized AuthInfo getInstance() {
			if (instance == null) {
				instance = new AuthInfo();
				instance.uid = Session.getUid();
				instance.token = Session.getToken();
				instance.areaCode = Session.getAreaCode();
				instance.isVIP = Session.getIsVIP();
			}
			return instance;
		}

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

		public boolean getIsVIP() {
			return isVIP;
		}

		public void setIsVIP(boolean isVIP) {
			this.isVIP = isVIP;
		}
	}
}
