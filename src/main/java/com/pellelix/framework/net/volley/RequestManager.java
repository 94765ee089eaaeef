package com.pellelix.framework.net.volley;

import android.content.Context;

/** Holds the application's one request queue. */
public class RequestManager {
	private static RequestQueue mRequestQueue;

	public static void init(Context context) {
		mRequestQueue = Volley.newRequestQueue(context);
	}

	public static RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			throw new IllegalStateException("RequestQueue not initialized");
		}
		return mRequestQueue;
	}
}
