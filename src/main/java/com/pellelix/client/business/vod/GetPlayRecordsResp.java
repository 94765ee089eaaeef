/*
 * Reuses GetFolderContentsResp unchanged as the play-records reply type.
 */
package com.pellelix.client.business.vod;

public class GetPlayRecordsResp extends GetFolderContentsResp {
    private static final long serialVersionUID = 1906070088924634504L;
}
