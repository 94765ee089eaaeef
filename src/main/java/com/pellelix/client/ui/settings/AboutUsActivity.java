/*
 * Shows the installed version and, for two fixed phone numbers only, an editable server URL field.
 * Valid edits to that field are saved to preferences on every qualifying keystroke. The
 * confirmation toast goes through mHandler, so a burst of edits yields only one message.
 */
package com.pellelix.client.ui.settings;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.pellelix.R;
import com.pellelix.client.base.BaseActivity;
import com.pellelix.client.component.ToastManager;
import com.pellelix.framework.system.SystemManager;
import com.pellelix.framework.util.SharedPreferencesUtil;
import com.pellelix.framework.util.StringUtil;
import com.pellelix.framework.widget.CleanableEditText;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {
    private CleanableEditText mURL;
    /**
     * Created on the UI thread during field initialisation, so handleMessage runs there. What 0 is
     * the only message used, and it only shows the URL-changed toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                ToastManager.showMessage(R.string.server_url_changed);
            }
        }
    };

    private TextView version;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected boolean initView() {
        version = (TextView) findViewById(R.id.tv_about_version);
        // Appends the version name to whatever label text the layout sets, so that text acts as
        // the prefix.
        version.setText(version.getText() + SystemManager.getVersionName(this));
        mURL = (CleanableEditText) findViewById(R.id.et_url);
        mURL.setText(SharedPreferencesUtil.getInstance().getServerURL());
        mURL.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String tmp = s.toString();
                if (StringUtil.isNotEmpty(tmp) && tmp.startsWith("http://")) {
                    SharedPreferencesUtil.getInstance().setServerURL(tmp);
                    mHandler.removeMessages(0);
                    mHandler.sendEmptyMessageDelayed(0, 2000);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        String tmp = SharedPreferencesUtil.getInstance().getString(SharedPreferencesUtil.KEY_USER_PHONE_NUMBER);
        // The URL field keeps its layout visibility unless the stored user phone number equals one
        // of these two values.
        if (StringUtil.isNotEmpty(tmp) && (tmp.equals("13812345678") || tmp.equals("13812345677"))) {
            mURL.setVisibility(View.VISIBLE);
        }
        return true;
    }

    @Override
    protected void initTitle() {
        mTitleView.setTitle(R.string.activity_name_about_us);
    }

    @Override
    protected void initData() {
    }
}
