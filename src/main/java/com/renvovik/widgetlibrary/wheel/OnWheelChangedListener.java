package com.renvovik.widgetlibrary.wheel;

/** 滚轮控件滚动监听
*/
public interface OnWheelChangedListener {

	/** 数据更改
	 * @param wheel the wheel view whose state has changed
	 * @param oldValue the old value of current item
	 * @param newValue the new value of current item
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
