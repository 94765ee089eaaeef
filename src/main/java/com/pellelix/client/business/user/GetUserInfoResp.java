/*
 * Reply to the user-info request, reusing every field of LoginResp unchanged.
 */
package com.pellelix.client.business.user;

public class GetUserInfoResp extends LoginResp {

	private static final long serialVersionUID = -3145503826590506271L;

}
