/*
 * Serializable holder for one content item's details: text fields kept as strings, an int type,
 * and lists of poster and episode beans from the service package. Getters return the stored
 * references and setters store what they are given, with no checks or copies. A caller that
 * changes a returned list therefore changes this bean's list.
 */
package com.pellelix.client.business.bean;

import com.pellelix.client.service.RemoteEpisodeBean;
import com.pellelix.client.service.RemotePosterBean;
import java.io.Serializable;
import java.util.List;

/**
 * 内容详情; runTime is in seconds, type 1 movie or 2 series
 */
public class ContentInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String assetId;
	private String title;
	private String productCode;
	private String actors;
	private String director;
	private String updateDesc;
	private String grade;
	/**
	 * A string, so a caller must parse it before computing with the run time.
	 */
	private String runTime;
	private String programPoint;
	private String genre;
	private String originCountry;
	private String year;
	private String summary;
	private String recommendCount;
	/**
	 * Unlike the other fields this is an int, so it reads 0 rather than null when never set, and
	 * callers cannot tell an absent value from 0.
	 */
	private int type;
	/**
	 * Null until set, so callers must check it before iterating.
	 */
	private List<RemotePosterBean> posterList;
	/**
	 * Also null until set.
	 */
	private List<RemoteEpisodeBean> episodeList;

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

	public String getRunTime() {
		return runTime;
	}

	public void setRunTime(String runTime) {
		this.runTime = runTime;
	}

	public String getProgramPoint() {
		return programPoint;
	}

	public void setProgramPoint(String programPoint) {
		this.programPoint = programPoint;
	}

	public String getGenre() {
		return genre;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}

	public String getOriginCountry() {
		return originCountry;
	}

	public void setOriginCountry(String originCountry) {
		this.originCountry = originCountry;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getRecommendCount() {
		return recommendCount;
	}

	public void setRecommendCount(String recommendCount) {
		this.recommendCount = recommendCount;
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

	/**
	 * Stores the reference itself, so later changes to the caller's list show through here.
	 */
	public void setPosterList(List<RemotePosterBean> posterList) {
		this.posterList = posterList;
	}

	public List<RemoteEpisodeBean> getEpisodeList() {
		return episodeList;
	}

	public void setEpisodeList(List<RemoteEpisodeBean> episodeList) {
		this.episodeList = episodeList;
	}
}
