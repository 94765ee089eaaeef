/*
 * Serializable holder for one product's name, description, price and code, each kept as a string.
 */
package com.pellelix.client.business.bean;

import java.io.Serializable;

/**
 * VIP产品; price in yuan
 */
public class ProductBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String description;
	/**
	 * Kept as a string, so it must be parsed before any arithmetic, and no format is checked here.
	 */
	private String price;
	private String code;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
