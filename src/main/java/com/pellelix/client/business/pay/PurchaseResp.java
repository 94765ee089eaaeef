/*
 * Response that holds only the status and message fields it inherits.
 */
package com.pellelix.client.business.pay;

import com.pellelix.client.business.bean.BaseResponse;

/**
 * 购买; carries no data of its own
 */
public class PurchaseResp extends BaseResponse {

	private static final long serialVersionUID = 1L;

}
