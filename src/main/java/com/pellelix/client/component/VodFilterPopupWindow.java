/*
 * Popup window that fills the screen width, sizes its height to its content, and shows the VOD
 * filter layout. The constructor sets the window behaviour, inflates the layout and looks up its
 * type, country and years radio groups, then installs the layout as the popup content.
 */
package com.pellelix.client.component;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.pellelix.R;
import com.pellelix.client.adapter.SingleTextAdapter;
import com.pellelix.client.ui.home.VODFragment;

public class VodFilterPopupWindow extends PopupWindow {

    private LinearLayout contentView;
    private Activity mActivity;
    private LayoutInflater mInflater;
    private int typeCheckedId;
    private int countryCheckedId;
    private int yearsCheckedId;
    private RadioGroup radioGroupType;
    private RadioGroup radioGroupCountry;
    private RadioGroup radioGroupYears;
    private GridView typeFilter;
    private VODFragment fragment;
    private boolean isShow;
    private SingleTextAdapter<String> mTypeFilterAdapter;

    public VodFilterPopupWindow(Activity ctx, VODFragment fragment) {
        // The width matches the parent and the height wraps the inflated content.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mActivity = ctx;
        this.fragment = fragment;

        setAnimationStyle(R.style.topPopupAnimation);
        // Focusable so the popup receives key input, such as the back key, while it is shown.
        setFocusable(true);
        setOutsideTouchable(false);
        // ColorDrawable(0) is a fully transparent background, so the popup adds no colour of its
        // own around the layout.
        setBackgroundDrawable(new ColorDrawable(0));

        mInflater = LayoutInflater.from(ctx);
        // Inflated with a null root, so the root element's own layout_ attributes are dropped and
        // the sizes passed to super apply instead.
        contentView = (LinearLayout) mInflater.inflate(R.layout.layout_popupwindow_vod_filter, null);

        radioGroupType = (RadioGroup) contentView.findViewById(R.id.rg_vod_filter_type);
        radioGroupCountry = (RadioGroup) contentView
                .findViewById(R.id.rg_vod_filter_country);
        radioGroupYears = (RadioGroup) contentView
                .findViewById(R.id.rg_vod_filter_years);

        // Runs after the lookups; it sets the inflated layout, with its radio groups, as the popup
        // content.
        setContentView(contentView);
    }


}
