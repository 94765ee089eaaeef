/*
 * Builds the request that saves a program's resume point, with asset id and product code plus the
 * inherited AuthBean fields, to the ADD_SAVED_PROGRAM endpoint. The reply is read as an
 * AddSavedProgramResp. It mirrors AddSavedEpisodeReq, except that the bookmark field is
 * resumePoint and the endpoint differs.
 */
package com.pellelix.client.business.vod;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

public class AddSavedProgramReq extends GsonRequest<AddSavedProgramResp> {

	
	private AddSavedProgramReq(String url, Object requestParams, Class<AddSavedProgramResp> clazz,
			Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		super(url, requestParams, clazz, listener, errorListener);
	}

	/**
	 * A null params object throws a RuntimeException. The server URL is read per call, and the
	 * listener must accept an AddSavedProgramResp because the cast is unchecked.
	 */
	public static AddSavedProgramReq getRequest(RequestParams requestParams, Response.Listener<?> listener, Response.ErrorListener errorListener) {
		if(requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}
        
        return new AddSavedProgramReq(SharedPreferencesUtil.getInstance().getServerURL() + Interfaces.ADD_SAVED_PROGRAM, 
        		requestParams, AddSavedProgramResp.class, (Response.Listener<Object>) listener, errorListener);
	}
	
	/**
	 * Carries the same serialVersionUID as AddSavedEpisodeReq.RequestParams; they are separate
	 * classes, so the values do not clash.
	 */
	public static class RequestParams extends AuthBean {
		private static final long serialVersionUID = -5486373626883363598L;
		
		private String assetId;//资源ID
		private String productCode;//分类名称
		/**
		 * A string chosen by the caller; nothing here parses or checks it.
		 */
		private String resumePoint;//书签信息
		
		public String getAssetId() {
			return assetId;
		}
		public void setAssetId(String assetId) {
			this.assetId = assetId;
		}
		public String getProductCode() {
			return productCode;
		}
		public void setProductCode(String productCode) {
			this.productCode = productCode;
		}
		public String getResumePoint() {
			return resumePoint;
		}
		public void setResumePoint(String resumePoint) {
			this.resumePoint = resumePoint;
		}
	}
}
