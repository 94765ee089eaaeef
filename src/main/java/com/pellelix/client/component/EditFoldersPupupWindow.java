/*
 * Shows a full-width drop-down popup with two grids of folders: the chosen ones, which can be
 * reordered by dragging, and the rest. The two lists passed to showEditFoldersWindow are edited in
 * place. A click moves an item to the end of the other list, and each change refreshes both
 * affected adapters. A click cannot remove the first chosen folder. isShow tracks whether the
 * popup was opened and not yet dismissed.
 */
package com.pellelix.client.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.pellelix.R;
import com.pellelix.client.adapter.SingleTextAdapter;
import com.pellelix.client.business.bean.FolderBean;
import com.pellelix.framework.widget.DragGridView;

import java.util.Collections;
import java.util.List;

public class EditFoldersPupupWindow extends PopupWindow {

	private SingleTextAdapter<FolderBean> mSelectedAdapter;
	private SingleTextAdapter<FolderBean> mSelectableAdapter;
	private Activity mActivity;
	private DragGridView selected;
	private GridView selectable;
	private LayoutInflater mInflater;
	private LinearLayout contentView;
	private boolean isShow;

	@SuppressLint("InflateParams")
	public EditFoldersPupupWindow(Activity activity) {
		// Width fills the parent and height wraps the layout; focusable so the popup takes input
		// while open.
		super(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mActivity = activity;
		setAnimationStyle(R.style.topPopupAnimation);
		setFocusable(true);
		setOutsideTouchable(false);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		mInflater = LayoutInflater.from(activity);
		contentView = (LinearLayout) mInflater.inflate(R.layout.layout_popupwindow_edit_folders, null);
		selected = (DragGridView) contentView.findViewById(R.id.gv_edit_folders_selected);
		// Transparent selectors hide the default highlight on pressed grid cells.
		selected.setSelector(new ColorDrawable(Color.TRANSPARENT));
		selectable = (GridView) contentView.findViewById(R.id.gv_edit_folders_selectable);
		selectable.setSelector(new ColorDrawable(Color.TRANSPARENT));

		this.setContentView(contentView);
	}

	/**
	 * Every call sets new adapters and listeners bound to the lists given this time, so the caller
	 * reads the edited order and contents from those same lists.
	 */
	public void showEditFoldersWindow(View parent, final List<FolderBean> selectedList, final List<FolderBean> selectableList) {
		mSelectedAdapter = new SingleTextAdapter<FolderBean>(mActivity, selectedList);
		mSelectableAdapter = new SingleTextAdapter<FolderBean>(mActivity, selectableList);
		selected.setAdapter(mSelectedAdapter);
		selectable.setAdapter(mSelectableAdapter);

		// 已选相簿拖动排序
		selected.setOnChangeListener(new DragGridView.OnChanageListener() {
			@Override
			public void onChange(int from, int to) {
				// Moves the dragged item by adjacent swaps. For A,B,C,D from 3 to 1, the swaps
				// give A,D,B,C and set puts the saved D at index 1; from 1 to 3 gives A,C,D,B.
				FolderBean temp = selectedList.get(from);
				if (from < to) {
					for (int i = from; i < to; i++) {
						Collections.swap(selectedList, i, i + 1);
					}
				} else if (from > to) {
					for (int i = from; i > to; i--) {
						Collections.swap(selectedList, i, i - 1);
					}
				}
				selectedList.set(to, temp);
				mSelectedAdapter.notifyDataSetChanged();
			}
		});

		// 点击已选相簿进行操作
		selected.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Index 0 is the fixed entry; clicking it only shows a message.
				if (position == 0) {
					// 常规为不可改动项
					ToastManager.showMessage(R.string.can_not_unselected);
				} else {
					// 其他项可点击进行删除或添加到可选项
					FolderBean folder = selectedList.get(position);
					selectedList.remove(position);
					mSelectedAdapter.notifyDataSetChanged();
					selectableList.add(folder);
					mSelectableAdapter.notifyDataSetChanged();
				}
			}
		});

		// 点击可选相簿进行操作
		selectable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FolderBean folder = selectableList.get(position);
				selectableList.remove(position);
				mSelectableAdapter.notifyDataSetChanged();
				selectedList.add(folder);
				mSelectedAdapter.notifyDataSetChanged();
			}
		});
		// Anchored just below parent with no offset; the flag is set only once the popup is shown.
		this.showAsDropDown(parent, 0, 0);
		isShow = true;
	}

	@Override
	public void dismiss() {
		// Cleared before the base dismiss, so isShow reports false from then on.
		isShow = false;
		super.dismiss();
	}

	public boolean isShow() {
		return isShow;
	}
}
