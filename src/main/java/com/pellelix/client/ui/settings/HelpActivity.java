package com.pellelix.client.ui.settings;

import com.pellelix.R;
import com.pellelix.client.base.BaseActivity;

/**
 * 帮助
 */
public class HelpActivity extends BaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected boolean initView() {
        return true;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initData() {
    }
}
