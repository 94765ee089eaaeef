/*
 * Base for plain activities. onCreate registers the activity with the application's activity
 * stack, sets the layout from setLayoutId, takes the application's shared request queue and then
 * runs createActivity. createActivity calls initView, adds a title bar and calls initTitle only
 * when initView returns true, then calls initData. The class is also the click and network
 * listener for its subclasses. The title's left button goes back, and every response or error
 * closes the loading dialog. Starting activities and finishing play slide animations whose
 * direction depends on the caller's forward flag.
 */
package com.pellelix.client.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.pellelix.R;
import com.pellelix.client.component.DialogManager;
import com.pellelix.client.component.TitleCell;
import com.pellelix.framework.net.volley.RequestQueue;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.net.volley.VolleyError;
import com.pellelix.framework.system.CWApplication;
import com.pellelix.framework.util.LogUtil;

import java.util.List;

public abstract class BaseActivity extends Activity implements View.OnClickListener, Response.Listener<Object>,
        Response.ErrorListener {
    protected String TAG = getClass().getName();
    protected CWApplication application;
    protected RequestQueue mQueue;
    protected TitleCell mTitleView;
    //是否退出App
    protected boolean mAppFinish = false;
    private ActivityManager mActivityManager;

    /**
     * Called once in onCreate, before any init method, so the layout exists when initView looks up
     * views.
     */
    protected abstract int setLayoutId();

    /**
     * Returning true asks for a title bar. mTitleView stays null until addTitle runs after this
     * call, so initView must not use it.
     */
    protected abstract boolean initView();

    protected abstract void initTitle();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = CWApplication.getInstance();
        // Registered before the layout is set; onDestroy undoes this unless mAppFinish is true.
        application.pushActivity(this);
        mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        setContentView(setLayoutId());
        // Assigned after setContentView but before createActivity, so requests can be sent from
        // initView and initData.
        mQueue = application.getRequestQueue();
        createActivity();
    }

    protected void createActivity() {
        if (initView()) {
            addTitle();
            // This activity is passed as the listener, so the title's left button reaches onClick
            // and then onBackPressed.
            mTitleView.setLeftButton(R.drawable.selector_btn_title_back, null, this);
            initTitle();
        }
        // initData runs whether or not a title bar was added.
        initData();
    }

    protected View inflate(int layoutResID) {
        return getLayoutInflater().inflate(layoutResID, null);
    }

    protected void addTitle() {
        // The title bar is put at index 0 of the first child of the content frame, so the layout's
        // root must be a ViewGroup. It then sits above all content the layout defined.
        mTitleView = new TitleCell(this, null);
        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
        ViewGroup container = (ViewGroup) rootView.getChildAt(0);
        container.addView(mTitleView, 0);
    }

    /**
     * forward true plays the opening slide, and false plays the closing slide used by finish.
     */
    public void startActivity(Intent intent, boolean forward) {
        super.startActivity(intent);
        if (forward) {
            overridePendingTransition(R.anim.slide_open_enter, R.anim.slide_open_exit);
        } else {
            overridePendingTransition(R.anim.slide_close_enter, R.anim.slide_close_exit);
        }
    }

    public void startActivityForResult(Intent intent, int requestCode, boolean forward) {
        super.startActivityForResult(intent, requestCode);
        if (forward) {
            overridePendingTransition(R.anim.slide_open_enter, R.anim.slide_open_exit);
        } else {
            overridePendingTransition(R.anim.slide_close_enter, R.anim.slide_close_exit);
        }
    }

    /**
     * A null token does nothing, which covers views that are not attached to a window.
     */
    protected void hideKeyboard(IBinder windowToken) {
        if (windowToken != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    protected String getEditTextString(EditText et) {
        return et.getText().toString();
    }

    @Override
    protected void onResume() {
        LogUtil.d(this, "onResume is invoked!");
        super.onResume();
    }

    @Override
    protected void onPause() {
        LogUtil.d(this, "onPause is invoked!");
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtil.d(this, "onSaveInstanceState is invoked!");
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtil.d(this, "onRestoreInstanceState is invoked!");
        super.onRestoreInstanceState(savedInstanceState);
    }


    @Override
    public void finish() {
        // The closing slide is applied right after super.finish, so every finish, back included,
        // animates the same way.
        super.finish();
        overridePendingTransition(R.anim.slide_close_enter, R.anim.slide_close_exit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.i(this, "remove activity from activityStack");
        // When mAppFinish is true the activity is not removed from the application's stack here.
        if (!mAppFinish) {
            application.removeActivity(this);
        }
    }

    /**
     * Checks the top activity of the most recently started task against this package. An empty
     * task list gives false.
     */
    public boolean isAppOnForeground() {
        // 获取Activity管理任务,最多返回一个正在运行的任务
        List<ActivityManager.RunningTaskInfo> tasksInfo = mActivityManager.getRunningTasks(1);
        if (tasksInfo.size() > 0) {
            //应用程序位于堆栈的顶层
            LogUtil.i(this, "top Activity package = " + tasksInfo.get(0).topActivity.getPackageName());
            if (getPackageName().equals(tasksInfo.get(0).topActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_left:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponse(Object response) {
        // Only the normal loading dialog is closed, whatever the response holds; subclasses
        // override this to read the data.
        DialogManager.closeLoadingDialog(this);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        DialogManager.closeLoadingDialog(this);
    }

}
