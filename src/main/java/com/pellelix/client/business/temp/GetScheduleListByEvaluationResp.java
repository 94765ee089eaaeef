/*
 * Describes the reply to the rating-ordered schedule request: a data object with a list of
 * RemoteScheduleBean entries and the paging details returned with them. BaseResponse supplies the
 * remaining fields.
 */
package com.pellelix.client.business.temp;

import com.pellelix.client.business.bean.BaseResponse;
import com.pellelix.client.business.bean.PageResponseBean;
import com.pellelix.client.service.RemoteScheduleBean;

import java.io.Serializable;
import java.util.List;

/**
 * @category 根据评分获取指定频道类型的节目列表
 */
public class GetScheduleListByEvaluationResp extends BaseResponse {

    private static final long serialVersionUID = -4271059128210210332L;

    private ScheduleListByEvaluationData data;

    public ScheduleListByEvaluationData getData() {
        return data;
    }

    public void setData(ScheduleListByEvaluationData data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so every instance is bound to an enclosing
     * GetScheduleListByEvaluationResp.
     */
    public class ScheduleListByEvaluationData implements Serializable {

        private static final long serialVersionUID = 4822336693079203012L;

        /**
         * The getter returns this list reference directly rather than a copy, and the list is null
         * until it is set.
         */
        private List<RemoteScheduleBean> list;

        /**
         * Holds the paging details returned with this list. It is null until set.
         */
        private PageResponseBean page;

        public List<RemoteScheduleBean> getList() {
            return list;
        }

        public void setList(List<RemoteScheduleBean> list) {
            this.list = list;
        }

        public PageResponseBean getPage() {
            return page;
        }

        public void setPage(PageResponseBean page) {
            this.page = page;
        }

    }
}
