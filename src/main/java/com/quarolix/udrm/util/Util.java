/*
 * Tells whether the device runs API level 9 (Gingerbread) or later.
 */
package com.quarolix.udrm.util;

import android.os.Build;

public class Util {

	public static boolean isGingerbreadOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}
}
