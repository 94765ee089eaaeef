/*
 * Collects a phone number and, for registration, an area code and agreement acceptance. The button
 * validates them and shows RegisterStepTwoFragment with both values as arguments. The parent
 * activity picks the mode: under RegisterActivity the agreement toggle, agreement link and
 * area-code help are wired and the area code is prefilled from a scanned code. Under any other
 * parent those views are hidden and only the phone number is checked. Under
 * RetrievePasswordActivity the button shows the next-step text.
 */
package com.pellelix.client.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pellelix.R;
import com.pellelix.client.base.BaseFragment;
import com.pellelix.client.component.DialogManager;
import com.pellelix.client.component.ToastManager;
import com.pellelix.client.ui.other.AgreementActivity;
import com.pellelix.framework.system.Constants;
import com.pellelix.framework.util.StringUtil;
import com.pellelix.framework.widget.CleanableEditText;

public class RegisterStepOneFragment extends BaseFragment {

	private CleanableEditText mPhoneNumber;
	private CleanableEditText mAreaCode;
	private Button mButton;
	private ToggleButton mToggleButton;
	private TextView mAgreement;
	private LinearLayout mAgreementLayout;

	@Override
	protected int setLayoutId() {
		return R.layout.fragment_register_one;
	}

	@Override
	protected boolean initView() {
		mButton = (Button) mFragmentView.findViewById(R.id.btn_register_one);
		if (mParent instanceof RetrievePasswordActivity) {
			mButton.setText(R.string.next_step);
		}
		mButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A failed check stops here, and checkGetVerifyCode has already shown the toast.
				if (!checkGetVerifyCode()) {
					return;
				}
				RegisterStepTwoFragment fragment = new RegisterStepTwoFragment();
				Bundle bundle = new Bundle();
				bundle.putString(Constants.ParameterName.PHONE_NUMBER, mPhoneNumber.getText().toString());
				// Passed even when the area-code row is hidden, in which case it is whatever text
				// the field holds.
				bundle.putString(Constants.ParameterName.AREA_CODE, mAreaCode.getText().toString());
				fragment.setArguments(bundle);
				mParent.showFragment(R.id.ll_fragment_container, fragment, true);
			}
		});

		// Assigned after the click listener is set but before any click can arrive, so the
		// listener always sees these fields set.
		mPhoneNumber = (CleanableEditText) mFragmentView.findViewById(R.id.et_register_one_phonenumber);
		mAreaCode = (CleanableEditText) mFragmentView.findViewById(R.id.et_register_one_areacode);
		if (mParent instanceof RegisterActivity) {
			if (((RegisterActivity) mParent).isFromCapture) {
				// getArguments holds a bundle here because RegisterActivity sets one whenever
				// isFromCapture is true.
				mAreaCode.setText(getArguments().getString(Constants.ParameterName.AREA_CODE));
			}
			mParent.getmTitleView().setTitle(R.string.fragment_name_register_one);
			// mToggleButton is assigned only in this branch, which is why checkGetVerifyCode reads
			// it only when the parent is a RegisterActivity.
			mToggleButton = (ToggleButton) mFragmentView.findViewById(R.id.ib_register_one);
			mAgreement = (TextView) mFragmentView.findViewById(R.id.tv_register_one_agreement);
			mAgreement.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(mParent, AgreementActivity.class);
					mParent.startActivity(intent, true);
				}
			});
			mFragmentView.findViewById(R.id.tv_how_get_area).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					String tmp = getResources().getString(R.string.message_get_area);
					if (StringUtil.isNotEmpty(tmp)) {
						DialogManager.showCommonDialog(mParent, DialogManager.DIALOG_STYLE_SIMPLE, tmp, null);
					}
				}
			});
		} else {
			mAgreementLayout = (LinearLayout) mFragmentView.findViewById(R.id.ll_register_one_agreement);
			mAgreementLayout.setVisibility(View.GONE);
			// INVISIBLE rather than GONE keeps the row's space in the layout, while the other two
			// views collapse.
			mFragmentView.findViewById(R.id.ll_register_one_areacode).setVisibility(View.INVISIBLE);
			mFragmentView.findViewById(R.id.tv_how_get_area).setVisibility(View.GONE);
		}
		return false;
	}

	@Override
	protected void initTitle() {
	}

	@Override
	protected void initData() {
	}

	/**
	 * Returns true when every check for the current mode passes. The phone format is always
	 * checked first; under RegisterActivity only, the area code must also be non-empty and numeric
	 * and the agreement toggle must be on. Example: a valid phone with area code "12a" under
	 * RegisterActivity shows message_input_areacode_error and returns false.
	 */
	private boolean checkGetVerifyCode() {
		String tmpCode = mAreaCode.getText().toString();
		if (!StringUtil.isPhoneNumber(mPhoneNumber.getText().toString())) {
			ToastManager.showMessage(R.string.message_input_phonenumber_error);
			return false;
		}
		if (mParent instanceof RegisterActivity) {
			if (StringUtil.isEmpty(tmpCode)) {
				ToastManager.showMessage(R.string.message_input_areacode_null);
				return false;
			}
			if (!StringUtil.isNumber(tmpCode)) {
				ToastManager.showMessage(R.string.message_input_areacode_error);
				return false;
			}
			if (!mToggleButton.isChecked()) {
				ToastManager.showMessage(R.string.message_input_agree_chaoju);
				return false;
			}
		}
		return true;
	}
}
