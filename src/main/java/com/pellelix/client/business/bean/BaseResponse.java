/*
 * Status code and message fields shared by every response class that extends it.
 */
package com.pellelix.client.business.bean;

import java.io.Serializable;

/**
 * 应答公共部分: status 1000 is success, message tells the user what went wrong
 */
public class BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays 0 if never set.
	 */
	private int status;
	private String message;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
