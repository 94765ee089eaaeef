/*
 * Response bean for cancelling a subscription; only the BaseResponse fields apply.
 */
package com.pellelix.client.business.vod;

import com.pellelix.client.business.bean.BaseResponse;

/**
 * 取消追剧; carries no data of its own
 */
public class CancelSubscribeResp extends BaseResponse {

	private static final long serialVersionUID = 1L;

}
