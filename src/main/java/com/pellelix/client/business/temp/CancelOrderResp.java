/*
 * Response that holds only the status and message fields it inherits.
 */
package com.pellelix.client.business.temp;

import com.pellelix.client.business.bean.BaseResponse;

/**
 * 取消订单; carries no data of its own
 */
public class CancelOrderResp extends BaseResponse {

	private static final long serialVersionUID = 1L;

}
