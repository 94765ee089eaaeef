/*
 * Holds one schedule's identity, timing, stream addresses, counters, owning channel, product code
 * and playback auth info, and makes the whole object Parcelable. Every field is a string except
 * authInfo, which is an AuthBean.AuthInfo object. TVODModule reads the channel id, schedule id,
 * product code, auth info, duration and start time from it to build its setup and control
 * requests. The string fields are flattened with writeString, while authInfo goes through Java
 * serialization inside the same Parcel, so the read and write sequences must stay aligned field by
 * field.
 */
package com.pellelix.client.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellelix.client.business.bean.AuthBean;

/**
 * 远程数据类封装：档期信息
 */
public class RemoteScheduleBean implements Parcelable {

	private String id; 					// 档期ID
	private String name; 				// 档期名称
	/**
	 * TVODModule parses this as a long and adds duration * 1000 to it to get the end time, so it
	 * must hold digits only.
	 */
	private String startTimeUnix; 		// 档期播放起始时间
	private String description; 		// 档期描述
	/**
	 * TVODModule parses this with Long.valueOf and Integer.valueOf, so a null or non-numeric value
	 * throws while the module is being built.
	 */
	private String duration; 			// 档期时长，单位：秒
	private String rtsp; 				// 档期URL
	private String downloadUrl; 		// 档期下载地址
	private String vip;
	private String version; 			// 档期版本
	private String playCount; 			// 播放次数
	private String recommendCount; 		// 推荐次数
	/**
	 * TVODModule.start refuses to set up playback when this, duration, startTimeUnix or
	 * productCode is empty.
	 */
	private String parcelChannelId; 	// 所属频道ID
	private String parcelChannelName; 	// 所属频道名称
	private String parcelChannelPath;
	private String productCode;
	/**
	 * Written with writeSerializable, so the AuthInfo class has to implement Serializable and be
	 * loadable where the Parcel is read.
	 */
	private AuthBean.AuthInfo authInfo;	// 档期播放的认证信息

	/**
	 * Leaves every field null until the setters fill it.
	 */
	public RemoteScheduleBean() {
	}
	
	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	/**
	 * The read order differs from the declaration order on purpose: it mirrors writeToParcel
	 * exactly, with authInfo in ninth position between productCode and description.
	 */
	public RemoteScheduleBean(Parcel parcel) {
		this.id = parcel.readString();
		this.name = parcel.readString();
		this.startTimeUnix = parcel.readString();
		this.duration = parcel.readString();
		this.parcelChannelId = parcel.readString();
		this.parcelChannelName = parcel.readString();
		this.parcelChannelPath = parcel.readString();
		this.productCode = parcel.readString();
		// readSerializable returns null when null was written, so a schedule without auth info
		// round-trips with authInfo still null.
		this.authInfo = (AuthBean.AuthInfo) parcel.readSerializable();
		this.description = parcel.readString();
		this.rtsp = parcel.readString();
		this.downloadUrl = parcel.readString();
		this.vip = parcel.readString();
		this.version = parcel.readString();
		this.playCount = parcel.readString();
		this.recommendCount = parcel.readString();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStartTimeUnix() {
		return startTimeUnix;
	}

	public void setStartTimeUnix(String startTimeUnix) {
		this.startTimeUnix = startTimeUnix;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getRtsp() {
		return rtsp;
	}

	public void setRtsp(String rtsp) {
		this.rtsp = rtsp;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getPlayCount() {
		return playCount;
	}

	public void setPlayCount(String playCount) {
		this.playCount = playCount;
	}

	public String getRecommendCount() {
		return recommendCount;
	}

	public void setRecommendCount(String recommendCount) {
		this.recommendCount = recommendCount;
	}

	public String getParcelChannelId() {
		return parcelChannelId;
	}

	public void setParcelChannelId(String parcelChannelId) {
		this.parcelChannelId = parcelChannelId;
	}

	public String getParcelChannelName() {
		return parcelChannelName;
	}

	public void setParcelChannelName(String parcelChannelName) {
		this.parcelChannelName = parcelChannelName;
	}

	public String getParcelChannelPath() {
		return parcelChannelPath;
	}

	public void setParcelChannelPath(String parcelChannelPath) {
		this.parcelChannelPath = parcelChannelPath;
	}

	public AuthBean.AuthInfo getAuthInfo() {
		return authInfo;
	}

	public void setAuthInfo(AuthBean.AuthInfo authInfo) {
		this.authInfo = authInfo;
	}

	// --------------------------------以下为Parcelable接口规定实现------------------------------------/

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int format) {
		// The write order (id, name, startTimeUnix, duration, channel id, channel name, channel
		// path, productCode, authInfo, then the remaining strings) is the contract with the Parcel
		// constructor. Any new field must be added at the same position in both places.
		dest.writeString(this.id);
		dest.writeString(this.name);
		dest.writeString(this.startTimeUnix);
		dest.writeString(this.duration);
		dest.writeString(this.parcelChannelId);
		dest.writeString(this.parcelChannelName);
		dest.writeString(this.parcelChannelPath);
		dest.writeString(this.productCode);
		dest.writeSerializable(this.authInfo);
		dest.writeString(this.description);
		dest.writeString(this.rtsp);
		dest.writeString(this.downloadUrl);
		dest.writeString(this.vip);
		dest.writeString(this.version);
		dest.writeString(this.playCount);
		dest.writeString(this.recommendCount);
	}

	/**
	 * 程序必须存在该变量
	 */
	public static final Creator<RemoteScheduleBean> CREATOR = new Creator<RemoteScheduleBean>() {
		// The Parcel constructor does all the field reading. This creator only forwards to it, and
		// newArray returns nulls.
		public RemoteScheduleBean createFromParcel(Parcel parcel) {
			return new RemoteScheduleBean(parcel);
		}

		public RemoteScheduleBean[] newArray(int size) {
			return new RemoteScheduleBean[size];
		}
	};

}
