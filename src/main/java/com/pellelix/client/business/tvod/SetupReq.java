/*
 * Builds the setup request that opens service for a channel and schedule. getRequest rejects null
 * params and appends the setup path to the stored server address. It passes the params, SetupResp
 * as the target class and the listeners to GsonRequest. The body carries channel, schedule, demand
 * type, cseq, duration, start time, product code and an integer offset. The sessionId sent by
 * PauseReq, GetParameterReq and TeardownReq is not a field here.
 */
package com.pellelix.client.business.tvod;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

/**
 * 开始服务
 */
public class SetupReq extends GsonRequest<SetupResp> {

    /**
     * Private, so getRequest is the only way to create one, with the URL and response class fixed.
     */
    private SetupReq(String url, Object params, Class<SetupResp> clazz,
                     Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        super(url, params, clazz, listener, errorListener);
    }

    public static SetupReq getRequest(RequestParams requestParams, Response.Listener<?> listener,
                                      Response.ErrorListener errorListener) {
        // Null params throw a RuntimeException before anything else runs.
        if (requestParams == null) {
            throw new RuntimeException("RequestParams is null");
        }

        // The server address is read from preferences on every call. The listener cast is
        // unchecked, so the listener's type must accept SetupResp.
        return new SetupReq(SharedPreferencesUtil.getInstance().getServerURL() + Interfaces.SET_UP,
                requestParams, SetupResp.class, (Response.Listener<Object>) listener, errorListener);
    }

    /**
     * The String fields stay null until set. offset is a primitive int, so it is 0 when never set
     * and cannot be told apart from an explicit zero.
     */
    public static class RequestParams extends AuthBean {
        private static final long serialVersionUID = -6076462443587781713L;

        private String channelId;
        private String scheduleId;
        /**
         * demandType, duration and startTime are plain Strings passed through as given; no values
         * or formats are checked here.
         */
        private String demandType;
        private String cseq;
        private String duration;
        private String startTime;
        /**
         * productCode is sent as given, next to the AuthBean fields this class inherits.
         */
        private String productCode;
        private int offset;

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getScheduleId() {
            return scheduleId;
        }

        public void setScheduleId(String scheduleId) {
            this.scheduleId = scheduleId;
        }

        public String getDemandType() {
            return demandType;
        }

        public void setDemandType(String demandType) {
            this.demandType = demandType;
        }

        public String getCseq() {
            return cseq;
        }

        public void setCseq(String cseq) {
            this.cseq = cseq;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        /**
         * Any int is accepted, including negatives; there is no range check.
         */
        public void setOffset(int offset) {
            this.offset = offset;
        }

        public int getOffset() {
            return this.offset;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

    }

}
