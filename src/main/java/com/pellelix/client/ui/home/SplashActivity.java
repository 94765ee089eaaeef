/*
 * Entry screen that picks between a first-run image guide and a timed splash. It increments a
 * stored launch count and branches on it: the first launch gets a guide pager and turns on auto
 * login. Every later launch shows a default splash image, requests an ad and schedules message 0,
 * which opens HomeActivity after 2500 ms. An ad reply swaps the image for a cached file named by
 * the MD5 of the ad URL, or loads the URL over the network.
 */
package com.pellelix.client.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;

import com.pellelix.R;
import com.pellelix.client.adapter.GuideImagePagerAdapter;
import com.pellelix.client.business.user.GetADReq;
import com.pellelix.client.business.user.GetADResp;
import com.pellelix.framework.net.volley.ImageCacheManager;
import com.pellelix.framework.net.volley.NetworkImageView;
import com.pellelix.framework.net.volley.RequestQueue;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.net.volley.VolleyError;
import com.pellelix.framework.system.CWApplication;
import com.pellelix.framework.system.Constants;
import com.pellelix.framework.util.FileUtil;
import com.pellelix.framework.util.SharedPreferencesUtil;
import com.pellelix.framework.util.StringUtil;
import com.renvovik.widgetlibrary.viewpagerindicator.CirclePageIndicator;

import java.io.File;

/**
 * 启动的界面
 */
public class SplashActivity extends Activity implements Response.Listener<Object>, Response.ErrorListener {
	
	private NetworkImageView imageView;
	private ViewPager viewPager;
	private CirclePageIndicator circleIndicator;
	private SharedPreferencesUtil mSPUtil = SharedPreferencesUtil.getInstance();
	private int mStartTimes;
	
	/**
	 * Message 0, sent 2500 ms after the splash is shown, moves on to HomeActivity. The guide waits
	 * for its last page to be tapped instead.
	 */
	Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				redirect();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		creatActivity();
	}
	
	@Override
	protected void onDestroy() {
		// A screen that has moved on (the guide's last page) or gone away opens Home no more.
		mhandler.removeMessages(0);
		super.onDestroy();
	}

	private void creatActivity(){
		mStartTimes = mSPUtil.getStartTimes();
		// The count is incremented and stored before the branch: a stored 0 becomes 1 and shows
		// the guide, while a stored 1 becomes 2 and shows the splash.
		mSPUtil.setStartTimes(++mStartTimes);
		if (mStartTimes == 1) {
			mSPUtil.setIsAutoLogin(true);
			setContentView(R.layout.layout_guide);
			viewPager = (ViewPager) findViewById(R.id.vp_guide);
			circleIndicator = (CirclePageIndicator) findViewById(R.id.cpi_guide);
			// The adapter is attached on a later turn of the UI thread, after the guide layout is
			// set.
			viewPager.post(new Runnable() {
				@Override
				public void run() {
					viewPager.setAdapter(new GuideImagePagerAdapter(SplashActivity.this));
					circleIndicator.setViewPager(viewPager);
				}
			});
		}else {
			setContentView(R.layout.activity_splash);
			imageView = (NetworkImageView) findViewById(R.id.iv_enter_ad);
			imageView.setDefaultImageResId(R.drawable.img_splash);
			doGetSplashADRequest();
			// The timer starts independently of the ad request, so a slow or failed ad never
			// delays the move to Home.
			mhandler.sendEmptyMessageDelayed(0, 2500L);
		}
	}
	
	private void redirect() {
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_open_enter, R.anim.slide_open_exit);
		// finish removes the splash from the back stack, so Back from Home does not return here.
		finish();
	}

	private void doGetSplashADRequest(){
		GetADReq.RequestParams params = new GetADReq.RequestParams();
		params.setAdPositionCode(Constants.Common.SPLASH_AD_ID);
		CWApplication app = CWApplication.getInstance();
		// With no application instance or no queue the ad is skipped and the default image stays.
		if (app != null) {
			 RequestQueue mQueue = app.getRequestQueue();
			 if (mQueue != null) {
				mQueue.add(GetADReq.getRequest(params, this, this));
			 }
		}
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
	}

	@Override
	public void onResponse(Object response) {
		if (response instanceof GetADResp) {
			GetADResp getADResp = (GetADResp) response;
			// Only status 1000 with non-null data is used; any other reply leaves the default
			// image.
			if (getADResp.getStatus() == 1000 && getADResp.getData() != null) {
				String url = getADResp.getData().getPath();
				if (StringUtil.isNotEmpty(url)) {
					try {
						File dir = new File(FileUtil.DATA_CACHE_ROOT);
						// The file name is the MD5 of the URL, so the same URL always maps to the
						// same file under DATA_CACHE_ROOT.
						String fileNameMD5 = StringUtil.getMD5(url);
						File imgFile = new File(dir, fileNameMD5);
						if (imgFile != null && imgFile.exists()) {
							try {
								// An out-of-memory error while decoding is caught, and the default
								// image stays.
								Bitmap bm = BitmapFactory.decodeFile(imgFile.getPath());
								if (bm != null) {
									try {
										imageView.setImageBitmap(bm);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} catch (OutOfMemoryError e) {
								e.printStackTrace();
							}
						} else {
							// With no cached file, the view loads the URL through the shared image
							// loader.
							imageView.setImageUrl(url,
									ImageCacheManager.getInstance().getImageLoader());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
