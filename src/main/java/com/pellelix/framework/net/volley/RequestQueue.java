package com.pellelix.framework.net.volley;

import com.android.volley.Cache;
import com.android.volley.Network;

/** The jar's request queue under the package's name. */
public class RequestQueue extends com.android.volley.RequestQueue {

	public RequestQueue(Cache cache, Network network) {
		super(cache, network);
	}
}
