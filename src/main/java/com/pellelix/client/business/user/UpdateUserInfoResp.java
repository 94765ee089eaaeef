/*
 * Reply to a user-info update; it has exactly the LoginResp fields.
 */
package com.pellelix.client.business.user;

public class UpdateUserInfoResp extends LoginResp {

	private static final long serialVersionUID = 5434663258263532684L;
	
}
