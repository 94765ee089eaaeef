/*
 * Lists the user's appointments, read from a local database, and subscriptions, fetched from the
 * server, as two ListView pages in a ViewPager held by the inner ContentFragment. initData loads
 * the appointments and requests the subscriptions, and the response either leaves contentList for
 * the pager adapter to read when it builds its pages or refills the subscription page directly.
 * Selecting a page sets mResType, which decides the list that the edit, select, delete and
 * item-click handlers act on. Deleting appointments updates database rows and reloads them, while
 * deleting subscriptions sends a cancel request whose response starts a fresh fetch.
 */
package com.pellelix.client.ui.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellelix.R;
import com.pellelix.client.adapter.FavoriteAdapter;
import com.pellelix.client.adapter.SingleItemAdapter;
import com.pellelix.client.base.BaseFragment;
import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.PageRequestBean;
import com.pellelix.client.business.bean.SubscribeInfo;
import com.pellelix.client.business.vod.CancelSubscribeReq;
import com.pellelix.client.business.vod.CancelSubscribeResp;
import com.pellelix.client.business.vod.GetMySubscribeReq;
import com.pellelix.client.business.vod.GetMySubscribeResp;
import com.pellelix.client.component.DialogManager;
import com.pellelix.client.service.RemoteContentsBean;
import com.pellelix.client.ui.play.PlayActivity;
import com.pellelix.framework.db.AppointmentDBHelper;
import com.pellelix.framework.net.volley.VolleyError;
import com.pellelix.framework.system.Constants;
import com.pellelix.framework.util.AppointDataUnit;
import com.pellelix.framework.util.LogUtil;
import com.pellelix.framework.util.SharedPreferencesUtil;
import com.pellelix.framework.util.StringUtil;
import com.renvovik.widgetlibrary.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shows two pager pages, appointments from the local database and subscriptions from the server.
 * mResType is the schedule type for the appointment page and the content type for the subscription
 * page, and the edit, select and delete buttons act only on the current page.
 */
public class AppointmentFragment extends BaseFragment {

	/**
	 * Keys are schedule ids of appointments checked at delete time; each value is just mResType,
	 * and a repeated id keeps one entry.
	 */
	private Map<String, String> mSelectedAppointResourses = new HashMap<String, String>();
	/**
	 * Maps asset id to product code for subscriptions to cancel; two checked rows with the same
	 * asset id collapse into one cancel record.
	 */
	private Map<String, String> mSelectedSubscribeResourses = new HashMap<String, String>();

	private TextView tvBack;
	private TextView tvBiaoti;
	private TextView tvEditer;
	/**
	 * Static and public, so the flag is shared by every instance and visible to other classes; the
	 * edit button toggles it, and delete and initData reset it to false.
	 */
	public static boolean isEditable = false;

	private ListView appointListView;
	private ListView subcribeListView;

	private List<AppointDataUnit> appointList;
	private List<RemoteContentsBean> contentList;
	private AppointmentDBHelper mAppointmentDBHelper;

	private LinearLayout bottomLayout;
	private Button select;
	private Button delete;

	private FavoriteAdapter<AppointDataUnit> mAppointAdapter;
	private FavoriteAdapter<RemoteContentsBean> mSubscribeAdapter;
	private AppointOrSubscribePagerAdapter mPageAdapter;

	private OnAppointClickListener mOnItemClickListener;
	/**
	 * Starts as SCHEDULE in initData and is changed only by onPageSelected, so until the user
	 * swipes, every handler acts on the appointment page.
	 */
	private String mResType;
	/**
	 * Taken from the current page's adapter at delete time; key i is read as list position i.
	 */
	private SparseBooleanArray mCheckedArray;

	@Override
	protected int setLayoutId() {
		return R.layout.layout_editable;
	}

	@Override
	protected boolean initView() {
		// Shows the title bar and routes the back, edit, select and delete views to onClick.
		RelativeLayout rl = (RelativeLayout) mFragmentView
				.findViewById(R.id.ll_favorite_title);
		rl.setVisibility(View.VISIBLE);
		bottomLayout = (LinearLayout) mFragmentView
				.findViewById(R.id.ll_editable_bottom);
		select = (Button) mFragmentView.findViewById(R.id.btn_editable_all);
		select.setOnClickListener(this);
		delete = (Button) mFragmentView.findViewById(R.id.btn_editable_delete);
		delete.setOnClickListener(this);
		tvBack = (TextView) mFragmentView.findViewById(R.id.tv_favorite_back);
		tvEditer = (TextView) mFragmentView
				.findViewById(R.id.text_favorite_editor);
		tvBiaoti = (TextView) mFragmentView
				.findViewById(R.id.text_favorite_title);
		tvEditer.setOnClickListener(this);
		tvBack.setOnClickListener(this);
		return false;
	}

	@Override
	protected void initTitle() {
	}

	@Override
	public void onResume() {
		super.onResume();
		tvBiaoti.setText(R.string.fragment_name_my_appointment);
		// Saves this fragment's marker under the last-saved-fragment key on every resume.
		SharedPreferencesUtil.getInstance().putString(
				SharedPreferencesUtil.KEY_LAST_SAVE_FRAGMENT_NUMBER, "yiyue");
	}

	@Override
	protected void initData() {
		// The flag is static and may still be true from an earlier instance, so each new load
		// starts outside edit mode.
		isEditable = false;
		mResType = Constants.ResType.SCHEDULE;
		String mUID = AuthBean.AuthInfo.getInstance().getUid();
		mAppointmentDBHelper = new AppointmentDBHelper(mParent, mUID);
		// The pager adapter reads appointList when it builds its first page, so it is loaded here,
		// before the inner fragment is shown.
		appointList = mAppointmentDBHelper.getList();
		mParent.showFragment(R.id.ll_editable_container,
				new ContentFragment(), true);
		// The pages that attach this listener are built in a Runnable posted from
		// ContentFragment.initView, so it exists by the time they use it.
		mOnItemClickListener = new OnAppointClickListener();
		// The request is asynchronous; its answer may come before or after the pages exist, and
		// onResponse handles both cases.
		doGetMySubscribeList();
	}

	@Override
	public void onResponse(Object response) {
		mParent.closeDiloag();
		if (response instanceof GetMySubscribeResp) {
			// A null data block shows the no-data item, and an empty content list is treated the
			// same way.
			GetMySubscribeResp.Data mData = ((GetMySubscribeResp) response).getData();
			// subcribeListView is set only inside the pager adapter's initView, so null here means
			// the pages are not built yet.
			if (subcribeListView == null) {
				// the pages are not built yet, and take the list when they are
				contentList = mData == null ? null : mData.getContentList();
			} else if (mData == null) {
				mSubscribeAdapter = null;
				subcribeListView.setAdapter(new SingleItemAdapter(mParent, R.drawable.flag_no_data, R.string.error_client_no_data));
			} else {
				contentList = mData.getContentList();
				if (contentList.size() == 0) {
					// No adapter is kept for the emptied list, so edit and delete find no old rows.
					mSubscribeAdapter = null;
					subcribeListView.setAdapter(new SingleItemAdapter(mParent, R.drawable.flag_no_data, R.string.error_client_no_data));
				} else {
					mSubscribeAdapter = new FavoriteAdapter<RemoteContentsBean>(
							mParent, contentList);
					mSubscribeAdapter.setDisplayUpdateInfo(true);
					mSubscribeAdapter.initSparseArray(false);
					subcribeListView.setAdapter(mSubscribeAdapter);
					subcribeListView
							.setOnItemClickListener(mOnItemClickListener);
				}
			}

		} else if (response instanceof CancelSubscribeResp) {
			// A cancel answer carries no list, so the subscriptions are fetched again to show what
			// the server now holds.
			doGetMySubscribeList();
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// On failure only the dialog closes; both pages keep whatever they showed before.
		mParent.closeDiloag();
	}

	/**
	 * Always asks for the default page number with the fixed page size, so rows beyond that first
	 * page are never loaded.
	 */
	private void doGetMySubscribeList() {
		GetMySubscribeReq.RequestParams params = new GetMySubscribeReq.RequestParams();
		PageRequestBean page = new PageRequestBean();
		page.setPageno(Constants.ChannelListPage.DEFAULT_PAGE_NO);
		page.setPagesize(Constants.ChannelListPage.PAGE_SIZE);
		page.setUsepage(Constants.ChannelListPage.USE_PAGE);
		params.setPage(page);
		// This fragment is both the success and the error listener, so the answer arrives in
		// onResponse or onErrorResponse.
		mQueue.add(GetMySubscribeReq.getRequest(params, this, this));

	}

	private void cancelSubscribe() {
		// Runs only with a logged-in uid; otherwise the not-logged-in dialog appears and no
		// request is sent.
		if (!StringUtil.isEmpty(AuthBean.AuthInfo.getInstance().getUid())) {
			CancelSubscribeReq.RequestParams params = new CancelSubscribeReq.RequestParams();
			List<SubscribeInfo> list = new ArrayList<SubscribeInfo>();

			Set<Map.Entry<String, String>> set = mSelectedSubscribeResourses.entrySet();
			for (Iterator<?> it = set.iterator(); it.hasNext();) {
				Map.Entry<?, ?> en = (Map.Entry<?, ?>) it.next();
				// Each selected entry becomes one SubscribeInfo, the key giving the asset id and
				// the value the product code.
				String mAsserID = (String) en.getKey();
				String productCode = (String) en.getValue();
				SubscribeInfo subscribeInfo = new SubscribeInfo();
				subscribeInfo.setAssetId(mAsserID);
				subscribeInfo.setProductCode(productCode);
				list.add(subscribeInfo);
				// The local subscribed flag is cleared here, when the request is built, not when
				// the server answers.
				SharedPreferencesUtil.getInstance().setSubscribeState(mAsserID, false);
			}
			// The collected records are copied into an array because setCancelRecords takes one.
			SubscribeInfo[] arrays = new SubscribeInfo[list.size()];
			for (int i = 0; i < list.size(); i++) {
				arrays[i] = list.get(i);
			}
			params.setCancelRecords(arrays);
			mQueue.add(CancelSubscribeReq.getRequest(params, this, this));
		} else {
			DialogManager.showNotLoginDialog(mParent);
		}
	}

	// 页面顶部按钮监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_favorite_back:
			// With a sliding menu, back opens MyInfoActivity in a new task and closes the host
			// activity; otherwise it is an ordinary back press.
			if (mParent.isHasSlidingMenu()) {
				Intent intent = new Intent();
				intent.setClass(mParent, MyInfoActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				mParent.finish();
			} else {
				mParent.onBackPressed();
			}
			break;
		case R.id.text_favorite_editor:// 编辑
			// The bottom bar with select and delete is visible only while editing, and the label
			// shows the action that the next tap performs.
			if (isEditable) {
				isEditable = false;
				bottomLayout.setVisibility(View.GONE);
				tvEditer.setText(R.string.text_edit);
			} else {
				isEditable = true;
				bottomLayout.setVisibility(View.VISIBLE);
				tvEditer.setText(R.string.text_cancel);
			}
			// Setting the current page's adapter again makes its list rebuild every row under the
			// new mode; the other page is left untouched.
			if (mResType.equals(Constants.ResType.SCHEDULE)) {
				appointListView.setAdapter(mAppointAdapter);
			} else if (mResType.equals(Constants.ResType.CONTENT)) {
				subcribeListView.setAdapter(mSubscribeAdapter);
			}
			break;
		case R.id.btn_editable_all:// 全选/全不选
			// The button's own label decides the action: "select all" checks every row through
			// initSparseArray(true) and flips the label, anything else unchecks them all through
			// initSparseArray(false).
			if (select.getText()
					.equals(getResources().getString(R.string.text_select_all))) {
				select.setText(R.string.text_unselect_all);
				if (mResType.equals(Constants.ResType.SCHEDULE)) {
					if (mAppointAdapter != null)
						mAppointAdapter.initSparseArray(true);
					appointListView.setAdapter(mAppointAdapter);
				} else if (mResType.equals(Constants.ResType.CONTENT)) {
					if (mSubscribeAdapter != null)
						mSubscribeAdapter.initSparseArray(true);
					subcribeListView.setAdapter(mSubscribeAdapter);
				}
			} else {
				select.setText(R.string.text_select_all);
				if (mResType.equals(Constants.ResType.SCHEDULE)) {
					if (mAppointAdapter != null)
						mAppointAdapter.initSparseArray(false);
					appointListView.setAdapter(mAppointAdapter);
				} else if (mResType.equals(Constants.ResType.CONTENT)) {
					if (mSubscribeAdapter != null)
						mSubscribeAdapter.initSparseArray(false);
					subcribeListView.setAdapter(mSubscribeAdapter);
				}
			}
			break;
		case R.id.btn_editable_delete:// 删除
			// Edit mode ends first, so even a delete with nothing checked leaves edit mode.
			isEditable = false;
			bottomLayout.setVisibility(View.GONE);
			tvEditer.setText(R.string.text_edit);
			if (mResType.equals(Constants.ResType.SCHEDULE)) {
				if (mAppointAdapter != null) {
					int mListSize = 0;
					mCheckedArray = mAppointAdapter.getmCheckedArray();
					mListSize = mCheckedArray.size();
					if (mListSize > 0) {
						mSelectedAppointResourses.clear();
						// Example: checks {0: true, 1: false, 2: true} put the schedule ids of
						// appointList rows 0 and 2 into the map.
						for (int i = 0; i < mListSize; i++) {
							if (mCheckedArray.get(i)) {
								mSelectedAppointResourses
										.put(appointList.get(i)
												.getAppointScheduleId(),
												mResType);
							}
						}
					}
				}
				// With nothing selected the method returns and the list stays as it is.
				if (mSelectedAppointResourses == null
						|| mSelectedAppointResourses.size() == 0) {
					return;
				}
				Set<Map.Entry<String, String>> set = mSelectedAppointResourses
						.entrySet();
				for (Iterator<?> it = set.iterator(); it.hasNext();) {
					Map.Entry<?, ?> en = (Map.Entry<?, ?>) it.next();
					String mAsserID = (String) en.getKey();
					// Each selected schedule id goes to the database helper's update, and the page
					// is then rebuilt from a fresh getList.
					mAppointmentDBHelper.update(mAsserID);
				}
				appointList.clear();
				try {
					// Blocks the calling thread for 50 ms between the updates and the reload.
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				appointList = mAppointmentDBHelper.getList();
				if (appointList == null || appointList.size() == 0) {
					// The old adapter's list is emptied above; its checks are dropped too, so a later
					// delete selects nothing.
					mAppointAdapter.initSparseArray(false);
					appointListView.setAdapter(new SingleItemAdapter(mParent,
							R.drawable.flag_no_data,
							R.string.error_client_no_data));
					return;
				} else {
					appointListView.setOnItemClickListener(mOnItemClickListener);
					// A new adapter over the reloaded list, with every row unchecked, replaces the
					// old one.
					mAppointAdapter = new FavoriteAdapter<AppointDataUnit>(mParent, appointList);
					mAppointAdapter.initSparseArray(false);
					appointListView.setAdapter(mAppointAdapter);
				}
			} else if (mResType.equals(Constants.ResType.CONTENT)) {
				if (mSubscribeAdapter != null) {
					int mListSize = 0;
					mCheckedArray = mSubscribeAdapter.getmCheckedArray();
					mListSize = mCheckedArray.size();
					if (mListSize > 0) {
						mSelectedSubscribeResourses.clear();
						for (int i = 0; i < mListSize; i++) {
							if (mCheckedArray.get(i)) {
								// Same selection pass as for appointments, but each checked
								// position gives an asset id and product code from contentList.
								mSelectedSubscribeResourses
										.put(contentList.get(i).getAssetId(),
												contentList.get(i)
														.getProductCode());
							}
						}
					}
				}
				cancelSubscribe();
				// The page stays empty until the cancel answer starts a refetch and that fetch's
				// response fills it again.
				subcribeListView.setAdapter(null);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 加载已经预约和订阅的列表
	 */
	public class ContentFragment extends BaseFragment implements
			ViewPager.OnPageChangeListener {

		private TabPageIndicator tabPageIndicator;
		private ViewPager viewPager;

		@Override
		protected int setLayoutId() {
			return R.layout.component_tabpage;
		}

		@Override
		protected boolean initView() {
			// The indicator stays hidden until the posted Runnable has given the ViewPager its
			// adapter.
			tabPageIndicator = (TabPageIndicator) mFragmentView.findViewById(R.id.tpi_tabpage);
			tabPageIndicator.setVisibility(View.GONE);
			tabPageIndicator.setOnPageChangeListener(this);
			viewPager = (ViewPager) mFragmentView.findViewById(R.id.vp_tabpage);
			// Building the pages is posted to the ViewPager's queue rather than done here, so it
			// runs after this setup has returned.
			viewPager.post(new Runnable() {
				@Override
				public void run() {
					// The page count and titles come from the appoint_title string array; the
					// adapter's constructor builds the list views and assigns the outer fragment's
					// list fields.
					mPageAdapter = new AppointOrSubscribePagerAdapter(
							AppointmentFragment.this.mParent,
							ContentFragment.this.getResources()
									.getStringArray(R.array.appoint_title));
					viewPager.setAdapter(mPageAdapter);
					tabPageIndicator.setVisibility(View.VISIBLE);
					tabPageIndicator.setViewPager(viewPager);
				}
			});
			return false;
		}

		@Override
		protected void initTitle() {
		}

		@Override
		protected void initData() {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			LogUtil.i(getTag(), "position :" + position);
			mParent.setTouchModeAbove(position);
			// Page 0 is appointments and page 1 subscriptions; any other position leaves mResType
			// unchanged.
			switch (position) {
			case 0:
				mResType = Constants.ResType.SCHEDULE;
				break;
			case 1:
				mResType = Constants.ResType.CONTENT;
				break;
			}
		}
	}

	/**
	 * 预约/订阅ViewPager的适配器
	 */
	public class AppointOrSubscribePagerAdapter extends PagerAdapter {

		private String[] mFolders;
		/**
		 * Taken from the titles array length and returned as the page count.
		 */
		private int mSize;
		/**
		 * Index i holds the list view for page i; views are built once in the constructor and
		 * reused.
		 */
		private List<ListView> mViews = new ArrayList<ListView>();

		public AppointOrSubscribePagerAdapter(Context context,
				String[] folderList) {
			mFolders = folderList;
			mSize = folderList.length;
			initView();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is only detached; it stays in mViews, so instantiateItem can add it back
			// later.
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return mSize;
		}

		public List<ListView> getmViews() {
			return mViews;
		}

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

		@Override
		public CharSequence getPageTitle(int position) {
			return mFolders[position];
		}

		private void initView() {
			for (int i = 0; i < mSize; i++) {
				switch (i) {
				case 0:
					// Stored in the outer fragment's field so that onClick and onResponse can
					// reach this page's list.
					appointListView = (ListView) inflate(R.layout.layout_common_list);
					if (appointList.size() == 0) {
						appointListView.setAdapter(new SingleItemAdapter(
								mParent, R.drawable.flag_no_data,
								R.string.error_client_no_data));
					} else {
						appointListView
								.setOnItemClickListener(mOnItemClickListener);
						mAppointAdapter = new FavoriteAdapter<AppointDataUnit>(mParent, appointList);
						mAppointAdapter.initSparseArray(false);
						appointListView.setAdapter(mAppointAdapter);
					}
					mViews.add(appointListView);
					break;
				case 1:
					subcribeListView = (ListView) inflate(R.layout.layout_common_list);
					// contentList is still null if the subscription answer has not come yet; that
					// later answer then fills this list through onResponse.
					if (contentList == null || contentList.size() == 0) {
						subcribeListView.setAdapter(new SingleItemAdapter(mParent, R.drawable.flag_no_data, R.string.error_client_no_data));
					} else {
						mSubscribeAdapter = new FavoriteAdapter<RemoteContentsBean>(
								mParent, contentList);
						mSubscribeAdapter.initSparseArray(false);
						mSubscribeAdapter.setDisplayUpdateInfo(true);
						subcribeListView.setAdapter(mSubscribeAdapter);
						subcribeListView
								.setOnItemClickListener(mOnItemClickListener);
					}
					mViews.add(subcribeListView);
					break;
				}
			}
		}
	}

	// 预约/订阅 ListView的监听
	public class OnAppointClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent intent = new Intent();
			intent.setClass(mParent, PlayActivity.class);
			// Appointment rows never start playback: both branches show a dialog and return.
			if (mResType.equals(Constants.ResType.SCHEDULE)) {
				AppointDataUnit mAppointDataUnit = appointList.get(position);
				long mCurrentDateLong = System.currentTimeMillis();
				// The start time is read as epoch milliseconds; one that is 60000 ms after now
				// gives the can_not_setup dialog, and one at or before now gives can_not_setup_1.
				long mAppointStartTime = Long.parseLong(mAppointDataUnit
						.getAppointStartTime());
				if (mAppointStartTime > mCurrentDateLong) {
					DialogManager.showCommonDialog(
									mParent,
									DialogManager.DIALOG_STYLE_SIMPLE,
									AppointmentFragment.this.getResources()
											.getString(R.string.can_not_setup),
									new DialogManager.OnAlertDialogClickListener() {

										@Override
										public boolean onPositiveButtonClick() {
											return true;
										}

										@Override
										public boolean onNegativeButtonClick() {
											return false;
										}
									});
					return;
				} else {
					DialogManager.showCommonDialog(
									mParent,
									DialogManager.DIALOG_STYLE_SIMPLE,
									AppointmentFragment.this.getResources()
											.getString(R.string.can_not_setup_1),
									new DialogManager.OnAlertDialogClickListener() {

										@Override
										public boolean onPositiveButtonClick() {
											return true;
										}

										@Override
										public boolean onNegativeButtonClick() {
											return false;
										}
									});
					return;
				}
			} else if (mResType.equals(Constants.ResType.CONTENT)) {
				// The position indexes contentList, and the chosen bean is passed to PlayActivity
				// under the CONTENTS key.
				RemoteContentsBean mContentsBean = contentList.get(position);
				intent = new Intent(mParent, PlayActivity.class);
				intent.putExtra(Constants.ParameterName.CONTENTS, mContentsBean);
			}
			startActivity(intent, true);
		}
	}

}
