/*
 * Builds the hot-word request. getRequest checks the bean, appends the hot-word path to the stored
 * server URL, and hands the bean and GetHotWordResp.class to GsonRequest.
 */
package com.pellelix.client.business.other;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response.ErrorListener;
import com.pellelix.framework.net.volley.Response.Listener;
import com.pellelix.framework.util.SharedPreferencesUtil;

/**
 * 获取热词
 */
public class GetHotWordReq extends GsonRequest<GetHotWordResp>{

	private GetHotWordReq(String url, Object requestBody,
			Class<GetHotWordResp> clazz, Listener<Object> listener,
			ErrorListener errorListener) {
		super(url, requestBody, clazz, listener, errorListener);
	}
	
	public static GetHotWordReq getRequest(RequestParams params,Listener<?> listener, ErrorListener errorListener){
		// A null bean fails fast with an unchecked exception.
		if(params==null){
			throw new RuntimeException("RequestParams is null");
		}
		// The listener is cast without a type check, so it should accept GetHotWordResp.
		return new GetHotWordReq(
				SharedPreferencesUtil.getInstance().getServerURL()+Interfaces.GET_HOT_WORD, params,
				GetHotWordResp.class, (Listener<Object>) listener, errorListener);
		
	}
	
	public static class RequestParams extends AuthBean {

		private static final long serialVersionUID = 5766476149781359631L;
		/**
		 * The count is sent as a string; nothing here checks that it is numeric or positive.
		 */
		private String count;//String 每次提取的热词数量
		
		public String getCount() {
			return count;
		}
		public void setCount(String count) {
			this.count = count;
		}
		

	}
}
