/*
 * Reply for the praise-count request: BaseResponse fields plus a data object holding one int
 * count.
 */
package com.pellelix.client.business.common;

import com.pellelix.client.business.bean.BaseResponse;

import java.io.Serializable;

/**
 * 获取点赞返回值
 *
 */
public class GetPraiseCountsResp extends BaseResponse {

	private static final long serialVersionUID = -8505958038937174988L;
	

	private PraiseData data;

	public PraiseData getData() {
		return data;
	}

	public void setData(PraiseData data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so creating a PraiseData outside this class needs an enclosing
	 * GetPraiseCountsResp instance.
	 */
	public class PraiseData implements Serializable {

		private static final long serialVersionUID = -8721933695363349474L;

		// 素材点赞数
		private int recommendCount;

		public int getRecommendCount() {
			return recommendCount;
		}

		public void setRecommendCount(int recommendCount) {
			this.recommendCount = recommendCount;
		}

	}

}
