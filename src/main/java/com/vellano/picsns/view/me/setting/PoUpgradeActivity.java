/*
 * Shows an upgrade prompt when UpgradeManager reports a version code above the installed one.
 * handleIntent runs on creation and on every new intent. It refreshes the version name, URL and
 * description and decides whether to show anything, and the activity finishes when it returns
 * false. If a valid package for that version is already in the update directory, it is installed
 * instead of prompting. The download and cancel buttons are handed to DownloadClickListener and
 * CancelClickListener, each given this activity.
 */
package com.vellano.picsns.view.me.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.PicPaths;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.util.ApkInstaller;
import com.vellano.picsns.util.NetworkUtils;
import com.vellano.picsns.util.ToastUtils;
import com.vellano.picsns.util.UpgradeManager;
import com.vellano.picsns.view.me.setting.htmltextview.HtmlTextView;

import java.io.File;
import java.util.Locale;

public class PoUpgradeActivity extends HiActivity {
    int remoteVersionCode;
    String versionName;
    String downloadUrl;
    private String updateDescription;
    private HtmlTextView descriptionView;

    private TextView versionText;
    private String versionFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is only inflated when the prompt should be shown, so updateView and the views
        // it touches are not reached on the finish path.
        if (!handleIntent(getIntent())) {
            finish();
        } else {
            setContentView(R.layout.a_upgrade);

            TextView cancelBtn = (TextView) findViewById(R.id.cancelBtn);
            TextView upgradeBtn = (TextView) findViewById(R.id.upgradeBtn);
            ImageView iconView = (ImageView) findViewById(R.id.iconView);
            versionText = (TextView) findViewById(R.id.versionText);
            descriptionView = (HtmlTextView) findViewById(R.id.description);

            cancelBtn.setText(getResources().getString(R.string.activity_setting_upgrade_cancel));
            upgradeBtn.setText(getResources().getString(R.string.activity_setting_upgrade_yes));
            iconView.setImageResource(R.drawable.ic_upgrade_icon);
            // This is placeholder text, which updateView below replaces with the stored
            // description.
            descriptionView.setText("loading...");
            versionFormat = getResources().getString(R.string.activity_setting_upgrade_version);

            descriptionView.setup();

            descriptionView.setMovementMethod(ScrollingMovementMethod.getInstance());

            upgradeBtn.setOnClickListener(new DownloadClickListener(this));

            cancelBtn.setOnClickListener(new CancelClickListener(this));

            updateView();
        }
    }

    private void updateView() {
        // A leading v or V is stripped before formatting, so "V2.3" becomes "2.3", and the field
        // itself is changed.
        if (versionName != null && versionName.toLowerCase(Locale.getDefault()).startsWith("v")) {
            versionName = versionName.substring(1);
        }
        descriptionView.setText(updateDescription);
        versionText.setText(String.format(versionFormat, versionName));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent re-reads UpgradeManager, so a prompt already on screen closes if the update
        // no longer applies or is installed directly.
        if (!handleIntent(intent)) {
            finish();
        } else {
            updateView();
        }
    }

    private boolean handleIntent(Intent intent) {
        boolean show = false;

        remoteVersionCode = UpgradeManager.getInstance(this).getVersionCode();
        int localVersionCode = NetworkUtils.getVersionCode(this);

        if (remoteVersionCode > localVersionCode) {
            versionName = UpgradeManager.getInstance(this).getVersionName();
            downloadUrl = UpgradeManager.getInstance(this).getDownloadUrl();
            updateDescription = UpgradeManager.getInstance(this).getDescription();

            if (!TextUtils.isEmpty(downloadUrl)) {
                // The cached file name comes from the URL's last path segment: for .../pic.apk and
                // remote code 42 it is pic_42.apk. That name is looked up in PicPaths.UPDATE_DIR,
                // whose string is joined to it without adding a separator.
                int last = downloadUrl.lastIndexOf("/");
                int last2 = downloadUrl.lastIndexOf(".apk");
                if (last != -1 && last2 != -1) {
                    String netSave = new StringBuilder(downloadUrl.substring(last + 1, last2)).append("_")
                            .append(remoteVersionCode).append(".apk").toString();

                    File apkfile = new File(new StringBuilder(String.valueOf(PicPaths.UPDATE_DIR)).append(netSave).toString());
                    //如果本地已有有效的安装包，就安装
                    if (apkfile.exists() && ApkInstaller.isApkValid(this, apkfile.getAbsolutePath())) {
                        // show stays false here, so the caller finishes this activity once
                        // installation has started.
                        ApkInstaller.install(this, apkfile);
                    } else {
                        //当收到通知跳转时，可以隐藏该对话框
                        if (intent != null) {
                            String from = intent.getStringExtra("extra_from");
                            if ("from_notify_bar".equals(from)) {
                                // Missing progress defaults to -2, so the prompt shows unless a
                                // download is under way: 50 hides it, while -2 or 100 shows it.
                                int percent = intent.getIntExtra("extra_percent", -2);
                                if (percent < 0 || percent >= 100) {
                                    show = true;
                                }
                            } else {
                                show = true;
                            }
                        }
                    }
                } else {
                    // A URL without a slash or .apk only gets this message and no prompt.
                    ToastUtils.makeText(this, getResources().getString(R.string.activity_setting_upgrade_error)).show();
                }
            }
        }
        return show;
    }
}
