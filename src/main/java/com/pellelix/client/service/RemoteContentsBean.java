/*
 * Carries one item's content details (ids, text fields, type, posters, episodes and auth info)
 * between processes as a Parcelable. writeToParcel writes the seventeen fields in a fixed order.
 * The Parcel constructor, reached through CREATOR, reads them back in that same order, so adding,
 * removing or moving a field means changing both together. The setters and the no-argument
 * constructor let a sender fill the bean before it is written.
 */
package com.pellelix.client.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellelix.client.business.bean.AuthBean;

import java.util.ArrayList;
import java.util.List;

public class RemoteContentsBean implements Parcelable {
	
	/**
	 * The binder uses this to rebuild beans from a parcel and to size arrays of them.
	 */
	public static final Creator<RemoteContentsBean> CREATOR = new Creator<RemoteContentsBean>() {

		@Override
		public RemoteContentsBean createFromParcel(Parcel source) {
			return new RemoteContentsBean(source);
		}

		@Override
		public RemoteContentsBean[] newArray(int size) {
			return new RemoteContentsBean[size];
		}
	};
	private String assetId;
	private String title;
	private String productCode;
	private String actors;
	private String director;
	private String updateDesc;
	private String grade;
	private int type;
	private List<RemotePosterBean> posterList;
	private AuthBean.AuthInfo authInfo;
	private String programPoint;
	private String runTime;
	private List<RemoteEpisodeBean> episodeList;
	private String currentEpisode;
	private String playPreview;
	private String format;
	private String updateTime;
	
	public RemoteContentsBean() {
		
	}
	
	/**
	 * Reads must match the order in writeToParcel exactly; a mismatch shifts every later field.
	 * Both lists are created before reading, so a received bean holds non-null lists.
	 */
	public RemoteContentsBean(Parcel parcel) {
		this.assetId = parcel.readString();
		this.title = parcel.readString();
		this.productCode = parcel.readString();
		this.actors = parcel.readString();
		this.director = parcel.readString();
		this.updateDesc = parcel.readString();
		this.grade = parcel.readString();
		this.type = parcel.readInt();
		this.posterList = new ArrayList<RemotePosterBean>();
		parcel.readTypedList(posterList, RemotePosterBean.CREATOR);
		// Auth info travels by Java serialization, and the cast expects an AuthInfo.
		this.authInfo = (AuthBean.AuthInfo) parcel.readSerializable();
		this.programPoint = parcel.readString();
		this.runTime = parcel.readString();
		this.episodeList = new ArrayList<RemoteEpisodeBean>();
		parcel.readTypedList(episodeList, RemoteEpisodeBean.CREATOR);
		this.currentEpisode = parcel.readString();
		this.playPreview = parcel.readString();
		this.format = parcel.readString();
		this.updateTime = parcel.readString();
	}
	
	/**
	 * The list getters return the stored lists themselves, so changes made through them change
	 * this bean.
	 */
	public String getAssetId() {
		return assetId;
	}
	
	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getProductCode() {
		return productCode;
	}
	
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	
	public String getActors() {
		return actors;
	}
	
	public void setActors(String actors) {
		this.actors = actors;
	}
	
	public String getDirector() {
		return director;
	}
	
	public void setDirector(String director) {
		this.director = director;
	}
	
	public String getUpdateDesc() {
		return updateDesc;
	}
	
	public void setUpdateDesc(String updateDesc) {
		this.updateDesc = updateDesc;
	}
	
	public String getGrade() {
		return grade;
	}
	
	public void setGrade(String grade) {
		this.grade = grade;
	}
	
	public int getType() {
		return type;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public List<RemotePosterBean> getPosterList() {
		return posterList;
	}
	
	public void setPosterList(List<RemotePosterBean> posterList) {
		this.posterList = posterList;
	}
	
	public AuthBean.AuthInfo getAuthInfo() {
		return authInfo;
	}
	
	public void setAuthInfo(AuthBean.AuthInfo authInfo) {
		this.authInfo = authInfo;
	}
	
	public String getProgramPoint() {
		return programPoint;
	}
	
	public void setProgramPoint(String programPoint) {
		this.programPoint = programPoint;
	}
	
	public String getRunTime() {
		return runTime;
	}
	
	public void setRunTime(String runTime) {
		this.runTime = runTime;
	}
	
	public List<RemoteEpisodeBean> getEpisodeList() {
		return episodeList;
	}
	
	public void setEpisodeList(List<RemoteEpisodeBean> episodeList) {
		this.episodeList = episodeList;
	}
	
	public String getCurrentEpisode() {
		return currentEpisode;
	}
	
	public void setCurrentEpisode(String currentEpisode) {
		this.currentEpisode = currentEpisode;
	}
	
	public String getPlayPreview() {
		return playPreview;
	}

	public void setPlayPreview(String playPreview) {
		this.playPreview = playPreview;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getUpdateTime() {
		return updateTime;
	}
	
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.assetId);
		dest.writeString(this.title);
		dest.writeString(this.productCode);
		dest.writeString(this.actors);
		dest.writeString(this.director);
		dest.writeString(this.updateDesc);
		dest.writeString(this.grade);
		dest.writeInt(this.type);
		// A typed list is written as a count followed by each element through its own parcel
		// writer, which readTypedList with the matching CREATOR reverses.
		dest.writeTypedList(posterList);
		// Java serialization, matched by readSerializable in the constructor.
		dest.writeSerializable(authInfo);
		dest.writeString(this.programPoint);
		dest.writeString(this.runTime);
		dest.writeTypedList(episodeList);
		dest.writeString(this.currentEpisode);
		dest.writeString(this.playPreview);
		dest.writeString(this.format);
		dest.writeString(this.updateTime);
	}
}
