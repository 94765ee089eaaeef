package com.pellelix.framework.net.volley;

import android.content.Context;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

/** Makes a started request queue over HttpURLConnection. */
public class Volley {

	public static RequestQueue newRequestQueue(Context context) {
		RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
		queue.start();
		return queue;
	}
}
