/*
 * A static help screen that shows the help layout under its title, with no data loading or
 * interaction of its own.
 */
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
        mTitleView.setTitle(R.string.activity_name_help);
    }

    @Override
    protected void initData() {
    }
}
