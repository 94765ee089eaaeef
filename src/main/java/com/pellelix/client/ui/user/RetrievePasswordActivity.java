/*
 * Screen for retrieving a password. initData places RegisterStepOneFragment in the container of
 * the shared fragment layout. The title's left button closes the screen at once.
 */
package com.pellelix.client.ui.user;

import android.view.View;

import com.pellelix.R;
import com.pellelix.client.base.BaseFragmentActivity;

/**
 * 找回密码: the three register steps in retrieve mode; the last one returns the new "login" params to
 * LoginActivity.
 */
public class RetrievePasswordActivity extends BaseFragmentActivity {

	@Override
	protected int setLayoutId() {
		return R.layout.activity_fragment;
	}

	@Override
	protected boolean initView() {
		return false;
	}

	@Override
	protected void initTitle() {
		mTitleView.setTitle(R.string.activity_name_retrieve_password);
		mTitleView.setTitleStyle(4);
	}

	@Override
	protected void initData() {
		showFragment(R.id.ll_fragment_container, new RegisterStepOneFragment(), true);
	}

	@Override
	public void onBackPressed() {
		// Pops one entry while more than one is stacked. With one entry or none, it closes the
		// screen instead of popping down to an empty stack.
		if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
			getSupportFragmentManager().popBackStack();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_title_left) {
			finish();
		}
	}

	@Override
	public boolean onLongClick(View arg0) {
		return false;
	}
}
