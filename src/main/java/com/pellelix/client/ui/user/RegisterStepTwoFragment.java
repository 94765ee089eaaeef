/*
 * Runs the verification-code step shared by registration and password retrieval. On start it
 * requests a code (a check code when the parent is RetrievePasswordActivity, otherwise a verify
 * code) and starts a countdown that keeps the retry link disabled. A successful reply shows a
 * masked-phone reminder and fills the code field, which enables the Next button through the text
 * watcher. Next writes the typed code into the same arguments Bundle and shows
 * RegisterStepThreeFragment with it.
 */
package com.pellelix.client.ui.user;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pellelix.R;
import com.pellelix.client.base.BaseFragment;
import com.pellelix.client.business.user.GetCheckCodeReq;
import com.pellelix.client.business.user.GetVerifyCodeReq;
import com.pellelix.client.business.user.GetVerifyCodeResp;
import com.pellelix.client.component.ToastManager;
import com.pellelix.framework.net.volley.VolleyError;
import com.pellelix.framework.system.Constants;
import com.pellelix.framework.util.StringUtil;
import com.pellelix.framework.widget.CleanableEditText;

/**
 * 注册-输入验证码 Fragment
 * 
 */
public class RegisterStepTwoFragment extends BaseFragment {

    /**
     * Enabled only while the code field holds text, driven by the watcher in initView.
     */
    private Button mButton;
    private Drawable mDrawable;
    private String mPhoneNumber;

    private TextView mReminder;
    private TextView mRetry;
    /**
     * Code from the last successful reply; cleared on error, and Next proceeds only while it is
     * non-empty.
     */
    private String mVerifyCode;
    private CleanableEditText mVerify;

    /**
     * Countdown that controls the retry link's text and clickability; restarted on every retry and
     * cancelled in onDestroyView.
     */
    private TimeCount mTimeCount;
    private Bundle mBundle;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_register_two;
    }

    @Override
    protected boolean initView() {
        if (mParent instanceof RegisterActivity) {
            mParent.getmTitleView().setTitle(R.string.fragment_name_register_two);
        }
        mButton = (Button) mFragmentView.findViewById(R.id.btn_register_two);
        mButton.setOnClickListener(this);
        mButton.setEnabled(false); // 一开始为false

        mDrawable = getResources().getDrawable(R.drawable.flag_warning);
        // 这一步必须要做,否则不会显示.
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());

        mReminder = (TextView) mFragmentView.findViewById(R.id.tv_register_two_reminder);

        mVerify = (CleanableEditText) mFragmentView.findViewById(R.id.et_register_two_verifycode);
        // Any non-empty text, typed or set from the reply, enables Next; clearing the field
        // disables it again.
        mVerify.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mButton.setEnabled(s.length() > 0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mRetry = (TextView) mFragmentView.findViewById(R.id.tv_register_two_retry);
        mRetry.setOnClickListener(this);

        return false;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initData() {
        mBundle = getArguments();
        // The Bundle must already contain the phone number (and area code for registration) from
        // the previous step.
        mPhoneNumber = mBundle.getString(Constants.ParameterName.PHONE_NUMBER);

        // The timer starts together with the first request, so retry stays blocked until COUNTDOWN
        // elapses.
        mTimeCount = new TimeCount(Constants.Common.COUNTDOWN, Constants.Common.ONE_SECOND_STAMP);
        mTimeCount.start();

        if (mParent instanceof RetrievePasswordActivity) {
            doGetCheckCode();
        } else { // 注册过来的，获取验证码
            doGetVerifyCode();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops ticks from writing to mRetry after the view is gone.
        mTimeCount.cancel();
    }

    private void doGetVerifyCode() {
        GetVerifyCodeReq.RequestParams params = new GetVerifyCodeReq.RequestParams();
        params.setPhone(mPhoneNumber);
        params.setAreaCode(mBundle.getString(Constants.ParameterName.AREA_CODE));

        mQueue.add(GetVerifyCodeReq.getRequest(params, this, this));
    }

    /***
     * 找回密码获取验证码
     */
    private void doGetCheckCode() {
        GetCheckCodeReq.RequestParams params = new GetCheckCodeReq.RequestParams();
        // The check-code request sends only the phone number, with no area code.
        params.setPhone(mPhoneNumber);

        mQueue.add(GetCheckCodeReq.getRequest(params, this, this));
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);

        mReminder.setVisibility(View.VISIBLE);
        mReminder.setCompoundDrawables(mDrawable, null, null, null);
        mReminder.setText(getResources().getString(R.string.register_verifycode_reminder,
                StringUtil.getHidenPhoneNumber(mPhoneNumber)));
        // The code returned by the server is placed in the input, which also enables Next through
        // the watcher.
        mVerifyCode = ((GetVerifyCodeResp) response).getData().getVerifyCode();
        mVerify.setText(mVerifyCode);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        mVerifyCode = "";

        int errorState = error.getStateCode();
        for (Constants.ResponseStatus statut : Constants.ResponseStatus.values()) {
            if (statut.getStatusCode() == errorState) {
                ToastManager.showMessage(error.getMessage());
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_register_two_retry:
            // Retry hides the old reminder and restarts the countdown before asking again, using
            // the same mode test as initData.
            mReminder.setVisibility(View.GONE);
            mTimeCount.start();

            if (mParent instanceof RetrievePasswordActivity) {
                doGetCheckCode();
            } else {
                doGetVerifyCode();
            }
            break;
        case R.id.btn_register_two:
            String verifyCode = mVerify.getText().toString();
            // The gate is the code from the reply, but the value passed on is whatever the field
            // holds at the moment of the click.
            if (!StringUtil.isEmpty(mVerifyCode)) {
                // 进入输入密码界面
                RegisterStepThreeFragment fragment = new RegisterStepThreeFragment();
                // Writing into the shared Bundle keeps phone and area code and adds VERIFY_CODE
                // for step three.
                mBundle.putString(Constants.ParameterName.VERIFY_CODE, verifyCode);
                fragment.setArguments(mBundle);
                mParent.showFragment(R.id.ll_fragment_container, fragment, true);
            } else {
                ToastManager.showMessage(R.string.message_input_verifycode_error);
            }
            break;
        default:
            break;
        }
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            mRetry.setText(R.string.register_verifycode_retry);
            // At the end the retry text is restored and the link becomes clickable again.
            mRetry.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            mRetry.setClickable(false);
            // Seconds left are computed by integer division; for example 59500 ms shows as 59.
            mRetry.setText(getResources().getString(R.string.register_verifycode_countdown, millisUntilFinished / 1000));
        }
    }
}
