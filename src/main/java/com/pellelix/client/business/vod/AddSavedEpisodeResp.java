package com.pellelix.client.business.vod;

import com.pellelix.client.business.bean.BaseResponse;

/**
 * Reply to saving an episode; only the BaseResponse fields.
 */
public class AddSavedEpisodeResp extends BaseResponse {
	private static final long serialVersionUID = -1545422506208813157L;

}
