/*
 * Response for the rating statistics of one schedule item: besides what BaseResponse carries, it
 * holds one data object with the average score and how many ratings fall above and below it, all
 * kept as strings, so callers must parse them before doing arithmetic.
 */
package com.pellelix.client.business.common;

import com.pellelix.client.business.bean.BaseResponse;

import java.io.Serializable;

/**
 * 获取某个节目的评论统计
 */
public class GetScheduleEvaluationResp extends BaseResponse{
	
	private static final long serialVersionUID = 9216727036437959841L;
	private ScheduleEvaluationData data;
	
	public ScheduleEvaluationData getData() {
		return data;
	}

	public void setData(ScheduleEvaluationData data) {
		this.data = data;
	}

	/**
	 * Inner, not static, so each instance is tied to an enclosing response object.
	 */
	public class ScheduleEvaluationData implements Serializable{
		private static final long serialVersionUID = 5439873841178501211L;
		
		private String aboveAverage;//	String	超过平均分的有多少人
		private String average;//	String	平均分
		private String belowAverage;//	String	低于平均分的有多少人
		
		public String getAboveAverage() {
			return aboveAverage;
		}


		public void setAboveAverage(String aboveAverage) {
			this.aboveAverage = aboveAverage;
		}


		public String getAverage() {
			return average;
		}


		public void setAverage(String average) {
			this.average = average;
		}


		public String getBelowAverage() {
			return belowAverage;
		}


		public void setBelowAverage(String belowAverage) {
			this.belowAverage = belowAverage;
		}


		
	}
	
}
