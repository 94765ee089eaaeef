/*
 * Reuses the schedule-list response shape unchanged for recommended programmes, adding only a
 * serialVersionUID.
 */
package com.pellelix.client.business.temp;

import com.pellelix.client.business.tvod.GetScheduleListResp;

/**
 * @category 获取推荐频道的所有推荐节目
 */
public class GetCommendatoryScheduleListResp extends GetScheduleListResp {

    private static final long serialVersionUID = 3881100854364563147L;

}
