/*
 * Describes the reply to the order-string request: a data object holding one orderString field,
 * alongside the fields BaseResponse declares.
 */
package com.pellelix.client.business.temp;

import com.pellelix.client.business.bean.BaseResponse;

import java.io.Serializable;

public class GetAlixpayOrderStringResp extends BaseResponse {

    private static final long serialVersionUID = 8723142481455546007L;

    private AlixpayOrderStringData data;

    public AlixpayOrderStringData getData() {
        return data;
    }

    public void setData(AlixpayOrderStringData data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so an instance exists only together with an enclosing
     * GetAlixpayOrderStringResp.
     */
    public class AlixpayOrderStringData implements Serializable {

        private static final long serialVersionUID = 784583899044489471L;

        private String orderString;

        public String getOrderString() {
            return orderString;
        }

        public void setOrderString(String orderString) {
            this.orderString = orderString;
        }

    }
}
