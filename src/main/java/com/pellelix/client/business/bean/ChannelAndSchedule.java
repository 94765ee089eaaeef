/*
 * Serializable holder that lets one entry carry a ChannelBean, a RemoteScheduleBean and a type
 * string together; its accessors only store and return values, with no checks.
 */
package com.pellelix.client.business.bean;

import com.pellelix.client.service.RemoteScheduleBean;

import java.io.Serializable;

public class ChannelAndSchedule implements Serializable {

	private static final long serialVersionUID = -6958277833284635071L;

	/**
	 * Nothing here ties channel or schedule to type; either may be null whichever type is set.
	 */
	private ChannelBean channel;

	private RemoteScheduleBean schedule;

	// 供页面判断是节目单还是频道，删除节目单从服务端判断. schedule or channel
	private String type;

	public ChannelBean getChannel() {
		return channel;
	}

	public void setChannel(ChannelBean channel) {
		this.channel = channel;
	}

	public RemoteScheduleBean getSchedule() {
		return schedule;
	}

	public void setSchedule(RemoteScheduleBean schedule) {
		this.schedule = schedule;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
