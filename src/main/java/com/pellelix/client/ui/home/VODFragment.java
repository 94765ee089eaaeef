/*
 * Shows a video-on-demand catalogue. A row of radio buttons lists the first-level folders, and
 * checking one swaps in an inner fragment whose tab pager holds one pull-to-refresh grid per
 * second-level folder. Folder lists, folder contents and banner items are read first from JSON
 * files under FileUtil.JSON_CACHE_ROOT, and a request is sent when a file is missing, unreadable
 * or stale and the network is up. Contents replies arrive in onResponse, which fills the shared
 * list and rebuilds the grid adapter. The inner classes read the outer fields directly: the folder
 * lists, mCurrentPageIndex, mPageNO and mPageCount.
 */
package com.pellelix.client.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pellelix.R;
import com.pellelix.client.adapter.ContentAdapter;
import com.pellelix.client.adapter.ContentsImagePagerAdapter;
import com.pellelix.client.base.BaseFragment;
import com.pellelix.client.business.bean.FolderBean;
import com.pellelix.client.business.bean.PageRequestBean;
import com.pellelix.client.business.vod.GetFiltrateFolderReq;
import com.pellelix.client.business.vod.GetFolderContentsReq;
import com.pellelix.client.business.vod.GetFolderContentsResp;
import com.pellelix.client.business.vod.GetFoldersReq;
import com.pellelix.client.business.vod.GetFoldersResp;
import com.pellelix.client.business.vod.GetPersonalRecommendResp;
import com.pellelix.client.business.vod.GetRecommendContentsReq;
import com.pellelix.client.business.vod.GetRecommendContentsResp;
import com.pellelix.client.component.EditFoldersPupupWindow;
import com.pellelix.client.component.ToastManager;
import com.pellelix.client.component.VodFilterPopupWindow;
import com.pellelix.client.service.RemoteContentsBean;
import com.pellelix.client.ui.other.SearchActivity;
import com.pellelix.client.ui.play.PlayActivity;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.net.volley.VolleyError;
import com.pellelix.framework.system.Constants;
import com.pellelix.framework.util.FileUtil;
import com.pellelix.framework.util.SharedPreferencesUtil;
import com.pellelix.framework.util.StringUtil;
import com.pellelix.framework.widget.CompatibleGridView;
import com.renvovik.widgetlibrary.pulltorefresh.PullToRefreshBase;
import com.renvovik.widgetlibrary.pulltorefresh.PullToRefreshScrollView;
import com.renvovik.widgetlibrary.viewpagerindicator.CirclePageIndicator;
import com.renvovik.widgetlibrary.viewpagerindicator.TabPageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 点播相关功能
 */
public class VODFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	/**
	 * 顶部HorizontalScrollView
	 */
	private HorizontalScrollView scrollViewHorizontal;

	/**
	 * Holds one RadioButton per first-level folder. Each button's id is its index in
	 * listVODFirstFolder, so a checked id doubles as a list index.
	 */
	private RadioGroup radioGroup;

	/**
	 * Assigned by MainFragment.initView rather than by this fragment; its pages come from
	 * ContentsPagerAdapter.
	 */
	private ViewPager tabViewPager;

	/**
	 * Grid of the selected tab, looked up again from the adapter's page views whenever page-0
	 * contents load. Replies for later pages append into whichever grid this currently points to.
	 */
	private CompatibleGridView mCompatibleGridView;

	/**
	 * Set only by OtherFragment. While it is visible and checked, pull-to-refresh only ends the
	 * refresh animation, so filter results are not replaced by a refresh.
	 */
	private ToggleButton toggleBtnRetrieveArrow;

	private Button btnRight;

	private VodFilterPopupWindow mVodFilterWindow;

	private EditFoldersPupupWindow mEditFoldersWindow;
	/**
	 * 左侧包含icon及文字标题布局
	 */
	private LinearLayout lLayoutLeftButton;
	/**
	 * 标题
	 */
	private TextView tvTitleText;
	/**
	 * 左侧title
	 */
	private TextView tvLeftTitle;

	/**
	 * First-level folders, taken from the cache file, the bundled asset or the server. onResume
	 * loads them only while this list is empty.
	 */
	private List<FolderBean> listVODFirstFolder = new ArrayList<FolderBean>();

	/**
	 * Index of the checked first-level folder. 0 selects the banner layout of MainFragment, and
	 * the pull handlers show or hide the banner only at 0.
	 */
	private int mCurrentFolderIndex = 0;

	/**
	 * Children of the checked first-level folder. Its size is the tab count, and each tab position
	 * indexes it.
	 */
	private List<FolderBean> mSecondaryFolderList = new ArrayList<FolderBean>();

	/**
	 * Position of the selected tab. It picks both the grid to fill and the folder id used for the
	 * content cache file name.
	 */
	private int mCurrentPageIndex = 0;

	/**
	 * Recreated by each inner fragment's initData, which inflates the pages for the current
	 * mSecondaryFolderList.
	 */
	private ContentsPagerAdapter mContentsPagerAdapter;

	/**
	 * Either a MainFragment or an OtherFragment, recreated on every first-level switch. Banner
	 * updates from cache or network go to this instance.
	 */
	private MainFragment mMainFragment;
	/**
	 * 第一个的banner
	 */
	private List<RemoteContentsBean> mBannerContentsList = new ArrayList<RemoteContentsBean>();
	/**
	 * 第二级目录的视频列表
	 */
	private List<RemoteContentsBean> mSecondaryContentsList = new ArrayList<RemoteContentsBean>();

	/**
	 * Switch guard. It is set when a first-level switch starts and cleared by a background thread
	 * 600 ms later, and checks that arrive while it is set are dropped.
	 */
	private boolean isInSwitchFragement;

	/**
	 * Zero-based page of the last contents request. 0 means a reply replaces the grid list; above
	 * 0 means the reply is appended.
	 */
	private int mPageNO = 0;

	/**
	 * Page count parsed from the last contents reply's page data. It stays 0 until a reply gives a
	 * parsable value.
	 */
	private int mPageCount = 0;

	/**
	 * Id of the selected second-level folder, used to name the cache file "content_<id>.txt".
	 */
	private String strCurrentContentId;

	/**
	 * Set to this in initData so the anonymous classes inside the inner fragments can pass the
	 * outer fragment as the grid's item click listener.
	 */
	private VODFragment mVODFragement;

	/**
	 * True when the grid was filled from a cache file. While true, a footer pull always requests
	 * the next page, whatever mPageCount says. onResume sets it back to true.
	 */
	private boolean isUseJsonCacheFile;

	/**
	 * Fragment shown for first-level folder 0. It has a banner pager with a circle indicator above
	 * the tab pager of second-level folders. It is a non-static inner class, so it reads and
	 * writes the outer fragment's lists and indexes directly.
	 */
	public class MainFragment extends BaseFragment implements
			ViewPager.OnPageChangeListener {

		protected ContentsImagePagerAdapter mContentsImagePagerAdapter;
		protected CirclePageIndicator circleIndicator;
		protected ViewPager viewPager;
		protected TabPageIndicator tabIndicator;
		protected FrameLayout fLayoutBannerFrameLayout;

		/**
		 * Read once, at the end of initView. When true, the banner frame starts out GONE.
		 */
		private boolean hideBanner;

		/**
		 * Must be called before the view is built, because only initView reads the flag.
		 */
		public void setValue(boolean value) {
			this.hideBanner = value;
		}

		/**
		 * Hiding scales the banner's height from 1 to 0 over ANIMATION_TIME and sets GONE only in
		 * onAnimationEnd, so the layout does not collapse before the animation ends. Showing sets
		 * VISIBLE first so the 0-to-1 growth can be drawn. A banner already in the requested state
		 * is left alone.
		 */
		public void hideBanner(boolean hide) {
			if (hide) {
				if (fLayoutBannerFrameLayout != null
						&& fLayoutBannerFrameLayout.getVisibility() != View.GONE) {
					// x scale stays at 1.0 while y goes from 1.0 to 0.0, so only the height
					// shrinks.
					Animation animation = new ScaleAnimation(1.0f, 1.0f, 1.0f,
							0.0f);
					animation.setDuration(Constants.Common.ANIMATION_TIME);
					fLayoutBannerFrameLayout.startAnimation(animation);
					animation.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation arg0) {
						}

						@Override
						public void onAnimationRepeat(Animation arg0) {
						}

						@Override
						public void onAnimationEnd(Animation arg0) {
							fLayoutBannerFrameLayout.setVisibility(View.GONE);
						}
					});
				}
			} else {
				if (fLayoutBannerFrameLayout.getVisibility() !=View.VISIBLE) {
					fLayoutBannerFrameLayout.setVisibility(View.VISIBLE);
					Animation animation = new ScaleAnimation(1.0f, 1.0f, 0.0f,
							1.0f);
					animation.setDuration(Constants.Common.ANIMATION_TIME);
					fLayoutBannerFrameLayout.startAnimation(animation);
				}
			}
		}

		@Override
		protected int setLayoutId() {
			return R.layout.fragment_vod_main;
		}

		@Override
		protected boolean initView() {
			// Finds the banner frame, banner pager, both indicators and the outer tabViewPager
			// inside this fragment's layout.
			fLayoutBannerFrameLayout = (FrameLayout) mFragmentView
					.findViewById(R.id.include_vod_banner);
			viewPager = (ViewPager) mFragmentView.findViewById(R.id.vp_banner);
			circleIndicator = (CirclePageIndicator) mFragmentView
					.findViewById(R.id.cpi_banner);
			// Banner page changes reach onPageSelected below, which passes the banner position to
			// the parent's touch mode.
			circleIndicator.setOnPageChangeListener(this);
			tabViewPager = (ViewPager) mFragmentView
					.findViewById(R.id.vp_tabpage);
			tabIndicator = (TabPageIndicator) mFragmentView
					.findViewById(R.id.tpi_tabpage);
			// The tab strip stays hidden until initData has attached the adapter.
			tabIndicator.setVisibility(View.GONE);
			// Selecting a tab resets paging to page 0 and cancels pending contents and filter
			// requests, so a late reply for the previous tab cannot fill this tab's grid. It then
			// loads "content_<id>.txt" for the new tab and requests from the network when the file
			// is missing, unreadable or stale.
			tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					mParent.setCanClickTrue();
					mParent.setTouchModeAbove(position);
					mCurrentPageIndex = position;
					mPageNO = 0;
					cancelRequests(GetFolderContentsReq.class, GetFiltrateFolderReq.class);
					// position + 1 <= size is the same test as position < size, so the tab has a
					// folder behind it.
					if (mCurrentPageIndex + 1 <= mSecondaryFolderList.size()) {
						if (mSecondaryContentsList != null) {
							mSecondaryContentsList.clear();
						}
						if (mSecondaryFolderList != null
								&& mSecondaryFolderList.size() > position
								&& mSecondaryFolderList.get(position) != null) {
							try {
								strCurrentContentId = mSecondaryFolderList
										.get(position).getId();
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Stays false only when a readable file exists and
							// isJsonFileNeedUpdate reports it fresh.
							boolean isNeedUpate = false;
							if (StringUtil.isNotEmpty(strCurrentContentId)) {
								File dir = new File(FileUtil.JSON_CACHE_ROOT);
								File jsonFile = new File(dir, "content_"
										+ strCurrentContentId + ".txt");
								if (jsonFile.exists() && jsonFile.isFile()) {
									// 24 * 60 * 60 = 86400 is passed as the age limit for contents
									// files.
									isNeedUpate = FileUtil
											.isJsonFileNeedUpdate(
													FileUtil.JSON_CACHE_ROOT
															+ "content_"
															+ strCurrentContentId
															+ ".txt",
													24 * 60 * 60);
									GetFolderContentsResp data = FileUtil
											.getJsonFromFile(
													FileUtil.JSON_CACHE_ROOT
															+ "content_"
															+ strCurrentContentId
															+ ".txt",
													GetFolderContentsResp.class);
									// The list taken from the file replaces the field outright, so
									// adapters built earlier still point at the previous list
									// object.
									if (data != null && data.getData() != null) {
										mSecondaryContentsList = data.getData()
												.getContentList();
										if (mSecondaryContentsList == null
												|| mSecondaryContentsList
														.size() == 0) {
											// An empty cached list returns here, before the grid
											// is touched and before any request is sent.
											return;
										}
										// Pages were all inflated up front, so the tab's grid is
										// found by indexing the adapter's view list with
										// mCurrentPageIndex.
										List<PullToRefreshScrollView> views = mContentsPagerAdapter
												.getmViews();
										if (views != null
												&& views.size() > mCurrentPageIndex) {
											mCompatibleGridView = (CompatibleGridView) views
													.get(mCurrentPageIndex)
													.findViewById(
															R.id.gv_vod_contents);
											mCompatibleGridView
													.setAdapter(null);
											if (mCompatibleGridView != null) {
												mCompatibleGridView
														.setAdapter(null);
												ContentAdapter mContentAdapter = new ContentAdapter(
														mParent,
														mSecondaryContentsList);
												mCompatibleGridView
														.setAdapter(mContentAdapter);
												mCompatibleGridView
														.setOnItemClickListener(mVODFragement);
												// Marks the grid as cache-filled, so the next footer
												// pull requests a page regardless of the known page
												// count.
												isUseJsonCacheFile = true;
											}
										}
									} else {
										// The file exists but did not parse into usable data, so a
										// request replaces it.
										isUseJsonCacheFile = false;
										isNeedUpate = true;
									}
								} else {
									isNeedUpate = true;
								}
								if (isNeedUpate
										&& !mParent.isNetWorkDisConnet()) {
									// The dialog is closed 1000 ms later by a separate thread,
									// whether or not the reply has arrived.
									mParent.showDiloag();
									new Thread(new Runnable() {
										@Override
										public void run() {
											try {
												Thread.sleep(1000);
											} catch (InterruptedException e) {
												e.printStackTrace();
											}
											mParent.closeDiloag();
										}

									}).start();
									doGetFolderContentsRequest(strCurrentContentId);
								}
							}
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
			// Applied after the views are found, so a value set through setValue before creation
			// hides the banner at once.
			if (hideBanner) {
				if (fLayoutBannerFrameLayout != null) {
					try {
						fLayoutBannerFrameLayout.setVisibility(View.GONE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return false;
		}

		@Override
		protected void initTitle() {

		}

		@Override
		protected void initData() {
			// The pager is built inside a posted Runnable, which runs on the UI thread after the
			// current call returns.
			tabViewPager.removeCallbacks(null);
			tabViewPager.post(new Runnable() {

				@Override
				public void run() {
					tabViewPager.setAdapter(null);
					// The constructor inflates one page per entry of mSecondaryFolderList as it is
					// at this moment. The radio listener fills that list before showing this
					// fragment.
					mContentsPagerAdapter = new ContentsPagerAdapter(mParent);
					tabViewPager.setAdapter(mContentsPagerAdapter);
					tabIndicator.setVisibility(View.VISIBLE);
					tabIndicator.setViewPager(tabViewPager);
					mContentsPagerAdapter.notifyDataSetChanged();
					mParent.closeDiloag();

					// Loads the selected tab in the same way as the tab listener. The difference
					// is that cached items are copied into the existing mSecondaryContentsList
					// instead of replacing it.
					if (mSecondaryFolderList != null
							&& mSecondaryFolderList.size() != 0
							&& mCurrentPageIndex < mSecondaryFolderList.size()
							&& mSecondaryFolderList.get(mCurrentPageIndex) != null) {
						try {
							strCurrentContentId = mSecondaryFolderList.get(
									mCurrentPageIndex).getId();
						} catch (Exception e) {
							e.printStackTrace();
						}
						boolean isNeedUpdate = false;
						if (StringUtil.isNotEmpty(strCurrentContentId)) {
							File dir = new File(FileUtil.JSON_CACHE_ROOT);
							File jsonFile = new File(dir, "content_"
									+ strCurrentContentId + ".txt");
							if (jsonFile != null && jsonFile.isFile()) {
								isNeedUpdate = FileUtil.isJsonFileNeedUpdate(
										FileUtil.JSON_CACHE_ROOT + "content_"
												+ strCurrentContentId + ".txt",
										24 * 60 * 60);
								GetFolderContentsResp data = FileUtil
										.getJsonFromFile(
												FileUtil.JSON_CACHE_ROOT
														+ "content_"
														+ strCurrentContentId
														+ ".txt",
												GetFolderContentsResp.class);
								if (data != null && data.getData() != null) {
									List<RemoteContentsBean> constentBeanList = data
											.getData().getContentList();
									if (constentBeanList.isEmpty()) {
										return;
									}
									// Copying keeps the same list instance that other adapters and
									// onItemClick already read.
									mSecondaryContentsList.clear();
									for (RemoteContentsBean bean : constentBeanList) {
										mSecondaryContentsList.add(bean);
									}
									List<PullToRefreshScrollView> views = mContentsPagerAdapter
											.getmViews();
									if (views != null
											&& views.size() > mCurrentPageIndex) {
										mCompatibleGridView = (CompatibleGridView) views
												.get(mCurrentPageIndex)
												.findViewById(
														R.id.gv_vod_contents);
										mCompatibleGridView.setAdapter(null);
										if (mCompatibleGridView != null) {
											mCompatibleGridView
													.setAdapter(null);
											ContentAdapter mContentAdapter = new ContentAdapter(
													mParent,
													mSecondaryContentsList);
											mCompatibleGridView
													.setAdapter(mContentAdapter);
											mCompatibleGridView
													.setOnItemClickListener(mVODFragement);
											isUseJsonCacheFile = true;
										}
									}
								} else {
									isUseJsonCacheFile = false;
									isNeedUpdate = true;
								}
							} else {
								isUseJsonCacheFile = false;
								isNeedUpdate = true;
							}
							// A request is sent only when the file was stale, missing or
							// unreadable and the parent reports a connection.
							if (isNeedUpdate && !mParent.isNetWorkDisConnet()) {
								doGetFolderContentsRequest(strCurrentContentId);
							}
						}
					}
				}
			});
			// Banner items follow the same cache pattern with "banner.txt" and the same age limit,
			// and a request uses the recommend code "re_home". This runs for OtherFragment too,
			// through super.initData(), and the banner goes to the outer mMainFragment.
			boolean isNeedUpdate = false;
			File dir = new File(FileUtil.JSON_CACHE_ROOT);
			File jsonFile = new File(dir, "banner.txt");
			if (jsonFile != null && jsonFile.isFile()) {
				isNeedUpdate = FileUtil.isJsonFileNeedUpdate(
						FileUtil.JSON_CACHE_ROOT + "banner.txt", 24 * 60 * 60);
				GetRecommendContentsResp data = FileUtil.getJsonFromFile(
						FileUtil.JSON_CACHE_ROOT + "banner.txt",
						GetRecommendContentsResp.class);
				if (data != null && data.getData() != null) {
					List<RemoteContentsBean> list = data.getData()
							.getContentList();
					if (!list.isEmpty()) {
						mBannerContentsList.clear();
						for (RemoteContentsBean bean : list) {
							mBannerContentsList.add(bean);
						}
						if (!mBannerContentsList.isEmpty()) {
							mMainFragment.showBanner();
						}
					}
				} else {
					isNeedUpdate = true;
				}
			} else {
				isNeedUpdate = true;
			}
			if (isNeedUpdate && !mParent.isNetWorkDisConnet()) {
				doGetRecommendContentsRequest("re_home");
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Passes the banner position to the parent, the same call the tab listener makes with the
		 * tab position.
		 */
		@Override
		public void onPageSelected(int position) {
			mParent.setTouchModeAbove(position);
		}

		/**
		 * The banner adapter is rebuilt from mBannerContentsList on the UI thread after the
		 * current work, and the indicator is then re-bound to the pager. Nothing happens before
		 * initView has found the pager.
		 */
		public void showBanner() {
			if (viewPager != null) {
				viewPager.post(new Runnable() {
					@Override
					public void run() {
						mContentsImagePagerAdapter = new ContentsImagePagerAdapter(
								mParent, mBannerContentsList);
						viewPager.setAdapter(mContentsImagePagerAdapter);
						circleIndicator.setViewPager(viewPager);
					}

				});

			}

		}
	}

	/**
	 * Supplies one page per second-level folder. Every page is inflated once in the constructor
	 * and kept in mViews, so instantiateItem only attaches an existing view and destroyItem only
	 * detaches it.
	 */
	public class ContentsPagerAdapter extends PagerAdapter {
		/**
		 * 每一个页面中的View集合
		 */
		private List<PullToRefreshScrollView> mViews = new ArrayList<PullToRefreshScrollView>();

		public ContentsPagerAdapter(Context context) {
			initView();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		/**
		 * The count reads the live folder list. If that list grows after construction,
		 * instantiateItem returns null for positions beyond the inflated views.
		 */
		@Override
		public int getCount() {
			return mSecondaryFolderList.size();
		}

		public List<PullToRefreshScrollView> getmViews() {
			return mViews;
		}

		/**
		 * A position without an inflated view returns null, and nothing is added to the container.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			if (mViews.size() > position) {
				PullToRefreshScrollView view = mViews.get(position);
				container.addView(view);
				return mViews.get(position);
			}
			return null;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is its own view, so identity is the match.
			return view == object;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Tab titles are folder names. An out-of-range position or a failing getName() gives
			// an empty title.
			try {
				if (mSecondaryFolderList != null
						&& mSecondaryFolderList.size() > position) {
					return mSecondaryFolderList.get(position).getName();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}

		/**
		 * 初始化ViewPagerView
		 */
		private void initView() {
			// Builds the pages. Each page captures its own folderId, so refreshing a page requests
			// that page's folder even if the fields have since changed. Pulling the header reloads
			// page 0, and pulling the footer loads the next page.
			if (mSecondaryFolderList == null
					|| mSecondaryFolderList.size() == 0) {
				return;
			}
			for (int i = 0; i < mSecondaryFolderList.size(); i++) {
				final PullToRefreshScrollView view = (PullToRefreshScrollView) LayoutInflater
						.from(mParent).inflate(R.layout.layout_vod_contents,
								null);
				final String folderId = mSecondaryFolderList.get(i).getId();
				view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// While the filter panel's toggle is shown and checked, a pull only ends
						// the refresh animation.
						if (toggleBtnRetrieveArrow != null
								&& toggleBtnRetrieveArrow.getVisibility() == View.VISIBLE
								&& toggleBtnRetrieveArrow.isChecked()) {
							view.onRefreshComplete();
						} else {
							if (refreshView.isHeaderShown()) {
								// On the banner folder, pulling down brings the banner back and
								// pulling up hides it to leave room for the grid.
								if (mCurrentFolderIndex == 0) {
									mMainFragment.hideBanner(false);
								}
								mPageNO = 0;
								doGetFolderContentsRequest(folderId);
								// The refresh animation ends as soon as the request is queued,
								// before any reply arrives.
								view.onRefreshComplete();
							} else if (refreshView.isFooterShown()) {
								if (mCurrentFolderIndex == 0) {
									mMainFragment.hideBanner(true);
								}
								mPageNO++;
								// Example with mPageCount 3 (pages 0 to 2): at mPageNO 2 a pull
								// makes it 3, which equals the count, so no request is sent and
								// mPageNO returns to 2. A cache-filled grid or an unknown count of
								// 0 always requests.
								if (isUseJsonCacheFile || mPageCount <= 0
										|| mPageNO != mPageCount) {
									doGetFolderContentsRequest(folderId);
								} else {
									mPageNO = mPageCount - 1;
								}
								view.onRefreshComplete();
							}
						}
					}
				});
				CompatibleGridView gridView = (CompatibleGridView) view
						.findViewById(R.id.gv_vod_contents);
				// A fully transparent selector, so grid items show no press highlight.
				gridView.setSelector(new ColorDrawable(0));
				if (mViews != null) {
					mViews.add(view);
				}
			}
		}

	}

	@Override
	protected int setLayoutId() {
		return R.layout.fragment_vod;
	}

	@Override
	protected boolean initView() {
		// The title views are bound first, and the switch guard starts cleared.
		initTitle();
		isInSwitchFragement = false;

		mEditFoldersWindow = new EditFoldersPupupWindow(mParent);

		mVodFilterWindow = new VodFilterPopupWindow(mParent, this);

		// Only the group is found here; its buttons are added by initRadioGroup once folders
		// exist.
		radioGroup = (RadioGroup) mFragmentView
				.findViewById(R.id.rg_vod_title);

		return false;
	}

	@Override
	protected void initTitle() {
		tvTitleText = (TextView) mFragmentView.findViewById(R.id.tv_title);
		tvTitleText.setText(R.string.fragment_name_vod_yangjiang);
		tvLeftTitle = (TextView) mFragmentView
				.findViewById(R.id.tv_vod_title_left);

		lLayoutLeftButton = (LinearLayout) mFragmentView
				.findViewById(R.id.ll_title_left);
		lLayoutLeftButton.setOnClickListener(this);

		btnRight = (Button) mFragmentView.findViewById(R.id.btn_vod_title_right);
		btnRight.setOnClickListener(this);

		scrollViewHorizontal = (HorizontalScrollView) mFragmentView
				.findViewById(R.id.hsv_vod_title);
	}

	@Override
	protected void initData() {
		// Lets the inner fragments' anonymous classes register the outer fragment as the grid
		// click listener.
		mVODFragement = this;
	}

	@Override
	public void onPause() {
		// Closes any loading dialog so it does not stay up over another screen.
		super.onPause();
		mParent.closeDiloag();
	}

	@Override
	public void onResume() {
		super.onResume();
		isUseJsonCacheFile = true;
		if (listVODFirstFolder.isEmpty()) {
			boolean isUpdate = false;
			File dir = new File(FileUtil.JSON_CACHE_ROOT);
			File jsonFile = new File(dir, "folder.txt");
			if (jsonFile != null && jsonFile.isFile()) {
				isUpdate = FileUtil.isJsonFileNeedUpdate(
						FileUtil.JSON_CACHE_ROOT + "folder.txt", 7 * 24 * 60 * 60);
				GetFoldersResp data = FileUtil.getJsonFromFile(
						FileUtil.JSON_CACHE_ROOT + "folder.txt",
						GetFoldersResp.class);
				if (data != null && data.getData() != null) {
					List<FolderBean> list = data.getData().getFolderList();
					if (list != null && list.size() > 0) {
						for (int i = 0; i < list.size(); i++) {
							listVODFirstFolder.add(list.get(i));
						}
						initRadioGroup();
					}
				} else {
					isUpdate = true;
				}
			} else {
				isUpdate = true;
				GetFoldersResp data = FileUtil.getAssetFolderJsonFromFile(
						mParent, GetFoldersResp.class);
				if (data != null && data.getData() != null) {
					List<FolderBean> list = data.getData().getFolderList();
					if (list != null && list.size() > 0) {
						for (int i = 0; i < list.size(); i++) {
							listVODFirstFolder.add(list.get(i));
						}
						initRadioGroup();
					}
				}
			}
			if (isUpdate && !mParent.isNetWorkDisConnet()) {
				doGetFoldersRequest();
			}
		}
		// Every resume stores an empty string under the last-fragment key.
		SharedPreferencesUtil.getInstance().putString(
				SharedPreferencesUtil.KEY_LAST_SAVE_FRAGMENT_NUMBER, "");
	}

	private void initRadioGroup() {
		// Builds one RadioButton per first-level folder and then checks the first, which selects
		// that folder. The listener is detached before clearCheck and removeAllViews, so tearing
		// down the old buttons triggers no switch.
		int length = listVODFirstFolder.size();
		if (length == 0) {
			return;
		}
		// A second list (the portal's after the bundled one) replaces the buttons, and its first
		// folder loads even while the switch guard of the first list is still set.
		radioGroup.setOnCheckedChangeListener(null);
		radioGroup.clearCheck();
		radioGroup.removeAllViews();
		isInSwitchFragement = false;
		for (int i = 0; i < length; i++) {
			RadioButton rb = (RadioButton) LayoutInflater.from(mParent)
					.inflate(R.layout.item_vod_folder, null);
			// The id equals the list index, and the listener uses checkedId directly as an index
			// into listVODFirstFolder.
			rb.setId(i);
			rb.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			try {
				rb.setText(listVODFirstFolder.get(i).getName());
			} catch (Exception e) {
				e.printStackTrace();
			}
			radioGroup.addView(rb);
		}

		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							final int checkedId) {
						// Drops checks while a switch is in progress or when no folders exist.
						if (listVODFirstFolder.size() == 0
								|| isInSwitchFragement) {
							return;
						}
						isInSwitchFragement = true;
						mParent.setCanClickTrue();
						mParent.showDiloag();
						// The dialog is closed 3000 ms later by a background thread, independent
						// of any reply.
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(3000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								mParent.closeDiloag();
							}
						}).start();
						mPageNO = 0;
						// Cancels contents and filter requests from the previous folder so their
						// replies cannot reach the new one.
						cancelRequests(GetFolderContentsReq.class, GetFiltrateFolderReq.class);
						mCurrentFolderIndex = checkedId;
						mCurrentPageIndex = 0;
						mSecondaryFolderList.clear();
						// Both branches fill the same list. Folder 0 gets a MainFragment with its
						// banner shown; any other folder gets an OtherFragment with the banner
						// hidden and a filter panel.
						if (checkedId == 0) {
							List<FolderBean> tempList = listVODFirstFolder
									.get(checkedId).getFolderList();
							if (tempList != null && tempList.size() > 0) {
								for (int i = 0; i < tempList.size(); i++) {
									mSecondaryFolderList.add(tempList.get(i));
								}
							}
							mMainFragment = new MainFragment();
							mMainFragment.setValue(false);
						} else {
							List<FolderBean> tempList = listVODFirstFolder
									.get(checkedId).getFolderList();
							if (tempList != null && tempList.size() > 0) {
								for (int i = 0; i < tempList.size(); i++) {
									mSecondaryFolderList.add(tempList.get(i));
								}
							}
							mMainFragment = new OtherFragment();
							mMainFragment.setValue(true);
						}
						// The old adapter's count reads the now-changed folder list, so it is told
						// to refresh.
						if (mContentsPagerAdapter != null) {
							mContentsPagerAdapter.notifyDataSetChanged();
						}
						// A folder without children shows BlankFragment instead of an empty pager.
						if (mSecondaryFolderList != null
								&& mSecondaryFolderList.size() != 0) {
							mParent.showFragment(R.id.ll_vod_container,
									mMainFragment, false);
						} else {
							Fragment blankFragment = new BlankFragment();
							mParent.showFragment(R.id.ll_vod_container,
									blankFragment, false);
						}
						// Clears the switch guard from another thread after 600 ms.
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(600);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								isInSwitchFragement = false;
							}
						}).start();
					}
				});
		// Checking button 0 fires the listener above and loads the first folder. A missing child
		// or a failed cast is caught and printed.
		try {
			((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dispatches by reply type. Folder lists rebuild the buttons and cache folder.txt; folder
	 * contents fill or extend the grid; personal recommendations replace the grid list. Page-0
	 * contents and folder lists are saved only when their cache file does not exist.
	 */
	@Override
	public void onResponse(final Object response) {
		if (response instanceof GetFoldersResp) {
			GetFoldersResp.Data data = ((GetFoldersResp) response).getData();
			((GetFoldersResp) response).getStatus();
			if (data != null) {
				List<FolderBean> list = data.getFolderList();
				// An empty server list leaves the current buttons and cache untouched.
				if (list.isEmpty()) {
					return;
				}
				// The buttons are rebuilt only when the count differs. A list of the same length
				// with other names keeps the current buttons.
				if (list.size() > 0 && list.size() != listVODFirstFolder.size()) {
					listVODFirstFolder.clear();
					for (int i = 0; i < list.size(); i++) {
						listVODFirstFolder.add(list.get(i));
					}
					initRadioGroup();
				}
				File dir = new File(FileUtil.JSON_CACHE_ROOT);
				File jsonFile = new File(dir, "folder.txt");
				if (!jsonFile.exists() || !jsonFile.isFile()) {
					// The file is written on a new thread, off the UI thread.
					new Thread(new Runnable() {
						@Override
						public void run() {
							FileUtil.saveJsonToFile(FileUtil.JSON_CACHE_ROOT
									+ "folder.txt", response);
						}
					}).start();
				}
			}
		} else if (response instanceof GetFolderContentsResp) {
			GetFolderContentsResp.Data data = ((GetFolderContentsResp) response)
					.getData();
			if (data != null) {
				// The previous grid is emptied before the reply's items are applied.
				if (mCompatibleGridView != null) {
					mCompatibleGridView.setAdapter(null);
				}
				if (data.getContentList() != null) {
					// Page 0 replaces the list, caches the reply, updates mPageCount and rebinds
					// the current tab's grid. Any other page appends to the list and rebinds the
					// last-used grid.
					if (mPageNO == 0) {
						mSecondaryContentsList.clear();
						List<RemoteContentsBean> dataBeans = data
								.getContentList();
						if (!dataBeans.isEmpty()) {
							Iterator<RemoteContentsBean> iterator = dataBeans
									.iterator();
							while (iterator.hasNext()) {
								RemoteContentsBean bean = iterator.next();
								mSecondaryContentsList.add(bean);
							}
							File dir = new File(FileUtil.JSON_CACHE_ROOT);
							// The cache file name comes from the folder at mCurrentPageIndex; a switch
							// of folder or tab cancels the replies of the one left, so this is the
							// id that was requested. The file is written only when it does not
							// exist yet.
							final String tmpId = mSecondaryFolderList.get(
									mCurrentPageIndex).getId()
									+ ".txt";
							File jsonFile = new File(dir, "content_" + tmpId);
							if (!jsonFile.exists() || !jsonFile.isFile()) {
								new Thread(new Runnable() {
									@Override
									public void run() {
										FileUtil.saveJsonToFile(
												FileUtil.JSON_CACHE_ROOT
														+ "content_" + tmpId,
												response);
									}
								}).start();
							}
						}
						// pagecount arrives as a string. An unparsable value is caught, and
						// mPageCount keeps its old value.
						if (data.getPage() != null
								&& StringUtil.isNotEmpty(data.getPage()
										.getPagecount())) {
							try {
								mPageCount = Integer.valueOf(data.getPage()
										.getPagecount());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						List<PullToRefreshScrollView> views = mContentsPagerAdapter
								.getmViews();
						if (views != null && views.size() > mCurrentPageIndex) {
							mCompatibleGridView = (CompatibleGridView) views
									.get(mCurrentPageIndex).findViewById(
											R.id.gv_vod_contents);
							// Each rebind creates a new ContentAdapter over the shared list and
							// sets this fragment as the item click listener.
							mCompatibleGridView.setAdapter(null);
							if (mCompatibleGridView != null) {
								ContentAdapter mContentAdapter = new ContentAdapter(
										mParent, mSecondaryContentsList);
								mCompatibleGridView.setAdapter(mContentAdapter);
								mCompatibleGridView.setOnItemClickListener(this);
							}
						}
					} else {
						if (mSecondaryContentsList == null) {
							return;
						}
						if (data.getPage() != null
								&& StringUtil.isNotEmpty(data.getPage()
										.getPagecount())) {
							try {
								mPageCount = Integer.valueOf(data.getPage()
										.getPagecount());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						if (data.getContentList() != null
								&& data.getContentList().size() > 0) {
							mSecondaryContentsList.addAll(data
									.getContentList());
						}
						if (mSecondaryContentsList.size() > 0
								&& mCompatibleGridView != null) {
							mCompatibleGridView.setAdapter(null);
							ContentAdapter mContentAdapter = new ContentAdapter(
									mParent, mSecondaryContentsList);
							mCompatibleGridView.setAdapter(mContentAdapter);
							mCompatibleGridView.setOnItemClickListener(this);
						}
					}
				}
				// Closed after any contents reply that carries data, including one with a null
				// content list.
				mParent.closeDiloag();
			}
		} else if (response instanceof GetPersonalRecommendResp) {
			// Recommendations replace the list object and fill the grid of the selected tab; an
			// empty reply returns after clearing the grid's adapter.
			GetPersonalRecommendResp.Data data = ((GetPersonalRecommendResp) response)
					.getData();
			if (data != null) {
				if (mCompatibleGridView != null) {
					mCompatibleGridView.setAdapter(null);
				}
				if (data.getContentList() == null
						|| data.getContentList().size() <= 0) {
					return;
				}
				mSecondaryContentsList = data.getContentList();
				if (mSecondaryContentsList != null
						&& mSecondaryContentsList.size() > 0) {
					if (mContentsPagerAdapter.getmViews() != null
							&& mContentsPagerAdapter.getmViews().size() > mCurrentPageIndex) {
						mCompatibleGridView = (CompatibleGridView) mContentsPagerAdapter
								.getmViews().get(mCurrentPageIndex)
								.findViewById(R.id.gv_vod_contents);
						if (mCompatibleGridView != null) {
							mCompatibleGridView.setAdapter(null);
							ContentAdapter mContentAdapter = new ContentAdapter(
									mParent, mSecondaryContentsList);
							mCompatibleGridView.setAdapter(mContentAdapter);
							mCompatibleGridView.setOnItemClickListener(this);
						}
					}
					mParent.closeDiloag();
				}
			}
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// A toast appears only when the error's state code matches one of
		// Constants.ResponseStatus's codes; other codes pass silently.
		int errorState = error.getStateCode();
		for (Constants.ResponseStatus statut : Constants.ResponseStatus.values()) {
			if (statut.getStatusCode() == errorState) {
				ToastManager.showMessage(error.getMessage());
				break;
			}
		}
	}

	private void doGetFoldersRequest() {
		// No parameters are set; the reply arrives in onResponse or onErrorResponse of this
		// fragment.
		GetFoldersReq.RequestParams params = new GetFoldersReq.RequestParams();

		mQueue.add(GetFoldersReq.getRequest(params, this, this));
	}

	public void doGetFiltrateFolderRequest(String type, String country,
			String years) {
		// Filters the folder of the selected tab, returning when the tab index is out of range or
		// the folder id is empty. It asks for page 0 with page size "99", and a null argument
		// leaves that criterion unset.
		if (mSecondaryFolderList != null
				&& mSecondaryFolderList.size() > mCurrentPageIndex) {
			if (!StringUtil.isNotEmpty(mSecondaryFolderList
					.get(mCurrentPageIndex).getId())) {
				return;
			}
			GetFiltrateFolderReq.RequestParams params = new GetFiltrateFolderReq.RequestParams();
			PageRequestBean page = new PageRequestBean();
			page.setPageno(String.valueOf(0));
			page.setPagesize("99");
			page.setUsepage(Constants.ChannelListPage.USE_PAGE);
			params.setPage(page);
			params.setFolderId(mSecondaryFolderList.get(mCurrentPageIndex)
					.getId());
			params.setGenre(type);
			params.setOriginCountry(country);
			params.setYear(years);
			mQueue.add(GetFiltrateFolderReq.getRequest(params, this, this));
		}
	}

	private void doGetFolderContentsRequest(String folderId) {
		// The page number comes from mPageNO, and a negative value is sent as 0. For example,
		// mPageNO 2 sends pageno "2" with the VOD page size.
		GetFolderContentsReq.RequestParams params = new GetFolderContentsReq.RequestParams();
		PageRequestBean page = new PageRequestBean();
		if (mPageNO >= 0) {
			try {
				page.setPageno(String.valueOf(mPageNO));
			} catch (Exception e) {
				e.printStackTrace();
				page.setPageno(String.valueOf(0));
			}
		} else {
			page.setPageno(String.valueOf(0));
		}
		page.setPagesize(Constants.ChannelListPage.PAGE_SIZE_VOD);
		page.setUsepage(Constants.ChannelListPage.USE_PAGE);
		params.setPage(page);
		params.setFolderId(folderId);
		mQueue.add(GetFolderContentsReq.getRequest(params, this, this));
	}

	/**
	 * 获取推荐内容
	 * 
	 * @param recommendCode
	 *            推荐码
	 */
	private void doGetRecommendContentsRequest(String recommendCode) {
		// Uses its own listener instead of onResponse. It clears the banner list and refills it
		// from the reply, caching banner.txt when absent. showBanner runs again at the end, so an
		// empty reply rebuilds the banner pager with no items.
		GetRecommendContentsReq.RequestParams params = new GetRecommendContentsReq.RequestParams();
		params.setRecommendCode(recommendCode);

		mQueue.add(GetRecommendContentsReq.getRequest(params,
				new Response.Listener<GetRecommendContentsResp>() {

					@Override
					public void onResponse(
							final GetRecommendContentsResp response) {
						if (response.getData() != null
								&& response.getData().getContentList() != null) {
							List<RemoteContentsBean> list = response.getData()
									.getContentList();
							mBannerContentsList.clear();
							if (!list.isEmpty()) {
								for (RemoteContentsBean bean : list) {
									mBannerContentsList.add(bean);
								}
								if (!mBannerContentsList.isEmpty()) {
									mMainFragment.showBanner();
								}
							}
							File dir = new File(FileUtil.JSON_CACHE_ROOT);
							File jsonFile = new File(dir, "banner.txt");
							if (!jsonFile.exists() || !jsonFile.isFile()) {
								new Thread(new Runnable() {
									@Override
									public void run() {
										FileUtil.saveJsonToFile(
												FileUtil.JSON_CACHE_ROOT
														+ "banner.txt", response);
									}
								}).start();
							}
							mMainFragment.showBanner();
						}
					}
				}, this));
	}

	@Override
	public void onClick(View v) {
		// With a sliding menu, the left area starts MyInfoActivity in a new task and finishes the
		// parent; otherwise it acts as Back. The right button opens search with a fade.
		switch (v.getId()) {
		case R.id.ll_title_left:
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
		case R.id.btn_vod_title_right:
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
		// The position must exist in the list the grid was built from.
		if (mSecondaryContentsList == null
				|| mSecondaryContentsList.size() <= position) {
			return;
		}
		// Repeat taps are blocked: a tap is ignored while getCanClickState() returns true, and
		// setCanClick() is called before PlayActivity starts with the chosen item.
		if (mParent.getCanClickState()) {
			return;
		}
		mParent.setCanClick();
		Intent intent = new Intent(mParent, PlayActivity.class);
		intent.putExtra(Constants.ParameterName.CONTENTS, mSecondaryContentsList.get(position));
		startActivity(intent, true);
	}

	/**
	 * Fragment for first-level folders other than 0. It reuses MainFragment's pager and tab logic,
	 * adds a filter panel with type, country and years groups, and keeps the banner hidden.
	 */
	public class OtherFragment extends MainFragment {

		/**
		 * The saved ids are button indexes into the lists given to showVodFilterWindow; index 0
		 * sends null for that criterion.
		 */
		private LinearLayout lLayoutFilterWindow;
		private RadioGroup radioGroupType;
		private RadioGroup radioGroupCountry;
		private RadioGroup radioGroupYears;
		/**
		 * 过滤器类别
		 */
		private int typeCheckedId;
		/**
		 * 过滤器国别
		 */
		private int countryCheckedId;
		/**
		 * 过滤器年代
		 */
		private int yearsCheckedId;

		@Override
		protected int setLayoutId() {
			return R.layout.fragment_vod_other;
		}

		@Override
		protected boolean initView() {
			// super.initView() runs first so the shared views and tab listener exist before the
			// banner frame is hidden.
			super.initView();
			lLayoutFilterWindow = (LinearLayout) mFragmentView
					.findViewById(R.id.include_ll_filter);
			radioGroupType = (RadioGroup) mFragmentView
					.findViewById(R.id.rg_vod_filter_type);
			radioGroupCountry = (RadioGroup) mFragmentView
					.findViewById(R.id.rg_vod_filter_country);
			radioGroupYears = (RadioGroup) mFragmentView
					.findViewById(R.id.rg_vod_filter_years);
			toggleBtnRetrieveArrow = (ToggleButton) mFragmentView
					.findViewById(R.id.tb_vod_retrieve);
			toggleBtnRetrieveArrow
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton arg0,
								boolean isChecked) {
							// Checking copies the three Constants arrays into lists and opens the
							// panel; unchecking only hides it.
							if (isChecked) {
								List<String> typeList = new ArrayList<String>();
								if (Constants.Common.VOD_FILTER_TYPE != null
										&& Constants.Common.VOD_FILTER_TYPE.length > 0) {
									for (int i = 0; i < Constants.Common.VOD_FILTER_TYPE.length; i++) {
										typeList.add(Constants.Common.VOD_FILTER_TYPE[i]);
									}
								}
								List<String> countryList = new ArrayList<String>();
								if (Constants.Common.VOD_FILTER_COUNTY != null
										&& Constants.Common.VOD_FILTER_COUNTY.length > 0) {
									for (int i = 0; i < Constants.Common.VOD_FILTER_COUNTY.length; i++) {
										countryList
												.add(Constants.Common.VOD_FILTER_COUNTY[i]);
									}
								}
								List<String> yearsList = new ArrayList<String>();
								if (Constants.Common.VOD_FILTER_YEAR != null
										&& Constants.Common.VOD_FILTER_YEAR.length > 0) {
									for (int i = 0; i < Constants.Common.VOD_FILTER_YEAR.length; i++) {
										yearsList.add(Constants.Common.VOD_FILTER_YEAR[i]);
									}
								}
								showVodFilterWindow(typeList, countryList,
										yearsList);
							} else {
								lLayoutFilterWindow.setVisibility(View.GONE);
							}
						}
					});
			// Without second-level folders the toggle stays invisible, so the pull guard in the
			// pages does not apply.
			if (mSecondaryFolderList == null
					|| mSecondaryFolderList.size() == 0) {
				toggleBtnRetrieveArrow.setVisibility(View.INVISIBLE);
			}
			fLayoutBannerFrameLayout.setVisibility(View.GONE);
			return false;
		}

		@Override
		protected void initTitle() {

		}

		@Override
		protected void initData() {
			// Builds the pager and loads the first tab and the banner cache in the same way as
			// MainFragment.
			super.initData();
		}

		/**
		 * 显示过滤器窗口
		 * 
		 * @param mTypeList
		 *            类别列表
		 * @param mCountryList
		 *            国别列表
		 * @param mYearsList
		 *            年代列表
		 */
		public void showVodFilterWindow(final List<String> mTypeList,
				final List<String> mCountryList, final List<String> mYearsList) {
			// Rebuilds all three groups with button ids equal to list indexes. Each group change
			// saves its index and requests with all three current choices; for example, type 2
			// with country 0 and years 0 sends (typeList.get(2), null, null).
			lLayoutFilterWindow.setVisibility(View.VISIBLE);
			if (radioGroupType != null) {
				radioGroupType.removeAllViews();
			}
			if (radioGroupCountry != null) {
				radioGroupCountry.removeAllViews();
			}
			if (radioGroupYears != null) {
				radioGroupYears.removeAllViews();
			}

			int typeLength = mTypeList.size();
			int countryLength = mCountryList.size();
			int yearsLength = mYearsList.size();
			if (typeLength > 0) {
				for (int i = 0; i < typeLength; i++) {
					RadioButton rb = (RadioButton) LayoutInflater.from(mParent)
							.inflate(R.layout.item_vod_folder, null);
					rb.setId(i);
					rb.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
					rb.setText(mTypeList.get(i));
					radioGroupType.addView(rb);
				}
				radioGroupType
						.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(RadioGroup group,
									final int checkedId) {
								typeCheckedId = checkedId;
								doGetFiltrateFolderRequest(
										typeCheckedId == 0 ? null
												: mTypeList.get(typeCheckedId),
										countryCheckedId == 0 ? null
												: mCountryList
														.get(countryCheckedId),
										yearsCheckedId == 0 ? null
												: mYearsList
														.get(yearsCheckedId));
							}
						});
			}

			if (countryLength > 0) {
				for (int i = 0; i < countryLength; i++) {
					RadioButton rb = (RadioButton) LayoutInflater.from(mParent)
							.inflate(R.layout.item_vod_folder, null);
					rb.setId(i);
					rb.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
					rb.setText(mCountryList.get(i));
					radioGroupCountry.addView(rb);
				}
				radioGroupCountry
						.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(RadioGroup group,
									final int checkedId) {
								countryCheckedId = checkedId;
								doGetFiltrateFolderRequest(
										typeCheckedId == 0 ? null
												: mTypeList.get(typeCheckedId),
										countryCheckedId == 0 ? null
												: mCountryList
														.get(countryCheckedId),
										yearsCheckedId == 0 ? null
												: mYearsList
														.get(yearsCheckedId));
							}
						});
			}

			if (yearsLength > 0) {
				for (int i = 0; i < yearsLength; i++) {
					RadioButton rb = (RadioButton) LayoutInflater.from(mParent)
							.inflate(R.layout.item_vod_folder, null);
					rb.setId(i);
					rb.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
					rb.setText(mYearsList.get(i));
					radioGroupYears.addView(rb);
				}
				radioGroupYears
						.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(RadioGroup group,
									final int checkedId) {
								yearsCheckedId = checkedId;
								doGetFiltrateFolderRequest(
										typeCheckedId == 0 ? null
												: mTypeList.get(typeCheckedId),
										countryCheckedId == 0 ? null
												: mCountryList
														.get(countryCheckedId),
										yearsCheckedId == 0 ? null
												: mYearsList
														.get(yearsCheckedId));
							}
						});
			}

			// Re-checking a saved button fires that group's listener, which sends its own filter
			// request; this happens only when the saved index is within the child count.
			if (radioGroupType.getChildCount() > typeCheckedId) {
				try {
					((RadioButton) radioGroupType.getChildAt(typeCheckedId))
							.setChecked(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (radioGroupCountry.getChildCount() > countryCheckedId) {
				try {
					((RadioButton) radioGroupCountry
							.getChildAt(countryCheckedId)).setChecked(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (radioGroupYears.getChildCount() > yearsCheckedId) {
				try {
					((RadioButton) radioGroupYears.getChildAt(yearsCheckedId))
							.setChecked(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// A final request with the restored choices, so the grid matches the panel even if no
			// listener fired.
			if (mTypeList != null && mYearsList != null && mCountryList != null) {
				try {
					doGetFiltrateFolderRequest(
							typeCheckedId == 0 ? null : mTypeList
									.get(typeCheckedId),
							countryCheckedId == 0 ? null : mCountryList
									.get(countryCheckedId),
							yearsCheckedId == 0 ? null : mYearsList
									.get(yearsCheckedId));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Shown when the checked first-level folder has no second-level folders; it only supplies a
	 * layout.
	 */
	public class BlankFragment extends BaseFragment {

		@Override
		protected int setLayoutId() {
			return R.layout.layout_result;
		}

		@Override
		protected boolean initView() {

			return false;
		}

		@Override
		protected void initData() {

		}

		@Override
		protected void initTitle() {

		}
	}
}
