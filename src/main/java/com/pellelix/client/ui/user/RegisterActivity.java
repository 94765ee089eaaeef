/*
 * Hosts registration in a single fragment container. It starts with RegisterStepOneFragment and,
 * when the Intent carries a scanned bar code, passes it on as the area code. Back pops the
 * fragment back stack and finishes the activity once one entry or fewer remains.
 */
package com.pellelix.client.ui.user;

import android.os.Bundle;
import android.view.View;

import com.pellelix.R;
import com.pellelix.client.base.BaseFragmentActivity;
import com.pellelix.framework.system.Constants;
import com.pellelix.framework.util.StringUtil;

public class RegisterActivity extends BaseFragmentActivity {

	/**
	 * 是否从扫码进入注册页面
	 */
	public boolean isFromCapture;

	private String mBarcode;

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
		mTitleView.setTitle(R.string.activity_name_register);
		mTitleView.setTitleStyle(4);
	}

	@Override
	protected void initData() {
		mBarcode = getIntent().getStringExtra(Constants.ParameterName.BAR_CODE);
		// Public so RegisterStepOneFragment can read it; it is true exactly when the BAR_CODE
		// extra is non-empty.
		isFromCapture = !StringUtil.isEmpty(mBarcode);

		RegisterStepOneFragment fragment = new RegisterStepOneFragment();
		if (isFromCapture) {
			Bundle bundle = new Bundle();
			bundle.putString(Constants.ParameterName.AREA_CODE, mBarcode);
			fragment.setArguments(bundle);
		}
		showFragment(R.id.ll_fragment_container, fragment, true);
	}

	@Override
	public void onBackPressed() {
		// Pops only while more than one entry exists; with one or none, the activity finishes
		// instead.
		if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
			getSupportFragmentManager().popBackStack();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_title_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onLongClick(View arg0) {
		return false;
	}

}
