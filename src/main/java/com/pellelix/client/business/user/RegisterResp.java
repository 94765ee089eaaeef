/*
 * Reply type sharing every field of LoginResp, adding only its own serialVersionUID.
 */
package com.pellelix.client.business.user;

public class RegisterResp extends LoginResp {

	private static final long serialVersionUID = -8626398556971005303L;

}
