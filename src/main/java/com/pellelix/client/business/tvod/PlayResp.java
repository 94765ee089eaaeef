/*
 * Decoded reply for the start of playback: BaseResponse status fields plus a data object with
 * cseq, sessionId, scale and range. All four are kept as raw Strings, and nothing here parses
 * scale or range into numbers.
 */
package com.pellelix.client.business.tvod;

import com.pellelix.client.business.bean.BaseResponse;

import java.io.Serializable;

/**
 * 播放开始
 */
public class PlayResp extends BaseResponse{
    private static final long serialVersionUID = 2234315002210093691L;
    /**
     * Null when the reply has no data member, so check it before reading any of the four values.
     */
    private PlayData data;

    public PlayData getData() {
        return data;
    }
    public void setData(PlayData data) {
        this.data = data;
    }

    //内部类http-response-data
    public class PlayData implements Serializable {
    	private static final long serialVersionUID = -3695975294457868249L;
    	
        /**
         * PlayData is a non-static inner class, so creating one by hand needs an enclosing
         * PlayResp, as in resp.new PlayData().
         */
        private String cseq;
        private String sessionId;
        private String scale;
        private String range;
        
        public String getCseq() {
            return cseq;
        }
        public void setCseq(String cseq) {
            this.cseq = cseq;
        }
     
        public String getSessionId() {
            return sessionId;
        }
        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }
     
        public String getScale() {
            return scale;
        }
        public void setScale(String scale) {
            this.scale = scale;
        }
     
        public String getRange() {
            return range;
        }
        public void setRange(String range) {
            this.range = range;
        }
    }
}
