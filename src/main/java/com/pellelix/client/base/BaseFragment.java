/*
 * Base for fragments hosted by a BaseFragmentActivity. onCreateView casts the host, inflates the
 * layout, takes the shared request queue and runs the init steps, adding a title bar only when
 * initView returns true. The fragment handles its own title clicks: if the host has a sliding
 * menu, it opens MyInfoActivity and finishes the host, and otherwise it asks the host to go back.
 * Responses, errors and onPause close the host's loading dialogs, and cancelRequests drops queued
 * requests by class.
 */
package com.pellelix.client.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellelix.R;
import com.pellelix.client.component.DialogManager;
import com.pellelix.client.component.TitleCell;
import com.pellelix.client.ui.home.MyInfoActivity;
import com.pellelix.framework.net.volley.RequestQueue;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.net.volley.VolleyError;
import com.pellelix.framework.system.CWApplication;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, Response.Listener<Object>,
        Response.ErrorListener {
    protected RequestQueue mQueue;
    protected TitleCell mTitleView;
    /**
     * Set on every onCreateView, and used for dialogs, transition animations and back navigation.
     */
    protected BaseFragmentActivity mParent;
    protected View mFragmentView;

    protected abstract void initData();

    protected abstract void initTitle();

    protected abstract boolean initView();

    protected abstract int setLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cast throws ClassCastException when the host is not a BaseFragmentActivity.
        mParent = (BaseFragmentActivity) getActivity();
        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // manager attaches the view.
        mFragmentView = inflater.inflate(setLayoutId(), container, false);
        // The application's queue serves every fragment, as it serves the activities, so no
        // queue with its own threads is left behind by each view.
        mQueue = CWApplication.getInstance().getRequestQueue();
        // The title bar is added when initView returns true, which is the opposite of
        // BaseFragmentActivity, where true means no title bar.
        if (initView()) {
            addTitle();
            initTitle();
        }
        initData();
        return mFragmentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void addTitle() {
        mTitleView = new TitleCell(mParent, null);
        // A resource id of 0 is passed for the left button's icon, with this fragment as the click
        // listener.
        mTitleView.setLeftButton(0, null, this);
        // The fragment's root view must be a ViewGroup, and the title bar goes above its other
        // children.
        ViewGroup container = (ViewGroup) mFragmentView;
        container.addView(mTitleView, 0);
    }

    /**
     * The fragment has no window of its own, so the animation is set on the host activity after
     * the start.
     */
    public void startActivity(Intent intent, boolean forward) {
        super.startActivity(intent);
        if (forward) {
            mParent.overridePendingTransition(R.anim.slide_open_enter, R.anim.slide_open_exit);
        } else {
            mParent.overridePendingTransition(R.anim.slide_close_enter, R.anim.slide_close_exit);
        }
    }

    public void startActivityForResult(Intent intent, int requestCode, boolean forward) {
        super.startActivityForResult(intent, requestCode);
        if (forward) {
            mParent.overridePendingTransition(R.anim.slide_open_enter, R.anim.slide_open_exit);
        } else {
            mParent.overridePendingTransition(R.anim.slide_close_enter, R.anim.slide_close_exit);
        }
    }

    protected View inflate(int layoutResID) {
        return getActivity().getLayoutInflater().inflate(layoutResID, null);
    }

    @Override
    public void onResponse(Object response) {
        // Both the normal and the transparent loading dialogs are closed on the host.
        DialogManager.closeLoadingDialog(mParent);
        // Success and error both close both dialogs.
        DialogManager.closeTranspanrentLoadingDialog(mParent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the normal dialog is closed here; the transparent one is left to the host's
        // onPause.
        DialogManager.closeLoadingDialog(mParent);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        DialogManager.closeLoadingDialog(mParent);
        DialogManager.closeTranspanrentLoadingDialog(mParent);
    }

    /** Drops the replies still on their way to requests of these types: they belong to a page left. */
    protected void cancelRequests(final Class<?>... types) {
        // The filter returns true for a request that is an instance of any listed class. With no
        // classes given, nothing is cancelled.
        mQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(com.android.volley.Request<?> request) {
                for (Class<?> type : types) {
                    if (type.isInstance(request)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_left:
                // isHasSlidingMenu holds what the host's initView returned.
                if (mParent.isHasSlidingMenu()) {
                    Intent intent = new Intent();
                    intent.setClass(mParent, MyInfoActivity.class);
                    // NEW_TASK is set before the start, and the host is finished right after it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    mParent.finish();
                } else {
                    // Back goes to the host's onBackPressed, which in BaseFragmentActivity
                    // finishes the activity.
                    mParent.onBackPressed();
                }
                break;
            default:
                break;
        }
    }

}
