/*
 * Reuses the channel-list response shape unchanged for recommended channels, adding only a
 * serialVersionUID.
 */
package com.pellelix.client.business.temp;

import com.pellelix.client.business.tvod.GetChannelListResp;

/**
 * @category 获取所有的推荐频道
 */
public class GetCommendatoryChannelListResp extends GetChannelListResp {

    private static final long serialVersionUID = -5446012475000199250L;

}
