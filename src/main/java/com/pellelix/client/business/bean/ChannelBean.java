/*
 * Plain serializable holder for one channel's fields, each read and written through a getter and
 * setter with no checks. Every value, the id included, is kept as a string.
 */
package com.pellelix.client.business.bean;

import java.io.Serializable;

/**
 * 频道
 */
public class ChannelBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String logo;
	private String description;
	private String productCode;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
}
