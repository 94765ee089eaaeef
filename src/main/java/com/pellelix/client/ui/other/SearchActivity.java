/*
 * An Android search screen. Typing in the keyword box asks the server for suggested keywords.
 * Submitting checks the network, sends a paged search, saves the keyword to a per-user history
 * table, and on reply swaps the container to a three-tab result view. HistoryAndHotFragment lists
 * saved and hot keywords. Picking one fills the box with isAutoInput set, so that text change
 * sends no suggestion request, then searches at once. The activity fields searchResult,
 * scheduleList, channelList, mCurrentShow and mCurrentPageview are shared by the fragments and
 * SearchResultAdapter, which builds each tab's list from the last search reply.
 */
package com.pellelix.client.ui.other;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pellelix.R;
import com.pellelix.client.adapter.FavoriteAdapter;
import com.pellelix.client.adapter.SearchListAdapter;
import com.pellelix.client.adapter.SingleItemAdapter;
import com.pellelix.client.base.BaseFragment;
import com.pellelix.client.base.BaseFragmentActivity;
import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.ChannelAndSchedule;
import com.pellelix.client.business.bean.ChannelBean;
import com.pellelix.client.business.bean.PageRequestBean;
import com.pellelix.client.business.common.SearchReq;
import com.pellelix.client.business.common.SearchResp;
import com.pellelix.client.business.other.GetHotWordReq;
import com.pellelix.client.business.other.GetHotWordResp;
import com.pellelix.client.business.other.GetSearchRelatedKeywordReq;
import com.pellelix.client.business.other.GetSearchRelatedKeywordResp;
import com.pellelix.client.component.DialogManager;
import com.pellelix.client.component.ToastManager;
import com.pellelix.client.service.RemoteContentsBean;
import com.pellelix.client.service.RemoteScheduleBean;
import com.pellelix.client.ui.play.ChannelDetailActivity;
import com.pellelix.client.ui.play.PlayActivity;
import com.pellelix.framework.db.SearchHistoryDBHelper;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.net.volley.VolleyError;
import com.pellelix.framework.system.Constants;
import com.pellelix.framework.util.LogUtil;
import com.pellelix.framework.util.StringUtil;
import com.renvovik.widgetlibrary.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 *@Description: 搜索
 */
public class SearchActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, Response.Listener<Object>, Response.ErrorListener {

	/** 界面一：默认历史记录和热搜词 */
	private static final int SHOW_HISTORY_AND_HOT = 1;
	
	/** 界面二：自动联想搜索词 */
	private static final int SHOW_RELATED_KEYWORD = 2;
	
	/** 界面三：搜索结果 */
	private static final int SHOW_SEARCH_RESULT = 3;
	
	/** 当前所显示的Fragment标记 */
	private int mCurrentShow;
	
	/**
	 * The clear button is visible only while the box holds text; the cancel button starts a search
	 * rather than closing the screen.
	 */
	private EditText editText;
	private Button clearButton;
	private Button cancelText;	
	private TextView rotateButton;	
	
	/**
	 * The user id from AuthBean scopes the history database, so each signed-in user sees only
	 * their own saved keywords.
	 */
	private String mUID;
	
	private SearchHistoryDBHelper mSearchHistoryDBHelper;
	/**
	 * Filled only by the suggestion reply; onItemClick indexes into it by row position while
	 * mCurrentShow is SHOW_RELATED_KEYWORD.
	 */
	private List<String> mSearchRelatedKeywordList;
	
	/** 是否为program键入,键入时不需要调用自动联想http消息 */
	private boolean isAutoInput;
	
	/** 是否处于长按删除状态 */
	private boolean inLongClickMode = true;
	/**
	 * Row marked by a long press in the history list. It starts at -1, which matches no row, so
	 * until a long press every tap on a history row searches instead of deleting.
	 */
	private int deleteOrdinal = -1;
	
	@Override
	protected int setLayoutId() {
		return R.layout.activity_search;
	}

	@Override
	protected boolean initView() {
		
		rotateButton = (TextView) findViewById(R.id.tv_search_back);
		
		// The back area is wired through onClick, which calls finish() and so gets the fade
		// animation.
		View temp = findViewById(R.id.rl_search_back);
		temp.setOnClickListener(this);
		
		editText = (EditText) findViewById(R.id.actv_search_keyword);
		
		clearButton = (Button) findViewById(R.id.btn_search_clear);
		clearButton.setOnClickListener(this);
		
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
			}
		});
		
		// Every editor action, whatever its actionId or event, runs a search. Returning true
		// consumes the action so the keyboard does not handle it further.
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				doSearch();
				return true;
			}
		});
		
		/** 输入监听 */
		editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Visibility is only changed when it differs, keeping the clear button in step
				// with whether the text is empty.
				if (s.length() > 0) {
					if (clearButton.getVisibility() == View.GONE) {
						clearButton.setVisibility(View.VISIBLE);
					}
				} else {
					if (clearButton.getVisibility() == View.VISIBLE) {
						clearButton.setVisibility(View.GONE);
					}
				}
				// The flag is used once. Code that fills the box from a list sets it just before
				// setText, so the single resulting change skips the suggestion request and clears
				// the flag. Typing by hand then requests suggestions again.
				if (isAutoInput) {
					isAutoInput = false;
				} else {
					doGetSearchRelatedKeyword();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		cancelText = (Button) findViewById(R.id.tv_search_cancel);
		cancelText.setOnClickListener(this);
		
		// 显示历史记录和热词
		showFragment(R.id.ll_search_container, new HistoryAndHotFragment(), true);
		
		return false;
	}

	@Override
	protected void initTitle() {
		
	}

	@Override
	protected void initData() {
		
		mUID = AuthBean.AuthInfo.getInstance().getUid();
		mSearchHistoryDBHelper = new SearchHistoryDBHelper(this, mUID);
	}
	
	@Override
	protected void createActivity() {
		// initView runs before initData, so mSearchHistoryDBHelper is still null while initView
		// runs; initView only registers listeners and never touches it directly.
		initView();
		initData();
	}
	
	/**
	 *@Description: 获取搜索联想词 
	 */
	private void doGetSearchRelatedKeyword() {
		
		String keyword = editText.getText().toString();
		// Empty text sends no request, so clearing the box does not trigger a suggestion call.
		if (!StringUtil.isEmpty(keyword)) {
			GetSearchRelatedKeywordReq.RequestParams params = new GetSearchRelatedKeywordReq.RequestParams();
			params.setKeyword(keyword);
			params.setCount(Constants.Common.SEARCH_LIST_DEFAULT_COUNT);
			mQueue.add(GetSearchRelatedKeywordReq.getRequest(params, new Response.Listener<GetSearchRelatedKeywordResp>() {

				@Override
				public void onResponse(GetSearchRelatedKeywordResp response) {
					// The reply only stores the list and switches the mode used by onItemClick.
					mCurrentShow = SHOW_RELATED_KEYWORD;
					mSearchRelatedKeywordList = response.getData().getList();
				}
			}, this));
		}
	}

	/**
	 *@Description: 执行搜索
	 */
	private void doSearch() {
		final String keyword = editText.getText().toString();
		// An empty keyword shows a toast and sends nothing: no request, no history entry, no
		// loading dialog.
		if (StringUtil.isEmpty(keyword)) {
			ToastManager.showMessage(R.string.message_input_keywords);
		} else {
			/** 判断网络连接 -- START */
			try {
				// No active network, or a network in the DISCONNECTED state, shows the error
				// dialog and stops, but only when the message string is non-empty. Any exception
				// thrown during the check is printed and the search goes ahead.
				ConnectivityManager mConnectManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = mConnectManager.getActiveNetworkInfo();  
	    	    if (info != null) {  
	    	    	 if (info.getState() == NetworkInfo.State.DISCONNECTED)  {
	    	    		 String tmp = getResources().getString(R.string.error_client_net);
	 	    			if(StringUtil.isNotEmpty(tmp)){
	 	    				DialogManager.showCommonDialog(SearchActivity.this, DialogManager.DIALOG_STYLE_SIMPLE, tmp, null);
	 	    				return;
	 	    			}
	    	    	 }  
	    	    } else {
	    	    	String tmp = getResources().getString(R.string.error_client_net);
	    			if(StringUtil.isNotEmpty(tmp)){
	    				DialogManager.showCommonDialog(SearchActivity.this, DialogManager.DIALOG_STYLE_SIMPLE, tmp, null);
	    				return;
	    			}
	    	    }  
			} catch (Exception mE) {
				mE.printStackTrace();
			}
			/** --  判断网络连接 -- END */
			SearchReq.RequestParams params = new SearchReq.RequestParams();
			PageRequestBean page = new PageRequestBean();
			page.setPageno(Constants.ChannelListPage.DEFAULT_PAGE_NO);
			page.setPagesize("50");
			page.setUsepage(Constants.ChannelListPage.USE_PAGE);
			params.setPage(page);
			params.setKeyword(keyword);
			params.setFolderId("");
			mQueue.add(SearchReq.getRequest(params, new Response.Listener<SearchResp>() {

				@Override
				public void onResponse(SearchResp response) {
					// The cached schedule and channel lists are cleared because the new result
					// tabs refill them. A new SearchResultFragment is shown only when the reply
					// carries data; otherwise the current view stays.
					DialogManager.closeLoadingDialog(SearchActivity.this);
					/**节目单*/
					scheduleList.clear();
					/**频道*/
					channelList.clear();
					mCurrentShow = SHOW_SEARCH_RESULT;
					searchResult = response.getData();
					if(searchResult != null){
						SearchResultFragment resultFragment = new SearchResultFragment();
						showFragment(R.id.ll_search_container, resultFragment, true);
					}
				}}, this));
			
			// The keyword is saved to history as soon as the request is queued, whether or not the
			// search later succeeds.
			mSearchHistoryDBHelper.add(keyword);
			
			// The loading dialog opened here is closed either by the success listener or by
			// onErrorResponse.
			DialogManager.showLoadingDialog(this);
		}
	}

	/**
	 * 数据请求失败
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		// A failed request only closes the loading dialog; no message is shown and the current
		// view is kept.
		DialogManager.closeLoadingDialog(this);
	}
	
	@Override
	public void onBackPressed() {
		// With more than one back-stack entry, Back clears a focused keyword and pops one entry
		// instead of leaving. With one or none, the screen finishes.
		if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
			
			if (editText.isFocused()) {
				editText.setText("");
				editText.clearFocus();
			} 
			
			getSupportFragmentManager().popBackStack();
		} else {
			finish();
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		// The fade transition is applied on every finish path, including the back area and
		// onBackPressed.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_search_back:{
	        finish();		
			break;
		}
		case R.id.btn_search_clear:
			// Setting empty text fires onTextChanged, which finds the box empty and sends no
			// suggestion request. A fresh history and hot-word fragment is then shown.
			editText.setText("");
			editText.requestFocus();
			clearButton.setVisibility(View.GONE);
			// 重新显示哦历史记录和热词
			showFragment(R.id.ll_search_container, new HistoryAndHotFragment(), true);
			break;
		case R.id.tv_search_cancel:
			doSearch();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row clicks are routed by which view was shown last, as recorded in mCurrentShow by the
		// suggestion and search replies.
		switch (mCurrentShow) {
		case SHOW_RELATED_KEYWORD: {
			isAutoInput = true;
			editText.setText(mSearchRelatedKeywordList.get(position));
			editText.requestFocus();
			doSearch();
			break;
		}
		case SHOW_SEARCH_RESULT: {
			// mCurrentPageview is the tab index stored by SearchResultFragment.onPageSelected.
			switch (mCurrentPageview) {
			case 2:{
				Intent intent = new Intent(getParent(), PlayActivity.class);
				intent.putExtra(Constants.ParameterName.CONTENTS, searchResult.getVod().getContentList().get(position));
				startActivity(intent, true);
				break;
			}
			default:
				break;
			}
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 *@ClassName: HistoryAndHotFragment
	 *@Description: 显示历史记录和热词界面
	 */
	public class HistoryAndHotFragment extends BaseFragment{

		/** 历史记录 */
		private ListView historyListView;
		/**
		 * Tapping this clears all history rows, then reloads the list (limit "10") so the view
		 * shows the now-empty table.
		 */
		private TextView mClearHistoryTextView;
		
		/** 热词 */
		private ListView hotListView;

		/** 历史记录列表 */
		private List<String> mHistoryList;
		
		/** 热词列表 */
		private List<GetHotWordResp.HotWordData.HotWordBean> mHotWordList;

		@Override
		protected int setLayoutId() {
			return R.layout.layout_search_history_and_hot;
		}

		@Override
		protected boolean initView() {
			/** 获取搜索历史记录列表*/
			historyListView = (ListView) mFragmentView.findViewById(R.id.lv_search_history);
			mClearHistoryTextView =(TextView)mFragmentView.findViewById(R.id.tv_history_clear);
			mClearHistoryTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View mView) {
					mSearchHistoryDBHelper.deleteAll();
					mHistoryList = mSearchHistoryDBHelper.getList("10");
					// The -1 third argument passes no marked row to SearchListAdapter.
					historyListView.setAdapter(new SearchListAdapter(mParent, mHistoryList, -1));
				}
			});
			/** 获取热词列表*/
			hotListView = (ListView) mFragmentView.findViewById(R.id.lv_search_hot);
			historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Deletion needs both the mode flag and a tap on the same row that was
					// long-pressed. Example: long-press row 2, then tap row 2 and it is deleted;
					// tap row 0 instead and it runs a search and leaves the mark in place.
					if(inLongClickMode && deleteOrdinal == position){
						/** 从数据库删除该条历史记录 */
						mSearchHistoryDBHelper.delete(mHistoryList.get(position));
						LogUtil.i(this, "mHistoryList delete "+mHistoryList.get(position));
						// After deleting, the list is reread from the database rather than edited
						// in memory, so it matches the table and its limit.
						mHistoryList = mSearchHistoryDBHelper.getList("10");
						/** 刷新历史记录 */
						historyListView.setAdapter(new SearchListAdapter(mParent, mHistoryList, -1));
						// Clearing the mode and the mark means the next tap on any row searches.
						inLongClickMode = false;
						deleteOrdinal = -1;
					}else{
						isAutoInput = true;
						editText.setText(mHistoryList.get(position));
						editText.requestFocus();
						doSearch();
					}
				}
			});
			
			historyListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					// The adapter is rebuilt with the pressed position so that row is shown as
					// marked. Returning true consumes the long press, so no item click follows it.
					historyListView.setAdapter(new SearchListAdapter(mParent, mHistoryList, position));
					inLongClickMode = true;
					deleteOrdinal = position;
					return true;
				}
			});
			
			hotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					isAutoInput = true;
					// Hot words are beans; the displayed name becomes the keyword, again with
					// isAutoInput set so no suggestion request is sent.
					editText.setText(mHotWordList.get(position).getName());
					editText.requestFocus();
					doSearch();
				}
			});

			return false;
		}

		@Override
		protected void initTitle() {
			
		}

		@Override
		protected void initData() {
			
			// Hot words are fetched on every initData; the reply fills hotListView.
			doGetHotWord();
		}
		
		@Override
		public void onResume() {
			super.onResume();
			/**
			 * 1.避免取消搜索进入离开时重复创建
			 * 2.创建的时候为空才主动创建
			 */
			if (mHistoryList == null) {
				// The history list is loaded from the database only once per fragment instance.
				// Later resumes reuse it, since taps and deletions already keep it current.
				mHistoryList = mSearchHistoryDBHelper.getList("10");
			}
			// A view built anew (after a search and Back) gets the list it now has.
			historyListView.setAdapter(new SearchListAdapter(mParent, mHistoryList, -1));
		}
		/*
		 * 获取热词
		 */
		private void doGetHotWord() {
			GetHotWordReq.RequestParams params = new GetHotWordReq.RequestParams();
			params.setCount(Constants.Common.SEARCH_LIST_DEFAULT_COUNT);
			mQueue.add(GetHotWordReq.getRequest(params, new Response.Listener<GetHotWordResp>() {
				
				@Override
				public void onResponse(GetHotWordResp response) {
					
					// The reply replaces the hot-word list and its adapter together, so tap
					// positions index the list being shown.
					mHotWordList = response.getData().getList();
					hotListView.setAdapter(new SearchListAdapter(mParent, mHotWordList, -1));
					
				}}, this));
		}
	}
	
	/**
	 *@ClassName: RelatedKeyword
	 *@Description: 显示搜索联想词界面
	 */
	public class RelatedKeyword extends BaseFragment {
	
		private ListView listView;
	
		@Override
		protected int setLayoutId() {
			return R.layout.layout_common_list;
		}
	
		@Override
		protected boolean initView() {
			// Only the shared list layout's ListView is looked up; no adapter or listener is
			// attached.
			listView = (ListView) mFragmentView.findViewById(R.id.lv_common);
			return false;
		}
	
		@Override
		protected void initTitle() {
			
		}
	
		@Override
		protected void initData() {
			
		}
	}
	
	/** 频道，节目单，供OnItemClick处理事件用 */
	private List<ChannelBean> channelList = new ArrayList<ChannelBean>();
	/**
	 * Filled by the schedule and channel tabs of SearchResultAdapter, and read by those tabs' item
	 * listeners to map a tapped row to its bean.
	 */
	private List<RemoteScheduleBean> scheduleList = new ArrayList<RemoteScheduleBean>();
	/**搜索结果*/
	private SearchResp.SearchData searchResult;
	/**
	 * old mContentAdapter,now cancel
	 */
	private SearchResultAdapter mContentAdapter;
/**
 * old mScheduleAdapter,now cancel
 */
private FavoriteAdapter<ChannelAndSchedule> mScheduleAdapter;

	/** 搜索结果标签列表 */
	private final String [] folderListName = {"影视", "节目", "频道"};
	/** 当前页码 */
	private int mCurrentPageview = 0;
	/**
	 * Hosts the result pager: a ViewPager with one tab per folder name, a tab indicator, and the
	 * selected tab index reported back to the activity.
	 */
	public class SearchResultFragment extends BaseFragment implements ViewPager.OnPageChangeListener{

		private ViewPager viewPager;
		private TabPageIndicator tabPageIndicator;

		@Override
		protected int setLayoutId() {
			return R.layout.component_tabpage;
		}

		@Override
		protected boolean initView() {
			
			viewPager = (ViewPager) mFragmentView.findViewById(R.id.vp_tabpage);
			tabPageIndicator = (TabPageIndicator) mFragmentView.findViewById(R.id.tpi_tabpage);
			// The indicator stays hidden until the posted task has given the pager its adapter and
			// bound the indicator to it.
			tabPageIndicator.setVisibility(View.GONE);
			tabPageIndicator.setOnPageChangeListener(this);
			// Setting the adapter is posted to the pager's message queue, so it runs after the
			// current work, once the pager is attached.
			viewPager.post(new Runnable() {

				@Override
				public void run() {
					SearchResultAdapter mAdapter = new SearchResultAdapter(getApplicationContext(), folderListName);
					viewPager.setAdapter(mAdapter);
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
			// The selected tab index is kept on the activity for onItemClick.
			mCurrentPageview = position;
		}
	}
	
	/**
	 * Pager adapter that makes one ListView page per folder name, uses the names as tab titles,
	 * and fills each page from searchResult by its index.
	 */
	public class SearchResultAdapter extends PagerAdapter {


		private String[]  mFolders;
		private int mSize;
		private ListView[] mContentViews ;

		public SearchResultAdapter(Context context, String[] folders) {
			mFolders = folders;
			mSize = folders.length;
			// The array is sized by the folder count; its slots are filled only when
			// instantiateItem creates each page.
			mContentViews = new ListView[mSize];
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The removed page stays referenced in mContentViews until instantiateItem replaces
			// that slot.
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return mSize;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each call inflates a new list and rebuilds its contents, so a page the pager
			// recreates always reflects the current searchResult.
			mContentViews[position] =  (ListView) inflate(R.layout.layout_common_list);
			initView(position);
			container.addView(mContentViews[position]);
			return mContentViews[position];
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return mFolders[position];
		}
		/**
		 * 加载Item中的文件数据
		 */

		private void initView(int ordinal){
			/**
			 * 根据类型执行任务
			 */
			switch (ordinal) {
		case 0
			:{
				LogUtil.i("SearchActivity", "Constants.Number.TWO");
				/** 获取搜索到的影视数据 */
				List<RemoteContentsBean> contentsList = searchResult.getVod().getContentList();
				LogUtil.i("SearchActivity", "contentsList size"+ contentsList.size());
				if(contentsList.size()==0){
					mContentViews[ordinal].setAdapter(new SingleItemAdapter(SearchActivity.this, R.drawable.flag_no_data, R.string.error_client_no_data));
					break;
				}
				FavoriteAdapter mVodContentAdapter = new FavoriteAdapter<RemoteContentsBean>(getApplicationContext(), contentsList);
				mContentViews[ordinal].setAdapter(mVodContentAdapter);
				mContentViews[ordinal].setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
						LogUtil.i(TAG, "onItemClick"+position);
						Intent intent = new Intent(getApplicationContext(), PlayActivity.class);
						// The tapped content is read again from searchResult at the same position,
						// which is the list backing this adapter.
						intent.putExtra(Constants.ParameterName.CONTENTS, searchResult.getVod().getContentList().get(position));
						SearchActivity.this.startActivity(intent, true);
					}
				});
				break;
			}
			
			case 1
				:{
					List<ChannelAndSchedule> mContentList = searchResult.getTvod().getList();
					// Clearing first keeps a recreated tab from appending duplicates of the same
					// schedules.
					scheduleList.clear();
					for (int j= 0; j< mContentList.size(); j++) {
						// Only schedule-type entries with a schedule that has a non-empty id are
						// listed. The channel's id, name, logo and product code are copied onto
						// the schedule so it carries them into PlayActivity.
						if(mContentList.get(j).getType().equals(Constants.ResType.SCHEDULE)){//节目单
							RemoteScheduleBean scheduleBean = mContentList.get(j).getSchedule();
							if(scheduleBean !=null && StringUtil.isNotEmpty(scheduleBean.getId())){
								scheduleBean.setParcelChannelId(mContentList.get(j).getChannel().getId());
								scheduleBean.setParcelChannelName(mContentList.get(j).getChannel().getName());
								scheduleBean.setParcelChannelPath(mContentList.get(j).getChannel().getLogo());
								scheduleBean.setProductCode(mContentList.get(j).getChannel().getProductCode());
								scheduleList.add(scheduleBean);
							}
						}
					}
					if(scheduleList.size()==0){
						mContentViews[ordinal].setAdapter(new SingleItemAdapter(SearchActivity.this, R.drawable.flag_no_data, R.string.error_client_no_data));
						break;
					}
					FavoriteAdapter mScheduleAdapter = new FavoriteAdapter<RemoteScheduleBean>(getApplicationContext(), scheduleList);
					mContentViews[ordinal].setAdapter(mScheduleAdapter);
					mContentViews[ordinal].setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
							// A position at or beyond the filtered list shows the "incomplete
							// programme" dialog instead of opening playback.
							if(scheduleList.size()<=position){
								DialogManager.showCommonDialog(SearchActivity.this, DialogManager.DIALOG_STYLE_SIMPLE, "节目信息不全，无法点播", null);
							}else{
								RemoteScheduleBean schedule = scheduleList.get(position);
								// The start time is parsed as a long with Long.valueOf, which
								// throws on non-numeric text, and compared directly with
								// System.currentTimeMillis(), so both are treated as milliseconds.
								// Example: a start 5000 ms after now gives a positive difference
								// and shows the can_not_setup dialog; a past start opens
								// PlayActivity.
								if ((Long.valueOf(schedule.getStartTimeUnix()) - System.currentTimeMillis()) > 0) {
									DialogManager.showCommonDialog(SearchActivity.this, DialogManager.DIALOG_STYLE_SIMPLE, getResources().getString(R.string.can_not_setup), null);
								} else {
									Intent mIntent = new Intent(getApplicationContext(), PlayActivity.class);
									mIntent.putExtra(Constants.ParameterName.SCHEDULE, schedule);
									SearchActivity.this.startActivity(mIntent, true);
								}
							}
						}
					});
					break;
				}
					
			case 2
				:{
					List<ChannelAndSchedule> channelAndScheduleList = searchResult.getTvod().getList();
					// Clearing first keeps a recreated tab from appending duplicate channels.
					channelList.clear();
					for (int j= 0; j< channelAndScheduleList.size(); j++) {
						// Only channel-type entries with a channel that has a non-empty id are listed.
						if(channelAndScheduleList.get(j).getType().equals(Constants.ResType.CHANNEL)){//频道
							ChannelBean channelBean = channelAndScheduleList.get(j).getChannel();
							if(channelBean != null && StringUtil.isNotEmpty(channelBean.getId())){
								channelList.add(channelBean);
							}
						}
					}
					if(channelList.size()==0){
						mContentViews[ordinal].setAdapter(new SingleItemAdapter(SearchActivity.this, R.drawable.flag_no_data, R.string.error_client_no_data));
						break;
					}
					FavoriteAdapter mChannelAdapter = new FavoriteAdapter<ChannelBean>(getApplicationContext(), channelList);
					mContentViews[ordinal].setAdapter(mChannelAdapter);
					mContentViews[ordinal].setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
							if(channelList.size()<=position){
								DialogManager.showCommonDialog(SearchActivity.this, DialogManager.DIALOG_STYLE_SIMPLE, "节目信息不全，无法点播", null);
							}else{
								ChannelBean channelBean = channelList.get(position);
								Intent intent = new Intent();
								intent.setClass(getApplicationContext(), ChannelDetailActivity.class);
								intent.putExtra(Constants.ParameterName.CHANNEL, channelBean);
								// The current time in milliseconds, as a string, is passed as the
								// timeline position for the channel detail screen.
								intent.putExtra(Constants.ParameterName.TIMELINE_TIME, String.valueOf(System.currentTimeMillis()));
								SearchActivity.this.startActivity(intent, true);
							}
						}
					});
					break;
				}
				
default:
	break;
			}
		}
	}
}
