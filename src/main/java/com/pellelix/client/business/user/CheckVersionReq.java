/*
 * Builds the request for the CHECK_APP_VERSION endpoint along the same getRequest path as the
 * other builders here. Null params are rejected, the stored server URL is prefixed, and
 * CheckVersionResp is named as the result type. Unlike the AuthBean-based params elsewhere in this
 * package, RequestParams implements Serializable directly. It carries only the current version, an
 * update time and the device type.
 */
package com.pellelix.client.business.user;

import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response.ErrorListener;
import com.pellelix.framework.net.volley.Response.Listener;
import com.pellelix.framework.util.SharedPreferencesUtil;

import java.io.Serializable;

/**
 * 升级检查
 *
 */
public class CheckVersionReq extends GsonRequest<CheckVersionResp> {

	private CheckVersionReq(String url, Object requestEntity, Class<CheckVersionResp> classOfT,
			Listener<Object> listener, ErrorListener errorListener) {
		super(url, requestEntity, classOfT, listener, errorListener);
	}
	
	/**
	 * Throws before touching preferences when requestParams is null; the listener cast is
	 * unchecked, so the listener must accept CheckVersionResp.
	 */
	public static CheckVersionReq getRequest(final RequestParams requestParams, final Listener<?> listener, ErrorListener errorListener) {
		if (requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}
		String serverUrl = SharedPreferencesUtil.getInstance().getServerURL();
		return new CheckVersionReq(serverUrl + Interfaces.CHECK_APP_VERSION, requestParams, CheckVersionResp.class,
				(Listener<Object>) listener, errorListener);
	}

	public static class RequestParams implements Serializable {
		/**
		 * Same number as LoginReq.RequestParams; it only has to stay fixed for this class.
		 */
		private static final long serialVersionUID = 5432043809085766980L;
		private String currentVersion;
		private String updateTime;
		private String deviceType;// 设备类型

		public String getCurrentVersion() {
			return currentVersion;
		}

		public void setCurrentVersion(String currentVersion) {
			this.currentVersion = currentVersion;
		}

		public String getUpdateTime() {
			return updateTime;
		}

		public void setUpdateTime(String updateTime) {
			this.updateTime = updateTime;
		}

		public String getDeviceType() {
			return deviceType;
		}

		public void setDeviceType(String deviceType) {
			this.deviceType = deviceType;
		}
	}
}
