/*
 * Fills each item with a content's title, its vertical poster, its update description and its
 * grade. The poster comes from a cache file named by the MD5 of its URL when that file exists;
 * otherwise it comes from the network through the shared image loader. Rows are reused, so the
 * poster and the grade are both reset when the content has none.
 */
package com.pellelix.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellelix.R;
import com.pellelix.client.base.BaseAdapter;
import com.pellelix.client.service.RemoteContentsBean;
import com.pellelix.framework.net.volley.ImageCacheManager;
import com.pellelix.framework.net.volley.NetworkImageView;
import com.pellelix.framework.util.FileUtil;
import com.pellelix.framework.util.StringUtil;

import java.io.File;
import java.util.List;

public class ContentAdapter extends BaseAdapter<RemoteContentsBean>{


	public ContentAdapter(Context context, List<RemoteContentsBean> list) {
		super(context, list);
	}

	@Override
	public int getCount() {
		// The count reads the list size directly, so the list must not be null.
		return getList().size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RemoteContentsBean contentsBean = getList().get(position);
		if (convertView == null) {
			convertView = inflate(R.layout.item_content);
		}
		
		final NetworkImageView networkImageView = ViewHolder.get(convertView, R.id.iv_content);
		TextView textView = ViewHolder.get(convertView, R.id.tv_content);
		TextView updateDesc = ViewHolder.get(convertView, R.id.tv_content_updateDesc);
		TextView grade = ViewHolder.get(convertView, R.id.tv_content_grade);
		textView.setText(contentsBean.getTitle());
		
		if (contentsBean.getPosterList() != null && contentsBean.getPosterList().size() > 0) {
			try {
				File dir = new File(FileUtil.DATA_CACHE_ROOT);
				// The vertical poster URL is chosen from the poster list, and its MD5 names the
				// cache file.
				String url = StringUtil.getImageUrlByVertical(contentsBean.getPosterList());
				String fileNameMD5 = StringUtil.getMD5(url);
				final File imgFile = new File(dir, fileNameMD5);
				if (imgFile != null && imgFile.exists()) {
					// Decoding is posted so it runs later on the UI thread. Any Error, such as
					// running out of memory, is caught inside the runnable.
					networkImageView.post(new Runnable() {

						@Override
						public void run() {
							
							try {
								Bitmap bm = BitmapFactory.decodeFile(imgFile
										.getPath());
								if (bm != null) {
									try {
										networkImageView.setDefaultImageResId(0);
										networkImageView.setImageLocal(bm);
										networkImageView
												.setImageUrl(null, null);
										
									} catch (Exception e) {
										e.printStackTrace();
									}

								}
							}catch(Error e){
								e.printStackTrace();
							}
						}
					});
				} else {
					networkImageView.setImageUrl(url, ImageCacheManager
							.getInstance().getImageLoader());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// With no posters, both the local bitmap and the URL are cleared, so a reused row
			// doesn't keep the previous poster.
			networkImageView.setImageLocal(null);
			networkImageView.setImageUrl(null, null);
		}
		
		updateDesc.setText(contentsBean.getUpdateDesc());
		
		if(!StringUtil.isEmpty(contentsBean.getGrade())){
			// The grade text is parsed as a float and shown with one decimal; for example, "7"
			// becomes "7.0". The decimal separator follows the default locale.
			grade.setText(String.format("%.1f", Float.valueOf(contentsBean.getGrade())));
		} else {
			grade.setText("");
		}
		return convertView;
	}
}
