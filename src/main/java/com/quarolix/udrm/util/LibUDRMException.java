/*
 * Checked exception for this library, with constructors that pass a message and/or cause straight
 * to Exception.
 */
package com.quarolix.udrm.util;

public class LibUDRMException extends Exception {

	private static final long serialVersionUID = -1909522348226924189L;

	public LibUDRMException() {
	}
	
	public LibUDRMException(String detailMessage) {
		super(detailMessage);
	}
	
	public LibUDRMException(Throwable throwable) {
		super(throwable);
	}
	
	public LibUDRMException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
