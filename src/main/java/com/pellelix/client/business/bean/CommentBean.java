/*
 * Plain serializable holder for one comment's author name, time and text, each stored as a string
 * through its getter and setter.
 */
package com.pellelix.client.business.bean;

import java.io.Serializable;

/**
 * 评论; createTime is epoch milliseconds
 */
public class CommentBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String username;
	/**
	 * Held as a string, so callers must parse it before doing any arithmetic.
	 */
	private String createTime;
	private String detail;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
