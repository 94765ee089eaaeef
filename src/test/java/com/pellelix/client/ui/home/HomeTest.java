/*
 * Drives HomeActivity under Robolectric against a PortalServer started for each test and the bound
 * control service. It checks tab switching, automatic re-login, the now-playing disc, the offline
 * notice, TV channel paging and categories, VOD folders, contents and filters, and the rank lists.
 * Each test builds a fresh Home through home or vodHome and then waits on views, on Volley queues
 * reached by reflection, or on cache files under FileUtil.JSON_CACHE_ROOT, because the screens
 * load asynchronously. setUp leaves every test logged out, and tearDown stops the service and the
 * portal so the next test starts new ones.
 */
package com.pellelix.client.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pellelix.AppHost;
import com.pellelix.R;
import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.tvod.GetChannelListWithScheduleResp;
import com.pellelix.client.business.vod.GetFolderContentsResp;
import com.pellelix.client.service.RemoteContentsBean;
import com.pellelix.client.ui.other.SearchActivity;
import com.pellelix.client.ui.play.ChannelDetailActivity;
import com.pellelix.client.ui.play.PlayActivity;
import com.pellelix.framework.system.CWApplication;
import com.pellelix.framework.system.Session;
import com.pellelix.framework.util.FileUtil;
import com.pellelix.framework.util.SharedPreferencesUtil;
import com.pellelix.framework.widget.CircleProgressBar;
import com.pellelix.portal.PortalServer;
import com.renvovik.widgetlibrary.pulltorefresh.PullToRefreshScrollView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.List;

/** The home screens' jobs against the portal stand-in and the bound service. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * Created in setUp and stopped in tearDown. Tests edit its catalogue and users before building
	 * Home, so the screens read the changed data.
	 */
	private PortalServer portal;

	@Before
	public void setUp() throws Exception {
		// Started before any activity is built, so the first requests the screens send find a
		// running server.
		portal = AppHost.startPortal();
		AppHost.bindControlService();
		// The uid and the auto-login flag live in shared singletons, so they are reset here. Each
		// test then starts logged out unless it calls AppHost.loggedIn or turns auto-login back
		// on.
		AuthBean.AuthInfo.getInstance().setUid("");
		SharedPreferencesUtil.getInstance().setIsAutoLogin(false);
	}

	@After
	public void tearDown() throws Exception {
		// Both are stopped after every test, so the next setUp binds the service again against a
		// new portal.
		CWApplication.getInstance().getControlService().stop();
		portal.stop();
	}


	/** Home on its VOD tab, which the last Home left to its TV tab or not. */
	private static HomeActivity vodHome() {
		// Clicking ll_home_vod and idling 700 ms lets the fragment swap finish before callers look
		// up VOD views such as rg_vod_title.
		HomeActivity home = home(null);
		AppHost.click(home, R.id.ll_home_vod);
		AppHost.idle(700);
		return home;
	}

	/**
	 * Builds Home through the full lifecycle with setup(). A non-null which is passed as the
	 * which_fragment extra, as the rank test does with paihang. Null leaves the starting tab to
	 * Home, and the 700 ms idle lets the first fragment attach.
	 */
	private static HomeActivity home(String which) {
		Intent intent = new Intent(CWApplication.getInstance(), HomeActivity.class);
		if (which != null) {
			intent.putExtra("which_fragment", which);
		}
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		AppHost.idle(700);
		return home;
	}


	/**
	 * Blocks in AppHost.waitFor until the list has an adapter with at least one row, then returns
	 * the same list so a caller can use it inline.
	 */
	private static ListView filled(final ListView list) throws Exception {
		AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	/**
	 * Inflates a row for position with a null convertView and reads the TextView with the given
	 * id. Reading the adapter directly means the row does not have to be laid out on screen.
	 */
	private static String rowText(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/**
	 * Sends a vertical gesture at x = 100: one DOWN at fromY, four MOVE steps 10 ms apart, then UP
	 * at toY at 50 ms. For drag(pull, 300, 20) the moves land at y = 230, 160, 90 and 20, an
	 * upward swipe. drag(pull, 20, 300) swipes downward from the top.
	 */
	private static void drag(View view, float fromY, float toY) {
		long t = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 4; i++) {
			view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, 100,
					fromY + (toY - fromY) * i / 4, 0));
		}
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 100, toY, 0));
	}

	@Test
	public void homeSwitchesTabsAndOpensSearchAndTheMenu() throws Exception {
		HomeActivity home = vodHome();
		final RadioGroup folders = (RadioGroup) home.findViewById(R.id.rg_vod_title);
		// Three folder buttons come from the portal's VOD folder list. Later the TV tab must show
		// four categories with 全部 first, and the search and user buttons must start SearchActivity
		// and MyInfoActivity.
		AppHost.waitFor(() -> folders.getChildCount() == 3);
		AppHost.click(home, R.id.ll_home_tvod);
		AppHost.idle(700);
		final RadioGroup categories = (RadioGroup) home.findViewById(R.id.rg_channel_fenlei);
		AppHost.waitFor(() -> categories != null && categories.getChildCount() == 4);
		assertEquals("全部", ((RadioButton) categories.getChildAt(0)).getText().toString());
		AppHost.click(home, R.id.ll_home_vod);
		AppHost.idle(700);
		assertNotNull(home.findViewById(R.id.rg_vod_title));

		AppHost.click(home, R.id.ll_home_search);
		// getNextStartedActivity takes the intent off the shadow's queue, so the later check for
		// the user button sees only the intent that button started.
		assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		AppHost.idle(700);
		AppHost.click(home, R.id.ll_home_user);
		assertEquals(MyInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void resumingHomeLogsInAgainWithTheStoredPhone() throws Exception {
		// Logs in and clears the stored token, then turns auto-login on. Home must log in again
		// with the stored phone and end up with the same token and uid the portal holds for that
		// user.
		AppHost.loggedIn("13900003030", "secret30");
		String token = portal.getUser("13900003030").token;
		portal.getUser("13900003030").name = "老张";
		SharedPreferencesUtil.getInstance().setIsAutoLogin(true);
		// Emptying the token is what leaves Home a login to redo. The wait compares against the
		// token the portal issued at loggedIn.
		AuthBean.AuthInfo.getInstance().setToken("");
		home(null);
		AppHost.waitFor(() -> token.equals(AuthBean.AuthInfo.getInstance().getToken()));
		assertEquals(portal.getUser("13900003030").uid, AuthBean.AuthInfo.getInstance().getUid());
		assertEquals("13900003030", Session.getPhone());
	}

	@Test
	public void nowPlayingDiscFollowsTheServiceAndReopensThePlayScreen() throws Exception {
		RemoteContentsBean contents = new RemoteContentsBean();
		contents.setAssetId("m1");
		contents.setProductCode("vod_m1");
		contents.setRunTime("5400");
		contents.setType(1);
		// The VOD is started through the control service before Home exists, so the disc must pick
		// up a play state that is already running.
		CWApplication.getInstance().getControlService().startVOD(contents);
		AppHost.waitFor(() -> CWApplication.getInstance().getControlService().isInPlay("m1"));

		HomeActivity home = home(null);
		final CircleProgressBar disc = (CircleProgressBar) home.findViewById(R.id.cpb_home_play);
		// Each poll idles one second so the service's progress updates reach the disc. The wait
		// ends once the disc's progress is above zero.
		AppHost.waitFor(() -> {
			AppHost.idle(1000);
			return disc.getProgress() > 0;
		});
		home.findViewById(R.id.civ_home_play).performClick();
		Intent play = shadowOf(home).getNextStartedActivity();
		assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
		// The intent carries the service's RemoteContentsBean under contents, so the play screen
		// reopens on asset m1.
		assertEquals("m1", ((RemoteContentsBean) play.getParcelableExtra("contents")).getAssetId());
	}

	@Test
	public void offlineNoticeFollowsTheNetwork() throws Exception {
		HomeActivity home = home(null);
		View notice = home.findViewById(R.id.net_connect_info);
		assertEquals(View.GONE, notice.getVisibility());
		// Swaps the shadow ConnectivityManager's active network between DISCONNECTED and CONNECTED
		// Wi-Fi and sends CONNECTIVITY_ACTION after each swap. Setting the network info alone
		// changes nothing on screen; the notice follows only after the broadcast.
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo offline = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
		shadowOf(manager).setActiveNetworkInfo(offline);
		home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppHost.idle(100);
		assertEquals(View.VISIBLE, notice.getVisibility());
		NetworkInfo online = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(manager).setActiveNetworkInfo(online);
		home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppHost.idle(100);
		assertEquals(View.GONE, notice.getVisibility());
	}

	@Test
	public void tvTabPagesChannelsByPullingAndOpensASchedule() throws Exception {
		HomeActivity home = home(null);
		final ListView channels = tvChannels(home);
		// The first page holds ten channels. One upward pull at the bottom loads two more, and a
		// second pull adds nothing, leaves mPageNO at 1 and hides the footer.
		AppHost.waitFor(() -> channels.getAdapter() != null && channels.getAdapter().getCount() == 10);
		assertEquals("综合频道", rowText(channels, 0, R.id.tv_channel_name));
		assertFalse(rowText(channels, 0, R.id.tv_channel_top).isEmpty());

		PullToRefreshScrollView pull = (PullToRefreshScrollView) home.findViewById(R.id.sv_tvod);
		ScrollView scroll = pull.getRefreshableView();
		// The scroll view is moved to its content's bottom first, so the upward drag acts as a
		// pull for more rather than an ordinary scroll.
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		drag(pull, 300, 20);
		AppHost.waitFor(() -> channels.getAdapter().getCount() == 12);
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		drag(pull, 300, 20);
		AppHost.idle(500);
		assertEquals(12, channels.getAdapter().getCount());
		// mPageNO is read by reflection. It is still 1 after the second pull, which found no
		// further channels, so an empty page did not advance it.
		assertEquals(1, (int) (Integer) AppHost.field(home.getSupportFragmentManager().findFragmentByTag(TVODFragment.class.getName()), "mPageNO"));
		assertFalse(pull.isFooterShown());

		// Scrolling to the top and dragging down pulls to refresh, which reloads the first page
		// and brings the list back to ten channels.
		scroll.scrollTo(0, 0);
		drag(pull, 20, 300);
		AppHost.waitFor(() -> channels.getAdapter().getCount() == 10);

		RadioGroup categories = (RadioGroup) home.findViewById(R.id.rg_channel_fenlei);
		// The fourth category narrows the list to four channels. performItemClick with a null view
		// needs only the position, and row 0 must open ChannelDetailActivity for channel c7.
		categories.getChildAt(3).performClick();
		AppHost.waitFor(() -> channels.getAdapter().getCount() == 4);
		channels.performItemClick(null, 0, 0);
		Intent schedule = shadowOf(home).getNextStartedActivity();
		assertEquals(ChannelDetailActivity.class.getName(), schedule.getComponent().getClassName());
		assertEquals("c7", ((com.pellelix.client.business.bean.ChannelBean) schedule.getSerializableExtra("channel")).getId());
	}

	private static ListView tvChannels(HomeActivity home) {
		AppHost.click(home, R.id.ll_home_tvod);
		AppHost.idle(700);
		return (ListView) home.findViewById(R.id.clv_channel);
	}

	@Test
	public void tvFolderBarTakesThePortalsNewFolderAndShowsOnlyTheLastChosenFolder() throws Exception {
		com.google.gson.JsonObject folder = new com.google.gson.JsonObject();
		folder.addProperty("id", "t4");
		folder.addProperty("name", "少儿");
		// Adds folder t4 to the portal's TV folder list. The bundled tvodf.txt asset is then
		// placed in the JSON cache with an old timestamp, and the bar must end with five
		// categories, 少儿 last.
		portal.getCatalogue().getAsJsonArray("tvodFolders").add(folder);
		// The folder bar as the app ships it, cached eight days ago, so the tab asks the portal again.
		File folders = new File(FileUtil.JSON_CACHE_ROOT, "tvodf.txt");
		folders.getParentFile().mkdirs();
		java.nio.file.Files.copy(CWApplication.getInstance().getAssets().open("tvodf.txt"), folders.toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// 8 * 24 * 3600 * 1000L is 691,200,000 ms before now.
		folders.setLastModified(System.currentTimeMillis() - 8 * 24 * 3600 * 1000L);
		HomeActivity home = home(null);
		final ListView channels = tvChannels(home);
		final RadioGroup categories = (RadioGroup) home.findViewById(R.id.rg_channel_fenlei);
		AppHost.waitFor(() -> categories.getChildCount() == 5);
		assertEquals("少儿", ((RadioButton) categories.getChildAt(4)).getText().toString());

		// Deleting the channel_t3 and channel_t1 caches makes both category clicks go to the
		// portal. The first category is clicked and then the third at once, so only the later
		// one's channels may be shown and cached.
		final File cache = new File(FileUtil.JSON_CACHE_ROOT, "channel_t3.txt");
		cache.delete();
		new File(FileUtil.JSON_CACHE_ROOT, "channel_t1.txt").delete();
		categories.getChildAt(1).performClick();
		categories.getChildAt(3).performClick();
		// Draining the fragment's Volley queue, read by reflection as mQueue, makes sure both
		// responses have come back before the list is read.
		AppHost.waitForQueue(AppHost.field(home.getSupportFragmentManager().findFragmentByTag(TVODFragment.class.getName()), "mQueue"));
		assertEquals("纪录频道", rowText(channels, 0, R.id.tv_channel_name));
		// The cache file is polled until it parses. It must then hold the third category's
		// channels with c7 first.
		AppHost.waitFor(() -> FileUtil.getJsonFromFile(cache.getPath(), GetChannelListWithScheduleResp.class) != null);
		assertEquals("c7", FileUtil.getJsonFromFile(cache.getPath(), GetChannelListWithScheduleResp.class)
				.getData().getList().get(0).getChannel().getId());
	}

	@Test
	public void tvTabWithNoChannelsPullsForMoreWithoutFailing() throws Exception {
		// Empties the portal's channel array and deletes the channel_-1 cache, so the TV tab loads
		// nothing. A pull for more must then bring mPageNO to 1 while the list stays empty and
		// nothing throws.
		com.google.gson.JsonArray all = portal.getCatalogue().getAsJsonArray("channels");
		// Removing from the front until the array is empty clears it in place, so the portal sees
		// the change through the same catalogue object.
		while (all.size() > 0) {
			all.remove(0);
		}
		new File(FileUtil.JSON_CACHE_ROOT, "channel_-1.txt").delete();
		HomeActivity home = home(null);
		ListView channels = tvChannels(home);
		Object tvod = home.getSupportFragmentManager().findFragmentByTag(TVODFragment.class.getName());
		AppHost.waitForQueue(AppHost.field(tvod, "mQueue"));
		PullToRefreshScrollView pull = (PullToRefreshScrollView) home.findViewById(R.id.sv_tvod);
		drag(pull, 300, 20);
		AppHost.waitFor(() -> AppHost.<Integer>field(tvod, "mPageNO") == 1);
		AppHost.waitForQueue(AppHost.field(tvod, "mQueue"));
		assertTrue(channels.getAdapter() == null || channels.getAdapter().getCount() == 0);
	}

	@Test
	public void vodTabShowsFoldersContentsAndBannerAndOpensAContent() throws Exception {
		// Blanks the fifth catalogue content's grade so one grid row has no grade. Deleting
		// content_f11 makes the first folder's contents come from the portal.
		portal.getCatalogue().getAsJsonArray("contents").get(4).getAsJsonObject().addProperty("grade", "");
		new File(FileUtil.JSON_CACHE_ROOT, "content_f11.txt").delete();
		HomeActivity home = vodHome();
		final RadioGroup folders = (RadioGroup) home.findViewById(R.id.rg_vod_title);
		AppHost.waitFor(() -> folders.getChildCount() == 3);
		final ViewPager banner = (ViewPager) home.findViewById(R.id.vp_banner);
		// The banner must reach five pages and the grid must fill before its rows are read.
		AppHost.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 5);
		final GridView grid = (GridView) home.findViewById(R.id.gv_vod_contents);
		AppHost.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		assertEquals("长河落日", ((RemoteContentsBean) grid.getAdapter().getItem(0)).getTitle());
		// This row is passed back as convertView for item 1, so the 8.6 left over from item 0 must
		// be replaced by the empty grade.
		View row = grid.getAdapter().getView(0, null, grid);
		assertEquals("8.6", ((TextView) row.findViewById(R.id.tv_content_grade)).getText().toString());
		// a row reused for a content without a grade shows none
		assertEquals("", ((TextView) grid.getAdapter().getView(1, row, grid).findViewById(R.id.tv_content_grade)).getText().toString());
		grid.performItemClick(null, 0, 0);
		AppHost.idle(100);
		Intent play = shadowOf(home).getNextStartedActivity();
		assertEquals("m1", ((RemoteContentsBean) play.getParcelableExtra("contents")).getAssetId());
	}

	@Test
	public void vodTabsSwitchedQuicklyShowAndKeepOnlyTheLastTabsContents() throws Exception {
		// setCurrentItem(1) and then (2), with no wait between, send two folder requests. Once the
		// queue drains, the third page must hold only its one content, and the content_f13 cache
		// must hold m3.
		HomeActivity home = vodHome();
		final GridView first = (GridView) home.findViewById(R.id.gv_vod_contents);
		AppHost.waitFor(() -> first.getAdapter() != null && first.getAdapter().getCount() > 0);
		final File cache = new File(FileUtil.JSON_CACHE_ROOT, "content_f13.txt");
		cache.delete();
		new File(FileUtil.JSON_CACHE_ROOT, "content_f12.txt").delete();
		Object vod = home.getSupportFragmentManager().findFragmentByTag(VODFragment.class.getName());
		ViewPager tabs = (ViewPager) home.findViewById(R.id.vp_tabpage);
		tabs.setCurrentItem(1);
		tabs.setCurrentItem(2);
		AppHost.waitForQueue(AppHost.field(vod, "mQueue"));
		// getmViews of mContentsPagerAdapter holds one page view per folder, so index 2 is the
		// third folder's page, read by reflection.
		View page = AppHost.<VODFragment.ContentsPagerAdapter>field(vod, "mContentsPagerAdapter").getmViews().get(2);
		GridView grid = (GridView) page.findViewById(R.id.gv_vod_contents);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("笑傲人生", ((RemoteContentsBean) grid.getAdapter().getItem(0)).getTitle());
		AppHost.waitFor(() -> FileUtil.getJsonFromFile(cache.getPath(),
				GetFolderContentsResp.class) != null);
		assertEquals("m3", FileUtil.getJsonFromFile(cache.getPath(),
				GetFolderContentsResp.class).getData().getContentList().get(0).getAssetId());
	}

	@Test
	public void vodBarShowsThePortalsFoldersOnceAndLoadsTheFirst() throws Exception {
		// Removing the first VOD folder leaves two, and deleting folder.txt makes Home fetch the
		// list instead of reading the cache. The bar must show both exactly once, check the first
		// and load its contents.
		portal.getCatalogue().getAsJsonArray("vodFolders").remove(0);
		new java.io.File(FileUtil.JSON_CACHE_ROOT, "folder.txt").delete();
		HomeActivity home = home(null);
		final RadioGroup folders = (RadioGroup) home.findViewById(R.id.rg_vod_title);
		AppHost.waitFor(() -> folders.getChildCount() == 2);
		assertEquals("电视剧", ((RadioButton) folders.getChildAt(0)).getText().toString());
		// The checked id must equal 0, so the button ids follow their positions in the group.
		AppHost.waitFor(() -> folders.getCheckedRadioButtonId() == 0 && ((RadioButton) folders.getChildAt(0)).isChecked());
		AppHost.waitFor(() -> home.findViewById(R.id.gv_vod_contents) != null
				&& ((GridView) home.findViewById(R.id.gv_vod_contents)).getCount() > 0);
		assertEquals("城市之光", ((RemoteContentsBean) ((GridView) home.findViewById(R.id.gv_vod_contents)).getItemAtPosition(0)).getTitle());
	}

	@Test
	public void vodFilterNarrowsACategoryByGenreRegionAndYear() throws Exception {
		// Switches to the second folder and opens the filter with tb_vod_retrieve. Picking the
		// third genre narrows the grid to one title, and then picking the fifth year leaves it
		// empty.
		HomeActivity home = vodHome();
		final RadioGroup folders = (RadioGroup) home.findViewById(R.id.rg_vod_title);
		AppHost.waitFor(() -> folders.getChildCount() == 3);
		final GridView first = (GridView) home.findViewById(R.id.gv_vod_contents);
		AppHost.waitFor(() -> first.getAdapter() != null && first.getAdapter().getCount() > 0);
		Object vod = home.getSupportFragmentManager().findFragmentByTag(VODFragment.class.getName());
		// isInSwitchFragement is polled by reflection so the folder click does not land while the
		// fragment is still switching.
		AppHost.waitFor(() -> !AppHost.<Boolean>field(vod, "isInSwitchFragement"));
		folders.getChildAt(1).performClick();
		AppHost.idle(700);
		AppHost.waitFor(() -> home.findViewById(R.id.tb_vod_retrieve) != null
				&& home.findViewById(R.id.tb_vod_retrieve).getVisibility() == View.VISIBLE);
		((ToggleButton) home.findViewById(R.id.tb_vod_retrieve)).setChecked(true);
		com.android.volley.RequestQueue queue = AppHost.field(vod, "mQueue");
		AppHost.waitForQueue(queue);
		final GridView grid = (GridView) home.findViewById(R.id.gv_vod_contents);
		RadioGroup types = (RadioGroup) home.findViewById(R.id.rg_vod_filter_type);
		types.getChildAt(2).performClick();
		AppHost.waitForQueue(queue);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("城市之光", ((RemoteContentsBean) grid.getAdapter().getItem(0)).getTitle());
		((RadioGroup) home.findViewById(R.id.rg_vod_filter_years)).getChildAt(4).performClick();
		AppHost.waitForQueue(queue);
		// Any of three empty states passes: the grid may end without an adapter, with no rows, or
		// with a null first item.
		assertTrue(grid.getAdapter() == null || grid.getAdapter().getCount() == 0 || grid.getAdapter().getItem(0) == null);
	}

	@Test
	public void ranksListRecommendedAndMostPlayed() throws Exception {
		// Opens Home on the rank fragment with which_fragment set to paihang and reads its pager's
		// page views by reflection. Page 0 lists recommended titles and page 1 the most played,
		// and a click on a played row starts a screen for asset s1.
		HomeActivity home = home("paihang");
		Object adapter = AppHost.field(home.getSupportFragmentManager().findFragmentByTag(RankFragment.class.getName()), "mRankPagerAdapter");
		List<View> pages = AppHost.field(adapter, "mViews");
		ListView recommended = filled((ListView) pages.get(0));
		assertEquals("星际旅人", rowText(recommended, 0, R.id.tv_favorite_top));
		((ViewPager) home.findViewById(R.id.vp_tabpage)).setCurrentItem(1);
		ListView played = filled((ListView) pages.get(1));
		assertEquals("城市之光", rowText(played, 0, R.id.tv_favorite_top));
		played.performItemClick(null, 0, 0);
		assertEquals("s1", ((RemoteContentsBean) shadowOf(home).getNextStartedActivity().getParcelableExtra("contents")).getAssetId());
	}
}
