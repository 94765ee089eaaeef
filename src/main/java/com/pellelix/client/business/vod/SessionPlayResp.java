/*
 * Response bean for session play; it adds nothing beyond the BaseResponse fields.
 */
package com.pellelix.client.business.vod;

import com.pellelix.client.business.bean.BaseResponse;

/**
 * 会话播放; also the pause reply. Carries no data of its own
 */
public class SessionPlayResp extends BaseResponse {

	private static final long serialVersionUID = 1L;

}
