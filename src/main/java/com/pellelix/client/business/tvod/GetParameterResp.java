/*
 * Reply to the get-parameter request; it takes TeardownResp's fields, so data carries cseq and
 * sessionId.
 */
package com.pellelix.client.business.tvod;

public class GetParameterResp extends TeardownResp {
	private static final long serialVersionUID = -380705960959872411L;
	
}
