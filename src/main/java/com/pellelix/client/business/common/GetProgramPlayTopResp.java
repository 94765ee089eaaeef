/*
 * Adds nothing to GetScheduleListResp, so this ranking reply is read with the schedule-list
 * layout.
 */
package com.pellelix.client.business.common;

import com.pellelix.client.business.tvod.GetScheduleListResp;

/**
 * 获取点播节目单点击排行榜
 *
 */
public class GetProgramPlayTopResp extends GetScheduleListResp {


	private static final long serialVersionUID = 6059452753247172010L;
}
