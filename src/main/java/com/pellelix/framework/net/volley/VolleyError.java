package com.pellelix.framework.net.volley;

/**
 * A failed request. stateCode is the portal's status, or -1 when the portal gave none; an error
 * that wraps another VolleyError keeps its code.
 */
public class VolleyError extends com.android.volley.VolleyError {
	private static final long serialVersionUID = 1L;
	private int stateCode = -1;

	public VolleyError(String message) {
		super(message);
	}

	public VolleyError(Throwable cause) {
		super(cause);
		if (cause instanceof VolleyError) {
			stateCode = ((VolleyError) cause).getStateCode();
		}
	}

	public int getStateCode() {
		return stateCode;
	}

	public void setStateCode(int stateCode) {
		this.stateCode = stateCode;
	}

	/** The jar's error as the package's: a failed connection carries its cause, as the app checks it. */
	static VolleyError from(com.android.volley.VolleyError error) {
		if (error instanceof VolleyError) {
			return (VolleyError) error;
		}
		if (error instanceof com.android.volley.NoConnectionError && error.getCause() != null) {
			return new VolleyError(error.getCause());
		}
		return new VolleyError(error);
	}
}
