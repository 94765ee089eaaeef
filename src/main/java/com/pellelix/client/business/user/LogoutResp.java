/*
 * Reply to the logout request, with nothing beyond BaseResponse.
 */
package com.pellelix.client.business.user;

import com.pellelix.client.business.bean.BaseResponse;

public class LogoutResp extends BaseResponse {

	private static final long serialVersionUID = 1515179602728625149L;

}
