/*
 * A sliding-menu row that inflates its item layout into itself and offers setters for the icon,
 * the title and the separator, plus a checked flag that only recolors the title, leaving icon
 * changes to the caller.
 */
package com.pellelix.client.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellelix.R;

/*********************************************************************************************
 ** 侧滑菜单自定义控件
 *********************************************************************************************/
public class SlidingMenuCell extends RelativeLayout {
    
    private Context mContext;
    private RelativeLayout mViewContainer;
    private ImageView menuIcon;
    private TextView menuName;
    private View split;
    // 是否选中
    private boolean isChecked;
    
    /*
     * 构造方法
     */
    public SlidingMenuCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Passing this as the root attaches the inflated layout to this view and returns this same
        // view, so the lookups below search the cell's own children.
        mViewContainer = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_slidingmenu, this);
        menuIcon = (ImageView) mViewContainer.findViewById(R.id.iv_menu_item);
        menuName = (TextView) mViewContainer.findViewById(R.id.tv_menu_item);
        split = mViewContainer.findViewById(R.id.v_slidingmenu_item_split);
        
        // New cells start unchecked; SlidingMenuManager checks the default row right after
        // creating it.
        isChecked = false;
    }
    
    /*
     * 构造方法
     */
    public SlidingMenuCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /*
     * 设置item的图标
     */
    public void setItemIcon(int resid) {
        menuIcon.setBackgroundResource(resid);
    }
    
    /*
     * 设置item的图标
     */
    public void setItemIcon(Drawable drawable) {
        menuIcon.setBackgroundDrawable(drawable);
    }
    
    /*
     * 设置item的标题
     */
    public void setTitle(String name) {
        menuName.setText(name);
    }
    
    /*
     * 设置item的分割view是否显示
     */
    public void setSplitVisibility(int visibility) {
        split.setVisibility(visibility);
    }
    
    /*
     * 获取item的选中状态
     */
    public boolean isChecked() {
        return this.isChecked;
    }
    
    /*
     * 设置item的选中状态
     */
    public void setChecked(boolean isChecked) {
        // Checked titles turn blue and unchecked ones white; SlidingMenuManager swaps the icon
        // itself when it changes the checked row.
        if (isChecked) {// 选中状态
            menuName.setTextColor(mContext.getResources().getColor(R.color.color_blue));
        } else {
            menuName.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        this.isChecked = isChecked;
    }
    
}
