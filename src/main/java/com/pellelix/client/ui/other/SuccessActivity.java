/*
 * Shows a result screen after a successful action. The caller passes a string resource id under
 * Constants.ParameterName.SUCCESS, which becomes the title and also picks the matching body text.
 * initTitle stores the id in mTitleTextId and initData reads it, so initTitle must run before
 * initData.
 */
package com.pellelix.client.ui.other;

import android.widget.TextView;

import com.pellelix.R;
import com.pellelix.client.base.BaseActivity;
import com.pellelix.framework.system.Constants;

/**
 * 操作成功结果页面（意见反馈成功、修改密码成功）
 */
public class SuccessActivity extends BaseActivity {
    private int mTitleTextId;
    private TextView mInfo;

    @Override
    protected int setLayoutId() {
        return R.layout.layout_result;
    }

    @Override
    protected boolean initView() {
        mInfo = (TextView) findViewById(R.id.tv_result_info);
        return true;
    }

    @Override
    protected void initTitle() {
        // If the extra is missing this yields 0, which matches neither branch in initData, so the
        // body text stays as the layout defines it.
        mTitleTextId = getIntent().getIntExtra(Constants.ParameterName.SUCCESS, 0);
        mTitleView.setTitle(mTitleTextId);
    }

    @Override
    protected void initData() {

        if (mTitleTextId == R.string.success_feedback) {
            mInfo.setText(R.string.success_feedback_info);
        } else if (mTitleTextId == R.string.success_change_password) {
            mInfo.setText(R.string.success_change_password_info);
        }
    }
}
