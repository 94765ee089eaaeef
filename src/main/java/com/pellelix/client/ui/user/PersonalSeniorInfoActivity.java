/*
 * Lets the user edit set-top-box details (serial, smart card, box type) and enter a password, with
 * fields prefilled from the launching Intent's stb_type, stb_sn and smart_sn extras. The save
 * button goes through onClick to doUpdateUserInfo, which validates the fields, builds
 * UpdateUserHighInfoReq params and queues the request on mQueue with this activity as both
 * listeners. A RegisterResp in onResponse shows a success toast and returns to
 * PersonalCenterActivity. The title-bar back view and the system back key also always start
 * PersonalCenterActivity and finish this one.
 */
package com.pellelix.client.ui.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.pellelix.R;
import com.pellelix.client.base.BaseActivity;
import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.user.RegisterResp;
import com.pellelix.client.business.user.UpdateUserHighInfoReq;
import com.pellelix.client.component.PopupWindowManager;
import com.pellelix.client.component.ToastManager;
import com.pellelix.framework.net.volley.VolleyError;
import com.pellelix.framework.system.Constants;
import com.pellelix.framework.util.StringUtil;
import com.pellelix.framework.widget.CleanableEditText;

public class PersonalSeniorInfoActivity extends BaseActivity implements View.OnFocusChangeListener {

	/**
	 * Type code sent on submit; it is set only when the box type field holds one of the two
	 * labels, and otherwise it keeps its previous value.
	 */
	private String strType;
	/**
	 * Index 0 pairs with the first display label and index 1 with the second, both when prefilling
	 * in initView and when mapping back in doUpdateUserInfo.
	 */
	private static final String[] typeArrays = new String[] { "HD-1", "SD-1" };
	private PopupWindowManager mPopupWindowManager;

	private CleanableEditText tvStbSn;
	private CleanableEditText tvSmart;
	private CleanableEditText password;
	private EditText stbType;

	@Override
	protected int setLayoutId() {
		return R.layout.activity_personal_senior;
	}

	@Override
	protected boolean initView() {
		mPopupWindowManager = PopupWindowManager.getInstance();
		tvStbSn = (CleanableEditText) findViewById(R.id.et_personal_senior_stb_sn);
		tvSmart = (CleanableEditText) findViewById(R.id.et_personal_senior_smart);
		password = (CleanableEditText) findViewById(R.id.et_personal_senior_password);
		stbType = (EditText) findViewById(R.id.et_personal_senior_stb_type);

		findViewById(R.id.btn_personal_senior).setOnClickListener(this);
		findViewById(R.id.rl_senior_back).setOnClickListener(this);
		password.setOnFocusChangeListener(this);
		// A null key listener makes typing into this field do nothing, and focusing it opens the
		// bottom popup in onFocusChange instead.
		stbType.setKeyListener(null);
		stbType.setOnFocusChangeListener(this);

		String type = getIntent().getStringExtra("stb_type");
		// "HD-1" gives the first label and "SD-1" the second; any other value, or a missing extra,
		// leaves the field empty.
		stbType.setText(typeArrays[0].equals(type) ? "高清" : typeArrays[1].equals(type) ? "标清" : "");
		String stbsn = getIntent().getStringExtra("stb_sn");
		if (!StringUtil.isEmpty(stbsn)) {
			try {
				tvStbSn.setText(stbsn);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String smart = getIntent().getStringExtra("smart_sn");
		if (!StringUtil.isEmpty(smart)) {
			try {
				tvSmart.setText(smart);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	@Override
	protected void initTitle() {

	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_senior_back:
			startActivity(new Intent(this, PersonalCenterActivity.class));
			finish();
			break;
		case R.id.btn_personal_senior:
			doUpdateUserInfo();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, PersonalCenterActivity.class));
		finish();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.et_personal_senior_stb_type:
			if (hasFocus && mPopupWindowManager != null) {
				try {
					mPopupWindowManager.showBottomPopupWindow(this, stbType, R.string.register_stb_type);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.et_personal_senior_password:
			// Leaving the password field hides the soft keyboard if the input method reports
			// active, and HIDE_NOT_ALWAYS keeps it shown if the user opened it explicitly.
			if (!hasFocus) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResponse(Object response) {
		super.onResponse(response);
		// Only a RegisterResp counts as success; any other response gets just the base class
		// handling.
		if (response instanceof RegisterResp) {
			ToastManager.showMessage(R.string.message_success_modify);
			startActivity(new Intent(this, PersonalCenterActivity.class));
			finish();
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		int errorState = error.getStateCode();
		// The server message is toasted only when the error's state code equals some
		// ResponseStatus code, so other errors show nothing; break limits it to one toast.
		for (Constants.ResponseStatus statut : Constants.ResponseStatus.values()) {
			if (statut.getStatusCode() == errorState) {
				ToastManager.showMessage(error.getMessage());
				break;
			}
		}
	}

	/**
	 * Checks run in the order password, smart card, box type, and the first failure toasts and
	 * returns before anything is queued. Example: a password entered with an empty smart card
	 * shows message_input_smart_card and sends no request.
	 */
	private void doUpdateUserInfo() {
		UpdateUserHighInfoReq.RequestParams params = new UpdateUserHighInfoReq.RequestParams();
		if (StringUtil.isEmpty(password.getText().toString())) {
			ToastManager.showMessage(R.string.message_input_password_null);
			return;
		}
		// The value from StringUtil.getMD5 is what gets sent, never the typed text.
		String passwordMD5 = StringUtil.getMD5(password.getText().toString());
		params.setPassword(passwordMD5);
		String smartCard = tvSmart.getText().toString();
		if (StringUtil.isEmpty(smartCard)) {
			ToastManager.showMessage(R.string.message_input_smart_card);
			return;
		}
		params.setSmartCard(smartCard);
		String stbNo = tvStbSn.getText().toString();
		// The serial is optional; when it is blank, setStbNo is never called.
		if (!StringUtil.isEmpty(stbNo)) {
			params.setStbNo(stbNo);
		}
		String stbTypeText = stbType.getText().toString();
		if ("高清".equals(stbTypeText)) {
			strType = typeArrays[0];
		} else if ("标清".equals(stbTypeText)) {
			strType = typeArrays[1];
		}
		if (StringUtil.isEmpty(strType)) {
			ToastManager.showMessage(R.string.message_input_stb_type);
			return;
		}
		params.setStbType(strType);
		params.setAuthInfo(AuthBean.AuthInfo.getInstance());
		mQueue.add(UpdateUserHighInfoReq.getRequest(params, this, this));
	}
}
