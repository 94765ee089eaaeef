/*
 * Serializable pair of an asset id and a product code; the accessors store and return them as
 * given, with no check, so an empty product code passes through unchanged.
 */
package com.pellelix.client.business.bean;

import java.io.Serializable;

public class SubscribeInfo implements Serializable {
	
	private static final long serialVersionUID = 7113279165033147410L;

	/**
	 * 内容id
	 */
	private String assetId;
	
	/**
	 * 计费id，计费id可能会为空串
	 */
	private String productCode;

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
}
