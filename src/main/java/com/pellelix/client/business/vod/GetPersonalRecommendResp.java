/*
 * Holds the personal recommendation reply. On top of BaseResponse it carries a Data object that
 * pairs page information with the returned content items. Both levels are plain getter and setter
 * beans with no logic.
 */
package com.pellelix.client.business.vod;

import com.pellelix.client.business.bean.BaseResponse;
import com.pellelix.client.business.bean.PageResponseBean;
import com.pellelix.client.service.RemoteContentsBean;

import java.io.Serializable;
import java.util.List;

public class GetPersonalRecommendResp extends BaseResponse {
    private static final long serialVersionUID = 6455182331166993340L;
    /**
     * Null until setData is called.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each Data instance needs an enclosing GetPersonalRecommendResp
     * to be constructed.
     */
    public class Data implements Serializable {
        private static final long serialVersionUID = 8295670769069067159L;
        private PageResponseBean page;
        /**
         * Null until setContentList is called.
         */
        private List<RemoteContentsBean> contentList;

        public PageResponseBean getPage() {
            return page;
        }

        public void setPage(PageResponseBean page) {
            this.page = page;
        }

        public List<RemoteContentsBean> getContentList() {
            return contentList;
        }

        public void setContentList(List<RemoteContentsBean> contentList) {
            this.contentList = contentList;
        }
    }
}
