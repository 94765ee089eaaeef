package com.renvovik.widgetlibrary.wheel;

/** 滚动监听
*/
public interface OnWheelScrollListener {

	/** 开始滚动时候
	 * @param wheel
	 */
	void onScrollingStarted(WheelView wheel);
	 /** 滚动结束
	@param wheel
	 */
	void onScrollingFinished(WheelView wheel);
}
