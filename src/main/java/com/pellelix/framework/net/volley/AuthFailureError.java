package com.pellelix.framework.net.volley;

/** A request's body or headers could not be made. */
public class AuthFailureError extends com.android.volley.AuthFailureError {
	private static final long serialVersionUID = 1L;
}
