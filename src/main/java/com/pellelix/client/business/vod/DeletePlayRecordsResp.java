package com.pellelix.client.business.vod;

import com.pellelix.client.business.bean.BaseResponse;

/**
 * Reply to deleting play records; only the BaseResponse fields.
 */
public class DeletePlayRecordsResp extends BaseResponse {
	private static final long serialVersionUID = 2546024059156707255L;

}
