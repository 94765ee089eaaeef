/*
 * Loads the channel frequency list from the server, shows it in a ListView, and lets the user set
 * a local channel number for each entry. initData resets edit mode and sends the request, and
 * onResponse rebuilds the list. Channel numbers are stored in SharedPreferences keyed by channel
 * name. Both onResponse and the adapter's getView read those stored numbers, and the tap-to-edit
 * dialog writes them. The title's right button toggles edit mode, which shows or hides the bottom
 * bar. One searchDialog field holds the open number dialog: each new tap replaces it, and
 * onDestroyView cancels it.
 */
package com.pellelix.client.ui.home;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pellelix.R;
import com.pellelix.client.base.BaseAdapter;
import com.pellelix.client.base.BaseFragment;
import com.pellelix.client.business.bean.FrequencyBean;
import com.pellelix.client.business.user.GetFrequencyListReq;
import com.pellelix.client.business.user.GetFrequencyListResp;
import com.pellelix.framework.net.volley.VolleyError;
import com.pellelix.framework.util.SharedPreferencesUtil;
import com.pellelix.framework.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 频点列表页
 *
 */
public class FrequencyListFragment extends BaseFragment {
    private LinearLayout fragmentContainer;
    /**
     * Backing list handed to each new adapter, so the adapter and this fragment see the same
     * instance; it is cleared and refilled on every successful response.
     */
    private List<FrequencyBean> mFrequencyList = new ArrayList<>();
    private FrequencyAdapter mAdapter;
    private ListView listView;
    private LinearLayout bottomLayout;
    private Button select;
    private Button delete;

    /**
     * Holds at most one open channel-number dialog; a new tap cancels the previous one first.
     */
    private Dialog searchDialog;

    /**
     * 标识是否是可编辑状态，用于编辑与取消编辑
     */
    public static boolean isEditable = false;

    @Override
    protected int setLayoutId() {
        return R.layout.layout_editable;
    }

    @Override
    protected boolean initView() {
        fragmentContainer = (LinearLayout) mFragmentView.findViewById(R.id.ll_editable_container);
        // The shared editable layout has both a container and a list; this page hides the
        // container and shows only the list.
        fragmentContainer.setVisibility(View.GONE);
        listView = (ListView) mFragmentView.findViewById(R.id.lv_editable);
        listView.setVisibility(View.VISIBLE);
        bottomLayout = (LinearLayout) mFragmentView.findViewById(R.id.ll_editable_bottom);
        select = (Button) mFragmentView.findViewById(R.id.btn_editable_all);
        // Both bottom buttons route to this fragment's onClick.
        select.setOnClickListener(this);
        delete = (Button) mFragmentView.findViewById(R.id.btn_editable_delete);
        delete.setOnClickListener(this);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Saves this page's fixed marker string under the last-shown-page key each time the page
        // comes to the front.
        SharedPreferencesUtil.getInstance().putString(SharedPreferencesUtil.KEY_LAST_SAVE_FRAGMENT_NUMBER, "liebiao");
    }

    @Override
    protected void initTitle() {
        mTitleView.setTitle(R.string.fragment_name_frequency_list);
    }

    @Override
    protected void initData() {
        // A new page starts out of edit mode, as its hidden bottom bar shows.
        isEditable = false;
        doGetFrequencyListRequst();
    }

    /**
     * 执行获取频点列表和顺序的请求
     */
    private void doGetFrequencyListRequst() {
        GetFrequencyListReq.RequestParams params = new GetFrequencyListReq.RequestParams();
        // This fragment is both the success and the error listener, so the result arrives in
        // onResponse or onErrorResponse.
        mQueue.add(GetFrequencyListReq.getRequest(params, this, this));

    }

    @Override
    public void onResponse(Object response) {
        // The parent's progress dialog is closed on both the success and the error path.
        mParent.closeDiloag();
        if (response instanceof GetFrequencyListResp) {
            List<FrequencyBean> tmp = ((GetFrequencyListResp) response).getData().getList();

            // Cleared before refilling, so a response with a null or empty list leaves the view
            // empty.
            mFrequencyList.clear();
            if (tmp != null && !tmp.isEmpty()) {
                for (FrequencyBean bean : tmp) {
                    String name = bean.getChannelName();

                    if (StringUtil.isNotEmpty(name)) {
                        // A number stored under the channel name overrides the server's number.
                        // For example, stored "12" for channel "A" sets channelNumber to 12. If
                        // the stored text is "1a", parseInt throws, the exception is caught, and
                        // the bean keeps its server value.
                        String number = SharedPreferencesUtil.getInstance().getString(name);
                        if (StringUtil.isNotEmpty(number)) {
                            try {
                                bean.setChannelNumber(Integer.parseInt(number));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Every bean is kept, including ones with an empty name, which simply get no
                    // override.
                    mFrequencyList.add(bean);
                }
            }
            // A new adapter is built per response, so its holders array matches this response's
            // list size.
            mAdapter = new FrequencyAdapter(mParent, mFrequencyList);
            listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        mParent.closeDiloag();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_editable_all:
                break;
            case R.id.btn_editable_delete:
                break;
            case R.id.btn_title_right:
                // isEditable is static, so the edit state is shared by every instance of this
                // fragment; each new page resets it in initData.
                if (isEditable) {
                    isEditable = false;
                    bottomLayout.setVisibility(View.GONE);
                    // The right button's label swaps between the edit and cancel strings to show
                    // the next action.
                    mTitleView.setRightButton(0, this.getResources().getString(R.string.text_edit), this);
                } else {
                    isEditable = true;
                    bottomLayout.setVisibility(View.VISIBLE);
                    mTitleView.setRightButton(0, this.getResources().getString(R.string.text_cancel), this);
                }
                if (mAdapter != null) {
                    // Setting the same adapter again makes the ListView rebuild its rows.
                    listView.setAdapter(mAdapter);
                }

                break;

        }

    }

    /**
     * 频点列表adapter
     *
     */
    class FrequencyAdapter extends BaseAdapter<FrequencyBean> {
        private Context mcContext;
        /**
         * Records the holder created when a row is first inflated at a position. Recycled rows are
         * not recorded again, so entries can be null or hold a row now showing another position.
         */
        private ViewHolder[] holders;

        public FrequencyAdapter(Context context, List<FrequencyBean> list) {
            super(list);
            mcContext = context;
            holders = new ViewHolder[list.size()];
        }

        public ViewHolder[] getHolders() {
            return holders;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mcContext).inflate(R.layout.item_frequency, null);
                holder = new ViewHolder();
                holder.chanelNameTv = (TextView) convertView.findViewById(R.id.tv_frequency);
                holder.numberTv = (TextView) convertView.findViewById(R.id.tv_number);
                convertView.setTag(holder);

                // The array length is fixed at construction, so this guard keeps the index in
                // range.
                if (position < holders.length) {
                    holders[position] = holder;
                }
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (list != null && list.size() > position) {
                String name = list.get(position).getChannelName();

                // 设置频道名称
                if (StringUtil.isNotEmpty(name)) {
                    holder.chanelNameTv.setText(name);
                } else {
                    holder.chanelNameTv.setText("");
                }

                //设置频道号
                String number = SharedPreferencesUtil.getInstance().getString(name);
                if (StringUtil.isNotEmpty(number)) {
                    holder.numberTv.setText(number);
                } else {
                    // Falls back to the bean's int channelNumber, which onResponse may already
                    // have overridden.
                    holder.numberTv.setText(String.valueOf(list.get(position).getChannelNumber()));
                }

                // The listener is rebound on every bind so a recycled row captures its current
                // position rather than the one it was first built for.
                holder.numberTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (searchDialog != null) {
                            searchDialog.cancel();
                            searchDialog = null;
                        }

                        // Built on the parent activity and sized in the steps below before it is
                        // shown.
                        searchDialog = new Dialog(mParent, R.style.dialog11);
                        View sview = LayoutInflater.from(mParent).inflate(R.layout.dialog_layout2, null);
                        searchDialog.setContentView(sview);
                        final EditText et = (EditText) sview.findViewById(R.id.et_channel_number);
                        final TextView name = (TextView) sview.findViewById(R.id.tv_channal_name);
                        if (!list.isEmpty() && list.size() > position) {
                            try {
                                String str = list.get(position).getChannelName();
                                if (StringUtil.isNotEmpty(str)) {
                                    name.setText(str);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        Button confirm = (Button) sview.findViewById(R.id.btn_confirm);
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String str = et.getText().toString();
                                // Needs non-empty input and a position still in range. The text is
                                // stored as typed and not checked as an integer. If it is "abc",
                                // the list shows "abc", but the next response's parseInt fails and
                                // leaves the server number.
                                if (StringUtil.isNotEmpty(str) && !list.isEmpty() && list.size() > position) {
                                    String name = list.get(position).getChannelName();
                                    if (!StringUtil.isEmpty(name)) {
                                        SharedPreferencesUtil.getInstance().putString(name, str);
                                       // Rebinding the rows makes getView read the newly stored
                                       // number.
                                       notifyDataSetChanged();
                                        // The dialog closes only after a successful save; empty
                                        // input leaves it open.
                                        if (searchDialog != null) {
                                            searchDialog.cancel();
                                        }
                                    }
                                }
                            }
                        });

                        Window wd = searchDialog.getWindow();
                        wd.setGravity(Gravity.CENTER);

                        WindowManager.LayoutParams wp = wd.getAttributes();

                        // Wrap-content width and height, with the window centered as set above.
                        wp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
                        wp.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度

                        wd.setAttributes(wp);

                        searchDialog.show();
                    }
                });

            }

            return convertView;
        }

        class ViewHolder {
            TextView chanelNameTv;// 频道名称
            TextView numberTv;// 频道号
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels any open number dialog when the view goes away, so it does not outlive the page;
        // a failure while cancelling is caught and printed.
        if (searchDialog != null) {
            try {
                searchDialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroyView();
    }
}
