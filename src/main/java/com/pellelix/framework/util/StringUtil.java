package com.pellelix.framework.util;

import com.pellelix.client.service.RemotePosterBean;

import java.security.MessageDigest;
import java.util.List;

/**
 * 字符串工具类
 */
public class StringUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/** 32 lower-case hex digits of the MD5 of the UTF-8 text; "" for null. */
	public static String getMD5(String str) {
		if (str == null) {
			return "";
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/** 11 digits starting with 1 */
	public static boolean isPhoneNumber(String str) {
		return str != null && str.matches("1\\d{10}");
	}

	public static boolean isNumber(String str) {
		return str != null && str.matches("\\d+");
	}

	/** 138****5678 */
	public static String getHidenPhoneNumber(String phone) {
		if (phone == null || phone.length() < 7) {
			return phone;
		}
		return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}

	/**
	 * Compares dotted versions part by part as numbers, a missing part counting 0: above 0 when a
	 * is newer, so "1.1.0" is newer than "1.0.10". A part that is not a number throws.
	 */
	public static int compareVersion(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
			if (diff != 0) {
				return diff;
			}
		}
		return 0;
	}

	public static String[] splitString(String str, String separator) {
		if (str == null) {
			return null;
		}
		return str.split(java.util.regex.Pattern.quote(separator));
	}

	/** The path of the first poster taller than wide ("宽x高"), else of the first poster. */
	public static String getImageUrlByVertical(List<RemotePosterBean> posters) {
		return getImageUrl(posters, true);
	}

	/** The path of the first poster wider than tall, else of the first poster. */
	public static String getImageUrlByHorizontal(List<RemotePosterBean> posters) {
		return getImageUrl(posters, false);
	}

	private static String getImageUrl(List<RemotePosterBean> posters, boolean vertical) {
		if (posters == null || posters.isEmpty()) {
			return null;
		}
		for (RemotePosterBean poster : posters) {
			String[] size = poster.getResolutionRatio() == null ? new String[0]
					: poster.getResolutionRatio().toLowerCase().split("[x*]");
			if (size.length == 2 && isNumber(size[0].trim()) && isNumber(size[1].trim())
					&& Integer.parseInt(size[1].trim()) > Integer.parseInt(size[0].trim()) == vertical) {
				return poster.getPath();
			}
		}
		return posters.get(0).getPath();
	}
}
