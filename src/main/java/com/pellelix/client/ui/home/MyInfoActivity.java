/*
 * Shows a portrait menu screen without a title bar. It displays the user's login state, sends taps
 * to the home screen's sections, settings, login, the personal center or the QR scanner, and marks
 * an available upgrade. onCreate sets this object as the click listener of each tappable view.
 * onResume hides the upgrade badge, requests user info when a uid exists, and checks the installed
 * versionName against the server. Both requests report to the same onResponse and onErrorResponse,
 * which tell them apart by response type. Paths back to HomeActivity read the last-fragment key
 * from shared preferences to pick the "which_fragment" extra.
 */
package com.pellelix.client.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellelix.R;
import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.user.CheckVersionReq;
import com.pellelix.client.business.user.CheckVersionResp;
import com.pellelix.client.business.user.GetUserInfoReq;
import com.pellelix.client.business.user.GetUserInfoResp;
import com.pellelix.client.business.user.LoginResp;
import com.pellelix.client.component.DialogManager;
import com.pellelix.client.ui.settings.SettingsActivity;
import com.pellelix.client.ui.user.LoginActivity;
import com.pellelix.client.ui.user.PersonalCenterActivity;
import com.pellelix.external.zxing.CaptureActivity;
import com.pellelix.framework.net.volley.RequestQueue;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.net.volley.VolleyError;
import com.pellelix.framework.system.CWApplication;
import com.pellelix.framework.system.Constants;
import com.pellelix.framework.system.Session;
import com.pellelix.framework.util.SharedPreferencesUtil;
import com.pellelix.framework.util.StringUtil;

/**
 * @desription 自定义菜单
 */

public class MyInfoActivity extends Activity implements View.OnClickListener,
		Response.Listener<Object>,  Response.ErrorListener{
	private TextView mUserName;
	private ImageView avatar;
	private RelativeLayout tvDianbo;
	private RelativeLayout tvPaihang;
	private RelativeLayout tvLeibiao;
	private RelativeLayout tvShoucang;
	private RelativeLayout tvYiyue;
	private RelativeLayout tvZuijin;
    /**
     * Upgrade badge: onResume hides it, and onResponse shows it only when the server's version
     * compares higher than the installed one.
     */
    private ImageView updateFlag;
    
    /**
     * Set from the "CHANNEL" meta-data in onResume before the version check runs; a value starting
     * with "CHW" suppresses that check.
     */
    private String channelName;
    /**
     * Installed versionName; it is sent to the server and compared again with the server's version
     * when the answer arrives.
     */
    private String version;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, otherwise Android throws when the
		// title feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.main_layout);
		updateFlag = (ImageView) findViewById(R.id.iv_update_flag);
        findViewById(R.id.lly_return2).setOnClickListener(this);
        LinearLayout capture = (LinearLayout) findViewById(R.id.rl_menu_item_capture);
        LinearLayout llReturn = (LinearLayout) findViewById(R.id.ll_return);
        llReturn.setOnClickListener(this);
        capture.setOnClickListener(this);
        RelativeLayout setting = (RelativeLayout) findViewById(R.id.rl_menu_item_settings);
        setting.setOnClickListener(this);
		avatar = (ImageView)findViewById(R.id.iv_user_avatar);
		mUserName = (TextView)findViewById(R.id.tv_user_name);
		
		tvDianbo = (RelativeLayout)findViewById(R.id.rl_menu_item_dianbo);
		tvPaihang = (RelativeLayout)findViewById(R.id.rl_menu_item_paihang);
		tvShoucang = (RelativeLayout)findViewById(R.id.rl_menu_item_shoucang);
		tvYiyue = (RelativeLayout)findViewById(R.id.rl_menu_item_yiyue);
		tvZuijin = (RelativeLayout)findViewById(R.id.rl_menu_item_zuijin);
		tvLeibiao = (RelativeLayout)findViewById(R.id.rl_menu_item_liebiao);
		
		tvDianbo.setOnClickListener(this);
		tvPaihang.setOnClickListener(this);
		tvShoucang.setOnClickListener(this);
		tvYiyue.setOnClickListener(this);
		tvZuijin.setOnClickListener(this);
		tvLeibiao.setOnClickListener(this);
        avatar.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Hidden on every resume so a badge from an earlier check does not remain; only a fresh
		// version-check response can show it again.
		updateFlag.setVisibility(View.INVISIBLE);
		// An empty uid counts as logged out, so the guest name and avatar are set at once and no
		// user-info request is sent.
		if (StringUtil.isEmpty(AuthBean.AuthInfo.getInstance().getUid())){
            //核心层未登录
            mUserName.setText(R.string.text_click_to_login);
            avatar.setImageResource(R.drawable.icon_avatar_guest);
        } else {
            //核心层已登录，看账户信息是否获取成功
            doGetUserInfo();
        }
		//判断升级
		PackageManager pManager = getPackageManager();
		if (pManager != null) {
			try {
				// GET_META_DATA is needed for metaData to be filled in; without it metaData is
				// null and channelName keeps its previous value.
				ApplicationInfo applicationInfo = pManager.getApplicationInfo(
						getPackageName(), PackageManager.GET_META_DATA);
				if (applicationInfo != null && applicationInfo.metaData != null) {
					channelName = applicationInfo.metaData.getString("CHANNEL");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// If getPackageInfo fails, packInfo stays null and the version check is skipped for this
		// resume.
		PackageInfo packInfo = null;
		try {
			packInfo = pManager.getPackageInfo(getPackageName(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (packInfo != null) {
			version = packInfo.versionName;
			if (StringUtil.isNotEmpty(version)) {
				// channelName was read above, so doCheckAppVersionRequest can apply the channel
				// rule on this same call.
				doCheckAppVersionRequest(version);
			}
		}
	}
	
	 @Override
	  public void onBackPressed() {
	            // super is not called and this activity is not finished, so back opens a new
	            // HomeActivity with no "which_fragment" extra and this screen stays on the stack
	            // beneath it.
	            Intent i = new Intent(MyInfoActivity.this,HomeActivity.class);
	            startActivity(i);
	  }
	 

	/**
	 * Sends a request with default parameters, with this activity as both listener and error
	 * listener. If the application's queue is null, nothing is sent and the name and avatar keep
	 * their current values.
	 */
	private void doGetUserInfo(){
        GetUserInfoReq.RequestParams params = new GetUserInfoReq.RequestParams();
        RequestQueue mRequestQueue = CWApplication.getInstance().getRequestQueue();
        if (null != mRequestQueue){
            mRequestQueue.add(GetUserInfoReq.getRequest(params,this, this));
        }
    }
	
	private void doCheckAppVersionRequest(String version){
		//CHW 渠道不检查升级
		if (StringUtil.isNotEmpty(channelName) && channelName.startsWith("CHW") ) {
			
		} else {
			// Channels not starting with "CHW", and a missing CHANNEL value, send the current
			// version and device type; the answer comes back to onResponse as CheckVersionResp.
			CheckVersionReq.RequestParams params =new CheckVersionReq.RequestParams();
			params.setCurrentVersion(version);
			params.setDeviceType(Constants.Common.DEVICE_ANDROID);
			RequestQueue requestQueue = CWApplication.getInstance().getRequestQueue();
			if (null != requestQueue) {
				requestQueue.add(CheckVersionReq.getRequest(params, this, this));
			}
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The login request code is the login started from the avatar. On success, the user is sent back
		// to HomeActivity on the last fragment saved in preferences.
		if(Constants.ActivityRequestCode.LOGIN == requestCode && resultCode == RESULT_OK){
			 // The last-fragment key is written by the home fragments. A value not listed below
			 // opens HomeActivity without a "which_fragment" extra.
			 String goName = SharedPreferencesUtil.getInstance().getString(SharedPreferencesUtil.KEY_LAST_SAVE_FRAGMENT_NUMBER);
			Intent intent = new Intent();
			intent.setClass(this,HomeActivity.class);
			// For example, a stored "yiyue" becomes the extra "yiyue", while an empty value or any
			// unlisted value such as "dianbo" adds no extra.
			if(StringUtil.isNotEmpty(goName)){
				if(goName.equals("paihang")){
					intent.putExtra("which_fragment", "paihang");
				}else if(goName.equals("shoucang")){
					intent.putExtra("which_fragment", "shoucang");
				}else if(goName.equals("yiyue")){
					intent.putExtra("which_fragment", "yiyue");
				}else if(goName.equals("zuijin")){
					intent.putExtra("which_fragment", "zuijin");
				}else if(goName.equals("liebiao")){
					intent.putExtra("which_fragment", "liebiao");
				}
			}
			startActivity(intent);
			// finish removes this menu, so leaving HomeActivity does not bring it back.
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// A single Intent per click, filled in by whichever case runs; cases that neither start an
		// activity nor finish leave it unused.
		Intent intent = new Intent();
		switch (v.getId()) {
        // The login screen is started for a result under the LOGIN code, so onActivityResult can
        // send the user on to HomeActivity after a successful login.
        case R.id.iv_user_avatar:
            if (StringUtil.isEmpty(AuthBean.AuthInfo.getInstance().getUid())){
                //未登录，登录成功后回到首页
                intent.setClass(this, LoginActivity.class);
                startActivityForResult(intent, Constants.ActivityRequestCode.LOGIN);
            }else{
                //已登录，进入个人中心
			intent.setClass(this, PersonalCenterActivity.class);
			startActivity(intent);
            }

			break;

		case R.id.rl_menu_item_settings:				//设置
			
			intent.setClass(this, SettingsActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_menu_item_capture:

            //检测相机权限
            Camera mCamera = null;
            Camera.Parameters mCameraParameters = null;
            try {
                // Opening the camera that the scanner uses serves as the permission check. The
                // camera is released on both the failure and success paths so CaptureActivity can
                // open it.
                mCamera = Camera.open();
                mCameraParameters = mCamera.getParameters();
            } catch (Exception e) {
                e.printStackTrace();
                DialogManager.showCommonDialog(this, DialogManager.DIALOG_STYLE_SIMPLE,
                        this.getResources().getString(R.string.message_call_camera_failed), null);
                // Reached when open succeeded but getParameters threw; the camera is released here
                // because this path leaves the case before the release below.
                if (null != mCamera) {
                    try {
                        mCamera.release();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                // Leaves the switch, so the scanner is not started after the error dialog.
                break;
            }

            // Camera.open() returns null when the device has no back-facing camera, so both values
            // are checked and the else branch shows the same failure dialog.
            if(null != mCamera && null != mCameraParameters){
                try {
                    mCamera.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent.setClass(this, CaptureActivity.class);
                // onActivityResult here acts only on the login request code, so the scan result
                // is not handled in this class.
                startActivityForResult(intent, Constants.ActivityRequestCode.CAPTURE);
            }else{
                DialogManager.showCommonDialog(this, DialogManager.DIALOG_STYLE_SIMPLE,
                        this.getResources().getString(R.string.message_call_camera_failed), null);
            }
			break;
		// This case and ll_return repeat the routing used after login: the stored fragment key
		// picks the "which_fragment" extra, then this activity finishes.
		case R.id.lly_return2:
			
			 // goName is declared in this case and only reassigned in the ll_return case, because
			 // all cases of a switch share one scope.
			 String goName = SharedPreferencesUtil.getInstance().getString(SharedPreferencesUtil.KEY_LAST_SAVE_FRAGMENT_NUMBER);
			intent.setClass(MyInfoActivity.this,HomeActivity.class);
			if(StringUtil.isNotEmpty(goName)){
				if(goName.equals("paihang")){
					intent.putExtra("which_fragment", "paihang");
				}else if(goName.equals("shoucang")){
					intent.putExtra("which_fragment", "shoucang");
				}else if(goName.equals("yiyue")){
					intent.putExtra("which_fragment", "yiyue");
				}else if(goName.equals("zuijin")){
					intent.putExtra("which_fragment", "zuijin");
				}else if(goName.equals("liebiao")){
					intent.putExtra("which_fragment", "liebiao");
				}
			}
			startActivity(intent);
            finish();
			break;
		// The on-demand item opens HomeActivity with no extra, which is the same result as an
		// unrecognised stored key.
		case R.id.rl_menu_item_dianbo:
			intent.setClass(MyInfoActivity.this,HomeActivity.class);
			startActivity(intent);
            finish();
			break;
		case R.id.rl_menu_item_paihang:
			intent.setClass(MyInfoActivity.this,HomeActivity.class);
			intent.putExtra("which_fragment", "paihang");
			startActivity(intent);
            finish();
			break;
		case R.id.rl_menu_item_shoucang:
			// The shoucang, yiyue, zuijin and liebiao items require a uid; without one a
			// not-logged-in dialog appears and this activity stays open. The paihang and dianbo
			// items need no login.
			if (StringUtil.isEmpty(AuthBean.AuthInfo.getInstance().getUid())) {
				DialogManager.showNotLoginDialog(this);
			} else {
			intent.setClass(MyInfoActivity.this,HomeActivity.class);
			intent.putExtra("which_fragment", "shoucang");
			startActivity(intent);
            finish();
			}
			break;
		case R.id.rl_menu_item_yiyue:
			if (StringUtil.isEmpty(AuthBean.AuthInfo.getInstance().getUid())) {
				DialogManager.showNotLoginDialog(this);
			} else {
			intent.setClass(MyInfoActivity.this,HomeActivity.class);
			intent.putExtra("which_fragment", "yiyue");
			startActivity(intent);
            finish();
			}
			break;
		case R.id.rl_menu_item_zuijin:
			if (StringUtil.isEmpty(AuthBean.AuthInfo.getInstance().getUid())) {
				DialogManager.showNotLoginDialog(this);
			} else {
			intent.setClass(MyInfoActivity.this,HomeActivity.class);
			intent.putExtra("which_fragment", "zuijin");
			startActivity(intent);
            finish();
			}
			break;
		case R.id.rl_menu_item_liebiao:
			if (StringUtil.isEmpty(AuthBean.AuthInfo.getInstance().getUid())) {
				DialogManager.showNotLoginDialog(this);
			} else {
				intent.setClass(MyInfoActivity.this,HomeActivity.class);
				intent.putExtra("which_fragment", "liebiao");
				startActivity(intent);
				finish();
			}
			break;
		case R.id.ll_return:
			
			 goName = SharedPreferencesUtil.getInstance().getString(SharedPreferencesUtil.KEY_LAST_SAVE_FRAGMENT_NUMBER);
			intent.setClass(MyInfoActivity.this,HomeActivity.class);
			if(StringUtil.isNotEmpty(goName)){
				if(goName.equals("paihang")){
					intent.putExtra("which_fragment", "paihang");
				}else if(goName.equals("shoucang")){
					intent.putExtra("which_fragment", "shoucang");
				}else if(goName.equals("yiyue")){
					intent.putExtra("which_fragment", "yiyue");
				}else if(goName.equals("zuijin")){
					intent.putExtra("which_fragment", "zuijin");
				}else if(goName.equals("liebiao")){
					intent.putExtra("which_fragment", "liebiao");
				}
			}
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Only the name text changes; an empty or null name falls back to the click-to-login prompt.
	 */
	public void setMyInfo(Drawable drawable, String infoName) {
		if (!StringUtil.isEmpty(infoName)) {
			mUserName.setText(infoName);
		} else {
			mUserName.setText(R.string.text_click_to_login);
		}
	}

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only state code 1001 resets the screen to the guest view; other errors, including a
        // failed version check, leave the name, avatar and badge as they are.
        if(error.getStateCode() == 1001){
            mUserName.setText(R.string.text_click_to_login);
            avatar.setImageResource(R.drawable.icon_avatar_guest);
        }
    }

    @Override
    public void onResponse(Object response) {
        if(response instanceof GetUserInfoResp){
            //获取账户信息成功
            LoginResp.LoginData data = ((GetUserInfoResp)response).getData();
            // The displayed name is the phone number from Session, not a field of the response. A
            // gender other than male or female keeps whatever avatar is already set.
            mUserName.setText(Session.getPhone());
            String gender = data.getGender();
            if(Constants.Gender.MALE.equals(gender))
                avatar.setImageResource(R.drawable.male_avatar);
            else if(Constants.Gender.FEMALE.equals(gender))
                avatar.setImageResource(R.drawable.female_avatar);
        }else if(response instanceof CheckVersionResp){
			CheckVersionResp checkResp = (CheckVersionResp)response;
			// A missing data object or any flag other than 1 leaves the badge hidden.
			if(null != checkResp.getData() && checkResp.getData().getVersionFlag()==1){
				//需要升级
				CheckVersionResp.VersionData versionData = checkResp.getData().getVersionData();
				if (null != versionData) {
					try {
						// The badge needs both version names non-empty and different, and the
						// server's version must then compare strictly higher than the installed
						// one.
						if (StringUtil.isNotEmpty(version)
								&& StringUtil.isNotEmpty(versionData
										.getVersion())
								&& !version.equals(versionData.getVersion())) {
							int pos1 = version.length();
							int pos2 = versionData.getVersion().length();
							if (pos1 > 0 && pos2 > 0) {
								// The version names are compared part by part, so "1.1.0" is newer
								// than "1.0.10" and shows the badge. A part that is not a number
								// throws, and the catch leaves the badge hidden.
								if (StringUtil.compareVersion(versionData.getVersion(), version) > 0) {
									updateFlag.setVisibility(View.VISIBLE);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
    }
}
