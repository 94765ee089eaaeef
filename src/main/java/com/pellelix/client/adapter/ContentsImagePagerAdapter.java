/*
 * Supplies the pages of an image carousel, one poster view per content. Each page shows the
 * horizontal poster of its content, taken from a cache file named by the MD5 of the URL when that
 * file exists and from the network otherwise. Tapping a page opens PlayActivity with that content
 * as an extra and a slide transition. The views built in instantiateItem are kept in an array
 * indexed by position, which getImageView reads.
 */
package com.pellelix.client.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.pellelix.R;
import com.pellelix.client.service.RemoteContentsBean;
import com.pellelix.client.service.RemotePosterBean;
import com.pellelix.client.ui.play.PlayActivity;
import com.pellelix.framework.net.volley.ImageCacheManager;
import com.pellelix.framework.net.volley.NetworkImageView;
import com.pellelix.framework.system.Constants;
import com.pellelix.framework.util.FileUtil;
import com.pellelix.framework.util.StringUtil;

import java.io.File;
import java.util.List;

/**
 * 影片图像轮播适配器
 */

public class ContentsImagePagerAdapter extends PagerAdapter {

	/**
	 * Used to inflate pages, start PlayActivity and set its transition.
	 */
	private Activity mActivity;
	/** 影片列表 */
	private List<RemoteContentsBean> mContentsList;
	/** 图片列表 */
	private NetworkImageView[] mImageViews;
	/** 影片列表大小 */
	private int mSize;

	public ContentsImagePagerAdapter(Activity activity,
			List<RemoteContentsBean> contentsList) {
		mActivity = activity;
		mContentsList = contentsList;
		// The size is taken once, so the count and the array length stay fixed even if the list
		// changes later.
		mSize = contentsList.size();
		mImageViews = new NetworkImageView[mSize];
	}

	@Override
	public int getCount() {
		return mSize;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are the image views themselves, since instantiateItem returns the view it adds.
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(mImageViews[position % mSize]);
	}

	@SuppressLint("InflateParams")
	@Override
	public Object instantiateItem(View container, final int position) {
		// Each call inflates a new view and replaces the one stored for this position.
		mImageViews[position] = (NetworkImageView) LayoutInflater.from(
				mActivity).inflate(R.layout.item_image_banner, null);

		// 加载图片
		final List<RemotePosterBean> posterList = mContentsList.get(position)
				.getPosterList();
		if (posterList != null && posterList.size() > 0) {
			// Copied to a final local so the click listener opens the content of this page.
			final int currentPosition = position;
			try {
				File dir = new File(FileUtil.DATA_CACHE_ROOT);
				String url = StringUtil.getImageUrlByHorizontal(mContentsList
						.get(position).getPosterList());
				if (StringUtil.isNotEmpty(url)) {
					String fileNameMD5 = StringUtil.getMD5(url);
					final File imgFile = new File(dir, fileNameMD5);
					if (imgFile != null && imgFile.exists()) {
						// Decoding is posted to the view so it runs later on the UI thread; an
						// OutOfMemoryError is caught there.
						mImageViews[position].post(new Runnable() {

							@Override
							public void run() {
								try {
									Bitmap bm = BitmapFactory
											.decodeFile(imgFile.getPath());
									if (bm != null) {
										try {
											mImageViews[position]
													.setDefaultImageResId(0);
											mImageViews[position]
													.setImageLocal(bm);
											mImageViews[position].setImageUrl(
													null, null);
										} catch (Exception e) {
											e.printStackTrace();
										}

									}
								} catch (OutOfMemoryError error) {
									error.printStackTrace();
								}
							}
						});

					} else {
						mImageViews[position].setImageUrl(url, ImageCacheManager
								.getInstance().getImageLoader());
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The listener is set only when the content has posters, so pages without any don't
			// respond to taps.
			mImageViews[position].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(mActivity, PlayActivity.class);
					intent.putExtra(Constants.ParameterName.CONTENTS,
							mContentsList.get(currentPosition));
					mActivity.startActivity(intent);
					mActivity.overridePendingTransition(R.anim.slide_open_enter, R.anim.slide_open_exit);
				}
			});
		}
		((ViewPager) container).addView(mImageViews[position % mSize], 0);
		return mImageViews[position % mSize];
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mContentsList.get(position).getTitle();
	}

	/**
	 * Returns null for a position whose page has not been built yet.
	 */
	public NetworkImageView getImageView(int position) {
		return mImageViews[position];
	}

}
