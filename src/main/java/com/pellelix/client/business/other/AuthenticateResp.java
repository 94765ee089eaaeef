/*
 * Adds no fields; the authentication outcome is read from what BaseResponse holds.
 */
package com.pellelix.client.business.other;

import com.pellelix.client.business.bean.BaseResponse;

/**
 * 请求播放，验证是否可以播放。
 */
public class AuthenticateResp extends BaseResponse{

	private static final long serialVersionUID = 2305049509247586232L;
}
