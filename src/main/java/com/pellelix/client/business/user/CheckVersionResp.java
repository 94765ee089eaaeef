/*
 * Holds the reply to the version check, with a payload that nests two levels. The data field holds
 * a Data object, which has an int versionFlag and a newVersion field. That field holds a
 * VersionData with a version string, name, download URL, description and a numeric update time.
 * Both nested types are inner, not static, classes, so each instance belongs to an enclosing
 * CheckVersionResp.
 */
package com.pellelix.client.business.user;

import com.pellelix.client.business.bean.BaseResponse;

import java.io.Serializable;

public class CheckVersionResp extends BaseResponse {

	private static final long serialVersionUID = -6948756049267430380L;

	/**
	 * Stays null when never set, so getData().getVersionData() throws NullPointerException on a
	 * reply without it.
	 */
	private Data data;

	public  CheckVersionResp.Data getData() {
		return data;
	}


	public void setData(CheckVersionResp.Data data) {
		this.data = data;
	}


	/**
	 * Being an inner class, creating one outside CheckVersionResp needs an outer instance, as in
	 * resp.new Data().
	 */
	public class Data implements Serializable {
		private static final long serialVersionUID = -445379399994006500L;
		/**
		 * Defaults to 0 when never set, as any int field does.
		 */
		private int versionFlag;
		/**
		 * The field is named newVersion while its accessors say VersionData; binding by field name
		 * uses newVersion.
		 */
		private VersionData newVersion;

		
		public int getVersionFlag() {
			return versionFlag;
		}
		public void setVersionFlag(int versionFlag) {
			this.versionFlag = versionFlag;
		}
		public VersionData getVersionData() {
			return newVersion;
		}
		public void setVersionData(VersionData version) {
			this.newVersion = version;
		}
	}
	
	public class VersionData implements Serializable {
		private static final long serialVersionUID = 8544394516221467571L;
		private String version;
		private String name;
		private String downloadUrl;
		private String updateDesc;
		/**
		 * A long here, unlike the String sent in CheckVersionReq.
		 */
		private long updateTime;
		public String getVersion() {
			return version;
		}
		public void setVersion(String version) {
			this.version = version;
		}
		public long getUpdateTime() {
			return updateTime;
		}
		public void setUpdateTime(long updateTime) {
			this.updateTime = updateTime;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getDownloadUrl() {
			return downloadUrl;
		}
		public void setDownloadUrl(String downloadUrl) {
			this.downloadUrl = downloadUrl;
		}
		public String getUpdateDesc() {
			return updateDesc;
		}
		public void setUpdateDesc(String updateDesc) {
			this.updateDesc = updateDesc;
		}
	}
}
