/*
 * Stand-in for the payment SDK's PayTask, which cannot be had here (a billing service): it takes no
 * payment and always answers unpaid, as a user who leaves the payment screen. Only a test's own call to
 * answerPaidForTest makes it answer paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static volatile boolean sPaidForTest;

	/**
	 * The activity is ignored here, while the SDK uses it to open its payment screen.
	 */
	public PayTask(Activity activity) {
	}

	/** For tests only: whether pay answers as a completed payment. */
	public static void answerPaidForTest(boolean paid) {
		sPaidForTest = paid;
	}

	/** Blocks like the SDK and answers in its result form. */
	public String pay(String orderInfo) {
		if (sPaidForTest) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}

	/** No payment account is ever present on this machine. */
	public boolean checkAccountIfExist() {
		return false;
	}

	public String getVersion() {
		return "stand-in";
	}
}
