package com.pellelix.framework.net.volley;

/** The jar's raw reply, under the package's name. */
public class NetworkResponse extends com.android.volley.NetworkResponse {
	private static final long serialVersionUID = 1L;

	public NetworkResponse(com.android.volley.NetworkResponse response) {
		super(response.statusCode, response.data, response.headers, response.notModified, response.networkTimeMs);
	}
}
