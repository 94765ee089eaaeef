/*
 * Builds the request that deletes play-history records, either by listing records or through a
 * clear-all value, plus the inherited AuthBean fields. It goes to the DELETE_PLAY_RECORDS endpoint
 * and the reply is read as a DeletePlayRecordsResp. PlayHistoryBean describes one record to
 * delete.
 */
package com.pellelix.client.business.vod;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

import java.io.Serializable;
import java.util.List;

public class DeletePlayRecordsReq extends GsonRequest<DeletePlayRecordsResp> {

	private DeletePlayRecordsReq(String url, Object requestParams, Class<DeletePlayRecordsResp> clazz,
			Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		super(url, requestParams, clazz, listener, errorListener);
	}

	/**
	 * A null params object throws a RuntimeException. The server URL is read per call, and the
	 * listener must accept a DeletePlayRecordsResp.
	 */
	public static DeletePlayRecordsReq getRequest(RequestParams requestParams, Response.Listener<?> listener,
			Response.ErrorListener errorListener) {
		if (requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}

		return new DeletePlayRecordsReq(SharedPreferencesUtil.getInstance().getServerURL() + Interfaces.DELETE_PLAY_RECORDS,
				requestParams, DeletePlayRecordsResp.class, (Response.Listener<Object>) listener, errorListener);
	}

	/**
	 * Both fields are optional here and stay null unless set; no rule in this class chooses
	 * between clear-all and the record list.
	 */
	public static class RequestParams extends AuthBean {
		private static final long serialVersionUID = 1312806078481467023L;

		private String clearAllExpression;// 一键清除
		private List<PlayHistoryBean> deleteRecords;

		public String getClearAllExpression() {
			return clearAllExpression;
		}

		public void setClearAllExpression(String clearAllExpression) {
			this.clearAllExpression = clearAllExpression;
		}

		public List<PlayHistoryBean> getDeleteRecords() {
			return deleteRecords;
		}

		/**
		 * Keeps the caller's list reference, so later edits to the list change what is sent.
		 */
		public void setDeleteRecords(List<PlayHistoryBean> deleteRecords) {
			this.deleteRecords = deleteRecords;
		}

		/**
		 * Static nested and Serializable, so a record can be built without a RequestParams
		 * instance.
		 */
		public static class PlayHistoryBean implements Serializable {
			private static final long serialVersionUID = 2055753971110972144L;
			private String assetId;// 是历史资源的指定展示ID
			private String productCode;// 是历史资源的指定展示代码
			/**
			 * An int that defaults to 0 when never set; set it to 1 explicitly to delete by
			 * assetId and productCode.
			 */
			private int type;// 表示要删除的类型 (1-按assetID和productCode删除相应的记录)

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

			public int getType() {
				return type;
			}

			public void setType(int type) {
				this.type = type;
			}

		}
	}
}
