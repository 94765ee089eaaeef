package com.renvovik.widgetlibrary.viewpagerindicator;

/**
 * 提供页面图标的适配器接口
 */
public interface IconPagerAdapter {
    /**
     * 获取图片资源id
     * @param index
     * @return
     */
    int getIconResId(int index);

    /**
     * Get the number of pages in the adapter
     *
     * @return Number of pages the adapter will produce
     */
    int getCount();
}
