/*
 * Collects feedback text and an email address and submits them with FeedbackReq when the title
 * bar's commit button is tapped. Both fields must be non-empty before anything is sent. A loading
 * dialog is shown while the request runs. Any successful response opens SuccessActivity with the
 * feedback message and closes this screen.
 */
package com.pellelix.client.ui.settings;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pellelix.R;
import com.pellelix.client.base.BaseActivity;
import com.pellelix.client.business.other.FeedbackReq;
import com.pellelix.client.component.DialogManager;
import com.pellelix.client.component.ToastManager;
import com.pellelix.client.ui.other.SuccessActivity;
import com.pellelix.framework.net.volley.VolleyError;
import com.pellelix.framework.system.Constants;
import com.pellelix.framework.util.StringUtil;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity {
    private EditText mContent;
    private EditText mEmail;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected boolean initView() {
        mContent = (EditText) findViewById(R.id.et_feedback_content);
        mEmail = (EditText) findViewById(R.id.et_feedback_email);
        return true;
    }

    @Override
    protected void initTitle() {
        mTitleView.setTitle(R.string.activity_name_feedback);
        // The right title button uses this activity as its listener, so its taps reach onClick
        // with the id R.id.btn_title_right.
        mTitleView.setRightButton(0, getResources().getString(R.string.text_commit), this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResponse(Object response) {
        // The response content is not inspected; reaching this callback counts as success.
        super.onResponse(response);
        Intent intent = new Intent();
        intent.setClass(FeedBackActivity.this, SuccessActivity.class);
        intent.putExtra(Constants.ParameterName.SUCCESS, R.string.success_feedback);
        startActivity(intent, true);
        finish();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors get only the base class handling. The screen is not finished, so the entered text
        // stays in place.
        super.onErrorResponse(error);
    }

    private void doFeedback() {
        DialogManager.showLoadingDialog(this);
        FeedbackReq.RequestParams params = new FeedbackReq.RequestParams();
        params.setContent(getEditTextString(mContent));
        params.setEmail(getEditTextString(mEmail));
        mQueue.add(FeedbackReq.getRequest(params, this, this));
    }

    /**
     * Content is checked before email, and only the first empty field gets a toast. The email only
     * has to be non-empty.
     */
    private boolean checkFeedBack() {
        boolean result = false;
        String content = getEditTextString(mContent);
        String email = getEditTextString(mEmail);
        if (StringUtil.isEmpty(content)) {
            ToastManager.showMessage(R.string.message_input_content);
        } else if (StringUtil.isEmpty(email)) {
            ToastManager.showMessage(R.string.message_input_email);
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_title_right:
                if (checkFeedBack()) {
                    doFeedback();
                }
                break;
            default:
                break;
        }
    }
}
