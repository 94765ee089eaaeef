package com.pellelix.framework.net.volley;

import com.android.volley.Cache;

import java.util.Map;

/** Reads a reply's headers: the portal's JSON is UTF-8 unless it says otherwise, and no reply is cached. */
public class HttpHeaderParser {

	public static String parseCharset(Map<String, String> headers) {
		String contentType = headers == null ? null : headers.get("Content-Type");
		if (contentType != null) {
			for (String param : contentType.split(";")) {
				String[] pair = param.trim().split("=", 2);
				if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
					return pair[1].trim();
				}
			}
		}
		return "UTF-8";
	}

	public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
		return null;
	}
}
