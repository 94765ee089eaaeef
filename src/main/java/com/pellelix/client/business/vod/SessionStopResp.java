/*
 * Reuses SessionPingResp unchanged as the reply type for stop requests.
 */
package com.pellelix.client.business.vod;

public class SessionStopResp extends SessionPingResp {
    private static final long serialVersionUID = 6820886421051191434L;
}
