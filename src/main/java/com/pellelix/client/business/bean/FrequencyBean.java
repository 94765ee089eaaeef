/*
 * Serializable value object holding one channel's name and number, device type, frequency, pmtPid
 * and id, each behind a plain getter and setter with no validation.
 */
package com.pellelix.client.business.bean;

import java.io.Serializable;

public class FrequencyBean implements Serializable {
	private static final long serialVersionUID = -3713915369331370746L;
	private String channelName;
	/**
	 * The int fields start at 0 and nothing marks them as set, so 0 cannot be told apart from a
	 * value that was never assigned.
	 */
	private int channelNumber;
	private String deviceType;
	private int frequency;
	private int pmtPid;
	private int id;

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public int getChannelNumber() {
		return channelNumber;
	}

	public void setChannelNumber(int channelNumber) {
		this.channelNumber = channelNumber;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public int getFrequency() {
		return frequency;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public int getPmtPid() {
		return pmtPid;
	}

	public void setPmtPid(int pmtPid) {
		this.pmtPid = pmtPid;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
