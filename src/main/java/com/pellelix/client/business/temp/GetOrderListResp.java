/*
 * Response that adds no fields to the status and message it inherits.
 */
package com.pellelix.client.business.temp;

import com.pellelix.client.business.bean.BaseResponse;

/**
 * 订单列表; carries no data that the app reads
 */
public class GetOrderListResp extends BaseResponse {

	private static final long serialVersionUID = 1L;

}
