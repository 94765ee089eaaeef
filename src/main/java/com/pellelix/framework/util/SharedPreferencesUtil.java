/*
 * Wraps one private SharedPreferences file named "system_sp" behind a lazily built singleton, so
 * every caller reads and writes the same store. Typed getters and setters cover fixed keys for
 * settings, login data and launch counts, while generic put and get methods take any key. Each
 * write opens its own editor and commits synchronously, so a setter returns only after that single
 * value is written. Subscribe and favorite flags are kept as two string sets of asset ids, read by
 * membership tests and rewritten whole on every change.
 */
package com.pellelix.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellelix.framework.system.CWApplication;
import com.pellelix.framework.system.Config;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class SharedPreferencesUtil {

	/**
	 * Opened once in the constructor and shared by every method, so all reads and writes go
	 * through this one handle.
	 */
	private SharedPreferences mSharedPreferences;
	private static final String PRES_NAME = "system_sp";

	// 本地配置参数
	public static final String KEY_IS_AUTO_UPDATE = "isautoupdate";
	public static final String KEY_IS_FULL = "isfull";
	public static final String KEY_LAST_SAVE_FRAGMENT_NUMBER = "last_fragment_num";
	public static final String KEY_TOKEN = "token";
	public static final String KEY_PHONE = "phone";
	public static final String KEY_PASSWORD = "password";
	public static final String KEY_IS_PASSWORD_REMEMBER = "rememberpassword";
	public static final String KEY_IS_USERNAME_REMEMBER = "rememberusername";
	public static final String KEY_IS_AUTO_LOGIN = "isautologin";
	public static final String KEY_START_TIMES = "starttimes";
	public static final String KEY_ISLUNCHED = "islunched";
	public static final String KEY_SERVER_URL = "server_url";
	public static final String KEY_NO_PICTURE = "nopicture";
	public static final String KEY_AREACODE = "areacode";
	public static final String KEY_UID = "uid";

	// 用户信息
	public static final String KEY_USER_PHONE_NUMBER = "user_phone_number";
	public static final String KEY_USER_AREA_CODE = "user_area_code";
	// 系统使用到的用户row状态
	public static final String KEY_SUBSCRIBE = "subscribe";
	public static final String KEY_FAVORITE = "favorite";
	public static final String KEY_CURRENT_PLAY_SESSION_ID = "current_play_session_id";

	/**
	 * The JVM creates INSTANCE only when getInstance first touches this holder class, and class
	 * initialization guarantees that creation happens once, even across threads.
	 */
	private static class SharedPreferencesHolder {
		static final SharedPreferencesUtil INSTANCE = new SharedPreferencesUtil();
	}

	/**
	 * Needs CWApplication.getInstance() to return a live application by the first getInstance
	 * call; a null there throws NullPointerException, and the holder class then fails to
	 * initialize.
	 */
	private SharedPreferencesUtil() {
		mSharedPreferences = CWApplication.getInstance().getSharedPreferences(
				PRES_NAME, Context.MODE_PRIVATE);
	}

	public static SharedPreferencesUtil getInstance() {
		return SharedPreferencesHolder.INSTANCE;
	}

	public void setIsFullScreen(boolean isfull) {
		mSharedPreferences.edit().putBoolean(KEY_IS_FULL, isfull).commit();
	}

	public boolean getIsFullScreen() {
		return mSharedPreferences.getBoolean(KEY_IS_FULL, false);
	}

	public void setIsAutoUpdate(boolean isautoupdate) {
		mSharedPreferences.edit().putBoolean(KEY_IS_AUTO_UPDATE, isautoupdate)
				.commit();
	}

	public boolean getIsAutoUpdate() {
		return mSharedPreferences.getBoolean(KEY_IS_AUTO_UPDATE, false);
	}

	public void setIsRememberUsername(boolean isremember) {
		mSharedPreferences.edit()
				.putBoolean(KEY_IS_USERNAME_REMEMBER, isremember).commit();
	}

	public boolean getIsRememberUsername() {
		return mSharedPreferences
				.getBoolean(KEY_IS_USERNAME_REMEMBER, false);
	}

	public void setIsRememberPassWord(boolean isremember) {
		mSharedPreferences.edit()
				.putBoolean(KEY_IS_PASSWORD_REMEMBER, isremember).commit();
	}

	public boolean getIsRememberPassWord() {
		return mSharedPreferences
				.getBoolean(KEY_IS_PASSWORD_REMEMBER, false);
	}

	public void setIslunched(boolean islunched) {
		mSharedPreferences.edit().putBoolean(KEY_ISLUNCHED, islunched).commit();
	}

	public boolean getIslunched() {
		return mSharedPreferences.getBoolean(KEY_ISLUNCHED, false);
	}

	public void setIsAutoLogin(boolean isautologin) {
		mSharedPreferences.edit().putBoolean(KEY_IS_AUTO_LOGIN, isautologin)
				.commit();
	}

	public boolean getIsAutoLogin() {
		return mSharedPreferences.getBoolean(KEY_IS_AUTO_LOGIN, false);
	}

	public void setStartTimes(int times) {
		mSharedPreferences.edit().putInt(KEY_START_TIMES, times).commit();
	}

	public int getStartTimes() {
		// Returns 0 until a count has been stored; nothing here increments it, so the value is
		// only what callers pass to setStartTimes.
		return mSharedPreferences.getInt(KEY_START_TIMES, 0);
	}

	public void setToken(String token) {
		mSharedPreferences.edit().putString(KEY_TOKEN, token).commit();
	}

	public String getToken() {
		// Like the other string getters here, this returns "" rather than null when the key was
		// never set.
		return mSharedPreferences.getString(KEY_TOKEN, "");
	}

	public void setServerURL(String serverURL) {
		mSharedPreferences.edit().putString(KEY_SERVER_URL, serverURL).commit();
	}

	/**
	 * A missing key is first read as the "" default; the stored value is returned unless
	 * StringUtil.isEmpty flags it, in which case Config.URL is used instead.
	 */
	public String getServerURL() {
		String url = mSharedPreferences.getString(KEY_SERVER_URL, "");
		if (StringUtil.isEmpty(url)) {
			url = Config.URL;
		}

		return url;
	}

	public void setPhone(String phone) {
		mSharedPreferences.edit().putString(KEY_PHONE, phone).commit();
	}

	public String getPhone() {
		return mSharedPreferences.getString(KEY_PHONE, "");
	}

	public void setPassword(String password) {
		mSharedPreferences.edit().putString(KEY_PASSWORD, password).commit();
	}

	public String getPassword() {
		return mSharedPreferences.getString(KEY_PASSWORD, "");
	}
	
	/**
	 * noPicture is unboxed, so it must not be null.
	 */
	public void setNoPictureMode(Boolean noPicture) {
		mSharedPreferences.edit().putBoolean(KEY_NO_PICTURE, noPicture).commit();
	}
	
	public boolean getNoPictureMode() {
		return mSharedPreferences.getBoolean(KEY_NO_PICTURE, false);
	}
	
	public void setAreaCode(String areaCode) {
		mSharedPreferences.edit().putString(KEY_AREACODE, areaCode).commit();
	}
	
	public String getAreaCode() {
		return mSharedPreferences.getString(KEY_AREACODE, "");
	}
	
	public void setUID(String uid) {
		mSharedPreferences.edit().putString(KEY_UID, uid).commit();
	}
	
	public String getUID() {
		return mSharedPreferences.getString(KEY_UID, "");
	}

	public static final String KEY_DISPLAY_GUIDE = "displayGuide";
	/**
	 * Defaults to true, unlike the other boolean getters here, so it reads true until
	 * setDisplayGuide(false) has been stored.
	 */
	public boolean getDisplayGuide() {
		return mSharedPreferences.getBoolean(KEY_DISPLAY_GUIDE, true);
	}

	public void setDisplayGuide(boolean display) {
		mSharedPreferences.edit().putBoolean(KEY_DISPLAY_GUIDE, display)
				.commit();
	}

	public void putString(String key, String value) {
		mSharedPreferences.edit().putString(key, value).commit();
	}

	public void putStringSet(String key, Set<String> set) {
		mSharedPreferences.edit().remove(KEY_CURRENT_PLAY_SESSION_ID).commit();
		mSharedPreferences.edit().putStringSet(key, set).commit();
	}

	public Set<String> getStringSet(String key) {
		// Returns null, not an empty set, when the key is absent, so callers must null-check, and
		// the returned set should not be changed in place.
		return mSharedPreferences.getStringSet(key, null);
	}

	public String getString(String key) {
		return mSharedPreferences.getString(key, "");
	}

	/**
	 * The value is unboxed for the editor, so passing null throws NullPointerException before
	 * anything is written.
	 */
	public void putBoolean(String key, Boolean value) {
		mSharedPreferences.edit().putBoolean(key, value).commit();
	}

	public Boolean getBoolean(String key) {
		return mSharedPreferences.getBoolean(key, false);
	}

	/**
	 * def is also unboxed at the call, so a null default throws even when the key exists.
	 */
	public Boolean getBoolean(String key, Boolean def) {
		return mSharedPreferences.getBoolean(key, def);
	}

	/**
	 * Tests whether assetId is in the stored subscribe set; an empty id or a missing set gives
	 * false. The loop keeps scanning after a match, but the result is still plain membership.
	 */
	public boolean getSubscribeState(String assetId) {
		boolean res = false;
		if (StringUtil.isEmpty(assetId)) {
			return res;
		} else {
			Set<String> set = mSharedPreferences.getStringSet(KEY_SUBSCRIBE,
					null);
			if (set == null) {
				return res;
			}
			Iterator<String> iterator = set.iterator();
			while (iterator.hasNext()) {
				if (assetId.equals(iterator.next())) {
					res = true;
				}
			}
		}
		return res;
	}

	/**
	 * Read, copy, change, write back whole. For example, with {"a1"} stored,
	 * setSubscribeState("a2", true) commits {"a1","a2"}, and a later setSubscribeState("a1",
	 * false) commits {"a2"}. An empty id changes nothing.
	 */
	public void setSubscribeState(String assetId, boolean state) {
		if (StringUtil.isEmpty(assetId)) {
		} else {
			Set<String> set = mSharedPreferences.getStringSet(KEY_SUBSCRIBE,
					null);
			if (set == null) {
				set = new HashSet<String>();
			} else {
				// the stored set must not be modified in place, or the change is not persisted
				set = new HashSet<String>(set);
			}

			if (state) {
				set.add(assetId);
			} else {
				try {
					set.remove(assetId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			mSharedPreferences.edit().putStringSet(KEY_SUBSCRIBE, set).commit();

		}
	}

	/**
	 * Runs the same membership test as getSubscribeState, but against the favorite set.
	 */
	public boolean getFavoriteState(String assetId) {
		boolean res = false;
		if (StringUtil.isEmpty(assetId)) {
			return res;
		} else {
			Set<String> set = mSharedPreferences.getStringSet(KEY_FAVORITE,
					null);
			if (set == null) {
				return res;
			}
			Iterator<String> iterator = set.iterator();
			while (iterator.hasNext()) {
				if (assetId.equals(iterator.next())) {
					res = true;
				}
			}
		}
		return res;
	}

	/**
	 * Mirrors setSubscribeState for KEY_FAVORITE; removing an id that is absent still commits the
	 * unchanged set.
	 */
	public void setFavoriteState(String assetId, boolean state) {
		if (StringUtil.isEmpty(assetId)) {
		} else {
			Set<String> set = mSharedPreferences.getStringSet(KEY_FAVORITE,
					null);
			if (set == null) {
				set = new HashSet<String>();
			} else {
				// the stored set must not be modified in place, or the change is not persisted
				set = new HashSet<String>(set);
			}

			if (state) {
				set.add(assetId);
			} else {
				try {
					set.remove(assetId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			mSharedPreferences.edit().putStringSet(KEY_FAVORITE, set).commit();

		}
	}

	/**
	 * Deletes the key and commits, so later getters return their defaults; for example, getToken()
	 * then gives "".
	 */
	public void remove(String key) {
		mSharedPreferences.edit().remove(key).commit();
	}

}
