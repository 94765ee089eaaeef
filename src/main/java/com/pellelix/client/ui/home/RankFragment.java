/*
 * Shows two ranking lists, one per tab, in a ViewPager with a tab indicator, and fetches each list
 * over the network. initData loads the tab titles, then posts the adapter setup and the first
 * request for page 0. Changing tabs cancels both ranking requests and requests the selected page
 * again. onResponse fills page 0 or page 1 by reply type. onErrorResponse puts a single
 * placeholder item in the visible page. Both reach the page ListViews through mRankPagerAdapter,
 * which is built once and keeps the same views for the fragment's life.
 */
package com.pellelix.client.ui.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pellelix.R;
import com.pellelix.client.adapter.PlayHistoryAdapter;
import com.pellelix.client.adapter.SingleItemAdapter;
import com.pellelix.client.base.BaseFragment;
import com.pellelix.client.business.common.GetContentPlayTopReq;
import com.pellelix.client.business.common.GetContentPlayTopResp;
import com.pellelix.client.business.common.GetContentRecommendTopReq;
import com.pellelix.client.business.common.GetContentRecommendTopResp;
import com.pellelix.client.business.common.GetProgramPlayTopResp;
import com.pellelix.client.business.common.GetProgramRecommendTopResp;
import com.pellelix.client.component.DialogManager;
import com.pellelix.client.service.RemoteContentsBean;
import com.pellelix.client.ui.play.PlayActivity;
import com.pellelix.framework.net.volley.VolleyError;
import com.pellelix.framework.system.Constants;
import com.pellelix.framework.util.SharedPreferencesUtil;
import com.renvovik.widgetlibrary.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/** 排行榜fragment */
public class RankFragment extends BaseFragment {

	private ViewPager viewPager;
	private TabPageIndicator tabIndicator;
	private String[] mTabTitle;// tab条目名称
	/**
	 * Built only inside the runnable posted in initData, so it stays null until that runs; both
	 * response callbacks read the page ListViews through it.
	 */
	private RankPagerAdapter mRankPagerAdapter;

	@Override
	protected int setLayoutId() {
		return R.layout.component_tabpage;
	}

	@Override
	protected boolean initView() {
		viewPager = (ViewPager) mFragmentView.findViewById(R.id.vp_tabpage);
		tabIndicator = (TabPageIndicator) mFragmentView
				.findViewById(R.id.tpi_tabpage);
		// Kept hidden until initData's posted runnable binds it to the pager, so the indicator is
		// never shown without pages.
		tabIndicator.setVisibility(View.GONE);
		tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Page 0 is the recommend ranking and page 1 the play ranking; this order must
				// match the list indices used in onResponse and in the retry handler. The page left
				// drops its pending reply, which would land on the page shown now.
				cancelRequests(GetContentRecommendTopReq.class, GetContentPlayTopReq.class);
				switch (position) {
				case 0:
					doGetContentRecommendTop();
					break;
				case 1:
					doGetContentPlayTop();
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		return true;
	}

	@Override
	protected void initTitle() {
		mTitleView.setTitle(R.string.fragment_name_rank);
	}

	@Override
	protected void initData() {
		// Must be loaded before RankPagerAdapter is built, because its field initialiser reads
		// mTabTitle.length to decide how many pages to create.
		mTabTitle = getResources().getStringArray(R.array.rank);
		// Deferred with post, so the adapter, the indicator binding and the first request run on a
		// later turn of the UI thread, after initData returns.
		viewPager.post(new Runnable() {
			@Override
			public void run() {
				mRankPagerAdapter = new RankPagerAdapter(mParent);
				viewPager.setAdapter(mRankPagerAdapter);

				tabIndicator.setVisibility(View.VISIBLE);
				tabIndicator.setViewPager(viewPager);

				// Only page 0 is requested here; page 1 is fetched when its tab is selected
				// through onPageSelected.
				doGetContentRecommendTop();
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Saves the tag "paihang" as the last shown fragment each time this fragment resumes.
		SharedPreferencesUtil.getInstance().putString(SharedPreferencesUtil.KEY_LAST_SAVE_FRAGMENT_NUMBER, "paihang");
	}
	
	private void doGetContentRecommendTop() {
		// When offline no request is queued; open loading dialogs are closed and the page keeps
		// whatever it already showed.
		if (mParent.isNetWorkDisConnet()) {
			DialogManager.closeLoadingDialog(mParent);
			mParent.closeDiloag();
		} else {
			GetContentRecommendTopReq.RequestParams params = new GetContentRecommendTopReq.RequestParams();
			// This fragment is both the success and the error listener, so the result arrives in
			// onResponse or onErrorResponse below.
			mQueue.add(GetContentRecommendTopReq.getRequest(params, this, this));
		}
	}

	private void doGetContentPlayTop() {
		if (mParent.isNetWorkDisConnet()) {
			DialogManager.closeLoadingDialog(mParent);
			mParent.closeDiloag();
		} else {
			GetContentPlayTopReq.RequestParams params = new GetContentPlayTopReq.RequestParams();
			mQueue.add(GetContentPlayTopReq.getRequest(params, this, this));
		}
	}

	@Override
	public void onResponse(Object response) {
		mParent.closeDiloag();
		DialogManager.closeLoadingDialog(mParent);

		if (response instanceof GetProgramPlayTopResp) {

		} else if (response instanceof GetProgramRecommendTopResp) {

		} else if (response instanceof GetContentRecommendTopResp) {
			// Recommend results always go to page 0, whichever page is showing when they arrive.
			ListView listView = mRankPagerAdapter.getmViews().get(0);

			final List<RemoteContentsBean> contentList = ((GetContentRecommendTopResp) response)
					.getData().getContentList();

			listView.setAdapter(new PlayHistoryAdapter(mParent, contentList,
					true));

			// The listener captures this reply's list, so a tap at position p opens PlayActivity
			// with item p of the same list the adapter shows.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					Intent intent = new Intent(mParent, PlayActivity.class);
					intent.putExtra(Constants.ParameterName.CONTENTS,
							contentList.get(position));
					startActivity(intent, true);
				}
			});
		} else if (response instanceof GetContentPlayTopResp) {
			// Play results always go to page 1.
			ListView listView = mRankPagerAdapter.getmViews().get(1);
			final List<RemoteContentsBean> contentList = ((GetContentPlayTopResp) response)
					.getData().getContentList();

			listView.setAdapter(new PlayHistoryAdapter(mParent, contentList,
					true));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					Intent intent = new Intent(mParent, PlayActivity.class);
					intent.putExtra(Constants.ParameterName.CONTENTS,
							contentList.get(position));
					startActivity(intent, true);
				}
			});
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		mParent.closeDiloag();
		DialogManager.closeLoadingDialog(mParent);
		// The error is shown in the page visible now; a page switch cancels the other page's
		// request, so this is the page whose request failed.
		ListView listView = mRankPagerAdapter.getmViews().get(
				viewPager.getCurrentItem());
		// State code 1008 shows a no-data item with no tap handler; any other error shows a
		// failure item that retries when tapped.
		if (error.getStateCode() == 1008) {
			listView.setAdapter(new SingleItemAdapter(mParent,
					R.drawable.flag_no_data,
					R.string.error_client_no_data));
		} else {
			listView.setAdapter(new SingleItemAdapter(mParent,
					R.drawable.flag_fail,
					R.string.error_client_request_fail));
			// The retry request is chosen from the page shown at tap time; positions other than 0
			// and 1 do nothing.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					switch (viewPager.getCurrentItem()) {
					case 0:
						doGetContentRecommendTop();
						break;
					case 1:
						doGetContentPlayTop();
					}
				}
			});
		}
	}

	/**
	 * Holds one ListView per tab, all created in the constructor. Pages are added to and removed
	 * from the container but never recreated, so a list's adapter and data survive when the user
	 * swipes away and back.
	 */
	public class RankPagerAdapter extends PagerAdapter {

		private List<ListView> mViews = new ArrayList<ListView>();
		/**
		 * Set from the outer mTabTitle at construction; if the array has two entries, the pager
		 * has pages 0 and 1.
		 */
		private int mSize = mTabTitle.length;

		public RankPagerAdapter(Context context) {
			// Resolves to the adapter's own private initView, not the fragment's.
			initView();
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

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Re-adds the cached ListView for this position and returns that same object, so
			// isViewFromObject matches it by identity.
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
			return mTabTitle[position];
		}

		private void initView() {
			for (int i = 0; i < mSize; i++) {
				ListView listView = (ListView) inflate(R.layout.layout_common_list);
				mViews.add(listView);
			}
		}
	}
}
