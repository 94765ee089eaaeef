/*
 * Reply type adding no fields; it carries only what BaseResponse defines.
 */
package com.pellelix.client.business.common;

import com.pellelix.client.business.bean.BaseResponse;

/**
 * 节目评分返回数据
 */
public class EvaluateScheduleResp extends BaseResponse {

	private static final long serialVersionUID = -8373141075677578126L;

}
