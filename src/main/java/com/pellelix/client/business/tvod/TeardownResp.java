/*
 * Decoded teardown reply: BaseResponse status fields plus a data object holding cseq and
 * sessionId. GetParameterResp extends this class, so both replies share this layout, and any
 * change to TeardownData also changes what the get-parameter reply reads.
 */
package com.pellelix.client.business.tvod;

import com.pellelix.client.business.bean.BaseResponse;

import java.io.Serializable;

/**
 * 停止后返回值
 */
public class TeardownResp extends BaseResponse {
	private static final long serialVersionUID = -3323770238300418389L;
	/**
	 * Null when the reply has no data member.
	 */
	private TeardownData data;

	public TeardownData getData() {
		return data;
	}
	public void setData(TeardownData data) {
		this.data = data;
	}


	//内部类http-response-data
	public class TeardownData implements Serializable {
		private static final long serialVersionUID = 1083999918230880028L;
		
		/**
		 * TeardownData is a non-static inner class, so an instance made by hand needs an enclosing
		 * TeardownResp.
		 */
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
}
