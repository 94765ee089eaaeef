/*
 * Settings screen that routes to the feedback, help, about and change-password screens, toggles
 * no-picture mode, clears the local data cache and checks for app updates. onResume runs a silent
 * version check, while the check-update row runs one with displayFlag set so the user sees the
 * result. onResponse compares the server version with the installed one and shows the update
 * marker; for a manual check it also offers an update dialog. Confirming that dialog downloads the
 * package on a background thread, checks its signature against this app and hands it to the system
 * installer. Builds whose CHANNEL starts with "CHW" never send version requests.
 */
package com.pellelix.client.ui.settings;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.pellelix.R;
import com.pellelix.client.base.BaseActivity;
import com.pellelix.client.business.user.CheckVersionReq;
import com.pellelix.client.business.user.CheckVersionResp;
import com.pellelix.client.component.DialogManager;
import com.pellelix.client.component.ToastManager;
import com.pellelix.framework.net.volley.HttpClientSync;
import com.pellelix.framework.net.volley.VolleyError;
import com.pellelix.framework.system.Constants;
import com.pellelix.framework.util.FileUtil;
import com.pellelix.framework.util.SharedPreferencesUtil;
import com.pellelix.framework.util.StringUtil;

import java.io.File;
import java.util.Arrays;

/**
 * SettingsActivity
 */
public class SettingsActivity extends BaseActivity {
    /**
     * A single Intent is reused for every navigation; each click only changes its target class
     * before starting it.
     */
    private Intent mIntent;
    private ImageView updateFlag;
    /**
     * True only after the user taps check-update. onResume resets it, so automatic checks neither
     * show a toast nor open the update dialog.
     */
    private boolean displayFlag;
    /**
     * Read from the manifest meta-data key "CHANNEL"; it stays null when the meta-data or the key
     * is absent.
     */
    private String channelName;
    /**
     * The installed versionName as read in onResume, untrimmed. onResponse compares the server
     * version against this value, not against the trimmed one that the click sends.
     */
    private String version;
    /**
     * The download link from the latest version response with flag 1, read later by the download
     * thread.
     */
    private String downUrl;
    private CheckBox cbNopicture;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected boolean initView() {
        updateFlag = (ImageView) findViewById(R.id.iv_update_flag);
        cbNopicture = (CheckBox) findViewById(R.id.cb_no_picture);
        // setChecked runs before the listener is attached, so restoring the stored mode does not
        // write it back.
        if(SharedPreferencesUtil.getInstance().getNoPictureMode()) {
            cbNopicture.setChecked(true);
        } else {
            cbNopicture.setChecked(false);
        }

        cbNopicture.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    if (!isChecked) {//刷新阅读
                        SharedPreferencesUtil.getInstance().setNoPictureMode(false);
                    } else {//无图阅读
                        SharedPreferencesUtil.getInstance().setNoPictureMode(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any loading dialog still open when the screen is paused, such as the one shown
        // during an update download.
        DialogManager.closeLoadingDialog(this);
    }

    @Override
    protected void initTitle() {
        mTitleView.setTitle(R.string.activity_name_settings);
        mTitleView.setLeftButton(R.drawable.btn_title_open_menu_withe, null, this);

    }

    @Override
    protected void initData() {
        mIntent = new Intent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The marker is hidden on every resume and shown again only if this check finds a newer
        // version.
        updateFlag.setVisibility(View.INVISIBLE);
        displayFlag = false;
        PackageManager pm = getPackageManager();
        if (pm != null) {
            try {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    channelName = applicationInfo.metaData.getString("CHANNEL");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        PackageInfo pi = null;
        try {
            // The version name comes from this package's own PackageInfo. If it cannot be read, no
            // automatic check is sent.
            pi = pm.getPackageInfo(getPackageName(), 0);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (pi != null) {
            version = pi.versionName;
            if (StringUtil.isNotEmpty(version)) {
                doCheckAppVersionRequest(version);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_settings_feedback:
                //意见反馈
                mIntent.setClass(SettingsActivity.this, FeedBackActivity.class);
                startActivity(mIntent, true);
                break;
            case R.id.rl_settings_help:
                mIntent.setClass(SettingsActivity.this, HelpActivity.class);
                startActivity(mIntent, true);
                break;
            case R.id.rl_settings_about_us:
                mIntent.setClass(SettingsActivity.this, AboutUsActivity.class);
                startActivity(mIntent, true);
                break;
            case R.id.rl_settings_check_update:
                // For these channels the row shows a dialog that points to another store instead
                // of checking.
                if (StringUtil.isNotEmpty(channelName) && channelName.startsWith("CHW")) {
                    DialogManager.showCommonDialog(SettingsActivity.this, DialogManager.DIALOG_STYLE_SIMPLE, getResources().getString(R.string.message_please_goto_huawei_app_store), null);
                    break;
                }
                //点击检查更新
                displayFlag = true;
                PackageInfo pi;
                PackageManager pm;
                pm = getPackageManager();
                pi = null;
                try {
                    pi = pm.getPackageInfo(getPackageName(), 0);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                if (pi != null) {
                    String tmp = pi.versionName;
                    if (StringUtil.isNotEmpty(tmp)) {
                        // Trimmed here, unlike the automatic check in onResume.
                        doCheckAppVersionRequest(tmp.trim());
                    }
                }
                break;
            case R.id.rl_settings_clear_cache: {
                // Deletes only the direct entries of the cache root. The toast is shown whether or
                // not anything was removed.
                File directory = new File(FileUtil.DATA_CACHE_ROOT);
                if (directory != null && directory.exists() && directory.isDirectory()) {
                    File[] files = directory.listFiles();
                    for (File item : files) {
                        item.delete();
                    }
                }
                ToastManager.showMessage(R.string.message_local_cache_clear);
                break;
            }
            case R.id.rl_settings_change_password:
                mIntent.setClass(SettingsActivity.this, ChangePasswordActivity.class);
                startActivity(mIntent, true);
                break;
            default:
                break;
        }
    }

    private void doCheckAppVersionRequest(String version) {
        // Repeats the channel guard, so both the automatic and the manual path skip the request
        // for "CHW" channels.
        if (!(StringUtil.isNotEmpty(channelName) && channelName.startsWith("CHW"))) {
            CheckVersionReq.RequestParams params = new CheckVersionReq.RequestParams();
            params.setCurrentVersion(version);
            params.setDeviceType(Constants.Common.DEVICE_ANDROID);
            mQueue.add(CheckVersionReq.getRequest(params, this, this));
        }
    }

    /**
     * Posted with runOnUiThread from the download thread, because closing the dialog and showing
     * the toast touch the UI.
     */
    private final Runnable downloadFailed = new Runnable() {
        @Override
        public void run() {
            DialogManager.closeLoadingDialog(SettingsActivity.this);
            ToastManager.showMessage(R.string.download_failed);
        }
    };

    DialogManager.OnAlertDialogClickListener listener = new DialogManager.OnAlertDialogClickListener() {
        @Override
        public boolean onPositiveButtonClick() {
            DialogManager.showLoadingDialog(SettingsActivity.this);
            // HttpClientSync blocks until the download ends, so the download runs off the UI
            // thread. Every failure path, including any exception, ends in downloadFailed, which
            // also closes the loading dialog.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (StringUtil.isNotEmpty(downUrl)) {
                            HttpClientSync client = new HttpClientSync(SettingsActivity.this);
                            if (!client.download(downUrl)) {
                                runOnUiThread(downloadFailed);
                            } else {
                                // After a successful download, the package is read from
                                // FileUtil.CLIENT_DOWNLOAD_PATH.
                                File file = new File(FileUtil.CLIENT_DOWNLOAD_PATH);
                                // A package that fails the signature check is deleted and reported
                                // as a failed download, so it never reaches the installer.
                                if (!isSignedLikeThisApp(file)) {
                                    file.delete();
                                    runOnUiThread(downloadFailed);
                                    return;
                                }
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Hands the file to the system package installer through
                                // ACTION_VIEW with the APK MIME type.
                                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                                startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        runOnUiThread(downloadFailed);
                    }
                }
            }).start();
            return true;
        }

        @Override
        public boolean onNegativeButtonClick() {
            return true;
        }
    };

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        if (response instanceof CheckVersionResp) {
            // Only version responses are handled here, and the loading dialog is closed before any
            // outcome is decided.
            DialogManager.closeLoadingDialog(SettingsActivity.this);
            CheckVersionResp checkVersionResp = (CheckVersionResp) response;
            if (checkVersionResp.getData() != null) {
                int flag = checkVersionResp.getData().getVersionFlag();
                // The toast appears only for user-triggered checks.
                if (flag == 0) {// 已是最新版本
                    if (displayFlag) {
                        ToastManager.showMessage(R.string.need_not_update);
                    }
                } else if (flag == 1) {// 下载地址,检测到新版本
                    CheckVersionResp.VersionData data = checkVersionResp.getData().getVersionData();
                    if (data != null) {
                        downUrl = data.getDownloadUrl();
                        try {
                            // A prompt needs both versions non-empty, different from each other,
                            // and StringUtil.compareVersion(remote, local) positive. Example:
                            // installed "1.2.0" and server "1.2.0" fail the difference test and
                            // fall through to the no-update toast. A server version that compares
                            // greater shows the marker and, for a manual check, the update dialog.
                            if (StringUtil.isNotEmpty(version) && StringUtil.isNotEmpty(data.getVersion()) && !version.equals(data.getVersion())) {
                                int pos1 = version.length();
                                int pos2 = data.getVersion().length();
                                if (pos1 > 0 && pos2 > 0) {
                                    if (StringUtil.compareVersion(data.getVersion(), version) > 0) {
                                        updateFlag.setVisibility(View.VISIBLE);
                                        if (displayFlag) {
                                            DialogManager.showCommonDialog(SettingsActivity.this, DialogManager.DIALOG_STYLE_ASK, getResources().getString(R.string.app_update), listener);
                                            // Returning skips the no-update toast below. Every
                                            // other flag-1 outcome reaches that toast, including
                                            // an exception thrown during the comparison.
                                            return;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (displayFlag) {
                            ToastManager.showMessage(R.string.need_not_update);
                        }
                    }
                }
            }
        }
    }

    /**
     * Accepts a downloaded package only if it can be parsed, carries at least one signature, has
     * this app's package name, and has a signature array equal to the installed app's.
     */
    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the length and then each Signature in order, so an extra or
            // reordered signature fails the check.
            return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // Failing to find this app's own package counts as a mismatch.
            return false;
        }
    }

    /**
     * Left empty, so a failed version check, whether automatic or manual, shows nothing on this
     * screen.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }

}
