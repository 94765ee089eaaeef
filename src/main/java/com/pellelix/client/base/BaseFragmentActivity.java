/*
 * Base for activities that host fragments. onCreate works as in BaseActivity but also takes the
 * application's control service, and createActivity stores initView's result as hasSlidingMenu,
 * adding a title bar only when it is false. A Handler on the main thread times all dialog and
 * click-guard changes: message 0 shows the transparent loading dialog, 1 closes it, and 2 clears
 * the click guard. showDiloag and closeDiloag post these messages after short delays, dropping any
 * that are still pending. Responses, errors and onPause drop a pending show. showFragment replaces
 * the fragment in a container and records it as the current fragment.
 */
package com.pellelix.client.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.pellelix.R;
import com.pellelix.client.component.DialogManager;
import com.pellelix.client.component.TitleCell;
import com.pellelix.client.service.IControlService;
import com.pellelix.framework.net.volley.RequestQueue;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.net.volley.VolleyError;
import com.pellelix.framework.system.CWApplication;
import com.pellelix.framework.util.LogUtil;

import java.util.List;

public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener,
        View.OnLongClickListener, Response.Listener<Object>, Response.ErrorListener {
    /**
     * Click guard read through getCanClickState. setCanClick sets it; message 2, setCanClickTrue,
     * onResume, onPause and showFragment clear it.
     */
    protected boolean loadingFragment = false;
    protected String TAG = getClass().getName();
    protected CWApplication application;
    protected RequestQueue mQueue;
    protected IControlService mControlService;
    protected TitleCell mTitleView;
    private ActivityManager mActivityManager;
    private boolean hasSlidingMenu;
    /**
     * While true, showDiloag posts nothing.
     */
    protected boolean isNetworkDisConnected = false;
    /**
     * Created with no Looper argument, so it binds to the thread that builds the activity, and
     * every message runs there.
     */
    private Handler mHand = new Handler() {
        // 子类在不需要时
        // 必须移除 mHand.removeCallbacksAndMessages(null);;
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                DialogManager.showTransparentLoadingDialog(BaseFragmentActivity.this);
            } else if (msg.what == 1) {
                DialogManager.closeTranspanrentLoadingDialog(BaseFragmentActivity.this);
            } else if (msg.what == 2) {
                // 解决由于点击过快引起的重复点击现象
                loadingFragment = false;
            }
        }
    };
    private Fragment currentFragment;

    protected abstract int setLayoutId();

    protected abstract boolean initView();

    protected abstract void initTitle();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every screen builds its fragments again in initData, several of them inner classes that
        // the system cannot rebuild, so the saved fragments are not restored.
        super.onCreate(null);
        application = CWApplication.getInstance();
        // Added to the application's stack before the layout is set; onDestroy removes it.
        application.pushActivity(this);
        mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        setContentView(setLayoutId());
        mQueue = application.getRequestQueue();
        // Taken before createActivity so the init methods can use the control service.
        mControlService = application.getControlService();
        createActivity();
    }

    protected void createActivity() {
        // True means the screen has a sliding menu, and then no title bar is added and initTitle
        // is not called.
        hasSlidingMenu = initView();
        if (!hasSlidingMenu) {
            addTitle();
            mTitleView.setLeftButton(R.drawable.selector_btn_title_back, null, this);
            initTitle();
        }
        initData();
    }

    protected View inflate(int layoutResID) {
        return getLayoutInflater().inflate(layoutResID, null);
    }

    /**
     * Inserts the title bar at index 0 of the layout root's first child, so the root must be a
     * ViewGroup.
     */
    protected void addTitle() {
        mTitleView = new TitleCell(this, null);
        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
        ViewGroup container = (ViewGroup) rootView.getChildAt(0);
        container.addView(mTitleView, 0);
    }

    public TitleCell getmTitleView() {
        return mTitleView;
    }

    public void setmTitleView(TitleCell mTitleView) {
        this.mTitleView = mTitleView;
    }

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
        // Resuming always clears the guard, so a block set before leaving the screen does not
        // carry over.
        loadingFragment = false;
    }

    @Override
    protected void onPause() {
        LogUtil.d(this, "onPause is invoked!");
        DialogManager.closeLoadingDialog(this);
        // Drops pending show and release messages, and keeps a pending close so the transparent
        // dialog still goes. That is why the guard is reset by hand on the next line.
        mHand.removeMessages(0);
        // Message 1 is not removed, so a pending close still fires.
        mHand.removeMessages(2);
        loadingFragment = false;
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


    /**
     * Finishes without calling super, so back never pops fragment transactions that showFragment
     * added to the back stack.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Example: a call at t=0 releases the guard at t=500. A second call at t=200 queues another
     * release at t=700, but the first release at t=500 already clears the guard.
     */
    public void setCanClick() {
        loadingFragment = true;
        // Blocks clicks for 500 ms; showDiloag and closeDiloag leave this release in place.
        mHand.sendEmptyMessageDelayed(2, 500);
    }

    public void setCanClickTrue() {
        loadingFragment = false;
    }

    public boolean getCanClickState() {
        return loadingFragment;
    }

    public boolean isNetWorkDisConnet() {
        return isNetworkDisConnected;
    }

    /**
     * Any pending show or close is dropped and a close is posted for 300 ms later. Example: a show
     * at t=0 followed by a close at t=50 drops the show before its 100 ms pass, so the dialog
     * never appears, and the close runs at t=350.
     */
    public void closeDiloag() {
        mHand.removeMessages(0);
        mHand.removeMessages(1);
        mHand.sendEmptyMessageDelayed(1, 300);
    }

    /**
     * Each call restarts the 100 ms wait, so quick repeated calls open the dialog once, 100 ms
     * after the last call.
     */
    public void showDiloag() {
        if (!isNetworkDisConnected) {
            mHand.removeMessages(0);
            mHand.removeMessages(1);
            mHand.sendEmptyMessageDelayed(0, 100);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The animation call is wrapped so an exception from it cannot escape finish.
        try {
            overridePendingTransition(R.anim.slide_close_enter, R.anim.slide_close_exit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Removal from the application's stack is guarded, so an exception thrown there is
            // only printed.
            application.removeActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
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
        DialogManager.closeLoadingDialog(this);
        // A show still waiting its 100 ms is dropped too, or it would open after this close.
        mHand.removeMessages(0);
        DialogManager.closeTranspanrentLoadingDialog(this);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        DialogManager.closeLoadingDialog(this);
        mHand.removeMessages(0);
        DialogManager.closeTranspanrentLoadingDialog(this);
    }

    /**
     * The fragment is tagged, and when asked added to the back stack, under its class name. commit
     * only schedules the transaction, yet currentFragment is updated at once.
     */
    public void showFragment(int containerViewId, Fragment fragment, boolean addToBackStack) {
        // Clears the guard so the new screen takes clicks straight away.
        loadingFragment = false;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(containerViewId, fragment, fragment.getClass().getName());
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        if (addToBackStack)
            ft.addToBackStack(fragment.getClass().getName());
        ft.commit();
        currentFragment = fragment;
    }

    public void setTouchModeAbove(int touchmodeMargin) {
    }

    public boolean isHasSlidingMenu() {
        return hasSlidingMenu;
    }

    /**
     * Compares the top activity's package of the most recently started task with this package. An
     * empty task list gives false.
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


    /**
     * Returns the last fragment given to showFragment or setCurrentFragment, or null before either
     * is called.
     */
    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public void setCurrentFragment(Fragment currentFragment) {
        this.currentFragment = currentFragment;
    }

}
