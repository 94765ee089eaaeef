package com.renvovik.widgetlibrary.wheel;

/** WheelView item 单击监听器
*/
public interface OnWheelClickedListener {

	/** 单击item时候
	 * @param wheel the wheel view
	 * @param itemIndex the index of clicked item
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
