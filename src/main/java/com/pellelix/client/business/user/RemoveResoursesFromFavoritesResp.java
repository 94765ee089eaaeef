/*
 * Reply to the favorites-removal request, adding no fields to BaseResponse.
 */
package com.pellelix.client.business.user;

import com.pellelix.client.business.bean.BaseResponse;

/**
 * 删除用户收藏
 *
 */
public class RemoveResoursesFromFavoritesResp extends BaseResponse {

	private static final long serialVersionUID = -7839108149003586903L;

}
