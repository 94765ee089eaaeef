/*
 * Holds the login session in static fields, so there is one copy per process. The token, phone,
 * password, area code and uid getters fall back to SharedPreferencesUtil when StringUtil.isEmpty
 * reports the in-memory value empty, and their setters write both memory and preferences. isVIP
 * and gender live only in memory and start as false and null in a new process. The class is
 * Serializable, but all of its state is static, so serializing an instance carries none of these
 * values.
 */
package com.pellelix.framework.system;

import com.pellelix.framework.util.SharedPreferencesUtil;
import com.pellelix.framework.util.StringUtil;

import java.io.Serializable;

/***
 * session信息
 * <p>
 *包括token、phone、password等常用会话信息
 *</p>
 *
 */
public class Session implements Serializable {

	/** serialVersionUID*/
	private static final long serialVersionUID = -145866860727897629L;
	private static String token;
	private static String phone;
	private static String password;
	private static String areaCode;
	private static String uid;
	private static String gender;
	
	/**
	 * Defaults to false until setIsVIP is called. It is not restored from preferences.
	 */
	private static boolean isVIP;
	
	/**
	 * After a process restart the field is empty, so the stored token is returned. Once the field
	 * is set, the stored value is no longer read.
	 */
	public static String getToken() {
		return StringUtil.isEmpty(token) ? SharedPreferencesUtil.getInstance().getToken() : token;
	}

	/**
	 * Writing to memory and preferences together keeps the fallback in getToken consistent with
	 * the last value set.
	 */
	public static void setToken(String token) {
		Session.token = token;
		SharedPreferencesUtil.getInstance().setToken(token);
	}
	
	public static String getPhone() {
		return StringUtil.isEmpty(phone) ? SharedPreferencesUtil.getInstance().getPhone() : phone;
	}

	public static void setPhone(String phone) {
		Session.phone = phone;
		SharedPreferencesUtil.getInstance().setPhone(phone);
	}
	
	public static String getPassword() {
		return StringUtil.isEmpty(password) ? SharedPreferencesUtil.getInstance().getPassword() : password;
	}

	public static void setPassword(String password) {
		Session.password = password;
		SharedPreferencesUtil.getInstance().setPassword(password);
	}
	
	public static String getAreaCode() {
		return StringUtil.isEmpty(areaCode) ? SharedPreferencesUtil.getInstance().getAreaCode() : areaCode;
	}

	public static void setAreaCode(String areaCode) {
		Session.areaCode = areaCode;
		SharedPreferencesUtil.getInstance().setAreaCode(areaCode);
	}
	
	public static String getUid() {
		return StringUtil.isEmpty(uid) ? SharedPreferencesUtil.getInstance().getUID() : uid;
	}

	public static void setUid(String uid) {
		Session.uid = uid;
		SharedPreferencesUtil.getInstance().setUID(uid);
	}
	
	public static boolean getIsVIP() {
		return isVIP;
	}

	public static void setIsVIP(boolean vipState) {
		isVIP=vipState;
	}
	
	public static void setGender(String gender) {
		Session.gender=gender;
	}
	
	/**
	 * Returns null until setGender is called, with no fallback to preferences.
	 */
	public static String getGender() {
		return gender;
	}
	
}
