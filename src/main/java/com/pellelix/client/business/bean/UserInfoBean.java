/*
 * Serializable holder for a user's profile fields, all strings with plain getters and setters. It
 * has no uid or token, so unlike AuthBean subclasses it carries no auth info of its own.
 */
package com.pellelix.client.business.bean;

import java.io.Serializable;

/**
 * 用户资料
 */
public class UserInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String gender;
	/**
	 * Stored as a string with no format check.
	 */
	private String birthAge;
	private String address;
	private String career;
	private String description;
	private String avatar;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirthAge() {
		return birthAge;
	}

	public void setBirthAge(String birthAge) {
		this.birthAge = birthAge;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCareer() {
		return career;
	}

	public void setCareer(String career) {
		this.career = career;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
