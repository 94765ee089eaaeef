/*
 * Reply to an episode-details request. It holds one ContentInfoBean under episodeInfo inside a
 * data wrapper, read as getData().getEpisodeInfo().
 */
package com.pellelix.client.business.vod;

import com.pellelix.client.business.bean.BaseResponse;
import com.pellelix.client.business.bean.ContentInfoBean;

import java.io.Serializable;

public class GetEpisodeDetailsResp extends BaseResponse {
	private static final long serialVersionUID = -8762268923795895889L;
	
	private EpisodeDetailsData data;

	public EpisodeDetailsData getData() {
		return data;
	}

	public void setData(EpisodeDetailsData data) {
		this.data = data;
	}

	/**
	 * A non-static inner class, so it exists only alongside a GetEpisodeDetailsResp; data and
	 * episodeInfo may each be null.
	 */
	public class EpisodeDetailsData implements Serializable {
		private static final long serialVersionUID = 5003456340750446501L;

		private ContentInfoBean episodeInfo;

		public ContentInfoBean getEpisodeInfo() {
			return episodeInfo;
		}

		public void setEpisodeInfo(ContentInfoBean episodeInfo) {
			this.episodeInfo = episodeInfo;
		}
	}
}
