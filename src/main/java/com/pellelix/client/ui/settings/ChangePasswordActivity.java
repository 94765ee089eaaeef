/*
 * Lets the signed-in user change their password and then logs in again with the new one. A click
 * validates the three fields, and doChangePassword sends MD5 hashes of the old and new passwords,
 * keeping the new hash in mPasswordMD5. onResponse then stores that hash in Session and reuses it
 * for doLoginRequest. Only after the login response arrives does the screen open SuccessActivity
 * and close itself.
 */
package com.pellelix.client.ui.settings;

import android.content.Intent;
import android.view.View;

import com.pellelix.R;
import com.pellelix.client.base.BaseActivity;
import com.pellelix.client.business.user.ChangePasswordReq;
import com.pellelix.client.business.user.ChangePasswordResp;
import com.pellelix.client.business.user.LoginReq;
import com.pellelix.client.business.user.LoginResp;
import com.pellelix.client.component.DialogManager;
import com.pellelix.client.component.ToastManager;
import com.pellelix.client.ui.other.SuccessActivity;
import com.pellelix.framework.net.volley.VolleyError;
import com.pellelix.framework.system.Constants;
import com.pellelix.framework.system.Session;
import com.pellelix.framework.util.StringUtil;
import com.pellelix.framework.widget.CleanableEditText;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseActivity {
    private CleanableEditText mOldPassword;
    private CleanableEditText mNewPassword;
    private CleanableEditText mConfirmPassword;
    /**
     * Set in doChangePassword and read after the change succeeds, both for Session and for the
     * re-login request. It must stay unchanged between those steps.
     */
    private String mPasswordMD5;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected boolean initView() {
        mOldPassword = (CleanableEditText) findViewById(R.id.et_change_password_old);
        mNewPassword = (CleanableEditText) findViewById(R.id.et_change_password_new);
        mConfirmPassword = (CleanableEditText) findViewById(R.id.et_confirm_password_new);
        return true;
    }

    @Override
    protected void initTitle() {
        mTitleView.setTitle(R.string.activity_name_change_password);
    }

    @Override
    protected void initData() {
    }

    private void doChangePassword() {
        ChangePasswordReq.RequestParams params = new ChangePasswordReq.RequestParams();
        params.setOldPassword(StringUtil.getMD5(mOldPassword.getText().toString()));
        // Hashed once here, so the same value is sent as the new password and later as the login
        // password.
        mPasswordMD5 = StringUtil.getMD5(mNewPassword.getText().toString());
        params.setNewPassword(mPasswordMD5);

        mQueue.add(ChangePasswordReq.getRequest(params, this, this));
    }

    /**
     * 修改密码之后，使用新密码重新登录
     */
    private void doLoginRequest() {
        LoginReq.RequestParams params = new LoginReq.RequestParams();
        // Phone and area code come from Session, so the re-login targets the account that is
        // currently signed in.
        params.setPhone(Session.getPhone());
        params.setPassword(mPasswordMD5);
        params.setAreaCode(Session.getAreaCode());
        mQueue.add(LoginReq.getRequest(params, this, this));
    }

    /**
     * Checks run in order and only the first failing one shows its toast. Example: old "a", new
     * "b" and confirm "c" pass the first two checks, then show the mismatch message and return
     * false.
     */
    private boolean checkChangePassword() {
        boolean result = false;
        String oldPassword = mOldPassword.getText().toString();
        String newPassword = mNewPassword.getText().toString();
        String confirm = mConfirmPassword.getText().toString();
        if (StringUtil.isEmpty(oldPassword)) {
            ToastManager.showMessage(R.string.message_input_change_password_old_null);
        } else if (StringUtil.isEmpty(newPassword)) {
            ToastManager.showMessage(R.string.message_input_change_password_new_null);
        } else if (StringUtil.isEmpty(confirm) || !confirm.equals(newPassword)) {
            ToastManager.showMessage(R.string.message_input_change_password_check_error);
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        // One callback serves both requests, so the response type tells which step of the chain
        // has just completed.
        if (response instanceof ChangePasswordResp) {
            ToastManager.showMessage(R.string.message_success_change_password_success);
            Session.setPassword(mPasswordMD5);
            doLoginRequest();
        } else if (response instanceof LoginResp) {
            Intent intent = new Intent();
            intent.setClass(ChangePasswordActivity.this, SuccessActivity.class);
            intent.putExtra(Constants.ParameterName.SUCCESS, R.string.success_change_password);
            startActivity(intent, true);
            finish();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        int errorState = error.getStateCode();
        // A dialog with the server message appears only when the status code matches one of the
        // Constants.ResponseStatus values. Other codes get only the base class handling.
        for (Constants.ResponseStatus statut : Constants.ResponseStatus.values()) {
            if (statut.getStatusCode() == errorState) {
                DialogManager.showCommonDialog(ChangePasswordActivity.this, DialogManager.DIALOG_STYLE_SIMPLE, error.getMessage(), null);
                break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The server is contacted only after all three fields pass validation.
        if (v.getId() == R.id.btn_change_password) {
            if (checkChangePassword()) {
                doChangePassword();
            }
        }
    }
}
