/*
 * Feedback reply with no fields of its own; success is read from BaseResponse.
 */
package com.pellelix.client.business.other;

import com.pellelix.client.business.bean.BaseResponse;

/**
 * 提交反馈
 */
public class FeedbackResp extends BaseResponse{
	
	private static final long serialVersionUID = -1341830954025934210L;
	
}
