/*
 * Reuses the schedule-list response shape unchanged for hot programmes, adding only a
 * serialVersionUID.
 */
package com.pellelix.client.business.temp;

import com.pellelix.client.business.tvod.GetScheduleListResp;

/**
 * @category 获取所有的热门节目
 */
public class GetHotScheduleListResp extends GetScheduleListResp {

    private static final long serialVersionUID = -2462099653091069997L;

}
