/*
 * Adds nothing to GetFolderContentsResp, so this reply is parsed with exactly the folder-contents
 * shape.
 */
package com.pellelix.client.business.common;

import com.pellelix.client.business.vod.GetFolderContentsResp;

/**
 * 获取内容点击排行榜
 *
 */
public class GetContentPlayTopResp extends GetFolderContentsResp {


	private static final long serialVersionUID = 6059452753247172010L;

}
