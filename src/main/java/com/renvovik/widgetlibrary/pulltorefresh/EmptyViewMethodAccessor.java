/*
 * Contract for views that accept an empty view through a public and an internal setter.
 */
package com.renvovik.widgetlibrary.pulltorefresh;

import android.view.View;

/** 设置空白view,不同的view需要实现
*/
public interface EmptyViewMethodAccessor {

	public void setEmptyView(View emptyView);
	public void setEmptyViewInternal(View emptyView);
}
