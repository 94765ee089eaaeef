/*
 * Lists the user's play history, offers an edit mode with select-all and delete, and opens a
 * tapped entry in PlayActivity. initData loads the records, and onResponse rebuilds the adapter
 * after each load; after a successful delete it triggers a reload. State shared between the
 * handlers is the static isEditable flag, the adapter's checked array and mSelectedList, which is
 * built from that array when delete is tapped. onResume stores "zuijin" as the last fragment key,
 * which MyInfoActivity reads to return here.
 */
package com.pellelix.client.ui.home;

import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellelix.R;
import com.pellelix.client.adapter.PlayHistoryAdapter;
import com.pellelix.client.base.BaseFragment;
import com.pellelix.client.business.bean.PageRequestBean;
import com.pellelix.client.business.vod.DeletePlayRecordsReq;
import com.pellelix.client.business.vod.DeletePlayRecordsResp;
import com.pellelix.client.business.vod.GetFolderContentsResp;
import com.pellelix.client.business.vod.GetPlayRecordsReq;
import com.pellelix.client.component.ToastManager;
import com.pellelix.client.service.RemoteContentsBean;
import com.pellelix.client.ui.play.PlayActivity;
import com.pellelix.framework.net.volley.VolleyError;
import com.pellelix.framework.system.Constants;
import com.pellelix.framework.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayHistoryFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	
	/**
	 * Static and public, so it is shared by all instances and visible to other classes. A load, a
	 * delete or error code 1008 resets it to false, and the edit button toggles it.
	 */
	public static boolean isEditable = false;
	private TextView tvBack;
	private TextView tvEditer;
	private TextView tvBiaoti;
	private ListView listView;
	private LinearLayout bottomLayout;
	private LinearLayout fragmentContainer;
	private PlayHistoryAdapter<RemoteContentsBean> mAdapter;
	private Button select;
	private Button delete;
    private List<RemoteContentsBean> mPlayHistoryList;
    private SparseBooleanArray mCheckedArray;
	/**
	 * Reused for every delete and cleared before each new selection is collected.
	 */
	private List<DeletePlayRecordsReq.RequestParams.PlayHistoryBean> mSelectedList = new ArrayList<>();
	@Override
	protected int setLayoutId() {
		return R.layout.layout_editable;
	}
	@Override
	protected boolean initView() {

		RelativeLayout rl = (RelativeLayout) mFragmentView.findViewById(R.id.ll_favorite_title);
		rl.setVisibility(View.VISIBLE);
		fragmentContainer = (LinearLayout) mFragmentView.findViewById(R.id.ll_editable_container);
		// The shared layout has both a container and a list; this fragment uses only the list, so
		// the container is hidden.
		fragmentContainer.setVisibility(View.GONE);
		listView = (ListView) mFragmentView.findViewById(R.id.lv_editable);
		listView.setVisibility(View.VISIBLE);
		listView.setOnItemClickListener(this);
		bottomLayout = (LinearLayout) mFragmentView.findViewById(R.id.ll_editable_bottom);
		select = (Button) mFragmentView.findViewById(R.id.btn_editable_all);
		select.setOnClickListener(this);
		delete = (Button) mFragmentView.findViewById(R.id.btn_editable_delete);
		delete.setOnClickListener(this);
		tvBack = (TextView) mFragmentView.findViewById(R.id.tv_favorite_back);
		tvEditer = (TextView) mFragmentView.findViewById(R.id.text_favorite_editor);
		tvBiaoti = (TextView) mFragmentView.findViewById(R.id.text_favorite_title);
		tvEditer.setOnClickListener(this);
		tvBack.setOnClickListener(this);
		return false;
	}

	@Override
	protected void initTitle() {
	}

	@Override
	protected void initData() {
        doGetPlayRecords();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		tvBiaoti.setText(R.string.fragment_name_play_records);
		// This key lets the return paths in MyInfoActivity reopen HomeActivity on this fragment.
		SharedPreferencesUtil.getInstance().putString(SharedPreferencesUtil.KEY_LAST_SAVE_FRAGMENT_NUMBER, "zuijin");
	}

    private void doGetPlayRecords(){
        GetPlayRecordsReq.RequestParams params = new GetPlayRecordsReq.RequestParams();
        // A new PageRequestBean is sent with no fields set by this code.
        PageRequestBean pageRequestBean = new PageRequestBean();
        params.setPage(pageRequestBean);
        mQueue.add(GetPlayRecordsReq.getRequest(params, this, this));
    }

    private void doDeletePlayRecords(){
        DeletePlayRecordsReq.RequestParams params = new DeletePlayRecordsReq.RequestParams();
        params.setDeleteRecords(mSelectedList);
        mQueue.add(DeletePlayRecordsReq.getRequest(params, this, this));
    }

    @Override
    public void onResponse(Object response) {
        // The loading dialog is closed before the response type is checked, so it closes for both
        // loads and deletes.
        mParent.closeDiloag();
        // Play records arrive as GetFolderContentsResp. Each load rebuilds the adapter with
        // nothing checked, and the select button offers to select all again.
        if(response instanceof GetFolderContentsResp){
            isEditable = false;
            bottomLayout.setVisibility(View.GONE);
            tvEditer.setText(R.string.text_edit);
            select.setText(R.string.text_select_all);
            mPlayHistoryList = ((GetFolderContentsResp)response).getData().getContentList();
            mAdapter = new PlayHistoryAdapter<RemoteContentsBean>(mParent, mPlayHistoryList, false);
            listView.setAdapter(mAdapter);
        }else if(response instanceof DeletePlayRecordsResp){
            isEditable = false;
            bottomLayout.setVisibility(View.GONE);
            tvEditer.setText(R.string.text_edit);
            // Clears every check before the reload, which builds a fresh adapter anyway.
            if(null != mAdapter){
                mAdapter.initSparseArray(false);
            }
            doGetPlayRecords();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // Code 1008 empties the list and detaches the adapter. Other codes only close the
            // dialog, as the last line does. The inner catch covers a list that was never loaded.
            if(error.getStateCode() == 1008){
                //VOD无内容
                isEditable = false;
                bottomLayout.setVisibility(View.GONE);
                tvEditer.setText(R.string.text_edit);
                try {
                    mPlayHistoryList.clear();
                }catch(Exception e){
                    e.printStackTrace();
                }
                // mAdapter still refers to the old adapter, so a later edit or select-all tap
                // attaches it again.
                listView.setAdapter(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mParent.closeDiloag();
    }

    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_favorite_back:
			// With a sliding menu, back starts MyInfoActivity in a new task and finishes the
			// parent; otherwise the parent handles back itself.
			if (mParent.isHasSlidingMenu()) {
				Intent intent = new Intent();
				intent.setClass(mParent, MyInfoActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				mParent.finish();
			} else {
				mParent.onBackPressed();
			}
			break;
		case R.id.text_favorite_editor:
			if(isEditable){
				isEditable = false;
				bottomLayout.setVisibility(View.GONE);
				tvEditer.setText(R.string.text_edit);
			}else{
				isEditable = true;
				bottomLayout.setVisibility(View.VISIBLE);
				tvEditer.setText(R.string.text_cancel);
			}
			if(mAdapter != null){
				// The same adapter is set again so the list rebuilds its rows after the mode
				// change.
				listView.setAdapter(mAdapter);
			}
			break;
		case R.id.btn_editable_all:
			// The button's label holds the toggle state: when it reads "select all", the tap
			// checks every row and the label switches to "unselect all".
			if(select.getText().equals(getResources().getString(R.string.text_select_all))){
				select.setText(R.string.text_unselect_all);
				if(mAdapter != null){
					mAdapter.initSparseArray(true);
				}
				listView.setAdapter(mAdapter);
			} else{
				select.setText(R.string.text_select_all);
				if(mAdapter != null){
					mAdapter.initSparseArray(false);
				}
				listView.setAdapter(mAdapter);
			}
			break;
		case R.id.btn_editable_delete:
			if(mAdapter != null){
				mCheckedArray = mAdapter.getmCheckedArray();
				mSelectedList.clear();
                // Keys 0 to size-1 of the checked array are read as list positions; with three
                // rows and only row 1 checked, one bean is built from mPlayHistoryList.get(1).
                int size = mCheckedArray.size();
                for(int i=0; i<size; i++){
                    if(mCheckedArray.get(i)){
                        RemoteContentsBean contents = mPlayHistoryList.get(i);
                        DeletePlayRecordsReq.RequestParams.PlayHistoryBean playHistory = new DeletePlayRecordsReq.RequestParams.PlayHistoryBean();
                        playHistory.setAssetId(contents.getAssetId());
                        playHistory.setProductCode(contents.getProductCode());
						// Content type 1 becomes record type 3 and type 2 becomes 4; any other
						// type leaves setType uncalled on that bean.
						if ("1".equals(String.valueOf(contents.getType()))){
							playHistory.setType(3);
						}else if ("2".equals(String.valueOf(contents.getType()))){
							playHistory.setType(4);
						}
                        mSelectedList.add(playHistory);
                    }
                }
			}
			// An empty selection, including the case where no adapter exists, shows a toast and
			// sends no request.
			if(mSelectedList.size() > 0){
                doDeletePlayRecords();
			} else {
				ToastManager.showMessage(R.string.message_no_selected);
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(mParent, PlayActivity.class);
		// position indexes mPlayHistoryList directly, which is the list the adapter was built
		// from, and the tapped bean is passed as the CONTENTS extra.
		intent.putExtra(Constants.ParameterName.CONTENTS,mPlayHistoryList.get(position));
		startActivity(intent,true);
	}
}
