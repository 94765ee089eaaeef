/*
 * Shows the signed-in user's favourites as three lists (channels, schedule replays and on-demand
 * content), one per page of a ViewPager, and lets the user open, multi-select and delete entries.
 * initData fetches all favourites in one request, and only after that reply arrives does it show
 * the inner TVODFavoriteFragment, whose pager adapter builds the three ListViews and their
 * adapters from mFavoritesData into this fragment's fields. Page changes set mResType, and that
 * type then drives item clicks, select-all, the edit toggle and deletion. A delete gathers the
 * checked rows' ids into mSelectedResourses and sends a remove request; the reply clears each id's
 * local favourite flag and takes the checked rows out of the matching list.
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellelix.R;
import com.pellelix.client.adapter.FavoriteAdapter;
import com.pellelix.client.adapter.SingleItemAdapter;
import com.pellelix.client.base.BaseFragment;
import com.pellelix.client.business.bean.ChannelAndSchedule;
import com.pellelix.client.business.bean.ChannelBean;
import com.pellelix.client.business.bean.ContentInfoBean;
import com.pellelix.client.business.user.GetFavoritesResoursesReq;
import com.pellelix.client.business.user.GetFavoritesResoursesResp;
import com.pellelix.client.business.user.RemoveResoursesFromFavoritesReq;
import com.pellelix.client.business.user.RemoveResoursesFromFavoritesResp;
import com.pellelix.client.component.ToastManager;
import com.pellelix.client.service.RemoteContentsBean;
import com.pellelix.client.service.RemoteScheduleBean;
import com.pellelix.client.ui.play.ChannelDetailActivity;
import com.pellelix.client.ui.play.PlayActivity;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.net.volley.VolleyError;
import com.pellelix.framework.system.Constants;
import com.pellelix.framework.util.LogUtil;
import com.pellelix.framework.util.SharedPreferencesUtil;
import com.pellelix.framework.util.StringUtil;
import com.renvovik.widgetlibrary.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 个人中心：我的收藏
 */
public class FavoriteFragment extends BaseFragment
{

    /**
     * 是否可编辑
     */
    public static boolean isEditable = false;

    /**
     * 频道列表
     */
    private ListView channelListView;

    /**
     * 精彩回顾列表
     */
    private ListView scheduleListView;

    /**
     * 精彩点播列表
     */
    private ListView contentListView;

    /**
     * 频道收藏数据对象
     */
    private GetFavoritesResoursesResp.Data mFavoritesData;

    /**
     * 频道adapter
     */
    private FavoriteAdapter<ChannelBean> mChannelAdapter;

    /**
     * 精彩回顾adapter
     */
    private FavoriteAdapter<ChannelAndSchedule> mScheduleAdapter;

    /**
     * 精彩点播adapter
     */
    private FavoriteAdapter<ContentInfoBean> mContentAdapter;

    /**
     * 当前选中的条目的position
     */
    private int mSelectedPosition;

    /**
     * 记录选中条目的ID及其收藏类型，最后移除收藏项
     */
    private Map<String, String> mSelectedResourses = new HashMap<String, String>();

    /**
     * 选中的状态集合
     */
    private SparseBooleanArray mCheckedArray;

    /**
     * 底部菜单
     */
    private LinearLayout bottomLayout;

    /**
     * 返回按钮
     */
    private TextView tvBack;

    /**
     * 编辑按钮
     */
    private TextView tvEditer;

    /**
     * 标题
     */
    private TextView tvBiaoti;

    private PopupWindow mPopupWindow;

    /**
     * 当前收藏类型："1" 频道，"2" 精彩回顾，"3" 精彩点播
     */
    private String mResType;
    /** The type whose favourites the last remove request took away; its reply updates that list. */
    private String mRemovedResType;

    /**
     * Created in initData and shared by all three lists; it must exist before the pager adapter
     * builds the lists, which only happens after the favourites reply.
     */
    private OnFavoriteClickListener mOnItemClickListener;

    /** 全选 */
    private Button select;

    /** 删除 */
    private Button delete;

    @Override
    protected int setLayoutId()
    {
        return R.layout.layout_editable;
    }

    /**
     * Finds the title bar and the bottom edit bar and routes the back, edit, select-all and delete
     * clicks to this fragment's onClick.
     */
    @Override
    protected boolean initView()
    {
        RelativeLayout rl = (RelativeLayout) mFragmentView.findViewById(R.id.ll_favorite_title);
        // The title row is shown here; the bottom bar stays as the layout defines it until the
        // edit button toggles it.
        rl.setVisibility(View.VISIBLE);
        bottomLayout = (LinearLayout) mFragmentView.findViewById(R.id.ll_editable_bottom);
        select = (Button) mFragmentView.findViewById(R.id.btn_editable_all);
        select.setOnClickListener(this);
        delete = (Button) mFragmentView.findViewById(R.id.btn_editable_delete);
        delete.setOnClickListener(this);

        tvBack = (TextView) mFragmentView.findViewById(R.id.tv_favorite_back);
        tvEditer = (TextView) mFragmentView.findViewById(R.id.text_favorite_editor);
        tvBiaoti = (TextView) mFragmentView.findViewById(R.id.text_favorite_title);
        tvEditer.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        return false;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Set on every resume, so the title is restored whenever the screen returns to the
        // foreground.
        tvBiaoti.setText(R.string.fragment_name_my_fav_channel);
        
        // Records this screen under the last-fragment key each time it resumes.
        SharedPreferencesUtil.getInstance().putString(SharedPreferencesUtil.KEY_LAST_SAVE_FRAGMENT_NUMBER, "shoucang");
    }

    @Override
    protected void initTitle()
    {

    }

    @Override
    protected void initData()
    {
        // The flag is static and outlives fragment instances, so each new instance resets it to
        // start outside edit mode.
        isEditable = false;
        // Starts on the channel type to match page 0, which the pager shows first; onPageSelected
        // updates it afterwards.
        mResType = Constants.ResType.CHANNEL;

        // Asynchronous; nothing list-related exists until the response callback below runs.
        doGetFavoritesResourses();

        mOnItemClickListener = new OnFavoriteClickListener();
    }

    /**
     * 频道收藏接口
     */
    private void doGetFavoritesResourses()
    {
        GetFavoritesResoursesReq.RequestParams params = new GetFavoritesResoursesReq.RequestParams();

        // Only success is handled by this anonymous listener; failures go to this fragment's
        // onErrorResponse, which just closes the dialog.
        mQueue.add(GetFavoritesResoursesReq.getRequest(params, new Response.Listener<GetFavoritesResoursesResp>()
        {

            @Override
            public void onResponse(GetFavoritesResoursesResp response)
            {
                mParent.closeDiloag();
                // All three lists come from this single response object, which later code reads
                // and mutates in place.
                mFavoritesData = response.getData();
                // The inner fragment is shown only after mFavoritesData is stored, so its pager
                // adapter can read the lists without a null check on the data object.
                mParent.showFragment(R.id.ll_editable_container, new TVODFavoriteFragment(), true);

            }

        }, this));
    }

    /**
     * 批量删除服务器和本地的收藏
     */
    private void doRemoveResoursesFromFavorites()
    {
        RemoveResoursesFromFavoritesReq.RequestParams params = new RemoveResoursesFromFavoritesReq.RequestParams();
        // Taken before sending, so that a page change while the request is in flight cannot send
        // the reply's list update to a different page.
        mRemovedResType = mResType;

        // mResType decides which list and adapter the selection belongs to. It follows the page
        // shown in the pager and stays the channel type until the page changes.
        if (mResType.equals(Constants.ResType.CHANNEL))
        {
            // 判断是否全选 频道返回数据格式
            if (mSelectedResourses.size() == mChannelAdapter.getCount())
            {
                // When the number of selected ids equals the adapter's row count, a type-specific
                // clear-all expression is sent instead of the ids. The map is keyed by id, so
                // duplicate ids count once and can keep the size below the row count, in which
                // case the id map is sent.
                params.setClearAllExpression("011");
            }
            else
            {
                // Sends the id-to-type map built by the delete click, e.g. two checked channels
                // give two entries whose values are both the channel type.
                params.setResource(mSelectedResourses);
            }
        }
        else if (mResType.equals(Constants.ResType.SCHEDULE))
        {
            // 判断是否全选 精彩回顾返回数据格式
            if (mSelectedResourses.size() == mScheduleAdapter.getCount())
            {
                params.setClearAllExpression("101");
            }
            else
            {
                params.setResource(mSelectedResourses);
            }
        }
        else if (mResType.equals(Constants.ResType.CONTENT))
        {
            // 判断是否全选 精彩点播返回数据格式
            if (mSelectedResourses.size() == mContentAdapter.getCount())
            {
                // Same rule as for the other two types, with the on-demand content expression.
                params.setClearAllExpression("110");
            }
            else
            {
                params.setResource(mSelectedResourses);
            }
        }
        // This fragment acts as both listener and error listener, so the reply arrives in
        // onResponse(Object) and a failure in onErrorResponse.
        mQueue.add(RemoveResoursesFromFavoritesReq.getRequest(params, this, this));
    }

    /**
     * Handles only the remove reply; the favourites fetch has its own listener. The local lists
     * change only after the server reports success.
     */
    @Override
    public void onResponse(Object response)
    {
        mParent.closeDiloag();

        // 批量删除收藏 updateAdapter
        if (response instanceof RemoveResoursesFromFavoritesResp)
        {
            // 删除缓存
            Iterator<String> it = mSelectedResourses.keySet().iterator();
            while (it.hasNext())
            {
                String tmp = it.next();
                // Ids that are null or empty are skipped; every other removed id has its favourite
                // flag cleared in shared preferences.
                if (StringUtil.isNotEmpty(tmp))
                {
                    SharedPreferencesUtil.getInstance().setFavoriteState(tmp, false);
                    
                }
            }
            // size is the length of the checked-state array captured by the delete click, and
            // stays 0 if no delete click has stored one yet.
            int size = 0;
            if (mCheckedArray != null)
            {
                size = mCheckedArray.size();
            }
            int temp = 0;
            // 频道
            if (mRemovedResType.equals(Constants.ResType.CHANNEL))
            {
                List<ChannelBean> channelList = mFavoritesData.getChannelList();
                if (size == 0)
                {
                    // With no checked-state array, only the row at mSelectedPosition is removed.
                    channelList.remove(mSelectedPosition);
                }
                else
                {
                    // temp counts rows already removed, because each removal shifts later rows
                    // down by one. Example: with rows 1 and 3 checked, i=1 removes index 1 and
                    // temp becomes 1; i=3 then removes index 2, which is the original row 3.
                    for (int i = 0; i < size; i++)
                    {
                        if (mCheckedArray.get(i))
                        {
                            channelList.remove(i - temp);
                            temp++;
                        }
                    }
                }

                // The adapter gets the shortened list, its checks are all reset to false, and
                // setting the adapter again redraws the ListView.
                mChannelAdapter.setList(channelList);
                mChannelAdapter.initSparseArray(false);

                channelListView.setAdapter(mChannelAdapter);
            }
            else if (mRemovedResType.equals(Constants.ResType.SCHEDULE))
            {
                // Same removal rule as for channels, applied to the schedule list held in
                // mFavoritesData.
                List<ChannelAndSchedule> channelAndScheduleList = mFavoritesData.getScheduleList();
                if (size == 0)
                {
                    channelAndScheduleList.remove(mSelectedPosition);
                }
                else
                {
                    for (int i = 0; i < size; i++)
                    {
                        if (mCheckedArray.get(i))
                        {
                            channelAndScheduleList.remove(i - temp);
                            temp++;
                        }
                    }
                }
                mScheduleAdapter.setList(channelAndScheduleList);
                mScheduleAdapter.initSparseArray(false);

                scheduleListView.setAdapter(mScheduleAdapter);
            }
            else if (mRemovedResType.equals(Constants.ResType.CONTENT))
            {
                // Same removal rule, applied to the on-demand content list.
                List<ContentInfoBean> contentList = mFavoritesData.getContentList();
                if (size == 0)
                {
                    contentList.remove(mSelectedPosition);
                }
                else
                {
                    for (int i = 0; i < size; i++)
                    {
                        if (mCheckedArray.get(i))
                        {
                            contentList.remove(i - temp);
                            temp++;
                        }
                    }
                }
                mContentAdapter.setList(contentList);
                mContentAdapter.initSparseArray(false);

                contentListView.setAdapter(mContentAdapter);
            }
        }
    }

    /**
     * A failed request only closes the dialog. The selection, the lists and the local favourite
     * flags stay as they were.
     */
    @Override
    public void onErrorResponse(VolleyError error)
    {
        mParent.closeDiloag();
    }

    /**
     * Shared by all three ListViews. The click is read against the list for mResType, which
     * follows the visible page, and the position indexes straight into that list in
     * mFavoritesData.
     */
    public class OnFavoriteClickListener implements AdapterView.OnItemClickListener
    {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            Intent intent = new Intent();
            // Clicks do nothing until the favourites response has arrived. They also do nothing if
            // the list for the current type is null or empty, where only its placeholder row shows.
            if (mFavoritesData != null)
            {
                // 频道
                if (mResType.equals(Constants.ResType.CHANNEL))
                {
                    if (mFavoritesData.getChannelList() == null || mFavoritesData.getChannelList().isEmpty())
                    {
                        return;
                    }
                    intent.setClass(mParent, ChannelDetailActivity.class);
                    // The channel bean goes as an extra to ChannelDetailActivity.
                    intent.putExtra(Constants.ParameterName.CHANNEL, mFavoritesData.getChannelList().get(position));
                    try {
						// The current time in milliseconds is passed as a string under the
						// timeline extra.
						intent.putExtra(Constants.ParameterName.TIMELINE_TIME,String.valueOf(System.currentTimeMillis()));
					} catch (Exception e) {
						e.printStackTrace();
					}
                }
                // 精彩回顾
                else if (mResType.equals(Constants.ResType.SCHEDULE))
                {
                    if (mFavoritesData.getScheduleList() == null || mFavoritesData.getScheduleList().isEmpty())
                    {
                        return;
                    }
                    // The position maps to the same index in the schedule list, since the adapter
                    // was built on that list.
                    ChannelAndSchedule channelAndSchedule = mFavoritesData.getScheduleList().get(position);
                    RemoteScheduleBean schedule = channelAndSchedule.getSchedule();
                    // The schedule bean is given its channel's id, name, logo and product code
                    // before it is sent, so PlayActivity receives the channel details along with
                    // the schedule.
                    schedule.setParcelChannelId(channelAndSchedule.getChannel().getId());
                    schedule.setParcelChannelName(channelAndSchedule.getChannel().getName());
                    schedule.setParcelChannelPath(channelAndSchedule.getChannel().getLogo());
                    schedule.setProductCode(channelAndSchedule.getChannel().getProductCode());

                    intent.setClass(mParent, PlayActivity.class);
                    intent.putExtra(Constants.ParameterName.SCHEDULE, schedule);
                }
                // 精彩点播
                else if (mResType.equals(Constants.ResType.CONTENT))
                {

                    if (mFavoritesData.getContentList() == null || mFavoritesData.getContentList().isEmpty())
                    {
                        return;
                    }
                    ContentInfoBean contentInfo = mFavoritesData.getContentList().get(position);

                    intent.setClass(mParent, PlayActivity.class);
                    // A new RemoteContentsBean is filled field by field from the favourite's
                    // ContentInfoBean, because PlayActivity takes the contents extra in that type.
                    RemoteContentsBean contents = new RemoteContentsBean();
                    contents.setAssetId(contentInfo.getAssetId());
                    contents.setTitle(contentInfo.getTitle());
                    contents.setProductCode(contentInfo.getProductCode());
                    contents.setActors(contentInfo.getActors());
                    contents.setDirector(contentInfo.getDirector());
                    contents.setUpdateDesc(contentInfo.getUpdateDesc());
                    contents.setGrade(contentInfo.getGrade());
                    contents.setType(contentInfo.getType());
                    contents.setPosterList(contentInfo.getPosterList());
                    intent.putExtra(Constants.ParameterName.CONTENTS, contents);
                }
                // Reached only when one of the three types matched; an unknown type returns
                // earlier without starting anything.
                startActivity(intent, true);
            }
        }

    }

    /**
     * Handles back, edit toggle, select-all and delete. Every list action works on the type of the
     * page now shown.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_favorite_back:

                // With a sliding menu, the parent is replaced by a new MyInfoActivity started in a
                // new task; otherwise the normal back handling runs.
                if (mParent.isHasSlidingMenu())
                {
                    Intent intent = new Intent();
                    intent.setClass(mParent, MyInfoActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    mParent.finish();
                }
                else
                {
                    mParent.onBackPressed();
                }
                break;
            case R.id.text_favorite_editor:

                // Toggles the static edit flag and shows or hides the bottom bar, with the button
                // label switching between edit and cancel.
                if (isEditable)
                {
                    isEditable = false;
                    bottomLayout.setVisibility(View.GONE);
                    tvEditer.setText(R.string.text_edit);
                }
                else
                {
                    isEditable = true;
                    bottomLayout.setVisibility(View.VISIBLE);
                    tvEditer.setText(R.string.text_cancel);
                }

                if (mResType.equals(Constants.ResType.CHANNEL)
                        || mResType.equals(Constants.ResType.SCHEDULE))
                {

                    // Re-setting the adapter rebuilds every visible row so that the new edit state
                    // shows. For channels and schedules both lists are refreshed.
                    if (mChannelAdapter != null)
                    {
                        // An adapter field stays null when its list was empty and showed the
                        // placeholder, hence each null check before re-setting it.
                        channelListView.setAdapter(mChannelAdapter);
                    }
                    if (mScheduleAdapter != null)
                    {
                        scheduleListView.setAdapter(mScheduleAdapter);
                    }
                }
                else if (mResType.equals(Constants.ResType.CONTENT))
                {

                    if (mContentAdapter != null)
                    {
                        contentListView.setAdapter(mContentAdapter);
                    }
                }
                break;
            case R.id.btn_editable_all:

                // The current mode is read from the button's own label: if it still reads
                // select-all, this press selects all and the label flips to unselect-all.
                if (select.getText().equals(getResources().getString(R.string.text_select_all)))
                {
                    select.setText(R.string.text_unselect_all);
                    // 频道
                    if (mResType.equals(Constants.ResType.CHANNEL))
                    {
                        if (mChannelAdapter != null)
                        {
                            // Passes true to the adapter to reset its checked states; the else
                            // branch below passes false.
                            mChannelAdapter.initSparseArray(true);
                        }
                        channelListView.setAdapter(mChannelAdapter);
                    }
                    // 精彩回顾
                    else if (mResType.equals(Constants.ResType.SCHEDULE))
                    {
                        if (mScheduleAdapter != null)
                        {
                            mScheduleAdapter.initSparseArray(true);
                        }
                        scheduleListView.setAdapter(mScheduleAdapter);
                    }
                    // 精彩点播
                    else if (mResType.equals(Constants.ResType.CONTENT))
                    {
                        if (mContentAdapter != null)
                        {
                            mContentAdapter.initSparseArray(true);
                        }
                        contentListView.setAdapter(mContentAdapter);
                    }
                }
                else
                {
                    // Second press: the label returns to select-all and the adapter is reset with
                    // false.
                    select.setText(R.string.text_select_all);
                    // 频道
                    if (mResType.equals(Constants.ResType.CHANNEL))
                    {
                        if (mChannelAdapter != null)
                        {
                            mChannelAdapter.initSparseArray(false);
                        }
                        channelListView.setAdapter(mChannelAdapter);
                    }
                    // 精彩回顾
                    else if (mResType.equals(Constants.ResType.SCHEDULE))
                    {
                        if (mScheduleAdapter != null)
                        {
                            mScheduleAdapter.initSparseArray(false);
                        }
                        scheduleListView.setAdapter(mScheduleAdapter);
                    }
                    // 精彩点播
                    else if (mResType.equals(Constants.ResType.CONTENT))
                    {
                        if (mContentAdapter != null)
                        {
                            mContentAdapter.initSparseArray(false);
                        }
                        contentListView.setAdapter(mContentAdapter);
                    }
                }
                break;
            case R.id.btn_editable_delete:

                // 只提交本次选中的条目
                mSelectedResourses.clear();

                // 频道：删除选中项的ID

                if (mResType.equals(Constants.ResType.CHANNEL))
                {

                    // A null adapter means the page shows the placeholder, so nothing is collected
                    // and the no-selection toast below is shown.
                    if (mChannelAdapter != null)
                    {
                        List<ChannelBean> channelList = mFavoritesData.getChannelList();
                        if (channelList == null)
                        {
                            return;
                        }
                        // Stored in the field because onResponse uses this same array later to
                        // decide which rows to remove.
                        mCheckedArray = mChannelAdapter.getmCheckedArray();
                        int size = mCheckedArray.size();

                        for (int i = 0; i < size; i++)
                        {
                            // The size check skips checked indexes past the end of the list, so a
                            // checked-state array longer than the list cannot throw here.
                            if (mCheckedArray.get(i) && channelList.size() > i)
                            {
                                String assetId;
                                try
                                {
                                    // The channel id is the key; the value records the type, which
                                    // the request sends with it.
                                    assetId = channelList.get(i).getId();
                                    mSelectedResourses.put(assetId, mResType);
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                else if (mResType.equals(Constants.ResType.SCHEDULE))
                {
                    if (mScheduleAdapter != null)
                    {
                        List<ChannelAndSchedule> channelAndScheduleList = mFavoritesData.getScheduleList();
                        if (channelAndScheduleList == null)
                        {
                            return;
                        }
                        mCheckedArray = mScheduleAdapter.getmCheckedArray();
                        int size = mCheckedArray.size();
                        for (int i = 0; i < size; i++)
                        {
                            if (mCheckedArray.get(i) && channelAndScheduleList.size() > i)
                            {
                                String assetId;
                                try
                                {
                                    // Schedule replays are keyed by the schedule's id, not the
                                    // channel's.
                                    assetId = channelAndScheduleList.get(i).getSchedule().getId();
                                    mSelectedResourses.put(assetId, mResType);
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                else if (mResType.equals(Constants.ResType.CONTENT))
                {
                    if (mContentAdapter != null)
                    {
                        List<ContentInfoBean> contentList = mFavoritesData.getContentList();
                        if (contentList == null)
                        {
                            return;
                        }
                        mCheckedArray = mContentAdapter.getmCheckedArray();
                        int size = mCheckedArray.size();
                        for (int i = 0; i < size; i++)
                        {
                            if (mCheckedArray.get(i) && contentList.size() > i)
                            {
                                // Content favourites are keyed by asset id.
                                String assetId = contentList.get(i).getAssetId();
                                mSelectedResourses.put(assetId, mResType);
                            }
                        }
                    }
                }
                // 有选中项时，调接口
                if (mSelectedResourses.size() > 0)
                {
                    // The request is sent only if at least one id was collected; otherwise a toast
                    // reports that nothing is selected.
                    doRemoveResoursesFromFavorites();
                }
                else
                {
                    ToastManager.showMessage(R.string.message_no_selected);
                }
            default:
                break;
        }
    }

    /**
     * Holds the pager and tab indicator for the three favourite lists. It is only created from the
     * favourites reply, so mFavoritesData is already set when its adapter builds the lists.
     */
    public class TVODFavoriteFragment extends BaseFragment implements ViewPager.OnPageChangeListener
    {
        private ViewPager viewPager;

        private FavoritePagerAdapter mFavoritePagerAdapter;

        private TabPageIndicator tabPageIndicator;

        @Override
        protected int setLayoutId()
        {
            return R.layout.component_tabpage;
        }

        @Override
        protected boolean initView()
        {
            tabPageIndicator = (TabPageIndicator) mFragmentView.findViewById(R.id.tpi_tabpage);
            // Hidden until the runnable below has attached an adapter, since the indicator is
            // bound to the pager only there.
            tabPageIndicator.setVisibility(View.GONE);
            // Page-change events come from the indicator, which forwards them to onPageSelected
            // below.
            tabPageIndicator.setOnPageChangeListener(this);

            viewPager = (ViewPager) mFragmentView.findViewById(R.id.vp_tabpage);

            // Posted to the view's message queue, so the adapter is built and bound after the
            // current initialisation pass returns.
            viewPager.post(new Runnable()
            {

                @Override
                public void run()
                {
                    // The titles array gives the page titles, and its length gives the page count.
                    mFavoritePagerAdapter = new FavoritePagerAdapter(mParent, getResources().getStringArray(
                            R.array.favorite_title));
                    viewPager.setAdapter(mFavoritePagerAdapter);
                    tabPageIndicator.setVisibility(View.VISIBLE);
                    tabPageIndicator.setViewPager(viewPager);
                }
            });

            return false;
        }

        @Override
        protected void initTitle()
        {

        }

        @Override
        protected void initData()
        {

        }

        @Override
        public void onPageScrollStateChanged(int state)
        {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {

        }

        @Override
        public void onPageSelected(int position)
        {
            LogUtil.i(getTag(), "position :" + position);
            // The position is passed to the parent before mResType is updated.
            mParent.setTouchModeAbove(position);

            switch (position)
            {
                // Page index maps to favourite type: 0 is channels, 1 is schedule review, 2 is
                // on-demand content.
                case 0:
                    mResType = Constants.ResType.CHANNEL;
                    break;
                case 1:
                    mResType = Constants.ResType.SCHEDULE;
                    break;
                case 2:
                    mResType = Constants.ResType.CONTENT;
                    break;
                default:
                    break;
            }

        }

        /**
         * Keeps one prebuilt ListView per page in mViews. Pages are added to and removed from the
         * container, but never rebuilt.
         */
        public class FavoritePagerAdapter extends PagerAdapter
        {
            private List<ListView> mViews = new ArrayList<ListView>();

            private String[] mFolders;

            private int mSize;

            /**
             * 构造器
             * 
             * @param context
             * @param folders
             */
            public FavoritePagerAdapter(Context context, String[] folders)
            {
                this.mFolders = folders;
                // getCount returns this length, while initView only builds lists for indexes 0, 1
                // and 2.
                this.mSize = folders.length;
                initView();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object)
            {
                // Only detaches the view; the ListView stays in mViews and is added again when the
                // page comes back.
                container.removeView((View) object);
            }

            @Override
            public int getCount()
            {
                return mSize;
            }

            public List<ListView> getmViews()
            {
                return mViews;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position)
            {
                // Returns the stored ListView itself as the page key, which isViewFromObject
                // matches by identity.
                ListView listView = mViews.get(position);
                container.addView(listView);
                return mViews.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object)
            {
                return view == object;
            }

            @Override
            public CharSequence getPageTitle(int position)
            {
                return mFolders[position];
            }

            /**
             * 初始化三个列表
             */
            private void initView()
            {
                // Each index builds one list, stores it in the outer fragment's field and gives it
                // the shared click listener.
                for (int i = 0; i < mSize; i++)
                {
                    switch (i)
                    {
                        // 精彩频道
                        case 0:
                            channelListView = (ListView) inflate(R.layout.layout_common_list);
                            channelListView.setOnItemClickListener(mOnItemClickListener);
                            mViews.add(channelListView);

                            // When the list is null or empty, a one-row placeholder adapter is
                            // used and mChannelAdapter stays null, which the outer null checks
                            // rely on.
                            if (mFavoritesData.getChannelList() == null
                                    || mFavoritesData.getChannelList().size() == 0)
                            {
                                channelListView.setAdapter(new SingleItemAdapter(mParent, R.drawable.flag_no_data,
                                        R.string.error_client_no_data));
                            }
                            else
                            {
                                // The adapter is given the same list object held in
                                // mFavoritesData, and deletions later change that list in place.
                                mChannelAdapter = new FavoriteAdapter<ChannelBean>(mParent,
                                        mFavoritesData.getChannelList());
                                channelListView.setAdapter(mChannelAdapter);
                            }
                            break;
                        // 精彩回顾
                        case 1:
                            scheduleListView = (ListView) inflate(R.layout.layout_common_list);
                            scheduleListView.setOnItemClickListener(mOnItemClickListener);
                            mViews.add(scheduleListView);

                            if (mFavoritesData.getScheduleList() == null
                                    || mFavoritesData.getScheduleList().size() == 0)
                            {
                                // Same placeholder rule for schedule replays; mScheduleAdapter
                                // stays null.
                                scheduleListView.setAdapter(new SingleItemAdapter(mParent, R.drawable.flag_no_data,
                                        R.string.error_client_no_data));
                            }
                            else
                            {
                                mScheduleAdapter = new FavoriteAdapter<ChannelAndSchedule>(mParent,
                                        mFavoritesData.getScheduleList());
                                scheduleListView.setAdapter(mScheduleAdapter);
                            }
                            break;
                        // 精彩点播
                        case 2:
                            contentListView = (ListView) inflate(R.layout.layout_common_list);
                            contentListView.setOnItemClickListener(mOnItemClickListener);
                            mViews.add(contentListView);

                            if (mFavoritesData.getContentList() == null
                                    || mFavoritesData.getContentList().size() == 0)
                            {
                                // Same placeholder rule for on-demand content; mContentAdapter
                                // stays null.
                                contentListView.setAdapter(new SingleItemAdapter(mParent, R.drawable.flag_no_data,
                                        R.string.error_client_no_data));
                            }
                            else
                            {
                                mContentAdapter = new FavoriteAdapter<ContentInfoBean>(mParent,
                                        mFavoritesData.getContentList());
                                contentListView.setAdapter(mContentAdapter);
                            }
                            break;
                        default:
                            break;
                    }

                }
            }
        }

    }
}
