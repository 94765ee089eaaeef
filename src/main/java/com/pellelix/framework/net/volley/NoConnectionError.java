package com.pellelix.framework.net.volley;

/** No connection could be made. */
public class NoConnectionError extends VolleyError {
	private static final long serialVersionUID = 1L;

	public NoConnectionError(Throwable cause) {
		super(cause);
	}
}
