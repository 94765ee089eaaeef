/*
 * Runs the last step of both registration and password retrieval. It collects a password and, when
 * registering, gender, age group, set-top box type, smart card number, box serial and career. It
 * validates these, queues the matching request and handles the reply. The mode is chosen by
 * whether mParent is a RegisterActivity, and initView and onClick test this the same way, so
 * fields hidden for retrieval are never validated or read. The arguments Bundle from step two
 * supplies the phone number, area code and verify code. The password digest is stored when the
 * request is built and reused when the reply arrives, so the login parameters handed back match
 * what was sent.
 */
package com.pellelix.client.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.pellelix.R;
import com.pellelix.client.base.BaseFragment;
import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.user.LoginReq;
import com.pellelix.client.business.user.LoginResp;
import com.pellelix.client.business.user.RegisterReq;
import com.pellelix.client.business.user.RegisterResp;
import com.pellelix.client.business.user.RetrievePasswordReq;
import com.pellelix.client.business.user.RetrievePasswordResp;
import com.pellelix.client.component.DialogManager;
import com.pellelix.client.component.PopupWindowManager;
import com.pellelix.client.component.ToastManager;
import com.pellelix.framework.net.volley.VolleyError;
import com.pellelix.framework.system.Constants;
import com.pellelix.framework.system.Session;
import com.pellelix.framework.util.LogUtil;
import com.pellelix.framework.util.SharedPreferencesUtil;
import com.pellelix.framework.util.StringUtil;
import com.pellelix.framework.widget.CleanableEditText;

/**
 * 注册-设置密码及用户信息 Fragment
 * 
 */
public class RegisterStepThreeFragment extends BaseFragment implements View.OnFocusChangeListener {

    /**
     * Log tag for the success messages written in onResponse.
     */
    private static final String TAG = "RegisterStepThreeFragment";

    /**
     * Values sent as the box type: index 0 is set by the first box-type radio button and index 1
     * by the second.
     */
    private static final String[] stbTypes = { "HD-1", "SD-1" };

    /**
     * Arguments passed in from step two, holding phone, area code and verify code; null until
     * initData runs, and read by every request builder and by onResponse.
     */
    private Bundle mBundle;

    /**
     * These four inputs are looked up only in register mode, so they stay null when retrieving a
     * password; only register-mode code may touch them.
     */
    private CleanableEditText mStbNoET;
    private CleanableEditText mPasswordET;
    private CleanableEditText mSmartCardEt;
    private CleanableEditText mCareer;
    private Button mButton;
    private RadioGroup mYearRadioGroup;
    private LinearLayout mGenderLayout;
    private LinearLayout mBirthdayLayout;
    private LinearLayout mCareerLayout;
    private LinearLayout mStbLayout;
    private LinearLayout mSmartLayout;
    private LinearLayout mStbSnLayout;
    private RadioGroup mGenderRadioGroup;
    private RadioGroup mStbTypeRadioGroup;

    private PopupWindowManager mPopupWindowManager;

    /**
     * MD5 of the entered password, set just before a request is queued so that onResponse can
     * build login parameters and fill Session with the same value the server received.
     */
    private String mPasswordMD5;
    /**
     * Gender "0" or "1" and the age-group value, both given defaults in initView; the box type has
     * no default and stays null until a box-type button is checked.
     */
    private String mGenderStr;
    private String mYearStr;
    private String mStbTypeStr;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_register_three;
    }

    @Override
    protected boolean initView() {
        mButton = (Button) mFragmentView.findViewById(R.id.btn_register_three);

        // Register mode wires up the extra inputs; any other parent is treated as password
        // retrieval.
        if (mParent instanceof RegisterActivity) {
            mParent.getmTitleView().setTitle(R.string.fragment_name_register_three);

            mStbTypeRadioGroup = (RadioGroup) mFragmentView.findViewById(R.id.rg_register_stb_type);
            // Only the two known button ids change mStbTypeStr; any other id leaves the previous
            // value, so it stays null until the user picks one and checkRigister then blocks
            // submission.
            mStbTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                    case R.id.rb_register_stb_type_gaoqing:
                        mStbTypeStr = stbTypes[0]; // 高清
                        break;
                    case R.id.rb_register_stb_type_biaoqing:
                        mStbTypeStr = stbTypes[1]; // 标清
                        break;
                    default:
                        break;
                    }
                }
            });

            // Set before the listener so that a user who never taps a gender button still passes
            // the gender check with "0".
            mGenderStr = "0"; // 默认是男
            mGenderRadioGroup = (RadioGroup) mFragmentView.findViewById(R.id.rg_userinfo_gender);
            mGenderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                    case R.id.rb_userinfo_gender_male:
                        mGenderStr = "0";
                        break;
                    case R.id.rb_userinfo_gender_female:
                        mGenderStr = "1";
                        break;
                    default:
                        break;
                    }
                }
            });

            // Default "80" holds until a year button is checked; after that the value comes from
            // the matching string resource.
            mYearStr = "80"; // 默认是80后
            mYearRadioGroup = (RadioGroup) mFragmentView.findViewById(R.id.rg_register_year);
            mYearRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                    case R.id.rb_register_year_60:
                        // A failed resource lookup is only printed, so mYearStr keeps its previous
                        // value, for example the "80" default.
                        try {
                            mYearStr = getResources().getString(R.string.register_three_year_60);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.rb_register_year_70:
                        try {
                            mYearStr = getResources().getString(R.string.register_three_year_70);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.rb_register_year_80:
                        try {
                            mYearStr = getResources().getString(R.string.register_three_year_80);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.rb_register_year_90:
                        try {
                            mYearStr = getResources().getString(R.string.register_three_year_90);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.rb_register_year_00:
                        try {
                            mYearStr = getResources().getString(R.string.register_three_year_00);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                    }
                }
            });

            mCareer = (CleanableEditText) mFragmentView.findViewById(R.id.et_register_three_career);

            mSmartCardEt = (CleanableEditText) mFragmentView.findViewById(R.id.et_register_three_smart);
            mStbNoET = (CleanableEditText) mFragmentView.findViewById(R.id.et_register_three_stb_sn);

            // Both help links open a simple dialog, and only when the help text resource is
            // non-empty.
            mFragmentView.findViewById(R.id.tv_how_get_smart_sn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    String tmp = getResources().getString(R.string.message_get_smart_sn);
                    if (StringUtil.isNotEmpty(tmp)) {
                        DialogManager.showCommonDialog(mParent, DialogManager.DIALOG_STYLE_SIMPLE, tmp, null);
                    }
                }
            });
            mFragmentView.findViewById(R.id.tv_how_get_stb_sn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    String tmp = getResources().getString(R.string.message_get_stb_sn);
                    if (StringUtil.isNotEmpty(tmp)) {
                        DialogManager.showCommonDialog(mParent, DialogManager.DIALOG_STYLE_SIMPLE, tmp, null);
                    }
                }
            });

        } else { // 找回密码，不需要其他信息
            // Retrieval needs only the password, so every registration-only row and help link is
            // hidden and the button is relabelled.
            mGenderLayout = (LinearLayout) mFragmentView.findViewById(R.id.ll_register_three_gender);
            mGenderLayout.setVisibility(View.GONE);
            mBirthdayLayout = (LinearLayout) mFragmentView.findViewById(R.id.ll_register_three_birthday);
            mBirthdayLayout.setVisibility(View.GONE);
            mCareerLayout = (LinearLayout) mFragmentView.findViewById(R.id.ll_register_three_career);
            mCareerLayout.setVisibility(View.GONE);
            mStbLayout = (LinearLayout) mFragmentView.findViewById(R.id.ll_register_three_stb);
            mStbLayout.setVisibility(View.GONE);
            mSmartLayout = (LinearLayout) mFragmentView.findViewById(R.id.ll_register_three_smart);
            mSmartLayout.setVisibility(View.GONE);
            mStbSnLayout = (LinearLayout) mFragmentView.findViewById(R.id.ll_register_three_stb_sn);
            mStbSnLayout.setVisibility(View.GONE);
            mFragmentView.findViewById(R.id.tv_how_get_smart_sn).setVisibility(View.GONE);
            mFragmentView.findViewById(R.id.tv_how_get_stb_sn).setVisibility(View.GONE);
            
            mButton.setText(R.string.text_commit);
        }

        // One click handler serves both modes; onClick branches on the parent type again.
        mButton.setOnClickListener(this);

        mPasswordET = (CleanableEditText) mFragmentView.findViewById(R.id.et_register_three_password);
        // Lets onFocusChange hide the keyboard when the password field loses focus.
        mPasswordET.setOnFocusChangeListener(this);

        return false;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initData() {
        mPopupWindowManager = PopupWindowManager.getInstance();
        // The Bundle is kept by reference, so values written to it by step two are visible here.
        mBundle = getArguments();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the register request from the Bundle and the inputs; it runs only after checkRigister
     * has passed.
     */
    private void doRegister() {
        RegisterReq.RequestParams params = new RegisterReq.RequestParams();
        params.setPhone(mBundle.getString(Constants.ParameterName.PHONE_NUMBER));
        params.setAreaCode(mBundle.getString(Constants.ParameterName.AREA_CODE));

        // The digest is kept in the field as well as sent, because the RegisterResp branch reuses
        // it for the login parameters.
        mPasswordMD5 = StringUtil.getMD5(mPasswordET.getText().toString());
        params.setSmartCard(mSmartCardEt.getText().toString());
        params.setStbNo(mStbNoET.getText().toString());
        params.setPassword(mPasswordMD5);
        params.setVerifyCode(mBundle.getString(Constants.ParameterName.VERIFY_CODE));
        params.setDeviceType(Constants.DeviceType.AndroidPhone);
        // Empty gender or age group is simply left unset, although checkRigister has already
        // rejected both cases.
        if (StringUtil.isNotEmpty(mGenderStr)) {
            params.setGender(mGenderStr);
        }
        if (StringUtil.isNotEmpty(mYearStr)) {
            params.setBirthAge(mYearStr);
        }
        params.setCareer(mCareer.getText().toString());

        // Box type is checked once more: when it is empty, only a toast appears and nothing is
        // queued.
        if (StringUtil.isNotEmpty(mStbTypeStr)) {
            params.setStbType(mStbTypeStr);
            // This fragment is both the success and the error listener, so the reply arrives in
            // onResponse or onErrorResponse.
            mQueue.add(RegisterReq.getRequest(params, this, this));
        } else {
            ToastManager.showMessage(R.string.message_input_stb_type);
        }
    }

    /**
     * Queues a login whose reply is handled by the LoginResp branch of onResponse.
     */
    private void doLoginRequest(LoginReq.RequestParams params) {
        mQueue.add(LoginReq.getRequest(params, this, this));
    }

    /**
     * Builds the retrieve request with the new password digest and the verify code from step two;
     * it runs only after checkRetrievePassword has passed.
     */
    private void doRetrievePassword() {
        RetrievePasswordReq.RequestParams params = new RetrievePasswordReq.RequestParams();
        params.setPhone(mBundle.getString(Constants.ParameterName.PHONE_NUMBER));
        params.setAreaCode(mBundle.getString(Constants.ParameterName.AREA_CODE));
        mPasswordMD5 = StringUtil.getMD5(mPasswordET.getText().toString());
        params.setNewPassword(mPasswordMD5);
        params.setVerifyCode(mBundle.getString(Constants.ParameterName.VERIFY_CODE));

        mQueue.add(RetrievePasswordReq.getRequest(params, this, this));
    }

    /**
     * Dispatches on the runtime type of the reply, since register, login and retrieve requests all
     * report back here.
     */
    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        // Closing the dialog is guarded so that a failure there does not stop the reply from being
        // handled.
        try {
            mParent.closeDiloag();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // After registering, the activity is not logged in here; it returns LoginReq parameters
        // (area code, phone, digest) in the result Intent for the caller to use.
        if (response instanceof RegisterResp) {
            LogUtil.i(TAG, "Register success!");
            ToastManager.showMessage(R.string.message_success_register);
            Intent intent = new Intent();
            LoginReq.RequestParams params = new LoginReq.RequestParams();
            params.setAreaCode(mBundle.getString(Constants.ParameterName.AREA_CODE));
            params.setPhone(mBundle.getString(Constants.ParameterName.PHONE_NUMBER));
            params.setPassword(mPasswordMD5);
            String area = mBundle.getString(Constants.ParameterName.AREA_CODE);
            // Area code and phone are saved to preferences only when non-empty, so an empty value
            // never overwrites a saved one.
            if (StringUtil.isNotEmpty(area)) {
                SharedPreferencesUtil.getInstance().putString(SharedPreferencesUtil.KEY_USER_AREA_CODE, area);
            }
            String phoneNumb = mBundle.getString(Constants.ParameterName.PHONE_NUMBER);
            if (StringUtil.isNotEmpty(phoneNumb)) {
                SharedPreferencesUtil.getInstance().putString(SharedPreferencesUtil.KEY_USER_PHONE_NUMBER, phoneNumb);
            }
            intent.putExtra(Constants.ParameterName.LOGIN_PARAMS, params);
            // The result must be set before finish so the caller receives RESULT_OK with the
            // Intent.
            mParent.setResult(Activity.RESULT_OK, intent);
            mParent.finish();
        } else if (response instanceof LoginResp) {
            LogUtil.i(TAG, "Login success!");
            ToastManager.showMessage(R.string.message_success_login);
            LoginResp.LoginData loginData = ((LoginResp) response).getData();
            // 保存用户登录信息
            Session.setUid(loginData.getUid());
            Session.setPassword(mPasswordMD5);
            Session.setAreaCode(loginData.getAreaCode());
            Session.setToken(loginData.getToken());
            Session.setGender(loginData.getGender());
            // VIP is true only for the exact string "1"; for example "0" or "2" give false, and
            // null or empty also give false in Session.
            String vip = loginData.getVip();
            if (!StringUtil.isEmpty(vip)) {
                Session.setIsVIP(vip.equals("1"));
            } else {
                Session.setIsVIP(false);
            }
            Session.setPhone(mBundle.getString(Constants.ParameterName.PHONE_NUMBER));

            AuthBean.AuthInfo authInfo = AuthBean.AuthInfo.getInstance();
            authInfo.setAreaCode(loginData.getAreaCode());
            authInfo.setToken(loginData.getToken());
            authInfo.setUid(loginData.getUid());
            // Unlike Session, AuthInfo keeps its previous VIP flag when the reply has no VIP
            // value.
            if (!StringUtil.isEmpty(vip)) {
                authInfo.setIsVIP(vip.equals("1"));
            }

            mParent.finish();
        } else if (response instanceof RetrievePasswordResp) {
            ToastManager.showMessage(R.string.message_success_retrieve_password);
            Intent intent = new Intent();
            LoginReq.RequestParams params = new LoginReq.RequestParams();
            params.setAreaCode(mBundle.getString(Constants.ParameterName.AREA_CODE));
            params.setPhone(mBundle.getString(Constants.ParameterName.PHONE_NUMBER));
            params.setPassword(mPasswordMD5);
            intent.putExtra(Constants.ParameterName.LOGIN_PARAMS, params);
            mParent.setResult(Activity.RESULT_OK, intent);
            mParent.finish();
        }
    }

    /**
     * A toast with the server message is shown only when the error's state code equals one of the
     * ResponseStatus codes; any other code fails silently after the dialog closes.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            mParent.closeDiloag();
        } catch (Exception e) {
            e.printStackTrace();
        }

        int errorState = error.getStateCode();
        for (Constants.ResponseStatus statut : Constants.ResponseStatus.values()) {
            if (statut.getStatusCode() == errorState) {
                ToastManager.showMessage(error.getMessage());
                break;
            }
        }
    }

    /**
     * Checks run in order, and only the first failure shows a toast. The result is true only when
     * all pass. Length uses strict comparisons, so lengths equal to PASSWORD_SHORT or
     * PASSWORD_LONG are accepted. Box serial and career are not checked.
     */
    private boolean checkRigister() {
        boolean result = false;
        String password = mPasswordET.getText().toString();
        if (StringUtil.isEmpty(password)) {
            ToastManager.showMessage(R.string.message_input_password_null);
        } else if (password.length() < Constants.Common.PASSWORD_SHORT || password.length() > Constants.Common.PASSWORD_LONG) {
            ToastManager.showMessage(R.string.message_input_password_error);
        } else if (StringUtil.isEmpty(mGenderStr)) {
            ToastManager.showMessage(R.string.message_input_gender_null);
        } else if (StringUtil.isEmpty(mYearStr)) {
            ToastManager.showMessage(R.string.message_input_birthday_null);
        } else if (StringUtil.isEmpty(mStbTypeStr)) {
            ToastManager.showMessage(R.string.message_input_stb_type);
        } else if (StringUtil.isEmpty(mSmartCardEt.getText().toString())) {
            ToastManager.showMessage(R.string.message_input_smart_card);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Retrieval validates only the password, with the same empty and length rules as
     * checkRigister.
     */
    private boolean checkRetrievePassword() {
        boolean result = false;
        String password = mPasswordET.getText().toString();
        if (StringUtil.isEmpty(password)) {
            ToastManager.showMessage(R.string.message_input_password_null);
        } else if (password.length() < Constants.Common.PASSWORD_SHORT || password.length() > Constants.Common.PASSWORD_LONG) {
            ToastManager.showMessage(R.string.message_input_password_error);
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_register_three:
            // This must match the mode test in initView, because in retrieve mode the
            // register-only inputs were never looked up.
            if (mParent instanceof RegisterActivity) {
                if (checkRigister()) {
                    doRegister();
                }
            } else {
                if (checkRetrievePassword()) {
                    doRetrievePassword();
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * Only the password field registers this listener; when it loses focus the soft keyboard is
     * hidden if the input method is active.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
        case R.id.et_register_three_password:
            if (!hasFocus) {
                InputMethodManager imm = (InputMethodManager) mParent.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            break;
        default:
            break;
        }
    }
}
