/*
 * Decoded pause reply. cseq and sessionId sit directly on the response beside BaseResponse's
 * status fields, not inside a nested data object as in PlayResp and TeardownResp, so code reading
 * these replies must not treat them alike.
 */
package com.pellelix.client.business.tvod;

import com.pellelix.client.business.bean.BaseResponse;

import java.io.Serializable;

/**
 * 暂停
 */
public class PauseResp extends BaseResponse implements Serializable {
	private static final long serialVersionUID = 5828663481224582201L;
	
    private String cseq;
    private String sessionId;
    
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

}
