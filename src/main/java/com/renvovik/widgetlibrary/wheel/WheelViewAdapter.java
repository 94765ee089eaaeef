package com.renvovik.widgetlibrary.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/** 滚轮控件数据添加适配器接口
*/
public interface WheelViewAdapter {

    /**
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemsCount();
    
    /**
     * Get a View that displays an item
     * @param index the item index
     * @param convertView the old item view. see BaseAdapter#getView
     * @param parent the parent group that the item view will be attached to
     * @return the item view
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Get a View that displays an empty wheel
     * @param convertView the old item view. see BaseAdapter#getView
     * @param parent the parent group that the item view will be attached to
     * @return the empty item view
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);    
}
