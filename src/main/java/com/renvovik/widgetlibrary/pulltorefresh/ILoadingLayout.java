package com.renvovik.widgetlibrary.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/** 书写已刷新文字
*/
public interface ILoadingLayout {

	/** 刷新状态
	 * @param refreshingLabel
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);
	/** 准备状态
	 * @param pullLabel
	 */
	public void setPullLabel(CharSequence pullLabel);
	/** 释放状态
	 * @param releaseLabel
	 */
	public void setReleaseLabel(CharSequence releaseLabel);
	/** 上次更新时间
	 * @param label
	 */
	public void setLastUpdatedLabel(CharSequence label);
	/** 设置等待刷新时的图片
	 * @param drawable
	 */
	public void setLoadingDrawable(Drawable drawable);
	/** 设置字体
	 * @param tf
	 */
	public void setTextTypeface(Typeface tf);
}
