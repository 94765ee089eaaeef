/*
 * Builds the app-configuration request. getRequest joins the stored server URL with the
 * config-data path, then constructs the request with null request data and GetAppConfigDataResp as
 * the response class.
 */
package com.pellelix.client.business.temp;

import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.client.business.tvod.PauseReq;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

public class GetAppConfigDataReq extends GsonRequest<GetAppConfigDataResp> {

    private GetAppConfigDataReq(String url, Object requestData,
            Class<GetAppConfigDataResp> clazz, Response.Listener<Object> listener,
            Response.ErrorListener errorListener) {
        super(url, requestData, clazz, listener, errorListener);
    }

    /**
     * The PauseReq.RequestParams argument is never read and is not null-checked, so callers may
     * pass null. The request data handed to the superclass is always null.
     */
    public static GetAppConfigDataReq getRequest(PauseReq.RequestParams requestParams,
            Response.Listener<?> listener, Response.ErrorListener errorListener) {
        StringBuilder sb = new StringBuilder();
        sb.append(SharedPreferencesUtil.getInstance().getServerURL());
        sb.append(Interfaces.GET_APP_CONFIG_DATA);
        return new GetAppConfigDataReq(sb.toString(), null,
                GetAppConfigDataResp.class, (Response.Listener<Object>) listener,
                errorListener);
    }
}
