/*
 * Drives a playback screen for three kinds of media: a TV schedule item (strDemandType T_VOD), a
 * single content title ("1") and a series ("2"). initData picks the kind from the CONTENTS or
 * SCHEDULE extra. Playback runs in a control service (mControlService), and user actions become
 * calls on it. The service reports back through mCallback, which reposts each RemoteMessage to
 * mHandler so that PlayProcessor updates the seek bar, buttons and channel display. Network
 * replies for details, favorites, praise and subscription arrive in onResponse and fill the header
 * and the tab pages built by showTabFragmentsAndTimes. mHandler must exist before initData runs,
 * and onResume registers again the receivers and callback that onPause releases.
 */
package com.pellelix.client.ui.play;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pellelix.R;
import com.pellelix.client.adapter.CommentListAdapter;
import com.pellelix.client.adapter.SingleItemAdapter;
import com.pellelix.client.adapter.SingleTextAdapter;
import com.pellelix.client.base.BaseFragment;
import com.pellelix.client.base.BaseFragmentActivity;
import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.ContentInfoBean;
import com.pellelix.client.business.bean.PageRequestBean;
import com.pellelix.client.business.bean.SubscribeInfo;
import com.pellelix.client.business.common.CommentScheduleReq;
import com.pellelix.client.business.common.CommentScheduleResp;
import com.pellelix.client.business.common.GetPraiseCountsReq;
import com.pellelix.client.business.common.GetPraiseCountsResp;
import com.pellelix.client.business.common.GetScheduleCommentListReq;
import com.pellelix.client.business.common.GetScheduleCommentListResp;
import com.pellelix.client.business.common.GetScheduleEvaluationResp;
import com.pellelix.client.business.user.AddResourseToFavoritesReq;
import com.pellelix.client.business.user.AddResourseToFavoritesResp;
import com.pellelix.client.business.user.GetFavoritesResoursesIdReq;
import com.pellelix.client.business.user.GetFavoritesResoursesIdResp;
import com.pellelix.client.business.user.RemoveResoursesFromFavoritesReq;
import com.pellelix.client.business.user.RemoveResoursesFromFavoritesResp;
import com.pellelix.client.business.vod.CancelSubscribeReq;
import com.pellelix.client.business.vod.GetContentDetailsReq;
import com.pellelix.client.business.vod.GetContentDetailsResp;
import com.pellelix.client.business.vod.GetEpisodeDetailsReq;
import com.pellelix.client.business.vod.GetEpisodeDetailsResp;
import com.pellelix.client.business.vod.SubscribeReq;
import com.pellelix.client.business.vod.SubscribeResp;
import com.pellelix.client.component.DialogManager;
import com.pellelix.client.component.PopupWindowManager;
import com.pellelix.client.component.ToastManager;
import com.pellelix.client.service.IRemoteServiceCallback;
import com.pellelix.client.service.RemoteContentsBean;
import com.pellelix.client.service.RemoteEpisodeBean;
import com.pellelix.client.service.RemoteHandler;
import com.pellelix.client.service.RemoteMessage;
import com.pellelix.client.service.RemoteScheduleBean;
import com.pellelix.client.ui.home.HomeActivity;
import com.pellelix.framework.db.AppointmentDBHelper;
import com.pellelix.framework.net.volley.ImageCacheManager;
import com.pellelix.framework.net.volley.NetworkImageView;
import com.pellelix.framework.net.volley.VolleyError;
import com.pellelix.framework.system.Constants;
import com.pellelix.framework.util.AppointDataUnit;
import com.pellelix.framework.util.DateUtil;
import com.pellelix.framework.util.FileUtil;
import com.pellelix.framework.util.LogUtil;
import com.pellelix.framework.util.SharedPreferencesUtil;
import com.pellelix.framework.util.StringUtil;
import com.pellelix.framework.widget.MarqueeTextView;
import com.renvovik.widgetlibrary.viewpagerindicator.TabPageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放界面
 */
public class PlayActivity extends BaseFragmentActivity {
    private TextView tVstartTime, tvEndTime, tvStop, tvPlayOrPause, tvRewind, tvDemandSuccess, tvContentTitle;
    private TextView tvForward, tvRecommendCount;
    private TextView tvDirector, tvActors, tvOriginCountry, tvYear, tvGenre, tvChannelNumber, tvChannelName;
    private LinearLayout lLayoutNetWorkConnect, lLayoutDemand, lLayoutCoverAndDetail;
    private SeekBar seekBar;
    private PopupWindow mPopupWindow;
    private PopupWindowManager mPopupWindowManager;
    private ConnectivityManager mConnectManager;
    private AppointmentDBHelper mAppointmentDBHelper;
    private List<AppointDataUnit> listAppointDataUnit;
    
    /**
     * isPause is true while the service reports that playback is running (set by the play and
     * resume cases, cleared by pause), so the play button shows the pause image. isSetup marks a
     * session the service has set up, and stop, rewind and forward refuse to act while it is
     * false.
     */
    private boolean isPause, isSetup = false;
    /**
     * Progress reports (MESSAGE_SYNC) are applied only while isBandSync is true.
     */
    private boolean isBandSync;
    
    /**
     * Seconds moved by one forward or rewind step. Seek bar progress is in thousandths of the
     * duration, so one step is 30 * 1000 / duration units. For a 3600 s item that is about 8.33
     * units.
     */
    private static final float ONE_STEP_TIME_PROGRESS = 30.0f;  
    /**
     * strDemandType is set in initData to "1" for a single title, "2" for a series, or the T_VOD
     * constant for a schedule item. Several checks compare it by reference (==), so it must be
     * assigned from these same literals or that constant.
     */
    private String strDemandType, strAssetId;
    private RemoteHandler mHandler;
    private RemoteScheduleBean mSchedule;
    private RemoteContentsBean mContents;
    /**
     * Filled in onResume from the stored KEY_CURRENT_PLAY_SESSION_ID value, which is split on "/"
     * and used only when it gives exactly three parts: session id, asset id and time.
     */
    private String strSessionId, strMemoryAssetId, strMemoryTime;
	/**
	 * Set by onNewIntent. When it is non-null, initData reads the extras from it instead of from
	 * getIntent().
	 */
	private Intent mIntent;
    /**
     * mDuration is the item's length in seconds, taken from the schedule, the content details or
     * the selected episode. curretnProgress holds the seek position at touch start, so that a
     * schedule-item drag that is rejected can put the bar back.
     */
    private int mDuration, curretnProgress;
    /**
     * Channel shown and sent by infrared after playback is confirmed. It comes from the service in
     * onResume, or from arg1 and obj of the setup or resume message.
     */
    private String strChannelNumber = "", strChannelName = "";
    private List<RemoteEpisodeBean> listEpisode;
    private ContentInfoBean mContentInfo;
    private BroadcastReceiver mNetChangeReceiver = null;//监听网络状态
    /**
     * Indexed by the favorites requests: index 1 labels a schedule item and index 2 labels either
     * content kind.
     */
    private final String[] resourceType = { Constants.ResType.CHANNEL, Constants.ResType.SCHEDULE, Constants.ResType.CONTENT }; // 1:直播, 2: 回看, 3: 点播
    private final static int[] gotoTimeCategory = { 2, 4, 8, 16 };
    private PlayProcessor mPlayProcessor; // 播放页面消息处理器

    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;
    private String[] arrayStrTabTitle;
    private TabFragmentPagerAdapter mTabFragmentPagerAdapter;
    private NetworkImageView nImageViewBanner;//海报
    private boolean isSubscribeOrAppoint = false;//是否订阅或者预约
    private boolean isFavorite = false;//是否收藏
    private RelativeLayout rLayoutBannerTitle, rLayoutAppointtRemind;//现在播放的内容简介标题:例如：舌尖上的中国
    private TextView tvTitle;
    private MarqueeTextView mtvAppointRemind;
    private Button btnPraise, btnFavorite, btnSubscribeOrAppoint;

    
	@Override
	protected int setLayoutId() {
	    return R.layout.activity_play;
	}

    @Override
    protected boolean initView() {
    	// The handler must exist before initData, which posts MESG_SHOW_PROGRESS to it.
    	if (mHandler == null) {
    	    registerCallback();
    	}
    	mPopupWindowManager = PopupWindowManager.getInstance();
    	lLayoutNetWorkConnect = (LinearLayout) findViewById(R.id.net_connect_info);
    	rLayoutBannerTitle = (RelativeLayout)findViewById(R.id.ll_banner_title);
    	findViewById(R.id.ll_back_click).setOnClickListener(this);
    	rLayoutAppointtRemind = (RelativeLayout)findViewById(R.id.ll_banner_appointt_remind);
    	rLayoutAppointtRemind.setOnClickListener(this);
    	mtvAppointRemind = (MarqueeTextView)findViewById(R.id.text_appoint);
    	mtvAppointRemind.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_xl));
    	nImageViewBanner = (NetworkImageView)findViewById(R.id.iv_play_poster);
        lLayoutCoverAndDetail = (LinearLayout) findViewById(R.id.ll_cover_and_detail);
        
        tvTitle = (TextView) findViewById(R.id.text_title);
        
        btnPraise = (Button) findViewById(R.id.btn_play_praise);
        btnPraise.setOnClickListener(this);
        btnFavorite = (Button) findViewById(R.id.btn_favorite);
        btnFavorite.setOnClickListener(this);
        btnSubscribeOrAppoint = (Button) findViewById(R.id.btn_follow);
        btnSubscribeOrAppoint.setOnClickListener(this);
        tvRecommendCount = (TextView) findViewById(R.id.tv_play_count);
        
        viewPager = (ViewPager) findViewById(R.id.vp_tabpage);
        tabIndicator = (TabPageIndicator) findViewById(R.id.tpi_tabpage);
        // The tab indicator stays hidden until showTabFragmentsAndTimes has pages to attach to it.
        tabIndicator.setVisibility(View.GONE);

        tVstartTime = (TextView) findViewById(R.id.tv_play_start_time);
        tvEndTime = (TextView) findViewById(R.id.tv_play_end_time);
        tvStop = (TextView) findViewById(R.id.tv_play_stop);
        tvStop.setOnClickListener(this);
        tvPlayOrPause = (TextView) findViewById(R.id.tv_play_play);
        tvPlayOrPause.setOnClickListener(this);
        tvRewind = (TextView) findViewById(R.id.tv_play_rewind);
        tvRewind.setOnClickListener(this);
        tvDirector = (TextView) findViewById(R.id.tv_detail_director);
        tvActors = (TextView) findViewById(R.id.tv_detail_actors);
        tvOriginCountry = (TextView) findViewById(R.id.tv_detail_doriginCountry);
        tvYear = (TextView) findViewById(R.id.tv_detail_year);
        tvGenre = (TextView) findViewById(R.id.tv_detail_genre);
        tvContentTitle = (TextView) findViewById(R.id.tv_content_title);
        
        tvForward = (TextView) findViewById(R.id.tv_play_forward);
        tvForward.setOnClickListener(this);
        seekBar = (SeekBar) findViewById(R.id.sb_play_play);
        // The seek bar starts disabled. The setup and resume cases enable it, and the stop case
        // disables it again.
        seekBar.setEnabled(false);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Dismissing and nulling the popup lets the pause and sync progress updates drive the
                // seek bar again, since they skip it while a popup exists.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
                // The progress value, in thousandths of the duration, is sent unchanged to the
                // service as the PLAY_MODE_DRAG target.
                int wantTime = seekBar.getProgress();
                // 时移节目快进时不可提前播放当前时间之后的内容
                if (strDemandType == Constants.DemandType.T_VOD && mSchedule != null) {
                    long startTime = Long.parseLong(mSchedule.getStartTimeUnix());
                    long currentTime = System.currentTimeMillis();
                    long persent = wantTime;
                    long duration = Long.parseLong(mSchedule.getDuration());
                    long wantTimeLong = startTime + persent * duration;
                    if (wantTimeLong > currentTime) {
                        seekBar.setProgress(curretnProgress);
                        return;
                    }
                }
                try {
                    mControlService.operate(Constants.PlayControl.PLAY_MODE_DRAG, wantTime);
                } catch (Exception e) {
                    LogUtil.w(TAG, e.getMessage());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Saved so that onStopTrackingTouch can put the bar back when a schedule-item drag
                // would pass the current time.
                curretnProgress = seekBar.getProgress();
                int progress = curretnProgress;
                if (strDemandType.equals(Constants.DemandType.T_VOD)) {
                    // tmp is milliseconds into the programme: duration seconds times progress
                    // thousandths. For example, 3600 s at progress 250 gives 900,000 ms, and the
                    // popup shows start time plus that as a clock time.
                    float tmp = mDuration * curretnProgress * 1000.0F / 1000.0F;
                    mPopupWindow = mPopupWindowManager.showSeekBarWindow(PlayActivity.this, seekBar,
                            progress, DateUtil.timeStampToDate(Long.valueOf(mSchedule.getStartTimeUnix())
                                    + (long) tmp, DateUtil.FORMAT_HH_mm_ss));
                } else {
                    // The other kinds show elapsed time instead. In integer arithmetic, 3600 * 250
                    // / 1000 = 900 s.
                    mPopupWindow = mPopupWindowManager.showSeekBarWindow(PlayActivity.this, seekBar,
                            progress, DateUtil.secToTime(mDuration * progress / 1000));
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This acts only while the popup opened at touch start exists. Schedule items show
                // the window again with the clock time and keep the window it returns; the other
                // kinds update the existing window in place.
                if (mPopupWindow != null) {

                    if (strDemandType.equals(Constants.DemandType.T_VOD)) {
                        float tmp = mDuration * seekBar.getProgress() * 1000.0F / 1000.0F;
                        mPopupWindow = mPopupWindowManager.showSeekBarWindow(PlayActivity.this, seekBar,
                                progress, DateUtil.timeStampToDate(Long.valueOf(mSchedule.getStartTimeUnix())
                                        + (long) tmp, DateUtil.FORMAT_HH_mm_ss));
                    } else {
                        mPopupWindowManager.updateSeekBarWindow(PlayActivity.this, seekBar, progress,
                                DateUtil.secToTime(mDuration * progress / 1000));
                    }
                }
            }
        });

    	return true;
    }

    @Override
    protected void initTitle() {
        
    }

    @Override
    protected void initData() {
        // An intent from onNewIntent takes precedence over the launching intent. Both may carry
        // either extra.
        if (mIntent != null) {
            mContents = mIntent.getParcelableExtra(Constants.ParameterName.CONTENTS);
            mSchedule = mIntent.getParcelableExtra(Constants.ParameterName.SCHEDULE);
        }else {
            mContents = getIntent().getParcelableExtra(Constants.ParameterName.CONTENTS);
            mSchedule = getIntent().getParcelableExtra(Constants.ParameterName.SCHEDULE);
		}
        // When a content extra is present it decides the kind, and the schedule branch runs only
        // when none is present. If neither is present, no kind is set.
        if (mContents != null) {// 点播内容
            strAssetId = mContents.getAssetId();
            lLayoutCoverAndDetail.setVisibility(View.VISIBLE);
            try {
            	String tmp = mContents.getTitle();
    			if (StringUtil.isNotEmpty(tmp)) {
    			    tvContentTitle.setText(mContents.getTitle());
    			}
			} catch (Exception e) {
				e.printStackTrace();
			}
            // The type is compared as text. "1" takes the single-title path, which requests
            // content details. "2" takes the series path, which requests episode details. Any
            // other type leaves strDemandType unchanged and makes no details request.
            if (String.valueOf(mContents.getType()).equals("1")) {
                try {
                    if (btnSubscribeOrAppoint.getVisibility() == View.VISIBLE) {
                        btnSubscribeOrAppoint.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }//电影不需要追剧
                strDemandType = "1";
                arrayStrTabTitle = getResources().getStringArray(R.array.play_tab_titles);
                doGetContentDetails();
            }else if (String.valueOf(mContents.getType()).equals("2")) {
            	// A stored current episode wins. Otherwise the index comes from the service, but
            	// only when the service holds the same asset; if not, it is 0. An exception here
            	// leaves the previous index.
            	if (mContents.getCurrentEpisode() != null) {// 记忆点播集数
            	    mSelectedEpisodePosition = Integer.valueOf(mContents.getCurrentEpisode());
            	} else {
            		try {
            			RemoteContentsBean contents = mControlService.getContents();
            			if (contents != null  && mContents.getAssetId().equals(contents.getAssetId())) {
                            mSelectedEpisodePosition = Integer.valueOf(contents.getCurrentEpisode());
            			} else {
            				mSelectedEpisodePosition = 0;
            			}
            		} catch (Exception e) {

            		}
            	}
            	strDemandType = "2";
            	arrayStrTabTitle = getResources().getStringArray(R.array.play_tab_titles_episode);
            	doGetEpisodeDetails();
            } 
            // The vertical poster URL is also the cache key: its MD5 names a file under
            // DATA_CACHE_ROOT. A cached file is decoded inside a post on the banner view.
            // Otherwise the URL is handed to the shared image loader.
            String url = StringUtil.getImageUrlByVertical(mContents.getPosterList());// 海报
            if (mContents.getPosterList().size() > 0) {
                try {
                    File dir = new File(FileUtil.DATA_CACHE_ROOT);
                    String fileNameMD5 = StringUtil.getMD5(url);
                    final File imgFile = new File(dir, fileNameMD5);
                    if (imgFile != null && imgFile.exists()) {
                        nImageViewBanner.post(new Runnable() {
                            public void run() {
                                try {
                                    Bitmap bm = BitmapFactory.decodeFile(imgFile.getPath());
                                    if (bm != null) {
                                        try {
                                            nImageViewBanner.setDefaultImageResId(0);
                                            nImageViewBanner.setImageLocal(bm);// 本地获取
                                            nImageViewBanner.setImageUrl(null, null);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (OutOfMemoryError e) {//OutOfMemory
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        nImageViewBanner.setImageUrl(url, ImageCacheManager.getInstance().getImageLoader());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else {
        	//电视节目直播/回看
            if (mSchedule != null) {
                try {
                    if (btnSubscribeOrAppoint.getVisibility() == View.VISIBLE) {
                        btnSubscribeOrAppoint.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }//电视节目不需要追剧
            	// The favourite state is read first from local preferences. The server list
            	// fetched by getFavoriteIdListRequest can later turn it on.
            	boolean favorite = SharedPreferencesUtil.getInstance().getFavoriteState(mSchedule.getId());
        		if (favorite) {
        			btnFavorite.setBackgroundResource(R.drawable.icon_favorite_yellow); 	 //已收藏图标
        			isFavorite = true;
        		}else {
        			btnFavorite.setBackgroundResource(R.drawable.icon_favorite_grey); 	 //未收藏图标
        			isFavorite = false;
        		}
                strDemandType = Constants.DemandType.T_VOD;
                strAssetId = mSchedule.getId();// 节目ID
                try {
                    // The schedule duration is in seconds. A value that cannot be parsed leaves
                    // mDuration unchanged, and a value of 0 or less makes the play button refuse
                    // to start.
                    mDuration = Integer.valueOf(mSchedule.getDuration());
                } catch (Exception e) {
                   e.printStackTrace();
                }
                arrayStrTabTitle = getResources().getStringArray(R.array.play_tab_titles);
                tvTitle.setText(mSchedule.getName());//时移回看电视节目名称
                lLayoutCoverAndDetail.setVisibility(View.GONE);
                rLayoutBannerTitle.setBackgroundResource(R.color.color_title_bg);
                // Schedule items need no details request, so the tabs and times are built at once.
                // The content kinds build them in onResponse once the details arrive.
                showTabFragmentsAndTimes();
            }
        }
        // Favorite ids are requested only when a user id is present. Anonymous users keep the
        // state from preferences.
        if (!StringUtil.isEmpty(AuthBean.AuthInfo.getInstance().getUid())) {// 获取收藏
        	getFavoriteIdListRequest();
        }
        // Opens the waiting dialog; MESG_CLOSE_PROGRESS, sent on every response or error, closes it.
        mHandler.obtainMessage(Constants.PlayControl.MESG_SHOW_PROGRESS).sendToTarget();// 网络请求进度条显示
    }

    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mIntent = intent;
		initTitle();
		initData();
	}
    
    //传递订阅数据
  	private BroadcastReceiver mStatusListener = new BroadcastReceiver() {
  		@Override
  		public void onReceive(Context context, Intent intent) {

  			if (intent.getAction().equalsIgnoreCase("com.pellelix.client.ui.play.PlayActivity.playInfoRespon")) {
  				final String tmp = intent.getStringExtra("playInfoRespon");
  				if (!StringUtil.isEmpty(tmp)) {
  					DialogManager.showCommonDialog(PlayActivity.this, DialogManager.DIALOG_STYLE_SIMPLE, tmp, null);
  				}
  			}
  		}
  	};

    @Override
    protected void onResume() {
        super.onResume();
        // The network state is read once here and then tracked by the receiver from
        // registerNetChangeListener. A null active network counts as disconnected, and so does a
        // DISCONNECTED state. onClick refuses every control except back while disconnected.
        try {
            if (mConnectManager == null) {
                mConnectManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            NetworkInfo activeNetInfo = mConnectManager.getActiveNetworkInfo();
            if (activeNetInfo != null) {
                if (activeNetInfo.getState() == NetworkInfo.State.DISCONNECTED) {
                    lLayoutNetWorkConnect.setVisibility(View.VISIBLE);
                    isNetworkDisConnected = true;
                } else {
                    isNetworkDisConnected = false;
                    lLayoutNetWorkConnect.setVisibility(View.GONE);
                }
            } else {// 未连接网络
                lLayoutNetWorkConnect.setVisibility(View.VISIBLE);
                isNetworkDisConnected = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        registerNetChangeListener();
        
        IntentFilter f = new IntentFilter();//广播过滤器
        f.addAction("com.pellelix.client.ui.play.PlayActivity.playInfoRespon");//指定BroadcastReceiver所监听的Intent
        // The copy constructor duplicates the filter built just above, so the receiver listens for
        // that one action.
        registerReceiver(mStatusListener, new IntentFilter(f));
        
        // Both flags are cleared on every resume and set again only if the service confirms that
        // this asset is playing, so state from before the pause cannot enable the controls.
        isSetup = false;
        isBandSync = false;
        // Schedule items hide praise and the recommend count and show the programme title. The
        // content kinds hide the title text.
        if (strDemandType == Constants.DemandType.T_VOD) {
        	btnPraise.setVisibility(View.GONE);
        	tvRecommendCount.setVisibility(View.GONE);
        	tvTitle.setVisibility(View.VISIBLE);
        }else {
			tvTitle.setVisibility(View.INVISIBLE);
		}
        
        String mUID = AuthBean.AuthInfo.getInstance().getUid();
        // Reservations are reloaded for the current user on each resume.
        // AppointOrFollowManageRunnable reads this list.
        mAppointmentDBHelper = new AppointmentDBHelper(this, mUID);
        listAppointDataUnit = mAppointmentDBHelper.getList(); 
        rLayoutAppointtRemind.setVisibility(View.GONE);
        rLayoutBannerTitle.setVisibility(View.VISIBLE);
        

        // Any value that does not split into exactly three "/" parts leaves the session fields as
        // they were.
        String tmp = SharedPreferencesUtil.getInstance().getString(SharedPreferencesUtil.KEY_CURRENT_PLAY_SESSION_ID);
        if (StringUtil.isNotEmpty(tmp) && tmp.contains("/")) {
            String[] sts = StringUtil.splitString(tmp, "/");
            if (sts != null && sts.length == 3) {
                this.strSessionId = sts[0];
                this.strMemoryAssetId = sts[1];
                this.strMemoryTime = sts[2];
            }
        }
        // Without a service connection, the code starts the service, opens the home screen and
        // closes this one. The rest of the resume setup is skipped.
        if (mControlService != null) {
            try {
                mControlService.registerCallback(mCallback);
            } catch (Exception e) {
                LogUtil.w(TAG, e.getMessage());
            }
            boolean isPlay = false;
			try {
				isPlay = mControlService.isInPlay(strAssetId);//判断该资源是否在播放
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Controls are enabled only when the service reports this asset as playing and the
			// network is up. The resume message one second later fills in channel name and number,
			// with -1 for an absent or non-numeric number.
			if (isPlay && !isNetworkDisConnected) {
				isBandSync = true;//服务器资源已同步
				isSetup = true;
				try {
					strChannelNumber = mControlService.getChannelNumber();//频道号（回看/直播）
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					strChannelName = mControlService.getChannelName();//频道名（回看/直播）
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.what = Constants.PlayControl.MESSAGE_NOTIFICATION_RESUME;
				// A null name becomes "" so that the resume case can store obj as the channel
				// name.
				msg.obj = strChannelName == null ? "" : strChannelName;
				int num = -1;
				try {
					if (StringUtil.isNotEmpty(strChannelNumber)) {
						num = Integer.parseInt(strChannelNumber);
					}
				} catch (Exception e) {
				}
				msg.arg1 = num;
				try {
					mHandler.sendMessageDelayed(msg, 1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else {
				isBandSync = false;//服务器资源为未同步
				// Not playing: the play image is shown and the progress goes back to 0.
				tvPlayOrPause.setBackgroundResource(R.drawable.btn_play);
				try {
                    seekBar.setProgress(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
            //收到预约提醒广播的响应事件
            IntentFilter filter = new IntentFilter();
            filter.addAction(Constants.Common.APPOINT_REMIND_ACTION);
            // This reminder receiver is registered only when the service is connected. onPause
            // unregisters it inside a try, so an unregister without a matching register is only
            // logged.
            registerReceiver(mAppointRemindListener, new IntentFilter(filter));
            // The reminder check runs on its own thread; its timer tasks post the reminder back through
            // mHandler.
            if (strDemandType == Constants.DemandType.T_VOD) {
        		new Thread(AppointOrFollowManageRunnable).start();
    			 if(SharedPreferencesUtil.getInstance().getFavoriteState(mSchedule.getId())) {
    				 btnFavorite.setBackgroundResource(R.drawable.icon_favorite_yellow);
    				 isFavorite = true;
    			 }else {
    				 btnFavorite.setBackgroundResource(R.drawable.icon_favorite_grey);
    				 isFavorite = false;
    			 }
    		}else {
    			 // For the content kinds, the follow and favourite buttons come from preferences
    			 // keyed by asset id.
    			 if(SharedPreferencesUtil.getInstance().getSubscribeState(mContents.getAssetId())) {
    				 btnSubscribeOrAppoint.setBackgroundResource(R.drawable.icon_follow_p);
    				 isSubscribeOrAppoint = true;
    			 }else {
    				 btnSubscribeOrAppoint.setBackgroundResource(R.drawable.icon_follow_n);
    				 isSubscribeOrAppoint = false;
    			 }
    			 if(SharedPreferencesUtil.getInstance().getFavoriteState(mContents.getAssetId())) {
    				 btnFavorite.setBackgroundResource(R.drawable.icon_favorite_yellow);
    				 isFavorite = true;
    			 }else {
    				 btnFavorite.setBackgroundResource(R.drawable.icon_favorite_grey);
    				 isFavorite = false;
    			 }
    		}
        } else {
            application.startService();
            startActivity(new Intent(this, HomeActivity.class), true);
            this.finish();
        }
    }
    
    /**
     * Runs on the background thread that onResume starts for schedule items. For each stored
     * reservation it creates a Timer and fires a reminder at once when the start time is more than
     * 0 and at most three minutes away. A reservation outside that window gets no task.
     */
    private Runnable AppointOrFollowManageRunnable = new Runnable() {
        public void run() {
        	//预约资源、追剧列表不存在或为0时，不进行预约检查、追剧检查
        	if (listAppointDataUnit == null || listAppointDataUnit.size() == 0) {
				return ;
			}
            List<AppointDataUnit> listAppoint = listAppointDataUnit;
            Timer timer[] = new Timer[listAppoint.size()];
            for (int i = 0; i < timer.length; i++) {
                timer[i] = new Timer();
                int ordinal = i;
                final String name =  listAppointDataUnit.get(ordinal).getAppointScheduleName();
                String startTime = listAppointDataUnit.get(ordinal).getAppointStartTime();
                listAppointDataUnit.get(ordinal).getAppointScheduleId().trim();

                final TimerTask mTimerTaskAppoint = new TimerTask() {
                    @Override
                    public void run() {

                        Message msg = new Message();
                        msg.what = Constants.PlayControl.MESSAGE_APPOINT_REMIND;
                        msg.obj = name;
                        if (mHandler == null) {
                            registerCallback();
                        }
                        mHandler.sendMessage(msg);
                    }
                };
                long currentTime = System.currentTimeMillis();// 获取毫秒级当前时间
                // The start time is a millisecond epoch string. A value that is not numeric
                // throws, and that ends the loop for the remaining reservations.
                long startTimeLong = Long.valueOf(startTime);
                // diffTime = start - now - 180000. The condition holds only when 0 < start - now
                // <= 3 minutes. Start in 2 minutes: diff = -60,000, so it fires. Start in 5
                // minutes: diff = 120,000, so it does not. Started 1 minute ago: |diff| = 240,000,
                // so it does not.
                long diffTime = startTimeLong - currentTime - 3 * 60 * 1000;
                // 节目开始前3分钟内提醒
                if(diffTime <= 0 && Math.abs(diffTime) < 3 * 60 * 1000){
                    timer[i].schedule(mTimerTaskAppoint, 0);
                }
            }
        }
    };
    
    /**
     * Forwards the reminder text from APPOINT_REMIND_ACTION broadcasts to mHandler, where the
     * reminder case shows it in the banner.
     */
    private BroadcastReceiver mAppointRemindListener = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            final String remindStr = intent.getStringExtra(Constants.Common.APPOINT_REMIND_BUNDLE);
            Message msg = new Message();
            msg.what = Constants.PlayControl.MESSAGE_APPOINT_REMIND;
            msg.obj = remindStr;
            mHandler.sendMessage(msg);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Releases what onResume registered. With isSetup cleared, stop, rewind and forward refuse
        // until the service confirms playback again.
        isSetup = false;
        try {
            unregisterReceiver(mStatusListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
        	unregisterReceiver(mAppointRemindListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
        // The pending delayed close is dropped and both dialogs are closed directly, so no waiting
        // dialog stays open after the pause.
        mHandler.removeMessages(Constants.PlayControl.MESG_CLOSE_PROGRESS_DELAY);
        try {
            DialogManager.closeLoadingDialog(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
             DialogManager.closeNetWorkWattingDialog(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mControlService.unregisterCallback(mCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mNetChangeReceiver != null) {
                unregisterReceiver(mNetChangeReceiver);
                // Nulled so that registerNetChangeListener creates and registers a new receiver on
                // the next resume.
                mNetChangeReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from unbindService is caught and logged.
        if (null != mServiceConnection) {
            try {
                unbindService(mServiceConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both connection callbacks are empty. The field exists so that onDestroy has a connection to
     * pass to unbindService.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {}

        @Override
        public void onServiceDisconnected(ComponentName componentName) {}
    };

    /**
     * Zero-based index into listEpisode for a series. It is set in initData and by episode
     * selection, and is sent to the service as the current episode.
     */
    private int mSelectedEpisodePosition = 0;//当前集数

    /* ************************************************************************** *
     * OnClickListener
     * ************************************************************************** */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
    	
     // Back leaves without any network check. Every other control first requires a network, and
     // most of them then require a logged-in user.
     if (v.getId() == R.id.ll_back_click) {//返回
        DialogManager.closeNetWorkWattingDialog(this);
     	isSetup = false;
        try {
            mControlService.unregisterCallback(mCallback);
        } catch (Exception e) {
            LogUtil.w(TAG, e.getMessage());
        }
     	finish();
     }else {
    	if (isNetworkDisConnected) {// 没有网络连接
    		String error = getResources().getString(R.string.error_client_net);
    		DialogManager.showCommonDialog(this, DialogManager.DIALOG_STYLE_SIMPLE, error, null);
    		return;
    	}
    	switch (v.getId()) {
    	  case R.id.ll_banner_appointt_remind:
            if (mHandler == null) {
                registerCallback();
            }
            // Tapping the reminder banner hides it at once, through the same message as the
            // three-minute timeout.
            mHandler.sendEmptyMessage(Constants.PlayControl.MESSAGE_APOINT_TIMEOUT);
    	   break;
    	  case R.id.btn_play_praise://点播点赞
             if (StringUtil.isEmpty(AuthBean.AuthInfo.getInstance().getUid())) {// 未登录时,提示用户登录
                 DialogManager.showNotLoginDialog(this);
             } else {
                 // Praise applies only to the content kinds. For schedule items the button is also
                 // hidden in onResume.
                 if (strDemandType != Constants.DemandType.T_VOD) {
                     doPraise(mContents.getAssetId(), mContents.getProductCode());
                 }
             }
    		break;
    	  case R.id.btn_favorite://点播/直播/回看收藏
             if (StringUtil.isEmpty(AuthBean.AuthInfo.getInstance().getUid())) {
                 DialogManager.showNotLoginDialog(this);
             } else {
				  if (isFavorite) {
					  doRemoveResoursesFromFavorites();
				 } else {
					  doAddResourseToFavorites();
				}
             }
    		break;
    	  case R.id.btn_follow://点播进行订阅
             if (StringUtil.isEmpty(AuthBean.AuthInfo.getInstance().getUid())) {
                 DialogManager.showNotLoginDialog(this);
             } else {
            	// The local follow state and icon change at once, before the server replies. The
            	// SubscribeResp handling does not change them afterwards.
            	if (strDemandType == "2") {//点播电视剧进行订阅/取消订阅
					if (isSubscribeOrAppoint) {//取消订阅
						cancelSubscribe(mContents.getAssetId(), mContents.getProductCode());
						SharedPreferencesUtil.getInstance().setSubscribeState(mContents.getAssetId(), false);
						btnSubscribeOrAppoint.setBackgroundResource(R.drawable.icon_follow_n);
						isSubscribeOrAppoint = false;
					}else {
						 doSubscribe(mContents.getAssetId(), mContents.getProductCode());
						 SharedPreferencesUtil.getInstance().setSubscribeState(mContents.getAssetId(), true);
						 btnSubscribeOrAppoint.setBackgroundResource(R.drawable.icon_follow_p);
						 isSubscribeOrAppoint = true;
					}				
				}
			}
    		break;
    	  case R.id.tv_play_stop://直播/回看/点播进行停止
             if (StringUtil.isEmpty(AuthBean.AuthInfo.getInstance().getUid())) {
                 DialogManager.showNotLoginDialog(this);
             } else {
                 if (!isSetup) {
                     ToastManager.showMessage(R.string.you_can_not_operate);
                     return;
                 }
                 try {
                     mControlService.stop();
                 } catch (Exception e) {
                     LogUtil.e(TAG, e.getMessage());
                 }
             }
    		break;
    	  case R.id.tv_play_rewind://点播进行快退
             if (StringUtil.isEmpty(AuthBean.AuthInfo.getInstance().getUid())) {
                 DialogManager.showNotLoginDialog(this);
             } else {
                 if (!isSetup) {
                     ToastManager.showMessage(R.string.you_can_not_operate);
                     return;
                 }
                 if (mHandler == null) {
                     registerCallback();
                 }
                 // Pending forward steps are dropped so that a queued forward cannot undo this
                 // rewind.
                 mHandler.removeMessages(Constants.PlayControl.MESSAGE_FORWARD);
                 mHandler.sendEmptyMessage(Constants.PlayControl.MESSAGE_REWIND);
             }
    		break;
    	  case R.id.tv_play_play://点播进行播放/暂停
             if (StringUtil.isEmpty(AuthBean.AuthInfo.getInstance().getUid())) {
                 DialogManager.showNotLoginDialog(this);
             } else {
                 if (mHandler == null) {
                     registerCallback();
                 }
                 // For the content kinds, mDuration is set only when details or an episode arrive,
                 // so a tap before that can also land here.
                 if (mDuration<= 0) {// 节目不可播放，如：回看不在回看时间段
                     DialogManager.showCommonDialog(PlayActivity.this, DialogManager.DIALOG_STYLE_SIMPLE,
                             getResources().getString(R.string.content_can_not_play), null);
                     return;
                 }
                 // The waiting dialog opens. An 8-second MESG_CLOSE_PROGRESS_DELAY closes it
                 // unless a play, setup or resume message cancels that timer first.
                 mHandler.obtainMessage(Constants.PlayControl.MESG_SHOW_PROGRESS).sendToTarget();
                 mHandler.removeMessages(Constants.PlayControl.MESG_CLOSE_PROGRESS_DELAY);
                 mHandler.sendEmptyMessageDelayed(Constants.PlayControl.MESG_CLOSE_PROGRESS_DELAY, 8000); // 设定8秒定时器，完成操作
                 if (!isSetup) {
                     try {
                         mControlService.stop();
                     } catch (Exception e) {
                         e.printStackTrace();
                     }
                     // Without a set-up session the service is stopped first, and MESG_START_PLAY
                     // starts playback 500 ms later. With a session, the normal-mode operate is sent
                     // instead.
                     mHandler.sendEmptyMessageDelayed(Constants.PlayControl.MESG_START_PLAY, 500);
                 } else {
                     try {
                         mControlService.operate(Constants.PlayControl.PLAY_MODE_NORMAL, 0);
                     } catch (Exception e) {
                         e.printStackTrace();
                     }
                 }
                 // The dimmed "unuse" image is shown until the service reports a state. When
                 // isPause is true, playback is running and the pause image is kept.
                 if (isPause) {
                     tvPlayOrPause.setBackgroundResource(R.drawable.btn_pause_unuse);
                 } else {
                     tvPlayOrPause.setBackgroundResource(R.drawable.btn_play_unuse);
                 }
             }
    		break;
    	   case R.id.tv_play_forward://点播进行快进
              if (StringUtil.isEmpty(AuthBean.AuthInfo.getInstance().getUid())) {
                 DialogManager.showNotLoginDialog(this);
              } else {
                 if (!isSetup) {
                     ToastManager.showMessage(R.string.you_can_not_operate);
                     return;
                 }
                 if (mHandler == null) {
                     registerCallback();
                 }
                 mHandler.removeMessages(Constants.PlayControl.MESSAGE_REWIND);
                 mHandler.sendEmptyMessage(Constants.PlayControl.MESSAGE_FORWARD);
              }
    		break;
    	default:
    		break;
    	} 
      }
    	
    }
    
    /* ************************************************************************** *
     * Listener
     * ************************************************************************** */
    @Override
    public void onResponse(Object response) {
        // Every response closes the waiting dialog first and is then dispatched by its type.
        mHandler.obtainMessage(Constants.PlayControl.MESG_CLOSE_PROGRESS).sendToTarget();
        if (response instanceof AddResourseToFavoritesResp) {
			try {
				int status = ((AddResourseToFavoritesResp)response).getStatus(); 
				// Status 1000 or 1020 marks the item as favourite and stores that state under the
				// schedule id or the asset id for the current kind. Any other status changes
				// nothing.
				if (status == 1000 || status == 1020) {//1000:添加成功;1020:已经收藏过
					isFavorite = true;
					btnFavorite.setBackgroundResource(R.drawable.icon_favorite_yellow);
					if (strDemandType == Constants.DemandType.T_VOD) {
						if (mSchedule != null) {
							SharedPreferencesUtil.getInstance().setFavoriteState(mSchedule.getId(), true);
						}
					}else {
						if (mContents != null) {
							SharedPreferencesUtil.getInstance().setFavoriteState(mContents.getAssetId(), true);
						}
					}
					ToastManager.showMessage(R.string.message_success_add_resourses_to_fav);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
        	
        } else if (response instanceof RemoveResoursesFromFavoritesResp) {
        	// Only status 1000 clears the favourite state. The preference is cleared under the
        	// same id that the add path stored.
        	if (((RemoveResoursesFromFavoritesResp)response).getStatus() == 1000) {
        		isFavorite = false;
            	btnFavorite.setBackgroundResource(R.drawable.icon_favorite_grey);
            	if (strDemandType == Constants.DemandType.T_VOD) {
					if (mSchedule != null) {
						SharedPreferencesUtil.getInstance().setFavoriteState(mSchedule.getId(), false);
					}
				}else {
					if (mContents != null) {
						SharedPreferencesUtil.getInstance().setFavoriteState(mContents.getAssetId(), false);
					}
				}
            	ToastManager.showMessage(R.string.message_success_remove_resourses_to_fav);
        	}
		} else if (response instanceof GetFavoritesResoursesIdResp) {
			// Schedule items are matched against the schedule list, and both content kinds against
			// the content list. A match turns the button on and caches the state. With no match,
			// isFavorite stays as read from preferences.
			if (((GetFavoritesResoursesIdResp)response).getData() != null ) {
				if (strDemandType.equals(Constants.DemandType.T_VOD)) {
					try {
						List<String> favorites = ((GetFavoritesResoursesIdResp)response).getData().getScheduleList();
						if (favorites != null && favorites.size() > 0) {
							for (final String id : favorites) {
								if (id.equals(mSchedule.getId())) {
									btnFavorite.setBackgroundResource(R.drawable.icon_favorite_yellow);
									isFavorite = true;
									SharedPreferencesUtil.getInstance().setFavoriteState(id, true);
									break;
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}else if (strDemandType.equals("1")) {
					try {
						List<String> favorites = ((GetFavoritesResoursesIdResp)response).getData().getContentList();
						if (favorites != null && favorites.size() > 0) {
							for (final String id : favorites) {
								if (id.equals(mContents.getAssetId())) {
									btnFavorite.setBackgroundResource(R.drawable.icon_favorite_yellow);
									SharedPreferencesUtil.getInstance().setFavoriteState(id, true);
									isFavorite = true;
									break;
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if (strDemandType.equals("2")) {
					try {
						List<String> favorites = ((GetFavoritesResoursesIdResp)response).getData().getContentList();
						if (favorites != null && favorites.size() > 0) {
							for (final String id : favorites) {
								if (id.equals(mContents.getAssetId())) {
									btnFavorite.setBackgroundResource(R.drawable.icon_favorite_yellow);
									SharedPreferencesUtil.getInstance().setFavoriteState(id, true);
									isFavorite = true;
									break;
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (isFavorite) {
					 btnFavorite.setBackgroundResource(R.drawable.icon_favorite_yellow);
				}else {
					 btnFavorite.setBackgroundResource(R.drawable.icon_favorite_grey);
				}
			}
		}else if (response instanceof GetScheduleEvaluationResp) {
		} else if (response instanceof GetContentDetailsResp) {
            // A null content info, or a run time that cannot be parsed, shows a can't-play dialog
            // whose confirm button closes the screen. On a bad run time the method returns before
            // any tabs are built.
            mContentInfo = ((GetContentDetailsResp)response).getData().getContentInfo();
            if (mContentInfo == null) {
                DialogManager.showCommonDialog(PlayActivity.this, DialogManager.DIALOG_STYLE_SIMPLE,
                        getResources().getString(R.string.content_can_not_play),
                        new DialogManager.OnAlertDialogClickListener() {
                            @Override
                            public boolean onPositiveButtonClick() {
                                finish();
                                return true;
                            }

                            @Override
                            public boolean onNegativeButtonClick() {
                                return false;
                            }
                        });
            } else {
            	// Director, actors and the other detail fields are filled only for the
            	// single-title kind, and only while the detail panel is visible.
            	if (strDemandType == "1" && lLayoutCoverAndDetail.getVisibility() == View.VISIBLE) {
            		tvDirector.setText(mContentInfo.getDirector());
            		tvActors.setText(mContentInfo.getActors());
            		tvOriginCountry.setText(mContentInfo.getOriginCountry());
            		tvYear.setText(mContentInfo.getYear());
            		tvGenre.setText(mContentInfo.getGenre());
				}
                try {
                    // The run time is in seconds and becomes mDuration, which the play button
                    // requires to be positive.
                    mDuration = Integer.parseInt(mContentInfo.getRunTime());
                } catch (Exception e) {
                    DialogManager.showCommonDialog(PlayActivity.this, DialogManager.DIALOG_STYLE_SIMPLE,
                            getResources().getString(R.string.content_can_not_play),
                            new DialogManager.OnAlertDialogClickListener() {
                                @Override
                                public boolean onPositiveButtonClick() {
                                    finish();
                                    return true;
                                }

                                @Override
                                public boolean onNegativeButtonClick() {
                                    return false;
                                }
                            });
                    return;
                }
                try {
                    tvRecommendCount.setText(String.valueOf(mContentInfo.getRecommendCount()));
				} catch (Exception e) {
					e.printStackTrace();
				}
                showTabFragmentsAndTimes();
            }
        } else if (response instanceof GetEpisodeDetailsResp) {
            // Series details carry the episode list, which MESG_START_PLAY and EpisodeFragment need later.
            mContentInfo = ((GetEpisodeDetailsResp)response).getData().getEpisodeInfo();
            if (strDemandType == "2" && lLayoutCoverAndDetail.getVisibility() == View.VISIBLE) {
        		tvDirector.setText(mContentInfo.getDirector());
        		tvActors.setText(mContentInfo.getActors());
        		tvOriginCountry.setText(mContentInfo.getOriginCountry());
        		tvYear.setText(mContentInfo.getYear());
        		tvGenre.setText(mContentInfo.getGenre());
			}
            tvRecommendCount.setText(String.valueOf(mContentInfo.getRecommendCount()));
            listEpisode = ((GetEpisodeDetailsResp)response).getData().getEpisodeInfo().getEpisodeList();
            showTabFragmentsAndTimes();
        } else if (response instanceof GetPraiseCountsResp) {
        	// The praise request returns the updated recommend count, which replaces the shown
        	// count.
        	int count = ((GetPraiseCountsResp)response).getData().getRecommendCount();//people count
            tvRecommendCount.setText(String.valueOf(count));
        } else if (response instanceof SubscribeResp) {
        	try {
        		String message = ((SubscribeResp)response).getData().getMessage();
        		StringUtil.isEmpty(message);
			} catch (Exception e) {
			}
            
		}
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A dialog appears only when the error's state code equals the code of some
        // Constants.ResponseStatus value. Other errors just close the waiting dialog.
        mHandler.sendEmptyMessage(Constants.PlayControl.MESG_CLOSE_PROGRESS);
        int errorState = error.getStateCode();
        Constants.ResponseStatus[] statut = Constants.ResponseStatus.values();
        for (Constants.ResponseStatus e : statut) {
            if (e.getStatusCode() == errorState) {
                DialogManager.showCommonDialog(this, DialogManager.DIALOG_STYLE_SIMPLE,
                        error.getMessage(), null);
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Same teardown as the back control: controls stop being accepted and the callback is
        // detached, then the screen finishes without calling super.
        isSetup = false;
        try {
            mControlService.unregisterCallback(mCallback);
        } catch (Exception e) {
            LogUtil.w(TAG, e.getMessage());
        }
        finish();
    }

    /* ************************************************************************** *
     * UIProcessor 用于UI消息处理
     * ************************************************************************** */
    
    private IRemoteServiceCallback mCallback = new IRemoteServiceCallback.Stub() {
        @Override
        public void valueChanged(RemoteMessage msg) throws RemoteException {
            Message message = new Message();
            message.what = msg.what;
            message.arg1 = msg.arg1;
            message.arg2 = msg.arg2;
            message.obj = msg.obj;
            mHandler.sendMessage(message);
        }
    };
    /**
     * Handles every message for the screen: those the service reports and those the activity sends
     * itself (dialog control, seek steps, channel digits, reminders and start of playback).
     */
    private class PlayProcessor implements RemoteHandler.UIProcessor {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constants.PlayControl.MESG_CLOSE_PROGRESS_DELAY: {// 等待超时，关闭等待框
                    try {
                        DialogManager.closeLoadingDialog(PlayActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                         DialogManager.closeNetWorkWattingDialog(PlayActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                    break;
                case Constants.PlayControl.MESG_SHOW_PROGRESS:// 显示等待框
                	DialogManager.showNetWorkWattingDialogInPlayActivity(PlayActivity.this);
                    break;
                case Constants.PlayControl.MESG_CLOSE_PROGRESS: {// 关闭等待框
                    try {
                         DialogManager.closeLoadingDialog(PlayActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        DialogManager.closeNetWorkWattingDialog(PlayActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                    break;
                case Constants.PlayControl.MESSAGE_FORWARD: {// 快进
                	// nextProgress stays 0 when no branch applies. A value of 0, or one above
                	// SEEKBAR_PROGRESS_MAX, aborts the step without a service call.
                	float nextProgress = 0.0f;
                	if (strDemandType == Constants.DemandType.T_VOD) {
						if (mSchedule != null) {
							// Schedule example: mDuration 3600 gives a step of 30000 / 3600 = 8.33
							// units, so progress 400 becomes 408.33. The target time is start +
							// 3600 * 408.33 ms, about 24.5 minutes in. If that time is after now,
							// nothing happens.
							float persent = (ONE_STEP_TIME_PROGRESS * 1000) / mDuration;
							nextProgress = seekBar.getProgress() + persent;
							float tmp = nextProgress;
							try {
								double beforCurrentTime = mDuration * 1000.0 * tmp / 1000 + Long.parseLong(mSchedule.getStartTimeUnix());//跳转之后的当前时间 = 电视节目的持续时间长度 * 跳转进度值 + 电视节目开始的时间
								long currenTime = System.currentTimeMillis();
								if (beforCurrentTime > currenTime) {
									return;
								}
							} catch (Exception e) {
								e.printStackTrace();
								return;
							}
						}
						
					}else if (strDemandType == "1") {
						if (mContents != null) {
							// The content kinds take the duration from the content's run time
							// rather than mDuration. For example, 5400 s gives 30 / 5400 * 1000 =
							// 5.56 units per step.
							float duration = Float.parseFloat(mContents.getRunTime());
							float persent = ONE_STEP_TIME_PROGRESS / duration;
							nextProgress = seekBar.getProgress() + persent * 1000;
						}
					}else if (strDemandType == "2") {
						if (mContents != null) {
							float duration = Float.parseFloat(mContents.getRunTime());
							float persent = ONE_STEP_TIME_PROGRESS / duration;
							nextProgress = seekBar.getProgress() + persent * 1000;
						}
					}
                	 if (nextProgress == 0 || nextProgress > Constants.PlayControl.SEEKBAR_PROGRESS_MAX) {
				         return;
				     }
					 try {
						 // The int cast drops the fraction, so 408.33 moves the bar to 408.
						 seekBar.setProgress((int)nextProgress);
						 mControlService.operate(Constants.PlayControl.PLAY_MODE_DRAG, (int)nextProgress);
					 } catch (Exception e) {
						 e.printStackTrace();
					 }
                }
                    break;
                case Constants.PlayControl.MESSAGE_REWIND: {// 快退
                	float preProgress = 0.0f;
                	if (strDemandType == Constants.DemandType.T_VOD) {
						if (mSchedule != null) {
							float persent = (ONE_STEP_TIME_PROGRESS * 1000) / mDuration;
							// For schedule items the step is cut to whole units before it is
							// subtracted (8.33 becomes 8). The content kinds subtract the
							// fractional step.
							preProgress = seekBar.getProgress() - (int) persent;
						}
					}else if (strDemandType == "1") {
						if (mContents != null) {
							float duration = Float.parseFloat(mContents.getRunTime());
			                float persent = ONE_STEP_TIME_PROGRESS / duration;
			                preProgress = seekBar.getProgress() - persent * 1000;
						}
					}else if (strDemandType == "2") {
						if (mContents != null) {
							float duration = Float.parseFloat(mContents.getRunTime());
			                float persent = ONE_STEP_TIME_PROGRESS / duration;
			                preProgress = seekBar.getProgress() - persent * 1000;
						}
					}
                	// A step that would go below zero is not clamped. It only closes any waiting
                	// dialog and leaves the position unchanged.
                	if (preProgress < 0) {
				         mHandler.sendEmptyMessage(Constants.PlayControl.MESG_CLOSE_PROGRESS);
				         return;
				     }
	               try {
	                   seekBar.setProgress((int)preProgress);
					   mControlService.operate(Constants.PlayControl.PLAY_MODE_DRAG, (int)preProgress);
					} catch (Exception e) {
						e.printStackTrace();
					}
                }
                    break;
                case Constants.PlayControl.MESSAGE_PLAY:
                    // Playback is confirmed: the 8-second close timer is cancelled and the pause
                    // image is shown. The prompt views exist only after DetailFragment has created
                    // its view, which is why lLayoutDemand can be null.
                    mHandler.removeMessages(Constants.PlayControl.MESG_CLOSE_PROGRESS_DELAY);
                    mHandler.sendEmptyMessage(Constants.PlayControl.MESG_CLOSE_PROGRESS);
                    if (lLayoutDemand != null) {
		                    if (lLayoutDemand.getVisibility() != View.VISIBLE) {
		                        lLayoutDemand.setVisibility(View.VISIBLE);
		                    }
		                    tvDemandSuccess.setText(R.string.message_success_demand);
		                    tvDemandSuccess.setVisibility(View.VISIBLE);
		                    tvChannelNumber.setVisibility(View.VISIBLE);
		                    tvChannelName.setVisibility(View.VISIBLE);
		            }
                    tvPlayOrPause.setBackgroundResource(R.drawable.btn_pause);
                    isPause = true;

                    try {
                        // Same channel display and digit queueing as in the resume case.
                        if (StringUtil.isNotEmpty(strChannelNumber)) {
                        	String number = null;
                            if (StringUtil.isNotEmpty(strChannelName)) {// 通过频道名获取频道号
                                // A number stored in preferences under the channel name takes
                                // priority for the label only. The digits sent by infrared below
                                // always come from strChannelNumber.
                                number = SharedPreferencesUtil.getInstance().getString(strChannelName);
                                tvChannelName.setText(strChannelName);
                            }
                            String channel_pre = getResources().getString(R.string.channel_number) + ": ";
                            if (StringUtil.isNotEmpty(number)) {
                            	try {
                            		tvChannelNumber.setText(channel_pre + number);
								} catch (Exception e) {
									e.printStackTrace();
								}
                            } else {
                            	try {
                            		tvChannelNumber.setText(channel_pre + strChannelNumber);
								} catch (Exception e) {
									e.printStackTrace();
								}
                            }
                            
                            String tmp = null;
                            try {
                                // "^0*" strips leading zeros, so "007" becomes "7". An all-zero
                                // number becomes empty and sends nothing.
                                tmp = strChannelNumber.replaceFirst("^0*", "");// 去掉频道号字符串左边的0字符
							} catch (Exception e) {
								e.printStackTrace();
							}
                            if (tmp != null && tmp.length() > 0) {
                                // 清空待处理的频道号消息
                                mHandler.removeMessages(Constants.PlayControl.MESSAGE_SEND_REMOTE);
                                mHandler.removeMessages(Constants.PlayControl.MESSAGE_SEND_REMOTE_ENTER);

                                for (int i = 0; i < tmp.length(); i++) {
                                    String tmp2 = tmp.substring(i, i + 1);
                                    mHandler.sendMessageDelayed(mHandler.obtainMessage(Constants.PlayControl.MESSAGE_SEND_REMOTE, tmp2), i * 300);
                                }
                            }
                            
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case Constants.PlayControl.MESSAGE_PAUSE: {// 暂停，同步进度
                    mHandler.sendEmptyMessage(Constants.PlayControl.MESG_CLOSE_PROGRESS);
                    // Paused: the play image is shown and isPause is cleared. arg1 is the seek
                    // progress and arg2 the elapsed seconds; both are skipped while a drag popup
                    // is open.
                    tvPlayOrPause.setBackgroundResource(R.drawable.btn_play);
                    isPause = false;
                    if (mPopupWindow == null) {
                        seekBar.setProgress(msg.arg1);
                        if (strDemandType.equals(Constants.DemandType.T_VOD)) {
                            // Schedule items show clock times: start + arg2 seconds for the
                            // current position, so arg2 = 600 is ten minutes after start, and
                            // start + mDuration for the end.
                            tVstartTime.setText(DateUtil.timeStampToDate(Long.valueOf(mSchedule.getStartTimeUnix()) + msg.arg2 * 1000L, DateUtil.FORMAT_HH_mm_ss));
                            tvEndTime.setText(DateUtil.timeStampToDate(Long.valueOf(mSchedule.getStartTimeUnix()) + mDuration * 1000L, DateUtil.FORMAT_HH_mm_ss));
                        } else {
                            tVstartTime.setText(DateUtil.secToTime(msg.arg2));
                        }
                    }
                }
                    break;
                // There is no break at the end of this case, so after these steps control falls
                // into the resume case. That case reads arg1 as the channel number and obj as the
                // channel name, so a setup message needs them too.
                case Constants.PlayControl.MESSAGE_SETUP: {
                    mHandler.removeMessages(Constants.PlayControl.MESG_CLOSE_PROGRESS_DELAY);
                    mHandler.sendEmptyMessage(Constants.PlayControl.MESG_CLOSE_PROGRESS);
                    // Setup returns the pager to the first tab, the detail page that holds the
                    // prompt views.
                    if (viewPager != null) {
                    	viewPager.setCurrentItem(0, true);
					}
                    isSetup = true;
                    isBandSync = true;
                }
                    // 继续执行播放成功的处理
                case Constants.PlayControl.MESSAGE_NOTIFICATION_RESUME: {
                    // Reached directly from the delayed message sent in onResume, or by falling
                    // through from setup. In both cases the session counts as set up and synced.
                    mHandler.removeMessages(Constants.PlayControl.MESG_CLOSE_PROGRESS_DELAY);
                    mHandler.sendEmptyMessage(Constants.PlayControl.MESG_CLOSE_PROGRESS);
                    isBandSync = true;
                    isSetup = true;
                    if (lLayoutDemand != null) {
                        if (lLayoutDemand.getVisibility() != View.VISIBLE) {
                            lLayoutDemand.setVisibility(View.VISIBLE);
                        }
                        tvDemandSuccess.setText(R.string.message_success_demand);
                        tvDemandSuccess.setVisibility(View.VISIBLE);
                        tvChannelNumber.setVisibility(View.VISIBLE);
                        tvChannelName.setVisibility(View.VISIBLE);
                    }
                    try {
                        // arg1 is the channel number; onResume sends -1 when none is known or it
                        // is not numeric, which leaves no number to show or send.
                        strChannelNumber = msg.arg1 < 0 ? "" : String.valueOf(msg.arg1);
                    } catch (Exception e) {
                    	e.printStackTrace();
                    }
                    strChannelName = (String) msg.obj;

                    tvPlayOrPause.setBackgroundResource(R.drawable.btn_pause);
                    isPause = true;
                    // The seek bar becomes usable only here. The stop case disables it again.
                    seekBar.setEnabled(true);
                    try {
                        if (StringUtil.isNotEmpty(strChannelNumber)) {
                            String number = null;
                            if (StringUtil.isNotEmpty(strChannelName)) {// 通过频道名获取频道号
                                number = SharedPreferencesUtil.getInstance().getString(strChannelName);
                                tvChannelName.setText(strChannelName);
                            }
                            String channel_pre = getResources().getString(R.string.channel_number) + ": ";
                            if (StringUtil.isNotEmpty(number)) {
                            	try {
                            		tvChannelNumber.setText(channel_pre + number);
								} catch (Exception e) {
									e.printStackTrace();
								}
                            } else {
                            	try {
                            		tvChannelNumber.setText(channel_pre + strChannelNumber);
								} catch (Exception e) {
									e.printStackTrace();
								}
                            }
                            String tmp = null;
                            try {
                            	tmp = strChannelNumber.replaceFirst("^0*", "");// 从开头开始去除所有的零(0)
							} catch (Exception e) {
								e.printStackTrace();
							}
                            if (tmp != null && tmp.length() > 0) {
                                // 清空待处理的频道号消息
                                mHandler.removeMessages(Constants.PlayControl.MESSAGE_SEND_REMOTE);
                                mHandler.removeMessages(Constants.PlayControl.MESSAGE_SEND_REMOTE_ENTER);

                                // Each digit, leading zeros removed, is queued as its own MESSAGE_SEND_REMOTE
                                // message 300 ms apart. For example, "0123" becomes "1" at 0 ms,
                                // "2" at 300 ms and "3" at 600 ms. Earlier pending digits are
                                // removed first so two channels do not interleave.
                                for (int i = 0; i < tmp.length(); i++) {
                                    String tmp2 = tmp.substring(i, i + 1);
                                    mHandler.sendMessageDelayed(mHandler.obtainMessage(Constants.PlayControl.MESSAGE_SEND_REMOTE, tmp2), i * 300);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                    break;
                case Constants.PlayControl.MESSAGE_STOP:// 停止播放
                    // Stopped: the controls refuse until the next setup, the prompt is hidden, and
                    // the seek bar is reset and disabled. Schedule items show their start and end
                    // again; the other kinds show the start placeholder and keep the end label.
                    mHandler.sendEmptyMessage(Constants.PlayControl.MESG_CLOSE_PROGRESS);
                    isSetup = false;
                    if (lLayoutDemand != null) {
	                    if (lLayoutDemand.getVisibility() != View.GONE) {
	                        lLayoutDemand.setVisibility(View.GONE);
	                    }
                    }
                    tvPlayOrPause.setBackgroundResource(R.drawable.btn_play);

                    if (strDemandType.equals(Constants.DemandType.T_VOD)) {
                    	tVstartTime.setText(DateUtil.timeStampToDate(mSchedule.getStartTimeUnix(), DateUtil.FORMAT_HH_mm_ss));
                    	tvEndTime.setText(DateUtil.timeStampToDate(Long.valueOf(mSchedule.getStartTimeUnix()) + mDuration * 1000L, DateUtil.FORMAT_HH_mm_ss));
                    }else {
                    	tVstartTime.setText(R.string.play_start_time);
					}
                    seekBar.setProgress(0);
                    seekBar.setEnabled(false);
                    break;
                case Constants.PlayControl.MESSAGE_SYNC:// 播放中，同步进度
                    // Progress reports are ignored until playback is confirmed, either by setup or resume
                    // or by isInPlay in onResume.
                    if (isBandSync) {
                        mHandler.sendEmptyMessage(Constants.PlayControl.MESG_CLOSE_PROGRESS);
                        if (mPopupWindow == null) {
                        	seekBar.setProgress(msg.arg1);
	                        if (strDemandType.equals(Constants.DemandType.T_VOD)) {
	                        	tVstartTime.setText(DateUtil.timeStampToDate(Long.valueOf(mSchedule.getStartTimeUnix()) + msg.arg2 * 1000L, DateUtil.FORMAT_HH_mm_ss));
	                        	tvEndTime.setText(DateUtil.timeStampToDate(Long.valueOf(mSchedule.getStartTimeUnix())+ mDuration * 1000L, DateUtil.FORMAT_HH_mm_ss));
	                        }else {
	                        	tVstartTime.setText(DateUtil.secToTime(msg.arg2));//格式化时间
							}
					    }
                    }
                    break;
                case Constants.PlayControl.MESSAGE_SEND_REMOTE:// 红外发送频道号的一位
                    try {
                        // Sends one digit string, queued by the play or resume case, through the
                        // service as an infrared signal.
                        mControlService.sendInfraredSignal((String) msg.obj);
                    } catch (Exception e) {
                        LogUtil.w(TAG, e.getMessage());
                    }
                    break;
                case Constants.PlayControl.MESSAGE_APPOINT_REMIND: {// 显示预约提醒，3分钟后隐藏
                    // The title bar is swapped for the reminder banner. The banner text is four
                    // string resources around the schedule name, and it scrolls as a marquee.
                    rLayoutAppointtRemind.setVisibility(View.VISIBLE);
                    rLayoutBannerTitle.setVisibility(View.GONE);
                    String schedule = (String) msg.obj;
                    StringBuilder sb = new StringBuilder();
                    sb.append(getString(R.string.your_appoint));
                    sb.append(getString(R.string.brackets_left));
                    sb.append(schedule);
                    sb.append(getString(R.string.brackets_right));
                    sb.append(getString(R.string.will_be_play));
                    String remind = sb.toString();
                    mtvAppointRemind.setText(remind);
                    mtvAppointRemind.startMarquee();
                    if (mHandler == null) {
                        registerCallback();
                    }
                    mHandler.removeMessages(Constants.PlayControl.MESSAGE_APOINT_TIMEOUT);
                    // 180000 ms is three minutes. Removing a pending timeout first restarts the
                    // countdown, so a second reminder gets the full three minutes.
                    mHandler.sendEmptyMessageDelayed(Constants.PlayControl.MESSAGE_APOINT_TIMEOUT, 180000L);
                }
                    break;
                case Constants.PlayControl.MESSAGE_APOINT_TIMEOUT:// 隐藏预约提醒
                    rLayoutAppointtRemind.setVisibility(View.GONE);
                    rLayoutBannerTitle.setVisibility(View.VISIBLE);
                    break;
                case Constants.PlayControl.MESG_START_PLAY: {// 开始播放
                    // Schedule item: when now lies inside the programme and more than one second
                    // before its end, playback starts at the live offset; otherwise it starts from
                    // the beginning. For example, a 10:00 start with a 3600 s duration at 10:25
                    // gives offset 1500 s.
                    if (strDemandType.equals(Constants.DemandType.T_VOD)) {// 回看
                        try {
                        	mSchedule.setAuthInfo(AuthBean.AuthInfo.getInstance());
                        	long currentTime = System.currentTimeMillis();// 获取毫秒级时间
                        	long startTime = Long.parseLong(mSchedule.getStartTimeUnix());// 回看开始时间
                            long endTime = startTime + mDuration * 1000;
                            if (currentTime > startTime && currentTime < (endTime - 1000)) {
                                int offset = (int)(currentTime - startTime) / 1000;// 电视节目已经播放的时长——转换成秒
                                mControlService.startTVODByOffset(mSchedule, offset);// 回看时移
                            } else {
                                mControlService.startTVOD(mSchedule);
                            }
                        } catch (Exception e) {
                            LogUtil.w(TAG, e.getMessage());
                        }
                    } else if (strDemandType.equals("1")) {// 电影
                        try {
                        	// A single title needs the details response for its run time and
                        	// program point. Without it, a toast is shown and nothing starts.
                        	if (mContentInfo == null) {
                        	    ToastManager.showLongMessage(R.string.request_status_lack_key_parameters);
                        	    return;
                        	}
                        	mContents.setAuthInfo(AuthBean.AuthInfo.getInstance());
                        	// The content is sent with fixed SD format and preview turned off,
                        	// along with the auth info.
                        	mContents.setFormat("SD");
                        	mContents.setPlayPreview("N");
                        	mContents.setRunTime(mContentInfo.getRunTime());
                        	mContents.setProgramPoint(mContentInfo.getProgramPoint());
                            mControlService.startVOD(mContents);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (strDemandType.equals("2")) {// 电视剧
                        try {
                        	// mSelectedEpisodePosition must index into listEpisode, and the
                        	// details must be present. A null list, an index out of range or
                        	// missing details throws; the exception is logged and nothing starts.
                        	mContents.setAuthInfo(AuthBean.AuthInfo.getInstance());
                            mContents.setFormat("SD");
                            mContents.setPlayPreview("N");
                            mContents.setCurrentEpisode(String.valueOf(mSelectedEpisodePosition));//当前集数
                            mContents.setEpisodeList(listEpisode);
                            mContents.setRunTime(listEpisode.get(mSelectedEpisodePosition).getRunTime());
                            mContents.setProgramPoint(mContentInfo.getProgramPoint());
                            mControlService.startVOD(mContents);//用户点击播放的操作
                        } catch (Exception e) {
                            LogUtil.w(TAG, e.getMessage());
                        }
                    }
                }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Resets the time labels and builds the tab pages for the current kind. A schedule item or
     * single title gets detail and comment pages; a series gets detail, episode and comment pages.
     */
    private void showTabFragmentsAndTimes() {//显示标签页与起止时间
    	if (strDemandType.equals(Constants.DemandType.T_VOD)) {
			tVstartTime.setText(DateUtil.timeStampToDate(mSchedule.getStartTimeUnix(), DateUtil.FORMAT_HH_mm_ss));
			tvEndTime.setText(DateUtil.timeStampToDate(Long.valueOf(mSchedule.getStartTimeUnix()) + mDuration * 1000L, DateUtil.FORMAT_HH_mm_ss));
		}else {
			tVstartTime.setText(R.string.play_start_time);
			// For the content kinds, the end label shows mDuration seconds formatted as a time.
			tvEndTime.setText(DateUtil.secToTime(mDuration));
		}
        List<Fragment> fragments = new ArrayList<Fragment>();
        if (strDemandType.equals("1") || strDemandType.equals(Constants.DemandType.T_VOD)) {// 电影或电视节目
            fragments.add(new DetailFragment());
            fragments.add(new CommentFragment());
        }else if (strDemandType.equals("2")) {
            fragments.add(new DetailFragment());//内容详情
            fragments.add(new EpisodeFragment());//选集
            fragments.add(new CommentFragment());//评论
		}
        
        // The adapter is kept across calls. When it is reused, its list is replaced, and
        // POSITION_NONE makes the pager rebuild every page.
        if (mTabFragmentPagerAdapter == null) {
        	mTabFragmentPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		}else {
			mTabFragmentPagerAdapter.setFragments(fragments);
			mTabFragmentPagerAdapter.notifyDataSetChanged();
		}
        viewPager.removeAllViewsInLayout();
        viewPager.setAdapter(mTabFragmentPagerAdapter);
        tabIndicator.setViewPager(viewPager);
        tabIndicator.notifyDataSetChanged();
        tabIndicator.setVisibility(View.VISIBLE);
        tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Comments load lazily. Only selecting the last page, which is the comment page in
				// both layouts, requests the list.
				if (position == mTabFragmentPagerAdapter.getCount() - 1) {
                    Fragment item = mTabFragmentPagerAdapter.getItem(position);
                    if (item instanceof CommentFragment) {
                        CommentFragment commentFragment = (CommentFragment)item;
                        commentFragment.doGetScheduleCommentList();
                    }
                }
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
        // A series opens on its episode page.
        if (strDemandType.equals("2")) {
            tabIndicator.setCurrentItem(1);
        }
    }

    private void registerCallback() {
        // Creates a new handler with a new PlayProcessor and registers mCallback. An exception
        // from the service call is logged. Several paths call this lazily when mHandler is null.
        mHandler = new RemoteHandler();
        mPlayProcessor = new PlayProcessor();
        mHandler.setProcessor(mPlayProcessor);
        try {
            mControlService.registerCallback(mCallback);
        } catch (Exception e) {
            LogUtil.w(TAG, e.getMessage());
        }
    }

    /**
     * Stops playback in the service when it is connected. Unlike the stop control, it checks
     * neither login nor isSetup.
     */
    public void stopPlay() {
        try {
            if (mControlService != null) {
                mControlService.stop();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        public void setFragments(List<Fragment> fragments) {
            // The old list is emptied before the reference is replaced, and the new list is the
            // one kept from then on.
            this.fragments.clear();
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every page as changed on
            // notifyDataSetChanged and recreate it with the new fragments.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // The page count comes from the title array chosen in initData, not from the fragment
            // list. Each title array must therefore match the number of fragments built for its
            // kind, or getItem indexes past the list.
            return arrayStrTabTitle.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return arrayStrTabTitle[position];
        }
    }

    /**
     * Detail tab. Besides its own labels, it assigns the activity's prompt views (lLayoutDemand,
     * tvDemandSuccess, tvChannelNumber, tvChannelName), which the play and resume cases fill.
     */
    public class DetailFragment extends BaseFragment {
    	private LinearLayout scheduleLayout,contentsLayout;
        private TextView channel, startTime, endTime, summary, scheduleName, scheduleSummary;

        @Override
        protected int setLayoutId() {
            return R.layout.fragment_play_detail;
        }

        @Override
        protected boolean initView() {
            if (strDemandType.equals(Constants.DemandType.T_VOD)) {// 电视、直播/回看
                scheduleLayout = (LinearLayout)mFragmentView.findViewById(R.id.ll_detail_schedule);
                scheduleLayout.setVisibility(View.VISIBLE);
                lLayoutDemand = (LinearLayout) mFragmentView.findViewById(R.id.ll_demand_prompt);
                tvDemandSuccess = (TextView) mFragmentView.findViewById(R.id.tv_demand_success);
                tvChannelNumber = (TextView) mFragmentView.findViewById(R.id.tv_channel_number);
                tvChannelName = (TextView) mFragmentView.findViewById(R.id.tv_channel_name);
                scheduleName = (TextView)mFragmentView.findViewById(R.id.tv_detail_schedule_name);
                channel = (TextView)mFragmentView.findViewById(R.id.tv_detail_schedule_channel);
                startTime = (TextView)mFragmentView.findViewById(R.id.tv_detail_schedule_start);
                endTime = (TextView)mFragmentView.findViewById(R.id.tv_detail_schedule_end);
                scheduleSummary = (TextView)mFragmentView.findViewById(R.id.tv_detail_schedule_summary);
                scheduleName.setText(mSchedule.getName());// 节目名称
                channel.setText(mSchedule.getParcelChannelName());// 频道名称
                startTime.setText(DateUtil.timeStampToDate(mSchedule.getStartTimeUnix(),  DateUtil.FORMAT_HH_mm_ss));// 开始时间
                endTime.setText(DateUtil.timeStampToDate(Long.valueOf(mSchedule.getStartTimeUnix()) + mDuration * 1000L,
                    DateUtil.FORMAT_HH_mm_ss));// 结束时间
                if (!StringUtil.isEmpty(mSchedule.getDescription())) {// 节目简介
                    // The description is appended to the label's existing text, so the text from
                    // the layout acts as a prefix.
                    scheduleSummary.setText(scheduleSummary.getText() + mSchedule.getDescription());
                }
            }else if (strDemandType.equals("1") || strDemandType.equals("2")) {// 电影或电视剧点播
                contentsLayout = (LinearLayout)mFragmentView.findViewById(R.id.ll_detail_contents);
                contentsLayout.setVisibility(View.VISIBLE);
                lLayoutDemand = (LinearLayout) mFragmentView.findViewById(R.id.ll_demand_prompt);
                tvDemandSuccess = (TextView) mFragmentView.findViewById(R.id.tv_demand_success);
                tvChannelNumber = (TextView) mFragmentView.findViewById(R.id.tv_channel_number);
                tvChannelName = (TextView) mFragmentView.findViewById(R.id.tv_channel_name);
                summary = (TextView)mFragmentView.findViewById(R.id.tv_detail_summary);
                try {
                	// The summary is appended to the layout text in the same way. A null
                	// mContentInfo throws, and the exception is caught and logged.
                	summary.setText(summary.getText() + mContentInfo.getSummary());// 内容简介
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            return false;
        }

        @Override
        protected void initTitle() {
        }

        @Override
        protected void initData() {

        }

        public void setDemandPromptVisiable() {
        }

        @Override
        public void onResponse(Object response) {
            // The response is cast to GetContentDetailsResp, and any status other than 1000 shows
            // its message as a dialog.
            if (((GetContentDetailsResp)response).getStatus() != 1000) {
                DialogManager.showCommonDialog(PlayActivity.this, DialogManager.DIALOG_STYLE_SIMPLE,
                        ((GetContentDetailsResp)response).getMessage(), null);
            }
        }
    }

    /**
     * Episode tab for a series. It shows a grid of listEpisode, or a no-data item when the list is
     * null or empty.
     */
    public class EpisodeFragment extends BaseFragment {
        private TextView updateTo;
        private GridView gridView;
        private SingleTextAdapter<RemoteEpisodeBean> mSingleTextAdapter;

        @Override
        protected int setLayoutId() {
            return R.layout.fragment_episode;
        }

        @Override
        protected boolean initView() {
            gridView = (GridView)mFragmentView.findViewById(R.id.gv_episode);
            updateTo = (TextView)mFragmentView.findViewById(R.id.tv_episode_updateto);
            if (listEpisode != null && listEpisode.size() != 0) {
                gridView.setSelector(new ColorDrawable(0));// 点击的背景颜色
                mSingleTextAdapter = new SingleTextAdapter<RemoteEpisodeBean>(mParent, listEpisode);
                gridView.setAdapter(mSingleTextAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Selecting an episode updates its run time and end label. Playback
                        // restarts at once only if a session is set up; otherwise the next play
                        // tap (MESG_START_PLAY) uses the index.
                        mSelectedEpisodePosition = position;
                        // Episode run times are in seconds. The end label is updated to that
                        // length before any restart.
                        mDuration = Integer.valueOf(listEpisode.get(position).getRunTime());
                        tvEndTime.setText(DateUtil.secToTime(mDuration));
                        if (isSetup) {// 服务器资源为已同步且状态正常播放中
                            try {
                                mContents.setAuthInfo(AuthBean.AuthInfo.getInstance());
                                mContents.setFormat("SD");
                                mContents.setPlayPreview("N");
                                mContents.setCurrentEpisode(String.valueOf(mSelectedEpisodePosition));//进行选集操作
                                mContents.setEpisodeList(listEpisode);
                                mContents.setRunTime(listEpisode.get(mSelectedEpisodePosition).getRunTime());//当前集的时间长度
                                mContents.setProgramPoint(mContentInfo.getProgramPoint());
                                PlayActivity.this.mControlService.startVOD(mContents);//进行选集播放
                            } catch (Exception e) {
                                LogUtil.w(PlayActivity.this.TAG, e.getMessage());
                            }
                        }
                        mSingleTextAdapter.setChecked(position);
                        // Setting the adapter again redraws the grid with the new checked
                        // position.
                        gridView.setAdapter(mSingleTextAdapter);
                    }
                });
                // The initial selection comes from initData. mSelectedEpisodePosition must fall
                // within listEpisode, or this view setup throws.
                mSingleTextAdapter.setChecked(mSelectedEpisodePosition);//当前选择的集数
                mDuration = Integer.valueOf(listEpisode.get(mSelectedEpisodePosition).getRunTime());
                tvEndTime.setText(DateUtil.secToTime(mDuration));
                // The label shows how many episodes the list holds.
                updateTo.setText(getResources().getString(R.string.episode_updateto, listEpisode.size()));
            } else {
                gridView.setAdapter(new SingleItemAdapter(mParent, R.drawable.flag_no_data, R.string.error_client_no_data));
                updateTo.setVisibility(View.GONE);
            }

            return false;
        }

        @Override
        protected void initTitle() {

        }

        @Override
        protected void initData() {

        }

        @Override
        public void onResume() {
            super.onResume();
        }
    }

    /**
     * Comment tab. It posts a comment and shows the comment list, with its own network replies
     * handled in its own onResponse.
     */
    public class CommentFragment extends BaseFragment {

        private ListView mListView;
        private CommentListAdapter mAdapter;

        private EditText mContent;
        private Button mClear, mComment;

        @Override
        protected int setLayoutId() {
            return R.layout.fragment_comment;
        }

        @Override
        protected boolean initView() {
            mContent = (EditText)mFragmentView.findViewById(R.id.et_comment_content);
            mContent.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The clear button shows only while the field has text.
                    if (s.length() > 0) {
                        if (mClear.getVisibility() != View.VISIBLE) {
                            mClear.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (mClear.getVisibility() == View.VISIBLE) {
                            mClear.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            mClear = (Button)mFragmentView.findViewById(R.id.btn_comment_clear);
            mClear.setOnClickListener(this);
            mComment = (Button)mFragmentView.findViewById(R.id.btn_comment_commit);
            mComment.setOnClickListener(this);
            mListView = (ListView)mFragmentView.findViewById(R.id.lv_comment);

            return false;
        }

        @Override
        protected void initTitle() {

        }

        @Override
        protected void initData() {

        }

        /**
         * Requires a login and non-empty text. Schedule items are targeted by schedule id with
         * type T_VOD; the content kinds by asset id with type VOD. The reply reloads the list.
         */
        public void doCommentSchedule() {
            if (StringUtil.isEmpty(AuthBean.AuthInfo.getInstance().getUid())) {
                DialogManager.showNotLoginDialog(mParent);
            } else {
                CommentScheduleReq.RequestParams params = new CommentScheduleReq.RequestParams();
                if (StringUtil.isEmpty(mContent.getText().toString())) {
                    ToastManager.showLongMessage(R.string.content_is_empty);
                } else {
                    params.setContent(mContent.getText().toString());
                    params.setCreateTime(DateUtil.getCurrentTime());
                    if (strDemandType.equals(Constants.DemandType.T_VOD)) {
                        params.setScheduleId(mSchedule.getId());
                        params.setType(Constants.DemandType.T_VOD);// 当需要发表的评论是点播视频则是VOD，如果是回看或直播电视节目则是tvod
                    } else if (strDemandType.equals("1")
                            || strDemandType.equals("2")) {
                        params.setAssetId(mContents.getAssetId());
                        params.setType(Constants.DemandType.VOD);
                    }
                    mQueue.add(CommentScheduleReq.getRequest(params, this, this));
                }
            }
        }

        /**
         * Requests the first page at the default size for the current item. It is called when the
         * comment page is selected and after a comment is posted.
         */
        private void doGetScheduleCommentList() {
            GetScheduleCommentListReq.RequestParams params = new GetScheduleCommentListReq.RequestParams();
            PageRequestBean page = new PageRequestBean();
            page.setPageno(Constants.ChannelListPage.DEFAULT_PAGE_NO);// 当前页码数,从0开始
            page.setPagesize(Constants.ChannelListPage.PAGE_SIZE);// 每页数目
            page.setUsepage(Constants.ChannelListPage.USE_PAGE);// 是否使用分页 1:是 0:否

            params.setPage(page);
            if (strDemandType.equals(Constants.DemandType.T_VOD)) {
                params.setScheduleId(mSchedule.getId());
                params.setType(Constants.DemandType.T_VOD);// 当需要发表的评论是点播视频则是VOD，如果是回看或直播电视节目则是tvod
            } else if (strDemandType.equals("1")
                    || strDemandType.equals("2")) {
            	params.setAssetId(mContents.getAssetId());
                params.setType(Constants.DemandType.VOD);
            }
            mQueue.add(GetScheduleCommentListReq.getRequest(params, this, this));
        }

        @Override
        public void onResponse(Object response) {
            if (response instanceof GetScheduleCommentListResp) {
                mAdapter = new CommentListAdapter(getActivity(),
                        ((GetScheduleCommentListResp)response).getData().getList());
                mListView.setAdapter(mAdapter);
            } else if (response instanceof CommentScheduleResp) {
                // After a successful post, the field is cleared and the list is fetched again so
                // the new comment shows.
                mContent.setText("");
                mContent.clearFocus();
                doGetScheduleCommentList();
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_comment_clear:
                    mContent.setText("");
                    mClear.setVisibility(View.INVISIBLE);
                    break;
                case R.id.btn_comment_commit:
                    doCommentSchedule();
                    break;
                default:
                    break;
            }
        }
    }

	/**
	 * Registers at most one connectivity receiver, guarded by the null check. onPause unregisters
	 * it and sets it back to null.
	 */
	public void registerNetChangeListener() {
		if (null == mNetChangeReceiver) {
			mNetChangeReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
						// Broadcasts without EXTRA_NO_CONNECTIVITY query the active network, as
						// onResume does. Those with the extra use its flag directly.
						if (!intent.hasExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY)) {
							// 无连接状态附加信息时查询当前网络状态
							try {
								if (mConnectManager == null) {
									mConnectManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
								}
								NetworkInfo activeNetInfo = mConnectManager.getActiveNetworkInfo();
								if (activeNetInfo != null) {
									if (activeNetInfo.getState() == NetworkInfo.State.DISCONNECTED) {
										lLayoutNetWorkConnect.setVisibility(View.VISIBLE);
										isNetworkDisConnected = true;
									} else {
										isNetworkDisConnected = false;
										lLayoutNetWorkConnect.setVisibility(View.GONE);
									}
								} else {// 未连接网络
									lLayoutNetWorkConnect.setVisibility(View.VISIBLE);
									isNetworkDisConnected = true;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY,
									false);
							if (noConnectivity) {
								lLayoutNetWorkConnect.setVisibility(View.VISIBLE);
								isNetworkDisConnected = true;
							} else {
								isNetworkDisConnected = false;
								lLayoutNetWorkConnect.setVisibility(View.GONE);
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
	@Override
	public boolean onLongClick(View arg0) {
		return false;
	}
	
    /**
     * Builds a one-entry map from the item's id to its resource type. It returns without a request
     * when the item is missing or the kind is not known.
     */
    private void doRemoveResoursesFromFavorites() {//点播直播收藏取消
    	RemoveResoursesFromFavoritesReq.RequestParams params = new RemoveResoursesFromFavoritesReq.RequestParams();
    	Map<String, String> mSelectedResourses = new HashMap<String, String>(); // 保存资源数据
    	if (strDemandType.equals(Constants.DemandType.T_VOD)) {// 电视(直播/回看)
    		if (mSchedule == null) {
    			return;
    		}else {
    			mSelectedResourses.put(mSchedule.getId(), resourceType[1]);
			}
		}else if (strDemandType.equals("1")) {
			if (mContents == null) {
    			return;
    		}else {
    			mSelectedResourses.put(mContents.getAssetId(), resourceType[2]);
			}
		}else if (strDemandType.equals("2")) {
			if (mContents == null) {
    			return;
    		}else {
    			mSelectedResourses.put(mContents.getAssetId(), resourceType[2]);
			}
		}else {
			return;
		}
        params.setResource(mSelectedResourses);
        mQueue.add(RemoveResoursesFromFavoritesReq.getRequest(params, this, this));
    }
	
    /**
     * The reply is handled in onResponse, which sets mDuration from the run time and builds the
     * tabs. The flags are the fixed "1" values the request expects.
     */
    private void doGetContentDetails() {
        GetContentDetailsReq.RequestParams params = new GetContentDetailsReq.RequestParams();
        try {
        	params.setAssetId(mContents.getAssetId());
        } catch (Exception e) {
        	e.printStackTrace();
        }
        params.setGradeFlag("1");
        params.setPlayFlag("1");
        try {
        	params.setProductCode(mContents.getProductCode());//根据产品编码获取用户订阅信息,订阅有效期等付费信息
        } catch (Exception e) {
        	e.printStackTrace();
        }
        params.setProgramPointFlag("1");//返回节目点信息
        params.setRecommendFlag("1");
        mQueue.add(GetContentDetailsReq.getRequest(params, this, this));
    }
    /**
     * The reply fills mContentInfo and listEpisode, which the series playback path needs.
     */
    private void doGetEpisodeDetails() {
    	LogUtil.i(TAG, "doGetEpisodeDetails" );
        GetEpisodeDetailsReq.RequestParams params = new GetEpisodeDetailsReq.RequestParams();
        params.setAssetId(mContents.getAssetId());
        params.setGradeFlag("1");
        params.setPlayFlag("1");
        params.setProductCode(mContents.getProductCode());
        params.setRecommendFlag("1");
        mQueue.add(GetEpisodeDetailsReq.getRequest(params, this, this));
    }
    
    /**
     * The schedule kind sends the schedule id and product code; the content kinds send the asset
     * id. An unknown kind sends nothing.
     */
    private void doAddResourseToFavorites() {//点播/直播收藏
    	AddResourseToFavoritesReq.RequestParams params = new AddResourseToFavoritesReq.RequestParams();
    	String resId;
    	if (strDemandType.equals(Constants.DemandType.T_VOD)) {// 电视(直播/回看)
    		params.setResType(resourceType[1]);
    		resId = mSchedule.getId();
    		params.setProductCode(mSchedule.getProductCode());
		}else if (strDemandType.equals("1")) {
			params.setResType(resourceType[2]);
			params.setProductCode(mContents.getProductCode());
    		resId = mContents.getAssetId();
		}else if (strDemandType.equals("2")) {
			params.setResType(resourceType[2]);
			params.setProductCode(mContents.getProductCode());
    		resId = mContents.getAssetId();
		}else {
			return;
		}
        params.setResId(resId);
        mQueue.add(AddResourseToFavoritesReq.getRequest(params, this, this));
    }
    
    private IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");

        return intentFilter;
    }
    
    /**
     * The reply is GetPraiseCountsResp, and its recommend count replaces the shown count.
     */
    private void doPraise(String assetId, String productCode) {
        final GetPraiseCountsReq.RequestParams params = new GetPraiseCountsReq.RequestParams();
        params.setAssetId(assetId);
        params.setProductCode(productCode);
        mQueue.add(GetPraiseCountsReq.getRequest(params, this, this));//单剧点赞
    }
    
    private void doSubscribe(String assetId, String productCode) {//点播追剧订阅
        final SubscribeReq.RequestParams params = new SubscribeReq.RequestParams();
        params.setAssetId(assetId);
        params.setProductCode(productCode);
        LogUtil.i(this, "assetId: " + assetId +  "productCode: " + productCode);
        mQueue.add(SubscribeReq.getRequest(params, this, this));//点播追剧订阅
    }
    
    /**
     * The cancellation is sent as a one-element array of cancel records holding this asset and
     * product code.
     */
    private void cancelSubscribe(String assetId, String productCode) {//点播追剧取消
        final CancelSubscribeReq.RequestParams params = new CancelSubscribeReq.RequestParams();
        SubscribeInfo subscribeInfo = new SubscribeInfo();
        subscribeInfo.setAssetId(assetId);
        subscribeInfo.setProductCode(productCode);
        SubscribeInfo[] cancelRecords = new SubscribeInfo[]{subscribeInfo};
        params.setCancelRecords(cancelRecords);
        mQueue.add(CancelSubscribeReq.getRequest(params, this, this));//点播追剧取消
    }
    
    /**
     * The request carries no parameters. onResponse matches the returned id lists against the
     * current item.
     */
    private void getFavoriteIdListRequest() {
        GetFavoritesResoursesIdReq.RequestParams params = new GetFavoritesResoursesIdReq.RequestParams();
        mQueue.add(GetFavoritesResoursesIdReq.getRequest(params, this, this));
    }
}
