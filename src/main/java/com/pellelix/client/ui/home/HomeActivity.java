/*
 * Runs the app's home screen: it swaps tab fragments in one container, keeps a footer tab bar,
 * shows a network-lost banner and a spinning "now playing" disc, and refreshes the login state. On
 * resume it checks connectivity, registers a connectivity receiver, queues auto-login and
 * user-info requests and rebuilds the disc from the control service. onPause undoes the timer,
 * receiver and pending messages that onResume and clicks set up. Network replies come back through
 * onResponse and fill the shared AuthInfo singleton. A Handler carries delayed work: the 600 ms
 * click debounce and the closing of the dialog shown on start-up and on clicks. The static
 * mCurrentPage decides which tab fragment is built, so the last chosen tab outlives this instance.
 */
package com.pellelix.client.ui.home;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pellelix.R;
import com.pellelix.client.base.BaseFragmentActivity;
import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.user.GetADReq;
import com.pellelix.client.business.user.GetADResp;
import com.pellelix.client.business.user.GetUserInfoReq;
import com.pellelix.client.business.user.GetUserInfoResp;
import com.pellelix.client.business.user.LoginReq;
import com.pellelix.client.business.user.LoginResp;
import com.pellelix.client.service.RemoteContentsBean;
import com.pellelix.client.service.RemoteScheduleBean;
import com.pellelix.client.ui.other.SearchActivity;
import com.pellelix.client.ui.play.PlayActivity;
import com.pellelix.client.ui.user.LoginActivity;
import com.pellelix.framework.net.volley.RequestQueue;
import com.pellelix.framework.system.CWApplication;
import com.pellelix.framework.system.Constants;
import com.pellelix.framework.system.Session;
import com.pellelix.framework.util.FileUtil;
import com.pellelix.framework.util.SharedPreferencesUtil;
import com.pellelix.framework.util.StringUtil;
import com.pellelix.framework.widget.CircleProgressBar;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主页Activity
 */
public class HomeActivity extends BaseFragmentActivity {
	// 当前显示的Tab——Fragment
	private static String mCurrentPage = "1";

	/**
	 * 主页TAB FRAGMENT
	 */
	private static String[] FragmentTags = { VODFragment.MainFragment.class.getName(), VODFragment.OtherFragment.class.getName(), VODFragment.BlankFragment.class.getName() };

	// 底部tab 栏
	private RelativeLayout footer;
	// 四个tab 图标
	private ImageView tvod, search, my, vod, play;
	/**
	 * Kept so that showFragment(0, …) can remove whichever of the two tab fragments was last
	 * added; each tab switch replaces the reference with a fresh instance.
	 */
	private TVODFragment tvodFragment;
	private VODFragment vodFragment;
	// 底部centerplay 进度条
	private CircleProgressBar progressBar;

	// tab 切换防抖标记
	private boolean canClick;
	/**
	 * Polls playback progress every 5 s while the disc spins; it is set back to null when the
	 * progress ends and in onPause.
	 */
	protected Timer mTimer;

	/**
	 * Set from a splash-ad reply only when its status is 1000 and it carries data; otherwise it
	 * keeps its earlier value.
	 */
	private String aDpath;
	// 广告页面
	private Dialog mAdDialog;

	// 网络提示框
	private LinearLayout netConnectTv;
	// 网络管理变更检测
	private BroadcastReceiver mNetChangeReceiver = null;
	/**
	 * Fetched lazily here, in onResume and in the connectivity receiver, so whichever runs first
	 * creates it.
	 */
	private ConnectivityManager mConnectManager;

	// 0: 未登录时跳转登录页  1: 恢复 tab 可点击  2: 关闭提示框
	Handler mhandler = new Handler() {
		// Created by a field initializer, so the Handler binds to the thread that builds the
		// activity and runs these cases there. Message 1 reopens the click window that onClick
		// closes, and message 2 closes the dialog opened by showDiloag.
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (StringUtil.isEmpty(AuthBean.AuthInfo.getInstance().getUid())) {
					Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
					startActivityForResult(intent, Constants.ActivityRequestCode.LOGIN);
					overridePendingTransition(R.anim.slide_open_enter, R.anim.slide_open_exit);
				}
			} else if (msg.what == 1) {
				canClick = false;
			} else if (msg.what == 2) {
				closeDiloag();
			}
		}
	};

	@Override
	protected int setLayoutId() {
		return R.layout.activity_home;
	}

	/**
	 * Wires the four tab containers to this activity's onClick and starts the disc on the default
	 * image; returns true to the base class.
	 */
	@Override
	protected boolean initView() {

		LinearLayout ly1, ly2, ly3, ly4;

		ly1 = (LinearLayout) findViewById(R.id.ll_home_tvod);
		ly2 = (LinearLayout) findViewById(R.id.ll_home_vod);
		ly3 = (LinearLayout) findViewById(R.id.ll_home_search);
		ly4 = (LinearLayout) findViewById(R.id.ll_home_user);

		ly1.setOnClickListener(this);
		ly2.setOnClickListener(this);
		ly3.setOnClickListener(this);
		ly4.setOnClickListener(this);

		footer = (RelativeLayout) findViewById(R.id.rl_footer);
		tvod = (ImageView) findViewById(R.id.tb_home_tvod);
		search = (ImageView) findViewById(R.id.tb_home_search);
		my = (ImageView) findViewById(R.id.tb_home_user);
		vod = (ImageView) findViewById(R.id.tb_home_vod);
		play = (ImageView) findViewById(R.id.civ_home_play);
		play.setImageResource(R.drawable.img_default_yellow);
		progressBar = (CircleProgressBar) findViewById(R.id.cpb_home_play);

		netConnectTv = (LinearLayout) findViewById(R.id.net_connect_info);
		findViewById(R.id.rl_home_play).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		return true;
	}

	@Override
	protected void initTitle() {
		/**
		 * do nothing
		 */
	};

	@Override
	protected void initData() {
		// Maps the "which_fragment" extra to a fragment index: "paihang" 1, "shoucang" 2, "yiyue"
		// 3, "zuijin" 4, "liebiao" 5, and any other or missing value 0, the tab view.
		int fragmentIndex = 0;
		Intent mi = getIntent();
		if (mi != null) {
			String which = mi.getStringExtra("which_fragment");
			if (StringUtil.isNotEmpty(which)) {
				if (which.equals("paihang"))
					fragmentIndex = 1;
				if (which.equals("shoucang"))
					fragmentIndex = 2;
				if (which.equals("yiyue"))
					fragmentIndex = 3;
				if (which.equals("zuijin"))
					fragmentIndex = 4;
				if (which.equals("liebiao"))
					fragmentIndex = 5;

			}
		}
		// A lastIndex of -1 matches no removal case, so nothing is removed on this first show; the
		// footer only appears with index 0.
		showFragment(-1, fragmentIndex);
		if (fragmentIndex == 0) {
			showFooter(true);
		} else {
			showFooter(false);
		}
		// Message 2 closes the dialog 6 s from now; the dialog itself is shown only while the
		// inherited flag reports a connection.
		if (mhandler != null) {
			mhandler.removeMessages(2);
			mhandler.sendEmptyMessageDelayed(2, 6000);
		}
		if (!isNetworkDisConnected) {
			showDiloag();
		}
		mConnectManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Auto-login re-sends the stored phone, password and area code only when the preference is
		// on and a phone is stored; the reply lands in onResponse.
		if (SharedPreferencesUtil.getInstance().getIsAutoLogin() && !StringUtil.isEmpty(Session.getPhone())) {
			doLoginRequest();
		}
		// onPause drops every pending Handler message, including the 600 ms message that would
		// reopen clicks, so the debounce flag is reset here to keep the tabs usable.
		canClick = false;
		try {
			if (mConnectManager == null) {
				mConnectManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			}
			NetworkInfo activeNetInfo = mConnectManager.getActiveNetworkInfo();
			// A null active network counts as disconnected, the same as an explicit DISCONNECTED
			// state; any other state, such as CONNECTING, clears the flag and hides the banner.
			if (activeNetInfo != null) {
				if (activeNetInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
					netConnectTv.setVisibility(View.VISIBLE);
					isNetworkDisConnected = true;
				} else {
					isNetworkDisConnected = false;
					netConnectTv.setVisibility(View.GONE);
				}
			} else {
				netConnectTv.setVisibility(View.VISIBLE);
				isNetworkDisConnected = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The receiver, the user-info request and the disc refresh run on every resume because
		// onPause unregisters the receiver and stops the polling timer.
		registerNetChangeListener();
		doGetUserInfo();
		showRotateButton();
	}

	@Override
	protected void onPause() {
		// Cancelling and nulling the timer stops progress polling while paused; showRotateButton
		// starts it again on the next resume.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer.purge();
			mTimer = null;
		}
		if (mAdDialog != null) {
			try {
				mAdDialog.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			if (mNetChangeReceiver != null) {
				// Nulling the field after unregistering lets registerNetChangeListener build and
				// register a new receiver on the next resume.
				unregisterReceiver(mNetChangeReceiver);
				mNetChangeReceiver = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Removes the debounce, dialog-close and login messages, so none of them fires while the
		// activity is paused.
		mhandler.removeCallbacksAndMessages(null);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mhandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Decides whether the disc spins. Asset contents from the control service win; only when there
	 * are none is the schedule checked. Either one counts as playing only if its id is non-empty
	 * (for a schedule also not "0") and the service reports it in play; when neither does, the
	 * disc is reset. While disconnected the disc is reset, and with no service connection nothing
	 * changes.
	 */
	public void showRotateButton() {
		if (isNetworkDisConnected) {
			showCircleButton(false);
		} else if (mControlService != null) {
			try {
				final RemoteContentsBean contents = mControlService.getContents();
				if (contents == null) {
					final RemoteScheduleBean schedule = mControlService.getSchedule();
					if (schedule == null) {
						showCircleButton(false);
						return;
					}
					boolean isPlaying = false;
					String scheduleId = schedule.getId();
					if (!StringUtil.isEmpty(scheduleId) && !scheduleId.equals("0")) {
						isPlaying = mControlService.isInPlay(scheduleId);
					}
					if (isPlaying) {
						showCircleButton(true);
						try {
							// The cover is looked up in the data cache under the MD5 of the
							// channel path URL, so only an image already saved under that name is
							// shown; without it the disc keeps its current picture.
							final File dir = new File(FileUtil.DATA_CACHE_ROOT);
							String url = schedule.getParcelChannelPath();
							String fileNameMD5 = StringUtil.getMD5(url);
							final File imgFile = new File(dir, fileNameMD5);
							if (imgFile != null && imgFile.exists()) {
								// Decoding and cropping are posted to the view's queue, and any
								// Error, such as running out of memory on a large image, is caught
								// so the disc keeps its image.
								play.post(new Runnable() {
									@Override
									public void run() {
										try {
											Bitmap bm = BitmapFactory.decodeFile(imgFile.getPath());
											if (bm == null || bm.getWidth() == 0 || bm.getHeight() == 0)
												return;
											Bitmap circleBitmap = null;
											// The crop size is the shorter side: a 300×200 bitmap
											// gives 200, which is passed to createCircleImage.
											int tmp = 0;
											if (bm.getWidth() >= bm.getHeight())
												tmp = bm.getHeight();
											else
												tmp = bm.getWidth();
											circleBitmap = FileUtil.createCircleImage(bm, tmp);
											if (circleBitmap != null) {
												try {
													play.setImageBitmap(circleBitmap);
												} catch (Exception e) {
													e.printStackTrace();
												}

											}
										} catch (Error e) {
											e.printStackTrace();
										}
									}
								});
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The listener captures this schedule; a tap while connected opens
						// PlayActivity as a new task with the schedule as an extra.
						play.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								if (!isNetworkDisConnected) {
									if (!schedule.getId().equals("0")) {
										Intent intent = new Intent();
										intent.setClass(application, PlayActivity.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										intent.putExtra(Constants.ParameterName.SCHEDULE, schedule);
										startActivity(intent, true);
									}
								}
							}
						});
					} else {
						showCircleButton(false);
					}
				} else {
					// Asset contents take the same path as a schedule, except that any non-empty
					// asset id is checked, with no "0" exception.
					boolean isPlaying = false;
					String contentId = contents.getAssetId();
					if (!StringUtil.isEmpty(contentId)) {
						isPlaying = mControlService.isInPlay(contentId);
					}
					if (isPlaying) {
						showCircleButton(true);
						try {
							final File dir = new File(FileUtil.DATA_CACHE_ROOT);
							// Without a poster list or URL the disc keeps its picture; its click
							// listener is set below all the same.
							String url = contents.getPosterList() == null ? null : StringUtil.getImageUrlByVertical(contents.getPosterList());
							final File imgFile = StringUtil.isEmpty(url) ? null : new File(dir, StringUtil.getMD5(url));
							if (imgFile != null && imgFile.exists()) {
								play.post(new Runnable() {
									@Override
									public void run() {
										try {
											Bitmap bm = BitmapFactory.decodeFile(imgFile.getPath());
											if (bm == null || bm.getWidth() == 0 || bm.getHeight() == 0)
												return;
											Bitmap circleBitmap = null;
											int tmp = 0;
											if (bm.getWidth() >= bm.getHeight())
												tmp = bm.getHeight();
											else
												tmp = bm.getWidth();
											circleBitmap = FileUtil.createCircleImage(bm, tmp);
											if (circleBitmap != null) {
												try {
													play.setImageBitmap(circleBitmap);
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										} catch (Error e) {
											e.printStackTrace();
										}
									}
								});
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// A tap while connected opens PlayActivity with the contents extra; unlike
						// the schedule case, there is no id check at tap time.
						play.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (!isNetworkDisConnected) {
									Intent intent = new Intent();
									intent.setClass(application, PlayActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.putExtra(Constants.ParameterName.CONTENTS, contents);
									startActivity(intent, true);
								}
							}
						});
					} else {
						showCircleButton(false);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void showFooter(boolean visible) {
		if (visible)
			footer.setVisibility(View.VISIBLE);
		else
			footer.setVisibility(View.GONE);
	}

	/**
	 * Clears the debounce flag at once, doing what Handler message 1 does after 600 ms.
	 */
	public void restCanClick() {
		canClick = false;
	}

	/**
	 * With isPlay true, starts the rotate animation and a Timer that polls the service's progress
	 * at once and then every 5000 ms on the timer's thread, with UI resets going through
	 * play.post. With false, it stops the animation, removes the tap listener and resets the image
	 * and progress to the default.
	 */
	private void showCircleButton(boolean isPlay) {
		if (isPlay) {
			Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
			play.startAnimation(hyperspaceJumpAnimation);
			mTimer = new Timer();
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						int progress = mControlService.getProgress();
						// -1 and the maximum end the polling. The timer is cancelled and the button is
						// reset, on the UI thread, to the default image with zero progress. Any other
						// value is shown as-is.
						if (progress == -1 || progress == Constants.PlayControl.SEEKBAR_PROGRESS_MAX) {
							mTimer.cancel();
							mTimer.purge();
							mTimer = null;
							play.post(new Runnable() {
								@Override
								public void run() {
									play.clearAnimation();
									play.setOnClickListener(null);
									play.setImageResource(R.drawable.img_default_yellow);
								}
							});
							progressBar.setProgress(0);
						} else {
							progressBar.setProgress(progress);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, 0, 5000);
		} else {
			play.clearAnimation();
			play.setOnClickListener(null);
			play.post(new Runnable() {
				@Override
				public void run() {
					play.setImageResource(R.drawable.img_default_yellow);
				}
			});
			try {
				progressBar.setProgress(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 自动登录
	 */
	private void doLoginRequest() {
		// The credentials come from Session; this activity is both the success and the error
		// listener, so the reply is handled in onResponse.
		LoginReq.RequestParams params = new LoginReq.RequestParams();
		params.setPhone(Session.getPhone());
		params.setPassword(Session.getPassword());
		params.setAreaCode(Session.getAreaCode());
		mQueue.add(LoginReq.getRequest(params, this, this));
	}

	/**
	 * Sends an empty parameter set; the reply is handled in onResponse the same way as a login
	 * reply.
	 */
	private void doGetUserInfo() {
		GetUserInfoReq.RequestParams params = new GetUserInfoReq.RequestParams();
		mQueue.add(GetUserInfoReq.getRequest(params, this, this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	/**
	 * 处理请求怕成功后的操作
	 */
	@Override
	public void onResponse(Object response) {
		// Login and user-info replies carry the same LoginData and are copied the same way into
		// the AuthInfo singleton. VIP is true only for the exact string "1"; "0", "2", empty or
		// null all give false.
		if (response instanceof LoginResp) {
			LoginResp.LoginData loginData = ((LoginResp) response).getData();
			AuthBean.AuthInfo authInfo = AuthBean.AuthInfo.getInstance();
			authInfo.setAreaCode(loginData.getAreaCode());
			authInfo.setToken(loginData.getToken());
			authInfo.setUid(loginData.getUid());
			String vip = loginData.getVip();
			if (!StringUtil.isEmpty(vip)) {
				authInfo.setIsVIP(vip.equals("1"));
			} else {
				authInfo.setIsVIP(false);
			}
		} else if (response instanceof GetUserInfoResp) {
			LoginResp.LoginData loginData = ((GetUserInfoResp) response).getData();
			AuthBean.AuthInfo authInfo = AuthBean.AuthInfo.getInstance();
			authInfo.setAreaCode(loginData.getAreaCode());
			authInfo.setToken(loginData.getToken());
			authInfo.setUid(loginData.getUid());
			String vip = loginData.getVip();
			if (!StringUtil.isEmpty(vip)) {
				authInfo.setIsVIP(vip.equals("1"));
			} else {
				authInfo.setIsVIP(false);
			}
		} else if (response instanceof GetADResp) {
			// 获取广告页面的返回值
			GetADResp resp = (GetADResp) response;
			// Status 1000 with data is the only case that stores the ad path.
			if (resp.getStatus() == 1000 && resp.getData() != null) {
				aDpath = resp.getData().getPath();
			}
		}
	}

	/**
	 * Back does not finish the activity: it starts the launcher's home intent, so this screen
	 * stays in its task and comes back as it was.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent mIntent = new Intent();
			mIntent.setAction(Intent.ACTION_MAIN);
			mIntent.addCategory(Intent.CATEGORY_HOME);
			startActivity(mIntent);
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Clicks are accepted only while canClick is false. Setting it true and clearing it 600 ms
		// later with message 1 drops taps in between; for example, taps at 0, 300 and 700 ms run
		// the first and the last. Each accepted tap also moves the dialog close to 10 s later and
		// shows the dialog when connected.
		if (!canClick) {
			canClick = true;
			mhandler.removeMessages(1);
			mhandler.sendEmptyMessageDelayed(1, 600);

			mhandler.removeMessages(2);
			mhandler.sendEmptyMessageDelayed(2, 10000);

			if (!isNetworkDisConnected) {
				showDiloag();
			}
			switch (v.getId()) {
			case R.id.ll_home_vod:
				// Both tab buttons pass 0 and 0: showFragment removes whichever tab fragments
				// exist and adds a new one chosen by mCurrentPage, which is set just before.
				mCurrentPage = "1";
				showFragment(0, 0);
				break;
			case R.id.ll_home_tvod:
				mCurrentPage = "0";
				showFragment(0, 0);
				break;
			case R.id.ll_home_search:
				startActivity(new Intent(this, SearchActivity.class));
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				break;
			case R.id.ll_home_user:
				Intent intent = new Intent();
				// The user screen starts as a new task and this activity finishes, so HomeActivity
				// leaves the back stack.
				intent.setClass(HomeActivity.this, MyInfoActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Runs as one transaction: lastIndex picks what to remove (0 removes both tab fragments, 1 to
	 * 5 the fragment found by its class-name tag, any other value nothing), and index picks what
	 * to add. Each fragment is tagged with its class name, which is how a later call with the same
	 * number as lastIndex finds it. Example: showFragment(-1, 2) removes nothing and adds a
	 * FavoriteFragment.
	 */
	public void showFragment(int lastIndex, int index) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment fragment = null;
		switch (lastIndex) {
		case 0:
			if (vodFragment != null) {
				try {
					ft.remove(vodFragment);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (tvodFragment != null) {
				try {
					ft.remove(tvodFragment);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case 1:
			fragment = fm.findFragmentByTag(RankFragment.class.getName());
			try {
				ft.remove(fragment);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			fragment = fm.findFragmentByTag(FavoriteFragment.class.getName());
			try {
				ft.remove(fragment);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3:
			fragment = fm.findFragmentByTag(AppointmentFragment.class.getName());
			try {
				ft.remove(fragment);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 4:
			fragment = fm.findFragmentByTag(PlayHistoryFragment.class.getName());
			try {
				ft.remove(fragment);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 5:
			fragment = fm.findFragmentByTag(FrequencyListFragment.class.getName());
			try {
				ft.remove(fragment);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		switch (index) {
		case 0:
			// Index 0 builds the tvod fragment only when mCurrentPage holds "0"; any other value
			// gives the VOD fragment, and the two tab icons are swapped to match.
			if (mCurrentPage == "0") {
				tvodFragment = new TVODFragment();
				ft.add(R.id.ll_home_container, tvodFragment, tvodFragment.getClass().getName());
				tvod.setImageResource(R.drawable.tab_tvod_checked);
				vod.setImageResource(R.drawable.tab_vod_normal);
				break;
			} else {
				vodFragment = new VODFragment();
				ft.add(R.id.ll_home_container, vodFragment, vodFragment.getClass().getName());
				vod.setImageResource(R.drawable.tab_vod_checked);
				tvod.setImageResource(R.drawable.tab_tvod_normal);
				break;
			}
		case 1:
			fragment = new RankFragment();
			ft.add(R.id.ll_home_container, fragment, fragment.getClass().getName());
			break;
		case 2:
			fragment = new FavoriteFragment();
			ft.add(R.id.ll_home_container, fragment, fragment.getClass().getName());
			break;
		case 3:
			fragment = new AppointmentFragment();
			ft.add(R.id.ll_home_container, fragment, fragment.getClass().getName());
			break;
		case 4:
			fragment = new PlayHistoryFragment();
			ft.add(R.id.ll_home_container, fragment, fragment.getClass().getName());
			break;
		case 5:
			fragment = new FrequencyListFragment();
			ft.add(R.id.ll_home_container, fragment, fragment.getClass().getName());
			break;
		}
		ft.commit();
	}

	/**
	 * Returning false leaves long presses unconsumed, so the view's normal handling runs.
	 */
	@Override
	public boolean onLongClick(View view) {
		return false;
	}

	/**
	 * Uses the application's own request queue rather than the inherited one, and sends nothing
	 * when the application instance or its queue is null; the reply reaches aDpath through
	 * onResponse.
	 */
	private void doGetSplashADRequest() {
		GetADReq.RequestParams params = new GetADReq.RequestParams();
		params.setAdPositionCode(Constants.Common.SPLASH_AD_ID);
		CWApplication instance = CWApplication.getInstance();
		if (instance != null) {
			RequestQueue mQueue = instance.getRequestQueue();
			if (mQueue != null) {
				mQueue.add(GetADReq.getRequest(params, this, this));
			}
		}
	}

	/**
	 * The null check keeps at most one receiver registered at a time; onPause unregisters it and
	 * nulls the field.
	 */
	public void registerNetChangeListener() {
		if (mNetChangeReceiver == null) {
			mNetChangeReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
						// Without the no-connectivity extra, the active network is queried as in
						// onResume; with it, the extra's boolean decides. Losing the network
						// resets the disc, but regaining it only hides the banner; the disc comes
						// back on the next showRotateButton call.
						if (!intent.hasExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY)) {
							try {

								if (mConnectManager == null) {
									mConnectManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
								}
								NetworkInfo activeNetInfo = mConnectManager.getActiveNetworkInfo();
								if (activeNetInfo != null) {
									if (activeNetInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
										netConnectTv.setVisibility(View.VISIBLE);
										isNetworkDisConnected = true;
										showCircleButton(false);
									} else {
										isNetworkDisConnected = false;
										netConnectTv.setVisibility(View.GONE);
									}
								} else {
									netConnectTv.setVisibility(View.VISIBLE);
									isNetworkDisConnected = true;
									showCircleButton(false);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
							if (noConnectivity) {
								netConnectTv.setVisibility(View.VISIBLE);
								isNetworkDisConnected = true;
								showCircleButton(false);
							} else {
								isNetworkDisConnected = false;
								netConnectTv.setVisibility(View.GONE);
							}
						}
					}
				}
			};

			IntentFilter iFilter = new IntentFilter();
			iFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(mNetChangeReceiver, iFilter);
		}
	}
}
