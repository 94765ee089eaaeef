/*
 * Binds play-history rows into the item_favorite layout, picking the row content from each
 * element's runtime class: a channel-and-schedule pair, a remote content item or a bare schedule.
 * Checkbox state lives in a position-keyed SparseBooleanArray that getView reads while
 * PlayHistoryFragment.isEditable is set and that the checkbox listener writes.
 * notifyDataSetChanged resets that state to unchecked before refreshing. When the constructor flag
 * is true, the first three positions get ranking badges. Channel logos come from a cache file
 * named by the MD5 of the logo URL when that file exists, and otherwise from the network loader.
 */
package com.pellelix.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellelix.R;
import com.pellelix.client.base.BaseAdapter;
import com.pellelix.client.business.bean.ChannelAndSchedule;
import com.pellelix.client.business.bean.ChannelBean;
import com.pellelix.client.service.RemoteContentsBean;
import com.pellelix.client.service.RemoteScheduleBean;
import com.pellelix.client.ui.home.PlayHistoryFragment;
import com.pellelix.framework.net.volley.ImageCacheManager;
import com.pellelix.framework.net.volley.NetworkImageView;
import com.pellelix.framework.util.DateUtil;
import com.pellelix.framework.util.FileUtil;
import com.pellelix.framework.util.StringUtil;

import java.io.File;
import java.util.List;

/**
 * 描述：播放记录
 */
public class PlayHistoryAdapter<T> extends BaseAdapter<T> {
    /**
     * Keyed by list position; a missing key reads as false.
     */
    private SparseBooleanArray mCheckedArray = new SparseBooleanArray();

    /**
     * Fixed at construction; when true, positions 0 to 2 get ranking badges.
     */
    private boolean flag;

    public PlayHistoryAdapter(Context context, List<T> list, boolean flag) {
        super(context, list);
        this.flag = flag;
        initSparseArray(false);
    }

    /**
     * Puts status at each position from 0 to size - 1, where size comes from the base adapter;
     * passing true selects every row.
     */
    public void initSparseArray(boolean status) {
        for (int i = 0; i < size; i++) {
            mCheckedArray.put(i, status);
        }
    }

    private String getStartTimeDisplay(String startTime) {
        return DateUtil.timeStampToDate(startTime, DateUtil.FORMAT_MM_dd_HH_mm);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.item_favorite, null);
        }
        final CheckBox checkBox = ViewHolder.get(convertView, R.id.cb_favorite);

        if (PlayHistoryFragment.isEditable) {
            checkBox.setVisibility(View.VISIBLE);
            // 先解除复用视图上旧的监听，避免把状态写到旧位置
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(mCheckedArray.get(position));
            // The listener captures this call's final position, so a toggle writes to the row
            // currently bound to this view.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mCheckedArray.put(position, isChecked);

                }
            });
        } else {
            checkBox.setVisibility(View.GONE);
        }

        // 频道LOGO
        final NetworkImageView channelLogo = ViewHolder.get(convertView, R.id.iv_favorite_channel);
        // 频道LOGO布局的展示与隐藏
        final RelativeLayout channelLogoLayout = ViewHolder.get(convertView,
                R.id.rl_favorite_channel);
        // 海报
        final NetworkImageView poster = ViewHolder.get(convertView, R.id.iv_favorite_poster);
        final RelativeLayout posterLayout = ViewHolder.get(convertView, R.id.rl_favorite_poster);
        final ImageView topFlag = ViewHolder.get(convertView, R.id.iv_poster_top_flag);
        // Clears any badge left on a recycled view before the flag check below, so only positions
        // 0 to 2 can ever show one.
        topFlag.setImageBitmap(null);
        // 标题
        TextView top = ViewHolder.get(convertView, R.id.tv_favorite_top);
        TextView bottom = ViewHolder.get(convertView, R.id.tv_favorite_bottom);
        T object = getList().get(position);

        // With the flag set, positions 0, 1 and 2 get ranking1, ranking2 and ranking3; position 3
        // and later stay blank because of the reset above.
        if (flag) {
            if (position == 0) {
                topFlag.setImageResource(R.drawable.ranking1);
            } else if (position == 1) {
                topFlag.setImageResource(R.drawable.ranking2);
            } else if (position == 2) {
                topFlag.setImageResource(R.drawable.ranking3);
            }
        }

        if (object instanceof ChannelAndSchedule) {
            ChannelBean channel = ((ChannelAndSchedule) object).getChannel();
            RemoteScheduleBean schedule = ((ChannelAndSchedule) object).getSchedule();
            String startTime = schedule.getStartTimeUnix();

            // Looks for a cached logo in FileUtil.DATA_CACHE_ROOT whose file name is the MD5 of
            // the logo URL, so the same URL always maps to the same file.
            File dir = new File(FileUtil.DATA_CACHE_ROOT);
            String fileNameMD5 = StringUtil.getMD5(channel.getLogo());
            File imgFile = new File(dir, fileNameMD5);
            if (null != imgFile && imgFile.exists()) {
                try {
                    // Decoding a full bitmap can exhaust memory. OutOfMemoryError is caught so the
                    // row still binds, and a null decode result leaves the logo untouched.
                    Bitmap bm = BitmapFactory.decodeFile(imgFile.getPath());
                    if (null != bm) {
                        try {
                            channelLogo.setImageBitmap(bm);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            } else {
                // When there is no cache file, the same URL is handed to the network image loader.
                channelLogo.setImageUrl(channel.getLogo(), ImageCacheManager.getInstance()
                        .getImageLoader());
            }
            channelLogoLayout.setVisibility(View.VISIBLE);
            top.setText(schedule.getName());
            bottom.setText(getStartTimeDisplay(startTime));
            // startTime must be a decimal epoch-millisecond string, because it is compared with
            // the clock. A start of 5000 read at 6000 is past and turns deep gray; any later start
            // turns light gray.
            if (Long.parseLong(startTime) < System.currentTimeMillis()) {
                bottom.setTextColor(context.getResources().getColor(R.color.color_text_deep_gray));
            } else {
                bottom.setTextColor(context.getResources().getColor(R.color.color_text_light_gray));
            }
        } else if (object instanceof RemoteContentsBean) {
            RemoteContentsBean remoteContentsBean = (RemoteContentsBean) object;
            // The poster load is tried only when the poster list has at least one entry; a null or
            // empty list skips it.
            if (remoteContentsBean.getPosterList() != null
                    && remoteContentsBean.getPosterList().size() > 0) {
                try {
                    poster.setImageUrl(StringUtil.getImageUrlByVertical(remoteContentsBean
                            .getPosterList()), ImageCacheManager.getInstance().getImageLoader());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            posterLayout.setVisibility(View.VISIBLE);
            top.setText(remoteContentsBean.getTitle());
            // getType() is compared through its string form. "1" shows the actors; "2" shows the
            // update description, or the actors when the description is empty; any other type
            // leaves the subtitle as it was.
            if (String.valueOf(remoteContentsBean.getType()).equals("1")) {
                bottom.setText(remoteContentsBean.getActors());
            } else if (String.valueOf(remoteContentsBean.getType()).equals("2")) {
                String updateDesc = remoteContentsBean.getUpdateDesc();
                if (StringUtil.isEmpty(updateDesc)) {
                    bottom.setText(remoteContentsBean.getActors());
                } else {
                    bottom.setText(updateDesc);
                }
            }
        } else if (object instanceof RemoteScheduleBean) {
            RemoteScheduleBean schedule = (RemoteScheduleBean) object;
            try {
                // Load errors are printed and swallowed, so the title and time still bind.
                channelLogo.setImageUrl(schedule.getParcelChannelPath(),
                        ImageCacheManager.getInstance().getImageLoader());
            } catch (Exception e) {
                e.printStackTrace();
            }
            channelLogoLayout.setVisibility(View.VISIBLE);
            top.setText(schedule.getName());
            String startTime = getStartTimeDisplay(schedule.getStartTimeUnix());
            // The bottom text is the formatted time, or empty when DateUtil returns none.
            if (startTime != null) {
                bottom.setText(startTime);
            } else {
                bottom.setText("");
            }
        }

        return convertView;
    }

    public SparseBooleanArray getmCheckedArray() {
        return mCheckedArray;
    }

    /**
     * Replaces the array as a whole. Existing listeners read the field each time they fire, so
     * they write into the new array.
     */
    public void setmCheckedArray(SparseBooleanArray mCheckedArray) {
        this.mCheckedArray = mCheckedArray;
    }

    @Override
    public void notifyDataSetChanged() {
        // The reset runs before the base refresh, so every row redrawn by it binds unchecked.
        initSparseArray(false);
        super.notifyDataSetChanged();
    }

}
