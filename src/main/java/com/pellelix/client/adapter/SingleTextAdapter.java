/*
 * Draws each list item as a single bordered text cell and keeps which position is selected in a
 * boolean array keyed by position. setChecked marks one position as selected and clears every
 * other, and getView reads that array to pick a blue or a gray border. The cell's text comes from
 * a folder's name, an episode's number or the string item itself. Episode cells also show a badge
 * when the episode was updated less than 48 hours ago.
 */
package com.pellelix.client.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellelix.R;
import com.pellelix.client.base.BaseAdapter;
import com.pellelix.client.business.bean.FolderBean;
import com.pellelix.client.service.RemoteEpisodeBean;

import java.util.List;

/**
 * 显示单一文本adapter
 *
 * @param <T>
 */
public class SingleTextAdapter<T> extends BaseAdapter<T> {
    //保存单选item的选中状态
    private SparseBooleanArray mCheckedArray = new SparseBooleanArray();

    public SingleTextAdapter(Context context, List<T> data) {
        super(context, data);
        initSparseArray();
    }

    /**
     * 刚进入界面各item选中状态都为false,即未选中
     */

    public void initSparseArray() {
        // Fills positions 0 to size-1 with false, so no cell starts out selected.
        for (int i = 0; i < size; i++) {
            mCheckedArray.put(i, false);
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view, so all later steps must
            // reset every field they touch.
            convertView = inflate(R.layout.item_single_text);
        }
        // With no data the bare inflated view is returned and nothing is bound to it.
        if (list == null || list.size() == 0)
            return convertView;

        TextView mTextView = ViewHolder.get(convertView, R.id.tv_item_single);
        // SparseBooleanArray.get returns false for a key never put, so a position beyond the
        // filled range draws gray.
        if (mCheckedArray.get(position)) {
            mTextView.setBackgroundResource(R.drawable.bg_btn_border_light_blue);
        } else {
            mTextView.setBackgroundResource(R.drawable.bg_btn_border_light_gray);
        }
        T item = list.get(position);
        if (item instanceof FolderBean) {
            mTextView.setText(((FolderBean) item).getName());
        } else if (item instanceof RemoteEpisodeBean) {
            ImageView iv_new = ViewHolder.get(convertView, R.id.iv_new);
            // The badge is hidden first because a recycled view may still show it from an earlier
            // episode.
            iv_new.setVisibility(View.INVISIBLE);
            mTextView.setText(((RemoteEpisodeBean) item).getEpisodeNO());
            String updateTime = ((RemoteEpisodeBean) item).getUpdateTime();
            if (updateTime != null) {
                try {
                    // updateTime is read as epoch milliseconds, and the window is 1000*60*60*48 =
                    // 172,800,000 ms. An update 47 hours ago gives 169,200,000, which is below the
                    // window, so the badge shows. A value that does not parse throws
                    // NumberFormatException, which the catch takes, and the badge stays hidden.
                    if (System.currentTimeMillis() - Long.parseLong(updateTime) < 1000L * 60L * 60L * 48L) {
                        iv_new.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (item instanceof String) {
            mTextView.setText(item.toString());
        }
        return convertView;
    }

    /**
     * A position outside 0 to size-1 matches no index, so the loop clears every selection.
     */
    public void setChecked(int position) {
        for (int i = 0; i < size; i++) {
            if (position == i) {
                mCheckedArray.put(i, true);
            } else {
                mCheckedArray.put(i, false);
            }
        }
    }

    public SparseBooleanArray getmCheckedArray() {
        return mCheckedArray;
    }

    /**
     * The array is replaced as given, and getView reads the new array from then on.
     */
    public void setmCheckedArray(SparseBooleanArray mCheckedArray) {
        this.mCheckedArray = mCheckedArray;
    }
}
