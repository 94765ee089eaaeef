package com.renvovik.widgetlibrary.viewpagerindicator;

import android.support.v4.view.ViewPager;

/** ViewPager 的导航指示器，接口
*/
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /**
     * 绑定ViewPager
     * @param view
     */
    void setViewPager(ViewPager view);
    
    /**绑定viewpager,并制定当前显示页面
     * @param view
     * @param initialPosition
     */
    void setViewPager(ViewPager view, int initialPosition);
    
    /**制定显示页面
     * @param item
     */
    void setCurrentItem(int item);
    
    /**
     * The indicator already is an OnPageChangeListener, and this adds a separate listener for page
     * events.
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
    
    /**改变页面数目
     */
    void notifyDataSetChanged();
}
