/*
 * Reuses SessionPlayResp unchanged as the reply type for pause requests.
 */
package com.pellelix.client.business.vod;

public class SessionPauseResp extends SessionPlayResp {
    private static final long serialVersionUID = -4986816939881202100L;
}
