/*
 * Holds one appointment's schedule, channel, description, start time and duration as plain
 * strings, set and read through paired accessors with no checks or derived values.
 */
package com.pellelix.framework.util;

public class AppointDataUnit {
	/**
	 * Each field is null until its setter runs, and its getter returns whatever was last stored,
	 * null included.
	 */
	private String appointScheduleId;
	private String appointScheduleName;
	private String appointChannelId;
	private String appointChannelName;
	private String appointChannelPath;
	private String appointDiscription;
	/**
	 * Start time and duration stay unparsed text, so format and unit checks fall to whoever reads
	 * them.
	 */
	private String appointStartTime;
	private String appointDuration;

	/**
	 * Each setter overwrites the prior value, and no field depends on another, so setters may run
	 * in any order.
	 */
	public void setAppointScheduleId(String id) {
		appointScheduleId = id;
	}

	public String getAppointScheduleId() {
		return appointScheduleId;
	}

	public void setAppointScheduleName(String name) {
		appointScheduleName = name;
	}

	public String getAppointScheduleName() {
		return appointScheduleName;
	}

	public void setAppointChannelId(String id) {
		appointChannelId = id;
	}

	public String getAppointChannelId() {
		return appointChannelId;
	}

	public void setAppointChannelName(String name) {
		appointChannelName = name;
	}

	public String getAppointChannelName() {
		return appointChannelName;
	}

	public void setAppointChannelPath(String path) {
		appointChannelPath = path;
	}

	public String getAppointChannelPath() {
		return appointChannelPath;
	}

	public void setAppointDiscription(String discription) {
		appointDiscription = discription;
	}

	public String getAppointDiscription() {
		return appointDiscription;
	}

	public void setAppointStartTime(String startTime) {
		appointStartTime = startTime;
	}

	public String getAppointStartTime() {
		return appointStartTime;
	}

	public void setAppointDuration(String duration) {
		appointDuration = duration;
	}

	public String getAppointDuration() {
		return appointDuration;
	}
}
