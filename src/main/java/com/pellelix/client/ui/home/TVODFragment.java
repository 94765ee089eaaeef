/*
 * Shows a folder bar of radio buttons above a paged list of channels with their schedules, and
 * opens a channel's detail screen when a row is tapped. Folders come from a cached JSON file or,
 * if that file is absent, from a bundled asset, and are fetched from the server when the cache is
 * missing, stale or unreadable. Checking a folder clears the list, shows that folder's cached
 * channel JSON, and requests page 0 when needed. Replies reach onResponse, where page 0 replaces
 * the list and later pages append to it. Pulling the header restarts at page 0; pulling the footer
 * advances mPageNO, bounded by the mPageCount from the last reply.
 */
package com.pellelix.client.ui.home;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.pellelix.R;
import com.pellelix.client.adapter.ChannelAndScheduleAdapter;
import com.pellelix.client.base.BaseFragment;
import com.pellelix.client.business.bean.ChannelAndSchedule;
import com.pellelix.client.business.bean.ChannelBean;
import com.pellelix.client.business.bean.FolderBean;
import com.pellelix.client.business.bean.PageRequestBean;
import com.pellelix.client.business.tvod.GetChannelListWithScheduleReq;
import com.pellelix.client.business.tvod.GetChannelListWithScheduleResp;
import com.pellelix.client.business.vod.GetFoldersReq;
import com.pellelix.client.business.vod.GetFoldersResp;
import com.pellelix.client.component.ToastManager;
import com.pellelix.client.service.RemoteScheduleBean;
import com.pellelix.client.ui.other.SearchActivity;
import com.pellelix.client.ui.play.ChannelDetailActivity;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.net.volley.VolleyError;
import com.pellelix.framework.system.Constants;
import com.pellelix.framework.util.FileUtil;
import com.pellelix.framework.util.SharedPreferencesUtil;
import com.pellelix.framework.util.StringUtil;
import com.renvovik.widgetlibrary.pulltorefresh.PullToRefreshBase;
import com.renvovik.widgetlibrary.pulltorefresh.PullToRefreshScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TVODFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	/**
	 * Sent as the channel type in every channel list request.
	 */
	private static final String TYPE = "1";
	/**
	 * Id of the checked folder, also used in the cache file name channel_<id>.txt; the added first
	 * entry has id "-1", and for it no folder id is sent.
	 */
	private String mCurrentFolderId;
	private int mCurrentIndicatorFromLeft = 0;
	private ColorDrawable mColorDrawable;
	private RadioGroup radioGroup;
	private RadioGroup rgTitle;
	private int mScreenWidth;
	private int mIndicatorWidth;
	private Button mNow;
	private String[] days = new String[15];

	private long mTimelineLength;
	private int mHSVLength;
	/**
	 * Shared with the adapter; holds the rows of every page loaded so far for the current folder,
	 * and is cleared on a folder change and on page 0.
	 */
	private List<ChannelAndSchedule> mList = new ArrayList<ChannelAndSchedule>();
	/**
	 * A folder's index here equals its RadioButton's id, so the checkedId in the listener indexes
	 * straight into this list.
	 */
	private List<FolderBean> mFolderList = new ArrayList<FolderBean>();
	private Intent mIntent;
	private long mTimelineBegin;
	private ChannelAndScheduleAdapter mAdapter;
	private PullToRefreshScrollView pullRefreshScrollView;
	private ListView listView;
	/**
	 * Zero-based page last requested; onResponse reads it to choose between replacing and
	 * appending.
	 */
	private int mPageNO = 0;
	/**
	 * Taken from the last reply's page info, and stays 0 until a reply carries one.
	 */
	private int mPageCount = 0;
	@Override
	protected int setLayoutId() {
		return R.layout.fragment_channel;
	}

	@Override
	protected boolean initView() {
		rgTitle = (RadioGroup) mFragmentView.findViewById(R.id.rg_channel_fenlei);
		// Removes any buttons from the layout before folders are known.
		rgTitle.removeAllViews();
		pullRefreshScrollView = (PullToRefreshScrollView) mFragmentView
				.findViewById(R.id.sv_tvod);
		listView = (ListView) mFragmentView.findViewById(R.id.clv_channel);
		listView.setOnItemClickListener(this);
		pullRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Header pull restarts at page 0; the indicator ends at once, and
						// onResponse ends it again when the reply arrives.
						if (pullRefreshScrollView.isHeaderShown()) {
							mPageNO = 0;
							doGetChannelListWithScheduleRequest(mPageNO);
							pullRefreshScrollView.onRefreshComplete();
						} else if (pullRefreshScrollView.isFooterShown()) {
							// Example: with mPageCount 3 and page 2 loaded, a footer pull gives 3,
							// which steps back to 2 and ends the indicator with no request. Before
							// any reply mPageCount is 0, which mPageNO (at least 1 here) never
							// equals, so the request is sent.
							mPageNO += 1;
							if (mPageNO == mPageCount) {
								mPageNO = mPageCount - 1;
								pullRefreshScrollView.onRefreshComplete();
							} else {
								// The indicator is ended later by onResponse, onErrorResponse, or
								// the offline branch of the request method.
								doGetChannelListWithScheduleRequest(mPageNO);
							}
						}
					}
				});
		return true;
	}

	@Override
	protected void initTitle() {
		mTitleView.setTitle(R.string.fragment_name_tvod);
		mTitleView.setTitleStyle(5);
		mTitleView.setRightButton(R.drawable.selector_btn_search, null, this);
	}

	@Override
	protected void initData() {
		// Set when the server must be asked: the cache is stale, unreadable or absent.
		boolean isUpdate = false;
		// Runs only while no folders are loaded, so returning to the fragment keeps the folders it
		// already has.
		if (mFolderList.size() == 0) {
			File dir = new File(FileUtil.JSON_CACHE_ROOT);
			File jsonFile = new File(dir, "tvodf" + ".txt");
			if (jsonFile != null && jsonFile.isFile()) {
				String mFileName = FileUtil.JSON_CACHE_ROOT + "tvodf"
						+ ".txt";
				// Freshness check with limit 604800L; it is forced to true below if the file holds
				// no data.
				isUpdate = FileUtil.isJsonFileNeedUpdate(mFileName,
						604800L);
				GetFoldersResp data = FileUtil.getJsonFromFile(mFileName,
						GetFoldersResp.class);
				if (data == null || data.getData() == null) {
					isUpdate = true;
				} else {
					List<FolderBean> tmp = data.getData().getFolderList();
					// The bar is rebuilt only when the counts differ; on first run mFolderList is
					// empty, so a cache of 4 folders gives 4 != 0 and a list of 5 entries.
					if (tmp != null && tmp.size() != mFolderList.size()) {
						mFolderList.clear();
						// The added entry with id "-1" goes first, so it gets index 0 and is the
						// one checked by default.
						FolderBean bean = new FolderBean();
						bean.setId("-1");
						bean.setName("全部");
						mFolderList.add(bean);
						if (tmp != null && tmp.size() > 0) {
							for (FolderBean b : tmp) {
								mFolderList.add(b);
							}
						}
						if (mFolderList.size() > 0) {
							initTitleRadioGroup();
						}
					}
				}
			} else {
				// With no cache file the asset folders are shown now, and a server fetch is always
				// asked for.
				isUpdate = true;
				GetFoldersResp data = FileUtil.getAssetTvodFolderJsonFromFile(
						mParent, GetFoldersResp.class);
				if (data != null && data.getData() != null) {
					List<FolderBean> tmp = data.getData().getFolderList();
					if (tmp != null && tmp.size() != mFolderList.size()) {
						mFolderList.clear();
						FolderBean bean = new FolderBean();
						bean.setId("-1");
						bean.setName("全部");
						mFolderList.add(bean);
						if (tmp != null && tmp.size() > 0) {
							for (FolderBean b : tmp) {
								mFolderList.add(b);
							}
						}
						if (mFolderList.size() > 0) {
							initTitleRadioGroup();
						}
					}
				}
			}
			if (isUpdate) {
				// Offline, no request is made and the folders come only from the cache or the
				// asset.
				if (!mParent.isNetWorkDisConnet())
					doGetFoldersRequest();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resuming this tab clears the last-fragment preference.
		SharedPreferencesUtil.getInstance().putString(
				SharedPreferencesUtil.KEY_LAST_SAVE_FRAGMENT_NUMBER, "");
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	private void initTitleRadioGroup() {
		// Clears the old buttons so that a rebuild does not add them twice.
		rgTitle.removeAllViews();
		int length = mFolderList.size();
		if (length != 0) {
			for (int i = 0; i < length; i++) {
				RadioButton rb = (RadioButton) LayoutInflater.from(mParent)
						.inflate(R.layout.item_vod_folder, null);
				// Ids run 0..n-1 in list order, which the listener relies on to map checkedId back
				// to mFolderList.
				rb.setId(i);
				rb.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				rb.setText(mFolderList.get(i).getName());
				rgTitle.addView(rb);
			}

			// Checking the first button after this listener is set triggers it, which loads folder
			// 0.
			rgTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Set first because the cache file name and the request below both read it.
					mCurrentFolderId = mFolderList.get(checkedId).getId();

					boolean isUpdate = false;
					mPageNO = 0;
					// The replies still on their way belong to the folder left.
					cancelRequests(GetChannelListWithScheduleReq.class);
					try {
						// Clearing and notifying keeps the previous folder's rows off screen while
						// the new ones load.
						mList.clear();
						if (mAdapter != null) {
							mAdapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					File dir = new File(FileUtil.JSON_CACHE_ROOT);
					File jsonFile = new File(dir, "channel_"
							+ mCurrentFolderId + ".txt");
					if (jsonFile != null && jsonFile.isFile()) {
						final String mFileName = FileUtil.JSON_CACHE_ROOT
								+ "channel_" + mCurrentFolderId
								+ ".txt";
						// Cache limit 1800L; a stale file still shows its rows below, and the
						// network reply for page 0 then replaces them.
						isUpdate = FileUtil
								.isJsonFileNeedUpdate(
										mFileName,
										1800L);
						GetChannelListWithScheduleResp data = FileUtil
								.getJsonFromFile(mFileName,
										GetChannelListWithScheduleResp.class);
						if (data == null || data.getData() == null) {
							isUpdate = true;
						} else {
							List<ChannelAndSchedule> tmp = data.getData()
									.getList();
							mList.clear();
							for (ChannelAndSchedule schedule : tmp) {
								mList.add(schedule);
							}
							// The adapter is created once on mList and reused; later loads hand
							// the list over with setList.
							if (mAdapter == null) {
								mAdapter = new ChannelAndScheduleAdapter(
										mParent, mList);
								mAdapter.setChannelClickListener(new ChannelAndScheduleAdapter.OnChannelClickListener() {
									@Override
									public String onClick() {
										return null;
									}
								});
								listView.setAdapter(mAdapter);
							} else {
								mAdapter.setList(mList);
							}
							mAdapter.notifyDataSetChanged();
							// Closes the parent's dialog as soon as cached rows are on screen.
							mParent.closeDiloag();
						}
					} else {
						isUpdate = true;
					}
					if (isUpdate) {
						if (!mParent.isNetWorkDisConnet())
							doGetChannelListWithScheduleRequest(mPageNO);
					}
				}
			});
			((RadioButton) (rgTitle.getChildAt(0))).setChecked(true);
		}
	}

	/**
	 * 获取文件夹列表
	 */
	private void doGetFoldersRequest() {
		GetFoldersReq.RequestParams params = new GetFoldersReq.RequestParams();
		params.setType("3");
		// The reply is handled by the inner listener; errors go to this fragment's
		// onErrorResponse.
		mQueue.add(GetFoldersReq.getRequest(params,
				new Response.Listener<GetFoldersResp>() {
					@Override
					public void onResponse(final GetFoldersResp response) {
						if (response.getData() != null) {
							List<FolderBean> tmp = response.getData()
									.getFolderList();
							// The folder bar is rebuilt only when the size differs from
							// mFolderList. mFolderList always starts with the added "全部" entry,
							// which is placed before the server folders, so it is counted too.
							if (tmp != null
									&& tmp.size() + 1 != mFolderList.size()) {
								mFolderList.clear();
								FolderBean bean = new FolderBean();
								bean.setId("-1");
								bean.setName("全部");
								mFolderList.add(bean);
								if (tmp != null && tmp.size() > 0) {
									for (FolderBean data : tmp) {
										mFolderList.add(data);
									}
								}
								if (mFolderList.size() > 0) {
									initTitleRadioGroup();
								}
							}
							File dir = new File(FileUtil.JSON_CACHE_ROOT);
							File jsonFile = new File(dir, "tvodf"
									+ ".txt");
							// The cache file is written only when absent, so an existing stale
							// file is not rewritten here; the write runs on its own thread and the
							// listener does not wait for it.
							if (jsonFile == null || !jsonFile.isFile()) {
								new Thread(new Runnable() {
									@Override
									public void run() {
										FileUtil.saveJsonToFile(
												FileUtil.JSON_CACHE_ROOT
														+ "tvodf"
														+ ".txt",
												response);
									}
								}).start();
							}
						}
					}
				}, this));
	}

	/**
	 * 获取频道列表
	 */
	private void doGetChannelListWithScheduleRequest(int pageNo) {
		// Offline, no request is queued; only the refresh indicator is ended, guarded by the try.
		if (mParent.isNetWorkDisConnet()) {
			try {
				pullRefreshScrollView.onRefreshComplete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			GetChannelListWithScheduleReq.RequestParams params = new GetChannelListWithScheduleReq.RequestParams();
			PageRequestBean page = new PageRequestBean();
			// Page numbers are sent as strings, counted from 0 like mPageNO.
			page.setPageno(String.valueOf(pageNo));
			page.setPagesize(Constants.ChannelListPage.PAGE_SIZE);
			page.setUsepage(Constants.ChannelListPage.USE_PAGE);
			params.setPage(page);
			params.setChannelType(TYPE);
			// For an empty id or the added "-1" entry no folder id is set, so the request covers
			// all channels of TYPE.
			if (StringUtil.isNotEmpty(mCurrentFolderId)
					&& !mCurrentFolderId.equals("-1")) {
				params.setFolderId(mCurrentFolderId);
			}
			// This fragment is both listeners, so the reply arrives in onResponse or
			// onErrorResponse.
			mQueue.add(GetChannelListWithScheduleReq.getRequest(params, this,
					this));
		}
	}

	@Override
	public void onResponse(final Object response) {
		// Ends the indicator for header and footer pulls alike.
		pullRefreshScrollView.onRefreshComplete();
		if (response instanceof GetChannelListWithScheduleResp) {
			GetChannelListWithScheduleResp.ChannelListWithScheduleData data = ((GetChannelListWithScheduleResp) response)
					.getData();
			if (data != null && data.getPage() != null) {
				// Updated even when the list turns out empty; parseInt throws
				// NumberFormatException if pagecount is not a number.
				mPageCount = Integer.parseInt(data.getPage().getPagecount());
			}
			// Page 0 replaces the list. Later pages append to it and use mAdapter as page 0 left
			// it; a later page without a list, or with no adapter to show it, adds nothing.
			if (mPageNO == 0) {
				// An empty page 0 returns early, so mList keeps what it held and closeDiloag below
				// is not reached.
				if (data == null || data.getList() == null
						|| data.getList().size() == 0)
					return;
				List<ChannelAndSchedule> tmp = data.getList();
				mList.clear();
				for (ChannelAndSchedule schedule : tmp) {
					mList.add(schedule);
				}
				if (mAdapter == null) {
					mAdapter = new ChannelAndScheduleAdapter(mParent, mList);
					mAdapter.setChannelClickListener(new ChannelAndScheduleAdapter.OnChannelClickListener() {
						@Override
						public String onClick() {
							return null;
						}
					});
					listView.setAdapter(mAdapter);
				} else {
					mAdapter.setList(mList);
				}
				mAdapter.notifyDataSetChanged();
				// Page 0 is cached per folder id, "-1" included, and only when no file exists yet.
				if (StringUtil.isNotEmpty(mCurrentFolderId)) {
					File dir = new File(FileUtil.JSON_CACHE_ROOT);
					final String tmpId = new StringBuilder()
							.append(mCurrentFolderId)
							.append(".txt").toString();
					File jsonFile = new File(dir, "channel_" + tmpId);
					if (!jsonFile.exists() || !jsonFile.isFile()) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								FileUtil.saveJsonToFile(
										FileUtil.JSON_CACHE_ROOT + "channel_"
												+ tmpId, response);
							}
						}).start();
					}
				}
			} else if (mAdapter != null && data != null && data.getList() != null) {
				// Later pages append to the rows already shown, keeping their order.
				mList.addAll(data.getList());
				mAdapter.setList(mList);
				mAdapter.notifyDataSetChanged();
			}
			mParent.closeDiloag();
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		pullRefreshScrollView.onRefreshComplete();
		// A toast shows only when the state code matches one of Constants.ResponseStatus; other
		// errors pass silently.
		int errorState = error.getStateCode();
		for (Constants.ResponseStatus statut : Constants.ResponseStatus
				.values()) {
			if (statut.getStatusCode() == errorState) {
				ToastManager.showMessage(error.getMessage());
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The right title button set in initTitle opens search with a fade transition.
		case R.id.btn_title_right:
			startActivity(new Intent(mParent, SearchActivity.class));
			mParent.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(mParent, ChannelDetailActivity.class);
		// A position beyond mList does nothing, and the created intent is not started.
		if (mList.size() > position) {
			ChannelBean channelBean = mList.get(position).getChannel();
			RemoteScheduleBean scheduleBean = mList.get(position)
					.getSchedule();
			intent.putExtra(Constants.ParameterName.CHANNEL, channelBean);
			try {
				// Passes the current time in milliseconds, as a string, as the timeline time.
				intent.putExtra(Constants.ParameterName.TIMELINE_TIME,
						String.valueOf(System.currentTimeMillis()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The schedule id is added only when the row has a schedule.
			if (scheduleBean != null)
				intent.putExtra(Constants.ParameterName.SCHEDULE_ID,
						scheduleBean.getId());
			mParent.startActivity(intent, true);
		}
	}
}
