/*
 * Holds the decoded answer to the channel-list request: the status fields inherited from
 * BaseResponse, plus a data object with one page of ChannelBean entries and the paging information
 * sent with it.
 */
package com.pellelix.client.business.tvod;

import com.pellelix.client.business.bean.BaseResponse;
import com.pellelix.client.business.bean.ChannelBean;
import com.pellelix.client.business.bean.PageResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取频道列表数据返回类bean
 */
public class GetChannelListResp extends BaseResponse {
    private static final long serialVersionUID = 6548846724325041418L;
    /**
     * Null when the reply has no data member, so readers should check it before calling getList or
     * getPage.
     */
    private ChannelListData data;

    public ChannelListData getData() {
        return data;
    }
    public void setData(ChannelListData data) {
        this.data = data;
    }


    //内部类http-response-data
    public class ChannelListData implements Serializable {
        private static final long serialVersionUID = -506905794452001399L;
        /**
         * ChannelListData is a non-static inner class, so code that builds one by hand needs an
         * enclosing response, as in resp.new ChannelListData(). list holds this page's channels
         * and page the server's paging information.
         */
        private List<ChannelBean> list;
        private PageResponseBean page;

        public List<ChannelBean> getList() {
            return list;
        }
        public void setList(List<ChannelBean> list) {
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
