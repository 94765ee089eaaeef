/*
 * Builds the request that cancels one or more content subscriptions, given as an array of
 * SubscribeInfo records plus the inherited AuthBean fields. It goes to the
 * CANCEL_CONTENT_SUBSCRIBE endpoint and the reply is read as a CancelSubscribeResp.
 */
package com.pellelix.client.business.vod;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.client.business.bean.SubscribeInfo;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

public class CancelSubscribeReq extends GsonRequest<CancelSubscribeResp> {

	private CancelSubscribeReq(String url, Object requestParams, Class<CancelSubscribeResp> clazz,
			Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		super(url, requestParams, clazz, listener, errorListener);
	}

	/**
	 * Null params throw a RuntimeException; the listener must accept a CancelSubscribeResp because
	 * of the unchecked cast.
	 */
	public static CancelSubscribeReq getRequest(RequestParams requestParams, Response.Listener<?> listener,
			Response.ErrorListener errorListener) {
		if (requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}

		return new CancelSubscribeReq(SharedPreferencesUtil.getInstance().getServerURL() + Interfaces.CANCEL_CONTENT_SUBSCRIBE,
				requestParams, CancelSubscribeResp.class, (Response.Listener<Object>) listener, errorListener);
	}

	public static class RequestParams extends AuthBean {
		private static final long serialVersionUID = 3841454336579637073L;

		private SubscribeInfo[] cancelRecords;

		public SubscribeInfo[] getCancelRecords() {
			return cancelRecords;
		}

		/**
		 * Stores the caller's array reference itself, so changes made to the array before the
		 * request is sent show up in what is sent.
		 */
		public void setCancelRecords(SubscribeInfo[] cancelRecords) {
			this.cancelRecords = cancelRecords;
		}

	}
}
