/*
 * Static helpers that show a short or long toast from either a string resource id or a literal
 * string. Each one builds the toast on the application instance returned by
 * CWApplication.getInstance(), so callers need no Activity.
 */
package com.pellelix.client.component;

import android.widget.Toast;

import com.pellelix.framework.system.CWApplication;

/**
 * toast 管理类
 */
public class ToastManager {
	
	/** 显示短消息
	 * @param resid
	 */
	public static void showMessage(int resid) {
		Toast.makeText(CWApplication.getInstance(), resid, Toast.LENGTH_SHORT).show();
	}
	
	/** 显示短消息
	 * @param message
	 */
	public static void showMessage(String message) {
		Toast.makeText(CWApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
	}
	
	/** 显示长消息
	 * @param resid
	 */
	public static void showLongMessage(int resid) {
		Toast.makeText(CWApplication.getInstance(), resid, Toast.LENGTH_LONG).show();
	}
	
	/** 显示长消息
	 * @param message
	 */
	public static void showLongMessage(String message) {
		Toast.makeText(CWApplication.getInstance(), message, Toast.LENGTH_LONG).show();
	}
	
}
