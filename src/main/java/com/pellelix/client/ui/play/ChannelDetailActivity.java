/*
 * Shows one channel's programme schedule in a row of day tabs, from seven days back to seven days
 * ahead. Checking a tab moves the ViewPager. Selecting a page checks its tab and requests that
 * day's schedule, and the reply is written into the ListView at mCurrentPageIndex. mTimeLine is
 * the date of the opening request until it is cleared after the first layout. The favourite state
 * is kept in SharedPreferences and in the server's list, and booked programmes in
 * AppointmentDBHelper mark rows and change on item clicks.
 */
package com.pellelix.client.ui.play;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellelix.R;
import com.pellelix.client.adapter.ScheduleListAdapter;
import com.pellelix.client.adapter.SingleItemAdapter;
import com.pellelix.client.base.BaseActivity;
import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.ChannelBean;
import com.pellelix.client.business.tvod.GetScheduleListReq;
import com.pellelix.client.business.tvod.GetScheduleListResp;
import com.pellelix.client.business.user.AddResourseToFavoritesReq;
import com.pellelix.client.business.user.AddResourseToFavoritesResp;
import com.pellelix.client.business.user.GetFavoritesResoursesIdReq;
import com.pellelix.client.business.user.GetFavoritesResoursesIdResp;
import com.pellelix.client.business.user.RemoveResoursesFromFavoritesReq;
import com.pellelix.client.business.user.RemoveResoursesFromFavoritesResp;
import com.pellelix.client.component.DialogManager;
import com.pellelix.client.component.ToastManager;
import com.pellelix.client.service.RemoteScheduleBean;
import com.pellelix.framework.db.AppointmentDBHelper;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.net.volley.VolleyError;
import com.pellelix.framework.system.Constants;
import com.pellelix.framework.util.AppointDataUnit;
import com.pellelix.framework.util.DateUtil;
import com.pellelix.framework.util.SharedPreferencesUtil;
import com.pellelix.framework.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelDetailActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private RadioGroup mRadioGroup;
	private HorizontalScrollView mHSV;
	private ViewPager mViewPager;
	private SchedulePagerAdapter mPageAdapter;
	private ChannelBean mChannel;
	private Intent mIntent;
	private ScheduleListAdapter mScheduleListAdapter;
	// 选项卡指示条的宽度
	private int mIndicatorWidth;
	// 当前选项卡的左边沿距离
	private int mCurrentIndicatorFromLeft = 0;
	private String mTimeLine;
	private String mScheduleId;
	private String[] days = new String[Constants.Common.COUNT_DAYS];

	// 当前所在的节目单页码
	private int mCurrentPageIndex = -1;
	// 是否已收藏
	private boolean favoriteState;

	private ImageView mLeftFlag;
	private ImageView mRightFlag;

	private AppointmentDBHelper mAppointmentDBHelper;
	private RelativeLayout rlGuide;
	private TextView tvKnow;
	/**
	 * Schedule rows from the latest schedule reply; replaced on each reply, even if null or empty.
	 */
	private List<RemoteScheduleBean> scheduleList;
	/** The schedule request sent last; a newer one cancels it, so no reply lands on another day. */
	private GetScheduleListReq mScheduleRequest;

	@Override
	protected int setLayoutId() {
		return R.layout.activity_channel_detail;
	}

	@Override
	protected boolean initView() {

		// The channel, timeline and schedule id are read here, before initNavigation runs, because
		// choosing the first tab depends on mTimeLine and mChannel.
		mChannel = (ChannelBean) getIntent().getSerializableExtra(Constants.ParameterName.CHANNEL);
		mTimeLine = (String) getIntent().getSerializableExtra(Constants.ParameterName.TIMELINE_TIME);
		if (StringUtil.isEmpty(mTimeLine)) {
			// With no timeline given, the current time is used, so today's tab is opened.
			mTimeLine = String.valueOf(System.currentTimeMillis());
		}
		// When present, onResponse scrolls each loaded schedule list to the row with this id.
		mScheduleId = (String) getIntent().getSerializableExtra(Constants.ParameterName.SCHEDULE_ID);
		
		Log.e("---------mChannel----------", mChannel + "---------mScheduleId  " + mScheduleId);
		rlGuide = (RelativeLayout) findViewById(R.id.rl_guide);
		// The guide overlay stays visible until its "know" button is tapped; onClick then hides it
		// and stores the choice.
		if (!SharedPreferencesUtil.getInstance().getDisplayGuide()) {
			rlGuide.setVisibility(View.GONE);
		}
		tvKnow = (TextView) findViewById(R.id.tv_guide_know);
		tvKnow.setOnClickListener(this);

		mLeftFlag = (ImageView) findViewById(R.id.iv_channel_detail_left);
		mRightFlag = (ImageView) findViewById(R.id.iv_channel_detail_right);

		initNavigation();

		return true;
	}

	@Override
	protected void initTitle() {
		mTitleView.setTitle(mChannel.getName());

		mTitleView.setRightButton(0,
				getResources().getString(R.string.text_collect), this);
	}

	@Override
	protected void initData() {

		// Created once and reused by onItemClick, which puts the chosen schedule in it before each
		// start.
		mIntent = new Intent(ChannelDetailActivity.this, PlayActivity.class);
		String mUID = AuthBean.AuthInfo.getInstance().getUid();
		mAppointmentDBHelper = new AppointmentDBHelper(
				ChannelDetailActivity.this, mUID);
		// 读本地收藏数据，读进来就改变按钮状态
		if (SharedPreferencesUtil.getInstance().getFavoriteState(
				mChannel.getId())) {
			// The local favourite flag sets the button at once; getFavoriteIdListRequest may later
			// turn it to "cancel" from the server's list, but never back.
			mTitleView.setRightButton(0,
					getResources().getString(R.string.text_cancel_collect),
					this);
			favoriteState = true;
		} else {
			mTitleView.setRightButton(0,
					getResources().getString(R.string.text_collect), this);
			favoriteState = false;
		}
		if (!StringUtil.isEmpty(AuthBean.AuthInfo.getInstance().getUid())) {
			getFavoriteIdListRequest();
		}
	}

	/**
	 * Builds the tabs and pages, links them both ways, tracks scrolling of the tab strip, and
	 * checks the tab that matches mTimeLine.
	 */
	private void initNavigation() {
		mHSV = (HorizontalScrollView) findViewById(R.id.hsv_channel_detail);
		initRadioGroup();
		mViewPager = (ViewPager) findViewById(R.id.vp_channel_detail);
		mPageAdapter = new SchedulePagerAdapter(this);

		mViewPager.setAdapter(mPageAdapter);

		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Tabs are a seventh of the screen wide, so starting the strip at tab
						// checkedId-3 centres the checked tab among seven visible ones; e.g.
						// checking 7 scrolls to tab 4's left edge, showing tabs 4 to 10.
						if (checkedId > 3) {
							mCurrentIndicatorFromLeft = ((RadioButton) group
									.getChildAt(checkedId - 3)).getLeft();
						} else {
							mCurrentIndicatorFromLeft = 0;
						}
						// onResponse and onErrorResponse fill the page current when the reply
						// arrives; the request of a page left is cancelled, so that is the page
						// that asked.
						mCurrentPageIndex = checkedId;
						// If the page changes, this leads to onPageSelected, which sends the
						// request. Its click on this tab, which is already checked, fires no
						// second check change.
						mViewPager.setCurrentItem(mCurrentPageIndex);
						mHSV.smoothScrollTo(mCurrentIndicatorFromLeft, 0);
					}
				});

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				Log.d(TAG, "onPageSelected");
				// 在ScrollView中模拟选项卡的点击行为,在RadioGroup的checkChanged中会进行进一步的响应
				((RadioButton) mRadioGroup.getChildAt(position)).performClick();
				// A request is sent on every page selection, so returning to a day reloads it.
				doScheduleListRequest(position);
				// 为突出用户请求过程，添加弹出式加载条设计
				DialogManager.showLoadingDialog(ChannelDetailActivity.this);
			}

			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// Shows or hides the left and right arrows as the tab strip is scrolled, also while a
		// fling runs on after the finger lifts.
		mHSV.setOnTouchListener(new View.OnTouchListener() {
			// 触摸事件ID为1
			private int touchEventId = 1;

			private int lastX = 0;

			@SuppressLint("HandlerLeak")
			Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					View scroller = (View) msg.obj;
					// After the finger lifts, scrollX is polled every 5 ms until two reads match,
					// that is, until the fling has stopped.
					if (msg.what == touchEventId) {
						if (lastX == scroller.getScrollX()) { // 滑动停止时,
							handleStop(scroller);
						} else { // 继续检查滑动状态,直至停止
							handler.sendMessageDelayed(
									handler.obtainMessage(touchEventId, scroller),
									5); // 递归
							lastX = scroller.getScrollX(); // 赋值
						}
					}
				};
			};

			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {

				case MotionEvent.ACTION_UP:
					handler.sendMessageDelayed(
							handler.obtainMessage(touchEventId, v), 5); // 修改lastX并测试左右边界

					break;
				case MotionEvent.ACTION_MOVE:
					handleMove(v); // 修改指示条的位置
					break;
				default:
					break;
				}
				// Returning false leaves the touch to the scroll view, so it still scrolls itself.
				return false;
			}

			// Fifteen tabs of mIndicatorWidth in a seven-tab-wide view scroll at most 8 widths;
			// e.g. with width 100, any scrollX above 799 is the right end. Only one arrow is
			// hidden per call; both show again away from the ends.
			private void handleMove(View v) {
				mCurrentIndicatorFromLeft = ((HorizontalScrollView) v)
						.getScrollX();
				if (mCurrentIndicatorFromLeft < 1) {
					mLeftFlag.setVisibility(View.GONE);
				} else if (mCurrentIndicatorFromLeft > mIndicatorWidth * 8 - 1) {
					mRightFlag.setVisibility(View.GONE);
				} else {
					mLeftFlag.setVisibility(View.VISIBLE);
					mRightFlag.setVisibility(View.VISIBLE);
				}
			}

			private void handleStop(View v) {
				handleMove(v); // 修改指示条的位置
			}
		});
		/**
		 * 根据传入的时间线选中对应日期的节目单
		 */
		if (StringUtil.isNotEmpty(mTimeLine)) {
			// deltaTime is the timeline minus today's value from DateUtil; its whole days pick a
			// tab, where tab 7 is today.
			Long timeLine = Long.valueOf(mTimeLine);
			Long today = DateUtil.getDateBeforeOrFuture(0);
			Long deltaTime = timeLine - today;

			if (deltaTime < 0) {
				int deltaLeft = 0;
				try {
					// Division truncates toward zero: -0.5 day gives tab 6 and -1.5 days gives tab
					// 5. Subtracting 3 more gives the tab placed at the strip's left edge, so the
					// chosen one is fourth.
					deltaLeft = (int) (deltaTime / (24 * 60 * 60 * 1000)) + 7
							- 1 - 3;
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (deltaLeft > 0) {
					mCurrentIndicatorFromLeft = mRadioGroup.getChildAt(
							deltaLeft).getLeft();
				} else {
					mCurrentIndicatorFromLeft = 0;
				}

				// With no tabs built there is nothing to select, so tab selection stops here.
				if (mRadioGroup.getChildCount() <= 0)
					return;

				int index = 0;
				try {
					index = (int) (deltaTime / (24 * 60 * 60 * 1000)) + 7 - 1;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Times more than a week back fall on the first tab and times past the last tab
				// fall on the last one.
				if (index < 0) {
					index = 0;
				}
				if (index > mRadioGroup.getChildCount() - 1) {
					index = mRadioGroup.getChildCount() - 1;
				}

				((RadioButton) mRadioGroup.getChildAt(index)).performClick();

				// The ViewPager starts on page 0, so checking tab 0 changes no page and fires no
				// onPageSelected; the request is sent here instead.
				if (index == 0) {
					doScheduleListRequest(index);
				}
			} else if (0 <= deltaTime && deltaTime < 24 * 60 * 60 * 1000) {
				// Same as the time line: four tab widths put today's tab 7 in the middle.
				mCurrentIndicatorFromLeft = mIndicatorWidth * 4;
				((RadioButton) mRadioGroup.getChildAt(7)).performClick();
			} else {
				// For a day or more ahead the tab is whole days plus 7, e.g. 1.5 days gives tab 8,
				// with tab 5 at the left edge.
				int deltaLeft = (int) (deltaTime / (24 * 60 * 60 * 1000)) + 7
						- 3;
				if (deltaLeft < 0) {
					mCurrentIndicatorFromLeft = 0;
				} else {
					mCurrentIndicatorFromLeft = mRadioGroup.getChildAt(
							deltaLeft).getLeft();
				}

				int index = (int) (deltaTime / (24 * 60 * 60 * 1000)) + 7;
				if (index < 0) {
					index = 0;
				}
				if (index > mRadioGroup.getChildCount() - 1) {
					index = mRadioGroup.getChildCount() - 1;
				}
				((RadioButton) mRadioGroup.getChildAt(index)).performClick();
			}
		} else {
			((RadioButton) mRadioGroup.getChildAt(7)).performClick();
		}

		// 布局完成后再滚动到选中的日期
		mHSV.post(new Runnable() {
			@Override
			public void run() {
				// The same offsets are worked out again after layout, because getLeft() only gives
				// real positions once the tabs are laid out.
				if (StringUtil.isNotEmpty(mTimeLine)) {
					Long timeLine = (long) 0;
					try {
						timeLine = Long.parseLong(mTimeLine);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					Long today = DateUtil.getDateBeforeOrFuture(0);
					Long deltaTime = timeLine - today;
					if (deltaTime < 0) {
						int deltaLeft = (int) (deltaTime / (24 * 60 * 60 * 1000)) + 7
								- 1 - 3;
						if (deltaLeft > 0) {
							mCurrentIndicatorFromLeft = mRadioGroup
									.getChildAt(deltaLeft).getLeft();
						} else {
							mCurrentIndicatorFromLeft = 0;
						}
					} else if (0 <= deltaTime
							&& deltaTime < 24 * 60 * 60 * 1000) {
						mCurrentIndicatorFromLeft = mIndicatorWidth * 4;
					} else {
						mCurrentIndicatorFromLeft = mRadioGroup.getChildAt(
								(int) (deltaTime / (24 * 60 * 60 * 1000)) + 7
										- 3).getLeft();
					}
				} else {
					mCurrentIndicatorFromLeft = mIndicatorWidth * 4;
				}
				// Clearing the timeline makes later requests use the date derived from the tab
				// position instead of this time.
				mTimeLine = null;
				mHSV.smoothScrollTo(mCurrentIndicatorFromLeft, 10);
			}
		});

	}

	/**
	 * Builds fifteen tabs, ids 0 to 14, from the week-day names around today, and renames today's
	 * tab; the ids double as page indexes.
	 */
	private void initRadioGroup() {
		mRadioGroup = (RadioGroup) findViewById(R.id.rg_channel_detail_navigate);
		mRadioGroup.removeAllViews();
		// 根据当前系统日期确定时间轴开始点
		String today = DateUtil.getTodayOfWeek();
		String[] tempDays = getResources().getStringArray(R.array.days);
		int length = tempDays.length;
		int middleIndex = -1;
		int i;
		// The search keeps seven names free on either side of the match, so the slice from
		// middleIndex-7 to middleIndex+7 stays inside the array.
		for (i = 7; i < length - 7; i++) {

			if (today.equalsIgnoreCase(tempDays[i])) {
				middleIndex = i;
				tempDays[i] = getResources()
						.getString(R.string.text_date_today);
				break;
			}
		}
		int index = 0;
		// Seven tabs fill the screen width; handleMove and the scroll offsets rely on this width.
		mIndicatorWidth = application.getWidth() / 7;
		for (i = middleIndex - 7; i <= middleIndex + 7; i++) {
			RadioButton rb = (RadioButton) inflate(R.layout.item_channel_navigate);
			rb.setId(index);
			rb.setText(tempDays[i]);
			rb.setLayoutParams(new ViewGroup.LayoutParams(mIndicatorWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// Each tab but the last gets a thin orange line on its right as a separator.
			if (index < 14) {
				ColorDrawable colorDrawable = new ColorDrawable(getResources()
						.getColor(R.color.orange));
				colorDrawable.setBounds(0, 0, 1, 120);
				rb.setCompoundDrawables(null, null, colorDrawable, null);
			}
			mRadioGroup.addView(rb);
			days[index] = tempDays[i];
			index++;
		}
	}

	/**
	 * Asks for the schedule of the day shown at page position: tab 7 is now, e.g. tab 9 is now
	 * plus 172,800,000 ms and tab 5 is now minus that. The offset stays within int range, at most
	 * 7 days of milliseconds.
	 */
	private void doScheduleListRequest(int position) {
		long current = System.currentTimeMillis();
		String timeMillis = String.valueOf(current);
		if (position > 7) {
			timeMillis = String
					.valueOf((position - 7) * 24 * 60 * 60 * 1000 + current);
		} else if (position < 7) {
			timeMillis = String.valueOf(current - (7 - position) * 24 * 60
					* 60 * 1000);
		}
		GetScheduleListReq.RequestParams params = new GetScheduleListReq.RequestParams();
		params.setChannelId(mChannel.getId());
		// While mTimeLine is set, before the first layout has run, it wins over the tab's date.
		if (StringUtil.isNotEmpty(mTimeLine)) {
			params.setDate(mTimeLine);
		} else {
			params.setDate(timeMillis);
		}

		Log.e("----------getdate---------------", params.getDate());

		if (mScheduleRequest != null) {
			mScheduleRequest.cancel();
		}
		mScheduleRequest = GetScheduleListReq.getRequest(params, this, this);
		mQueue.add(mScheduleRequest);
	}

	private void doRemoveResoursesFromFavorites() {

		RemoveResoursesFromFavoritesReq.RequestParams params = new RemoveResoursesFromFavoritesReq.RequestParams();
		Map<String, String> mSelectedResourses = new HashMap<String, String>();
		// Sends one channel entry, keyed by id, for removal; with no channel nothing is sent.
		if (mChannel != null) {
			mSelectedResourses.put(mChannel.getId(), Constants.ResType.CHANNEL);
			params.setResource(mSelectedResourses);
			mQueue.add(RemoveResoursesFromFavoritesReq.getRequest(params, this,
					this));
		}
	}

	private void doAddResourseToFavorites() {
		AddResourseToFavoritesReq.RequestParams params = new AddResourseToFavoritesReq.RequestParams();
		params.setResType(Constants.ResType.CHANNEL);
		params.setResId(mChannel.getId());
		params.setProductCode(mChannel.getProductCode());
		// This request has its own error listener, so a failed add only shows a message and leaves
		// the schedule page alone.
		mQueue.add(AddResourseToFavoritesReq.getRequest(params, this,
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						DialogManager.closeLoadingDialog(ChannelDetailActivity.this);
						int errorState = error.getStateCode();
						// The error message is shown only when its state code equals one of
						// Constants.ResponseStatus; other failures just close the dialog.
						for (Constants.ResponseStatus status : Constants.ResponseStatus.values()) {
							if (status.getStatusCode() == errorState) {
								ToastManager.showMessage(error.getMessage());
								break;
							}
						}
					}
				}));

	}

	/**
	 * Fetches the favourite ids of the logged-in user; onResponse checks them against this
	 * channel.
	 */
	private void getFavoriteIdListRequest() {
		GetFavoritesResoursesIdReq.RequestParams params = new GetFavoritesResoursesIdReq.RequestParams();
		mQueue.add(GetFavoritesResoursesIdReq.getRequest(params, this, this));
	}

	/**
	 * Holds one ListView per day, built once and added to or removed from the pager as needed, so
	 * a page keeps its loaded content when paged away and back.
	 */
	public class SchedulePagerAdapter extends PagerAdapter {

		private List<ListView> mViews;
		private int mSize;
		private Context mContext;

		public SchedulePagerAdapter(Context context) {
			mContext = context;
			mViews = new ArrayList<ListView>();
			initView();
			mSize = mViews.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return mSize;
		}

		public List<ListView> getmViews() {
			return mViews;
		}

		/**
		 * The same ListView object is added to the pager and returned as the page key, which
		 * isViewFromObject compares by identity.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ListView listView = mViews.get(position);
			container.addView(listView);
			return mViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		private void initView() {
			for (int i = 0; i < Constants.Common.COUNT_DAYS; i++) {
				ListView listView = new ListView(mContext, null, 0,
						R.style.list_view_style_base);
				listView.setDivider(new ColorDrawable(mContext.getResources()
						.getColor(R.color.color_divider)));
				listView.setDividerHeight(1);

				mViews.add(listView);
			}

		}
	}

	@Override
	public void onResponse(Object response) {
		super.onResponse(response);
		// A schedule reply fills the page at mCurrentPageIndex, which is the page that sent it,
		// since switching pages cancels the older request.
		if (response instanceof GetScheduleListResp) {
			ListView listView = mPageAdapter.getmViews().get(mCurrentPageIndex);
			scheduleList = ((GetScheduleListResp) response).getData().getList();
			if (scheduleList != null && scheduleList.size() != 0) {
				int position = 0;
				// Finds the row of the given schedule id, if any, so the list can open on it; with
				// no match it stays at row 0.
				if (mScheduleId != null) {
					for (int i = 0; i < scheduleList.size(); i++) {
						if (scheduleList.get(i).getId().equals(mScheduleId)) {
							position = i;
							break;
						}
					}
				}
				mScheduleListAdapter = new ScheduleListAdapter(this,
						scheduleList);
				// 更新本地数据库中已经预约数据
				try {
					// Each stored appointment id is passed on so the adapter can mark those rows
					// as booked; a failed database read leaves the rows unmarked.
					List<AppointDataUnit> appointDataUnitList = mAppointmentDBHelper
							.getList();
					List<String> list = new ArrayList<String>();
					for (int i = 0; i < appointDataUnitList.size(); i++) {
						list.add(appointDataUnitList.get(i)
								.getAppointScheduleId());
					}
					mScheduleListAdapter.setAppointStateList(list);
				} catch (Exception e) {
					e.printStackTrace();
				}
				listView.setAdapter(mScheduleListAdapter);
				if (position != 0) {
					try {
						listView.setSelection(position);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// 设置预约点击的监听
				listView.setOnItemClickListener(this);
			}
		} else if (response instanceof AddResourseToFavoritesResp) {

			try {
				int status = ((AddResourseToFavoritesResp) response).getStatus();
				// Either status 1000 or 1020 counts as a successful add; any other status changes
				// nothing.
				if (status == 1000 || status == 1020) {
					favoriteState = true;
					mTitleView.setRightButton(0, getResources().getString(
							R.string.text_cancel_collect), this);
					if (mChannel != null) {
						SharedPreferencesUtil.getInstance().setFavoriteState(
								mChannel.getId(), true);
					}
					ToastManager
							.showMessage(R.string.message_success_add_resourses_to_fav);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (response instanceof RemoveResoursesFromFavoritesResp) {
			// Only status 1000 counts as a successful removal; the local flag is cleared with it.
			if (((RemoveResoursesFromFavoritesResp) response).getStatus() == 1000) {
				favoriteState = false;
				mTitleView.setRightButton(0,
						getResources().getString(R.string.text_collect), this);
				if (mChannel != null) {
					SharedPreferencesUtil.getInstance().setFavoriteState(
							mChannel.getId(), false);
				}
				ToastManager
						.showMessage(R.string.message_success_remove_resourses_to_fav);

			}
		} else if (response instanceof GetFavoritesResoursesIdResp) {
			if (((GetFavoritesResoursesIdResp) response).getData() != null) {
				try {
					List<String> favorites = ((GetFavoritesResoursesIdResp) response)
							.getData().getChannelList();
					if (favorites != null && favorites.size() > 0) {
						for (String id : favorites) {
							// Stops at the first match; when this channel is absent, the state
							// read from local storage stays as it was.
							if (id.equals(mChannel.getId())) {
								mTitleView
										.setRightButton(
												0,
												getResources()
														.getString(
																R.string.text_cancel_collect),
												this);
								favoriteState = true;
								SharedPreferencesUtil.getInstance()
										.setFavoriteState(id, true);
								break;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	@Override
	public void onErrorResponse(final VolleyError error) {
		// This listener also serves the favourite-list and removal requests, so their errors too
		// are shown on the current page.
		DialogManager.closeLoadingDialog(this);
		ListView listView = mPageAdapter.getmViews().get(mCurrentPageIndex);
		// State 1008 shows a no-data item; any other error shows a failure item that, when tapped,
		// requests the same page again.
		if (error.getStateCode() == 1008) {
			listView.setAdapter(new SingleItemAdapter(this,
					R.drawable.flag_no_data,
					R.string.error_client_no_data));
		} else {
			listView.setAdapter(new SingleItemAdapter(this,
					R.drawable.flag_fail,
					R.string.error_client_request_fail));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int i, long l) {
					doScheduleListRequest(mCurrentPageIndex);
					// 为突出用户请求过程，添加弹出式加载条设计
					DialogManager.showLoadingDialog(ChannelDetailActivity.this);
				}
			});
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Both booking and playing need a logged-in user; without one only the login dialog is
		// shown.
		if (StringUtil.isEmpty(AuthBean.AuthInfo.getInstance().getUid())) {
			DialogManager.showNotLoginDialog(this);
		} else {

			RemoteScheduleBean schedule = ((ScheduleListAdapter) parent
					.getAdapter()).getList().get(position);
			// A programme that starts in the future is booked; one that has started is played.
			if (Long.valueOf(schedule.getStartTimeUnix()) > System
					.currentTimeMillis()) {
				// 预约, under the user logged in now (perhaps since the screen opened)
				mAppointmentDBHelper = new AppointmentDBHelper(this, AuthBean.AuthInfo.getInstance().getUid());
				if (schedule.getId() != null) {
					String appointKey = schedule.getId().trim();
					// A booking whose trimmed id is already stored is updated, otherwise a new row
					// is stored with the channel and programme details.
					if (mAppointmentDBHelper.havaData(appointKey)) {
						mAppointmentDBHelper.update(appointKey);
					} else {
						AppointDataUnit tmp = new AppointDataUnit();
						tmp.setAppointScheduleId(schedule.getId());
						tmp.setAppointChannelId(mChannel.getId());
						tmp.setAppointChannelName(mChannel.getName());
						tmp.setAppointChannelPath(mChannel.getLogo());

						tmp.setAppointDiscription(schedule.getDescription());
						tmp.setAppointScheduleName(schedule.getName());
						tmp.setAppointStartTime(schedule.getStartTimeUnix());
						tmp.setAppointDuration(schedule.getDuration());
						mAppointmentDBHelper.insert(tmp);
					}
				}

				// The booked ids are read again after the change, and the adapter is redrawn so
				// the row shows its new state.
				List<AppointDataUnit> appointDataUnitList = mAppointmentDBHelper
						.getList();
				List<String> list = new ArrayList<String>();
				for (int i = 0; i < appointDataUnitList.size(); i++) {
					list.add(appointDataUnitList.get(i).getAppointScheduleId());
				}
				mScheduleListAdapter.setAppointStateList(list);
				mScheduleListAdapter.notifyDataSetChanged();
			} else {

				// Channel details are attached to the schedule so PlayActivity receives them with
				// it.
				schedule.setParcelChannelId(mChannel.getId());
				schedule.setParcelChannelName(mChannel.getName());
				schedule.setParcelChannelPath(mChannel.getLogo());

				schedule.setProductCode(mChannel.getProductCode());
				mIntent.putExtra(Constants.ParameterName.SCHEDULE, schedule);
				startActivity(mIntent, true);
			}
		}

	}

	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_title_right) {
			if (StringUtil.isEmpty(AuthBean.AuthInfo.getInstance().getUid())) {
				DialogManager.showNotLoginDialog(this);
			} else {
				// The title button acts on favoriteState: it removes a favourite channel and adds
				// any other.
				if (favoriteState) {
					// 取消收藏
					doRemoveResoursesFromFavorites();
				} else {
					// 添加收藏
					doAddResourseToFavorites();
				}
			}

		} else if (v.getId() == R.id.tv_guide_know) {
			// Hiding the guide is stored, so initView keeps it hidden the next time.
			rlGuide.setVisibility(View.GONE);
			SharedPreferencesUtil.getInstance().setDisplayGuide(false);
		}
	}

}
