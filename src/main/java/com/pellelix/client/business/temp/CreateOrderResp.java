/*
 * Describes the reply to order creation: a data object whose only field is the new order's code,
 * next to whatever BaseResponse declares.
 */
package com.pellelix.client.business.temp;

import com.pellelix.client.business.bean.BaseResponse;

import java.io.Serializable;

/**
 * @category 创建订单（不调用计费）
 */
public class CreateOrderResp extends BaseResponse {

    private static final long serialVersionUID = -5270465922710537622L;

    private CreateOrderData data;

    public CreateOrderData getData() {
        return data;
    }

    public void setData(CreateOrderData data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing CreateOrderResp
     * and cannot be constructed without one.
     */
    public class CreateOrderData implements Serializable {

        private static final long serialVersionUID = 4711457291603313057L;

        private String orderCode;

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

    }

}
