/*
 * Response shape for the config-data request, with the configuration held in one inner data
 * object.
 */
package com.pellelix.client.business.temp;

import com.pellelix.client.business.bean.BaseResponse;

import java.io.Serializable;

/**
 * The app's configuration, the launch image and version, under the body's data member.
 */
public class GetAppConfigDataResp extends BaseResponse {

    private static final long serialVersionUID = -1501042660555054879L;

    /**
     * No setter is declared, so outside this class the field can only be read. getData returns
     * null until the field is assigned by code in this class or by code that writes fields
     * directly.
     */
    private AppConfigData data;

    public AppConfigData getData() {
        return data;
    }

    /**
     * This is a non-static inner class, so each instance belongs to an enclosing response. Unlike
     * its outer class, it exposes setters for both fields.
     */
    public class AppConfigData implements Serializable {

        private static final long serialVersionUID = -1162285309003376304L;

        private String launchImage;

        private String version;

        public String getLaunchImage() {
            return launchImage;
        }

        public void setLaunchImage(String launchImage) {
            this.launchImage = launchImage;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

    }
}
