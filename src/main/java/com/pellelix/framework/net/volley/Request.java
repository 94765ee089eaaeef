package com.pellelix.framework.net.volley;

/**
 * Base of the app's requests over the Volley jar: the jar's responses and errors are handed to the
 * package's own NetworkResponse, Response and VolleyError. Every call is a POST whose body differs
 * per call, so nothing is served from the cache.
 */
public abstract class Request<T> extends com.android.volley.Request<T> {
	private final Response.ErrorListener mErrorListener;

	public Request(int method, String url, Response.ErrorListener listener) {
		super(method, url, null);
		mErrorListener = listener;
		setShouldCache(false);
	}

	protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

	@Override
	protected final com.android.volley.Response<T> parseNetworkResponse(com.android.volley.NetworkResponse response) {
		Response<T> result = parseNetworkResponse(new NetworkResponse(response));
		return result.isSuccess() ? com.android.volley.Response.success(result.result, result.cacheEntry)
				: com.android.volley.Response.<T>error(result.error);
	}

	@Override
	public final void deliverError(com.android.volley.VolleyError error) {
		deliverError(VolleyError.from(error));
	}

	public void deliverError(VolleyError error) {
		if (mErrorListener != null) {
			mErrorListener.onErrorResponse(error);
		}
	}

	/** The body as text; null sends no body. */
	protected String getStringParams() throws AuthFailureError {
		return null;
	}
}
