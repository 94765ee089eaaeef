/*
 * Reuses GetFolderContentsResp unchanged as the reply type for recommended contents.
 */
package com.pellelix.client.business.vod;

public class GetRecommendContentsResp extends GetFolderContentsResp {
    private static final long serialVersionUID = -3489789421365687216L;
}
