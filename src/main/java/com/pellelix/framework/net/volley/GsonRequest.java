/*
 * Sends a request whose body is the params object serialized to JSON, then parses the reply into
 * clazz with Gson. parseNetworkResponse succeeds only on HTTP 200 when the parsed BaseResponse
 * status equals SUCCESS. Otherwise the error carries the server's message and status, or falls
 * back to a generic error with code -1. deliverError turns unknown-host and connection failures
 * into localized network errors before they reach the error listener.
 */
package com.pellelix.framework.net.volley;

import android.util.Log;

import com.pellelix.R;
import com.pellelix.client.business.bean.BaseResponse;
import com.pellelix.framework.system.CWApplication;
import com.pellelix.framework.system.Constants;
import com.pellelix.framework.util.LogUtil;
import com.pellelix.framework.util.StringUtil;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

public abstract class GsonRequest<T>  extends Request<T>  {
		/**
		 * Set during parsing to the raw body text of the latest response.
		 */
		String responseJsonString = null;
        private Gson  mGson;
        private Class<T> mClass;
        private final Response.Listener<Object> mListener;
        private Response.ErrorListener mErrorListener;
        private String mParams;

        public GsonRequest(String url, Object params, Class<T> clazz, Response.Listener<Object> listener,
                         Response.ErrorListener errorListener) {
        	// This constructor always uses POST.
        	this(Method.POST, url, params, clazz, listener, errorListener);
        }
        
        public GsonRequest(int method, String url, Object params, Class<T> clazz, Response.Listener<Object> listener,
                Response.ErrorListener errorListener) {
	        super(method, url, errorListener);
	        mGson = new Gson();
	        mClass = clazz;
	        mListener = listener;
	        mErrorListener = errorListener;
	        // Null params leave mParams null, so getBody then sends no body.
	        if(params !=  null){
	        	mParams = mGson.toJson(params);
	        } 
	    }
        
        @Override
        protected Response<T> parseNetworkResponse(NetworkResponse response) {
            Response<T> result;
            // This single fallback error, with code -1, serves non-200 replies, parse failures and
            // failure statuses that have no message.
            VolleyError netError = new VolleyError("连接服务器失败");
	        netError.setStateCode(-1);
            if (response.statusCode != 200) {
            	result = Response.error(new VolleyError(netError));
            } else {
                try {
                	// The body is decoded with the charset that HttpHeaderParser reads from the
                	// headers.
                	responseJsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                	Log.w("GsonRequest", responseJsonString);
                    T obj = mGson.fromJson(responseJsonString, mClass);
                    
                    // clazz must map to a BaseResponse subtype. A failed cast, or a null result
                    // from an empty body, throws and is caught below as netError.
                    BaseResponse baseResponse = (BaseResponse) obj;
                	int statusCode = baseResponse.getStatus();
                	if(statusCode == Constants.ResponseStatus.SUCCESS.getStatusCode()){
                		result = Response.success(obj,
                                HttpHeaderParser.parseCacheHeaders(response));
                	}else{
                		String errorMsg = baseResponse.getMessage();
                		// A failure status with an empty message gives the generic netError, not
                		// the server's status.
                		if (StringUtil.isNotEmpty(errorMsg)) {
                			VolleyError error = new VolleyError(baseResponse.getMessage());
            				error.setStateCode(baseResponse.getStatus());
            				result = Response.error(error);
            			} else {
            				result = Response.error(netError);
            			}
                	}
                } catch (Exception e) {
                	e.printStackTrace();
                	// Any exception while decoding, parsing or casting ends as the -1 network
                	// error.
                	result = Response.error(netError);
                }
            }
            return result;
        }

        @Override
        protected void deliverResponse(T response) {
            // mListener is final and called without a null check, so a listener must be given.
            mListener.onResponse(response);
        }

        @Override
        public void deliverError(VolleyError error) {
            // Unknown-host and connection failures reach the listener as new errors holding a
            // localized message and PLEASE_CHECK_NETWORK's code. The original cause is not passed on.
            if(error.getCause() instanceof UnknownHostException){
                mErrorListener.onErrorResponse(networkError(R.string.error_client_net));
            }else if(error.getCause() instanceof ConnectException
                    || error.getCause() instanceof NoConnectionError){
                mErrorListener.onErrorResponse(networkError(R.string.error_server_cdn));
            }else{
                mErrorListener.onErrorResponse(error);
            }
        }

        /**
         * Reads the message from the CWApplication singleton's resources, so the application's
         * onCreate must have run first.
         */
        private static VolleyError networkError(int message) {
            VolleyError error = new VolleyError(CWApplication.getInstance().getResources().getString(message));
            error.setStateCode(Constants.ResponseStatus.PLEASE_CHECK_NETWORK.getStatusCode());
            return error;
        }
        
        @Override
		public byte[] getBody() throws AuthFailureError {
	    	String str = getStringParams();
	        if (str != null && str.length() > 0){
	            // Non-empty JSON is sent as bytes; a null or empty mParams sends no body.
	            return str.getBytes();
	        }
	        return null;
		}

		@Override
	    protected Map<String, String> getParams() throws AuthFailureError {
	        Map<String, String> map = new HashMap<String, String>();
	        // The whole JSON string sits under the single key "params".
	        map.put("params", mParams);
	        return map;
	    }

	    @Override
	    protected String getStringParams() throws AuthFailureError {
	    	LogUtil.i(getClass().getName(), mParams);
	        return mParams;
	    }
	    
	    @Override
	    public String getBodyContentType() {
	    	// The declared charset comes from getParamsEncoding.
	    	return "application/json; charset=" + getParamsEncoding();
	    }
}
