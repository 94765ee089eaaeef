/*
 * Response that adds no fields to the status and message it inherits.
 */
package com.pellelix.client.business.tvod;

import com.pellelix.client.business.bean.BaseResponse;

/**
 * 节目详情; carries no data that the app reads
 */
public class GetScheduleDetailResp extends BaseResponse {

	private static final long serialVersionUID = 1L;

}
