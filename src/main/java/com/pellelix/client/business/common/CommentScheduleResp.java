/*
 * Reply type with no fields of its own; all parsed data comes from BaseResponse.
 */
package com.pellelix.client.business.common;

import com.pellelix.client.business.bean.BaseResponse;

/**
 * 发表评论
 */
public class CommentScheduleResp extends BaseResponse {

	private static final long serialVersionUID = -9132497978508167530L;

}
