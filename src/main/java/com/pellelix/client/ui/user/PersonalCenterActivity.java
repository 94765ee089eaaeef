/*
 * Shows and edits the signed-in user's profile and handles logout. Each onResume requests the user
 * info. onResponse fills the form, the set-top box fields, the VIP end date and the gender from
 * the reply, and keeps the box type and serial numbers for the advanced-info screen. The right
 * title button sends the edited fields with the shared AuthInfo. The logout button queues a logout
 * request, stops the control service, clears AuthInfo and Session, and closes the screen. mGender
 * links the radio listener, the reply handler and the update request.
 */
package com.pellelix.client.ui.user;

import android.content.Intent;
import android.os.RemoteException;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pellelix.R;
import com.pellelix.client.base.BaseActivity;
import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.user.GetUserInfoReq;
import com.pellelix.client.business.user.GetUserInfoResp;
import com.pellelix.client.business.user.LoginResp;
import com.pellelix.client.business.user.LogoutReq;
import com.pellelix.client.business.user.LogoutResp;
import com.pellelix.client.business.user.UpdateUserInfoReq;
import com.pellelix.client.business.user.UpdateUserInfoResp;
import com.pellelix.client.component.ToastManager;
import com.pellelix.framework.system.Constants;
import com.pellelix.framework.system.Session;
import com.pellelix.framework.util.StringUtil;

import java.text.SimpleDateFormat;

public class PersonalCenterActivity extends BaseActivity {

    private ImageView mAvatar;
    private TextView mPhoneNumber;
    private EditText mUserName;
    private EditText mBirthday;
    private TextView tvAreaCode;
    private RadioGroup mRadioGroup;
    private RadioButton mMale;
    private RadioButton mFemale;
    private EditText mCareer;
    private EditText mAddress;
    /**
     * 机顶盒类型
     */
    private TextView stbTypeTv;
    /**
     * 机顶盒序列号
     */
    private TextView stbSN;
    /**
     * 智能卡序列号
     */
    private TextView smartSN;
    /**
     * 会员有效期
     */
    private TextView vipPeriod;
    private LinearLayout laySenior;

    /**
     * Raw values from the last user-info reply, forwarded as extras to PersonalSeniorInfoActivity;
     * they stay null until a reply carries them.
     */
    private String strType;
    private String strSN;
    private String strSmartSN;

    /**
     * Gender code sent by doUpdateUserInfo; it changes only through the radio group listener.
     */
    private String mGender;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected boolean initView() {
        mAvatar = (ImageView) findViewById(R.id.iv_userinfo_avatar);
        mPhoneNumber = (TextView) findViewById(R.id.tv_userinfo_username);
        mUserName = (EditText) findViewById(R.id.et_userinfo_name);
        mBirthday = (EditText) findViewById(R.id.et_userinfo_birthday);
        tvAreaCode = (TextView) findViewById(R.id.tv_login_areacode);
        vipPeriod = (TextView) findViewById(R.id.tv_userinfo_vailable_period);

        stbTypeTv = (TextView) findViewById(R.id.tv_userinfo_stb_type);
        stbSN = (TextView) findViewById(R.id.tv_userinfo_stb_sn);
        smartSN = (TextView) findViewById(R.id.tv_userinfo_smart_sn);

        laySenior = (LinearLayout) findViewById(R.id.ll_userinfo_senior);
        laySenior.setOnClickListener(this);


        mRadioGroup = (RadioGroup) findViewById(R.id.rg_userinfo_gender);
        // MALE is the default, so an update sent before any reply or selection reports male.
        mGender = Constants.Gender.MALE;
        mMale = (RadioButton) findViewById(R.id.rb_userinfo_gender_male);
        mFemale = (RadioButton) findViewById(R.id.rb_userinfo_gender_female);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Keeps mGender and the avatar in step with the checked button, including changes
                // made by setChecked in onResponse.
                switch (checkedId) {
                    case R.id.rb_userinfo_gender_male:
                        mGender = Constants.Gender.MALE;
                        mAvatar.setImageResource(R.drawable.male_avatar);
                        break;
                    case R.id.rb_userinfo_gender_female:
                        mGender = Constants.Gender.FEMALE;
                        mAvatar.setImageResource(R.drawable.female_avatar);
                        break;
                }
            }
        });
        mCareer = (EditText) findViewById(R.id.et_userinfo_career);
        mAddress = (EditText) findViewById(R.id.et_userinfo_address);
        return true;
    }

    @Override
    protected void initTitle() {
        mTitleView.setTitle(R.string.activity_name_userinfo);
        mTitleView.setRightButton(0, getResources().getString(R.string.text_commit), this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request runs on every resume, not once in initData, so each return to the screen
        // reloads server values over any uncommitted edits.
        doGetUserInfo();
    }

    private void doGetUserInfo() {
        GetUserInfoReq.RequestParams params = new GetUserInfoReq.RequestParams();
        mQueue.add(GetUserInfoReq.getRequest(params, this, this));
    }

    private void doUpdateUserInfo() {
        UpdateUserInfoReq.RequestParams params = new UpdateUserInfoReq.RequestParams();
        // Avatar and description are always sent as empty strings; the other fields come from the
        // form and from mGender.
        params.setAddress(getEditTextString(mAddress));
        params.setAvatar("");
        params.setBirthAge(getEditTextString(mBirthday));
        params.setDescription("");
        params.setGender(mGender);
        params.setName(getEditTextString(mUserName));
        params.setCareer(getEditTextString(mCareer));
        // AuthInfo carries the uid and token that LoginActivity stored after a successful login.
        params.setAuthInfo(AuthBean.AuthInfo.getInstance());
        mQueue.add(UpdateUserInfoReq.getRequest(params, this, this));
    }

    private void doLogoutRequest() {
        LogoutReq.RequestParams params = new LogoutReq.RequestParams();
        mQueue.add(LogoutReq.getRequest(params, this, this));
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        if (response instanceof GetUserInfoResp) {
            LoginResp.LoginData data = ((GetUserInfoResp) response).getData();
            // The phone number is read from Session, not from the reply.
            mPhoneNumber.setText(Session.getPhone());
            mUserName.setText(data.getName());

            // Birth date and area code are replaced only when the reply has non-empty values;
            // name, address and career are written as received.
            String birthAge = data.getBirthAge();
            if (StringUtil.isNotEmpty(birthAge)) {
                mBirthday.setText(birthAge);
            }

            String areaCode = data.getAreaCode();
            if (StringUtil.isNotEmpty(areaCode)) {
                tvAreaCode.setText(areaCode);
            }


            mAddress.setText(data.getAddress());
            mCareer.setText(data.getCareer());

            try {
                if (data.getStbType() != null) {
                    String type = data.getStbType();
                    // Only "HD-1" and "SD-1" get a display label. Any other type leaves the label
                    // as it was but is still kept in strType for the advanced screen.
                    if ("HD-1".equals(type)) {
                        stbTypeTv.setText("高清");
                    } else if ("SD-1".equals(type)) {
                        stbTypeTv.setText("标清");
                    }

                    strType = data.getStbType();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (data.getStbNo() != null) {
                    stbSN.setText(data.getStbNo());
                    strSN = data.getStbNo();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (data.getSmartCard() != null) {
                    smartSN.setText(data.getSmartCard());
                    strSmartSN = data.getSmartCard();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String endTime = data.getVipEndTime();
            // The end time is parsed as a Long millisecond timestamp, which DateFormat.format
            // accepts as a Number, and is shown as year/month/day in the device's default time
            // zone.
            if (endTime != null && endTime.length() > 0) {

                String formatStr = "yyyy/MM/dd";
                SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
                String temp = sdf.format(Long.parseLong(endTime));

                vipPeriod.setText(temp);
            }
            String gender = data.getGender();
            // A gender matching neither constant leaves the radio buttons and the avatar as they
            // were.
            if (Constants.Gender.MALE.equals(gender)) {
                mMale.setChecked(true);
                mFemale.setChecked(false);

                mAvatar.setImageResource(R.drawable.male_avatar);
            } else if (Constants.Gender.FEMALE.equals(gender)) {
                mMale.setChecked(false);
                mFemale.setChecked(true);

                mAvatar.setImageResource(R.drawable.female_avatar);
            }
        } else if (response instanceof UpdateUserInfoResp) {
            // Success only shows a toast; the form is refreshed on the next resume.
            ToastManager.showMessage(R.string.message_success_update_userinfo);
        } else if (response instanceof LogoutResp) {
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_userinfo_logout_2:
                // The logout request is queued, but local state is cleared and the screen closes
                // at once, without waiting for the reply. A RemoteException from stopping the
                // control service is swallowed so that logout goes on.
                doLogoutRequest();
                try {
                    application.getControlService().stop();
                } catch (RemoteException e) {
                }
                // Undoes what LoginActivity's onResponse set. Session also loses the password,
                // phone and gender, which AuthInfo does not hold here.
                AuthBean.AuthInfo.getInstance().setUid("");
                AuthBean.AuthInfo.getInstance().setIsVIP(false);
                AuthBean.AuthInfo.getInstance().setAreaCode("");
                AuthBean.AuthInfo.getInstance().setToken("");

                Session.setUid("");
                Session.setPassword("");
                Session.setAreaCode("");
                Session.setToken("");
                Session.setPhone("");
                Session.setGender("");

                finish();
                break;
            case R.id.ll_userinfo_senior:
                Intent i = new Intent(this, PersonalSeniorInfoActivity.class);

                // Extras are added only for non-empty values, so a tap before the reply arrives
                // starts the advanced screen with none of them.
                if (!StringUtil.isEmpty(strType)) {
                    i.putExtra("stb_type", strType);
                }

                if (!StringUtil.isEmpty(strSN)) {
                    i.putExtra("stb_sn", strSN);
                }

                if (!StringUtil.isEmpty(strSmartSN)) {
                    i.putExtra("smart_sn", strSmartSN);
                }
                startActivity(i);
                // This screen closes as soon as the advanced screen is started.
                finish();
                break;
            case R.id.btn_title_right:
                // Sends the current form state; a success reply shows a toast in onResponse.
                doUpdateUserInfo();
                break;
            default:
                break;
        }
    }
}
