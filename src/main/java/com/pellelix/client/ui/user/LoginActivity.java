/*
 * Signs a user in with a phone number and a password, taken either from the form or from login
 * parameters returned by the register or retrieve-password screens. Both paths meet in
 * doLoginRequest, which checks connectivity, fills the request with the phone and an MD5 password,
 * queues it and shows a loading dialog. The reply arrives in onResponse or onErrorResponse. On
 * success, uid, token, area code, gender and VIP flag are copied into Session and the shared
 * AuthInfo, and the screen finishes with RESULT_OK. The phone number is saved on pause and is
 * filled in again, with the stored area code, by initData.
 */
package com.pellelix.client.ui.user;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.pellelix.R;
import com.pellelix.client.base.BaseActivity;
import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.user.LoginReq;
import com.pellelix.client.business.user.LoginResp;
import com.pellelix.client.component.DialogManager;
import com.pellelix.client.component.ToastManager;
import com.pellelix.framework.net.volley.VolleyError;
import com.pellelix.framework.system.Constants;
import com.pellelix.framework.system.Session;
import com.pellelix.framework.util.SharedPreferencesUtil;
import com.pellelix.framework.util.StringUtil;
import com.pellelix.framework.widget.CleanableEditText;

public class LoginActivity extends BaseActivity {

    private CleanableEditText mPhoneNumber;
    private CleanableEditText mPassword;
    private CleanableEditText mAreaCode;
    private TextView mRetrievePassword;

    /**
     * MD5 password sent in the last request, kept so onResponse can store that same value in
     * Session once the server accepts it.
     */
    private String mPasswordMD5;
    /**
     * Phone sent in the last request; onResponse stores it in Session because the reply does not
     * supply it.
     */
    private String mPhone;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean initView() {
        mPhoneNumber = (CleanableEditText) findViewById(R.id.et_login_name);
        mPassword = (CleanableEditText) findViewById(R.id.et_login_password);
        mAreaCode = (CleanableEditText) findViewById(R.id.et_login_areacode);
        mRetrievePassword = (TextView) findViewById(R.id.tv_login_retrieve_password);
        mRetrievePassword.setOnClickListener(this);
        return true;
    }

    @Override
    protected void initTitle() {
        mTitleView.setTitle(R.string.activity_name_login);
        // The right title button is routed to this activity's onClick, where the btn_title_right
        // case opens RegisterActivity.
        mTitleView.setRightButton(0, getResources().getString(R
                .string.activity_name_register), this);
    }

    @Override
    protected void initData() {
        // Empty saved values are skipped, so a blank preference never overwrites what the layout
        // already shows.
        String areaCode = SharedPreferencesUtil.getInstance().getString(SharedPreferencesUtil.KEY_USER_AREA_CODE);
        if (StringUtil.isNotEmpty(areaCode)) {
            mAreaCode.setText(areaCode);
        }
        String tmp = SharedPreferencesUtil.getInstance().getString(SharedPreferencesUtil.KEY_USER_PHONE_NUMBER);
        if (StringUtil.isNotEmpty(tmp)) {
            mPhoneNumber.setText(tmp);
        }
    }

    @Override
    protected void onPause() {
        // Closing the loading dialog here keeps it from outliving the visible screen while a
        // request is still pending.
        DialogManager.closeLoadingDialog(this);
        String tmp = mPhoneNumber.getText().toString();
        // Only a non-empty number is saved, and it is trimmed first; clearing the field therefore
        // keeps the previously saved number instead of erasing it.
        if (StringUtil.isNotEmpty(tmp)) {
            SharedPreferencesUtil.getInstance().putString(SharedPreferencesUtil.KEY_USER_PHONE_NUMBER,tmp.trim());
        }
        // Failures while hiding the keyboard are only printed, so super.onPause always runs.
        try{
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both child screens return login parameters in the result intent. A cancelled result or a
        // missing intent leaves the user on this form and sends no request.
        if ((Constants.ActivityRequestCode.REGISTER == requestCode || Constants.ActivityRequestCode.RETRIVE_PASSWORD == requestCode)
                && resultCode == RESULT_OK && data != null) {
            doLoginRequest(data);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        DialogManager.closeLoadingDialog(this);
        int errorState = error.getStateCode();
        // A dialog with the server message appears only when the error's state code matches a
        // known ResponseStatus. Any other code only closes the loading dialog.
        for (Constants.ResponseStatus statut : Constants.ResponseStatus.values()) {
            if (statut.getStatusCode() == errorState) {
                DialogManager.showCommonDialog(this, DialogManager.DIALOG_STYLE_SIMPLE, error.getMessage(), null);
                break;
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        if (response instanceof LoginResp) {
            ToastManager.showMessage(R.string.message_success_login);
            LoginResp.LoginData loginData = ((LoginResp)response).getData();

            // Password and phone come from the fields saved when the request was built, not from
            // the reply.
            Session.setUid(loginData.getUid());
            Session.setPassword(mPasswordMD5);
            Session.setAreaCode(loginData.getAreaCode());
            Session.setToken(loginData.getToken());
            Session.setGender(loginData.getGender());
            Session.setPhone(mPhone);
            Session.setPhone(mPhone);

            // A VIP value of "1" means true and any other non-empty value means false. A null or
            // empty value leaves the earlier Session and AuthInfo flags unchanged.
            String vip = loginData.getVip();
            if (!StringUtil.isEmpty(vip)) {
                Session.setIsVIP(vip.equals("1") ? true : false);
            }

            // AuthInfo is a shared instance; PersonalCenterActivity later sends this same instance
            // with its update request.
            AuthBean.AuthInfo authInfo = AuthBean.AuthInfo.getInstance();
            authInfo.setAreaCode(loginData.getAreaCode());
            authInfo.setToken(loginData.getToken());
            authInfo.setUid(loginData.getUid());
            if (!StringUtil.isEmpty(vip)) {
                authInfo.setIsVIP(vip.equals("1") ? true : false);
            }

            setResult(RESULT_OK);
            finish();
        }
    }

    private void doLoginRequest(Intent data) {
        // With no active network, or a DISCONNECTED one, the network error dialog is shown and the
        // method returns before queuing. Exceptions thrown by the check are printed, and the
        // request still goes out.
        try {
            ConnectivityManager mConnectManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = mConnectManager.getActiveNetworkInfo();
            if (activeNetInfo == null) {
                String tmp = getResources().getString(R.string.error_client_net);
                // The return sits inside this check, so an empty error string shows no dialog and
                // the code falls through to send the request.
                if (StringUtil.isNotEmpty(tmp)) {
                    DialogManager.showCommonDialog(this, DialogManager.DIALOG_STYLE_SIMPLE, tmp, null);
                    return;
                }
            } else {
                if (activeNetInfo.getState() == NetworkInfo.State.DISCONNECTED) {
                    String tmp= getResources().getString(R.string.error_client_net);
                    if (StringUtil.isNotEmpty(tmp)) {
                        DialogManager.showCommonDialog(this, DialogManager.DIALOG_STYLE_SIMPLE, tmp, null);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LoginReq.RequestParams params;
        // On the intent path the password is kept and sent exactly as it arrives; it is not hashed
        // here, and no area code is set.
        if (data != null) {
            params = (LoginReq.RequestParams)data.getSerializableExtra(Constants.ParameterName.LOGIN_PARAMS);
            mPhone = params.getPhone();
            mPasswordMD5 = params.getPassword();
            params.setPhone(mPhone);
            params.setPassword(mPasswordMD5);
        } else {
            // On the form path the typed password is turned into its MD5 before it is kept or
            // sent, and the area code is sent as typed.
            params = new LoginReq.RequestParams();
            mPhone = mPhoneNumber.getText().toString();
            mPasswordMD5 = StringUtil.getMD5(mPassword.getText().toString());
            params.setPhone(mPhone);
            params.setPassword(mPasswordMD5);
            params.setAreaCode(mAreaCode.getText().toString());
        }
        // This activity is both the success and the error listener; the loading dialog is closed
        // by onErrorResponse or onPause.
        mQueue.add(LoginReq.getRequest(params, this, this));
        DialogManager.showLoadingDialog(this);
    }

    private boolean checkLogin() {
        boolean valid = false;
        String password = mPassword.getText().toString();
        String areaCode = mAreaCode.getText().toString();
        // The checks run in order and stop at the first failure, so only one toast appears: phone
        // format first, then an empty password, then a length outside PASSWORD_SHORT to
        // PASSWORD_LONG inclusive.
        if (!StringUtil.isPhoneNumber(mPhoneNumber.getText().toString())) {
            ToastManager.showMessage(R.string.message_input_phonenumber_error);
        } else if (StringUtil.isEmpty(password)) {
            ToastManager.showMessage(R.string.message_input_password_null);
        } else if (password.length() < Constants.Common.PASSWORD_SHORT || password.length() > Constants.Common.PASSWORD_LONG) {
            ToastManager.showMessage(R.string.message_input_password_error);
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // One intent is created for every click and is given a target only in the two navigation
        // cases.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_login:
                if (checkLogin()) {
                    // Passing null selects the branch of doLoginRequest that reads the form.
                    doLoginRequest(null);
                }
                break;
            case R.id.tv_login_retrieve_password:
                intent.setClass(this, RetrievePasswordActivity.class);
                // The request code is what onActivityResult checks to decide whether the returned
                // intent holds login parameters.
                startActivityForResult(intent, Constants.ActivityRequestCode.RETRIVE_PASSWORD, true);
                break;
            case R.id.btn_title_right:
                intent.setClass(this, RegisterActivity.class);
                startActivityForResult(intent, Constants.ActivityRequestCode.REGISTER, true);
                break;
        }
    }

}
