package com.pellelix.client.business.vod;

import com.pellelix.client.business.bean.BaseResponse;

/**
 * Reply to saving a program; only the BaseResponse fields.
 */
public class AddSavedProgramResp extends BaseResponse {
	private static final long serialVersionUID = -4012743214999637223L;

}
