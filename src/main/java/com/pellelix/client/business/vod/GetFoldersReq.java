/*
 * Builds the request that fetches folders. getRequest rejects null parameters, appends the
 * GET_FOLDERS path to the server base URL kept in SharedPreferencesUtil, and passes that URL, the
 * parameters, GetFoldersResp as the result class and both listeners to the GsonRequest
 * constructor. RequestParams adds a folder id, type and depth to the fields it inherits from
 * AuthBean.
 */
package com.pellelix.client.business.vod;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.Interfaces;
import com.pellelix.framework.net.volley.GsonRequest;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.util.SharedPreferencesUtil;

public class GetFoldersReq extends GsonRequest<GetFoldersResp> {
    /**
     * Private, so instances come only from getRequest, which fixes the URL and result class.
     */
    private GetFoldersReq(String url, Object requestParams, Class<GetFoldersResp> clazz, Response.Listener<Object> listener,
        Response.ErrorListener errorListener) {
        super(url, requestParams, clazz, listener, errorListener);
    }

    public static GetFoldersReq getRequest(RequestParams requestParams, Response.Listener<?> listener,
        Response.ErrorListener errorListener) {
        // A null parameter object fails here, before the server URL is read.
        if (requestParams == null)
            throw new RuntimeException("RequestParams is null");
        // The base URL is read on every call, so a changed server address applies to requests
        // built afterwards. The raw cast lets a listener of any type argument fit the
        // Listener<Object> parameter, with no check here.
        return new GetFoldersReq(SharedPreferencesUtil.getInstance().getServerURL() + Interfaces.GET_FOLDERS, requestParams,
            GetFoldersResp.class, (Response.Listener) listener, errorListener);
    }

    public static class RequestParams extends AuthBean {
        private static final long serialVersionUID = 552324820266022112L;
        private String folderId;
        private String type;
        /**
         * Depth is kept as text, so no range check is made here.
         */
        private String depth;

        public String getFolderId() {
            return folderId;
        }

        public void setFolderId(String folderId) {
            this.folderId = folderId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDepth() {
            return depth;
        }

        public void setDepth(String depth) {
            this.depth = depth;
        }
    }
}
