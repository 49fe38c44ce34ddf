package com.belvalin.hs.healthcn.patient.component.update;

import android.app.Activity;
import android.text.TextUtils;

import com.belvalin.hs.healthcloud.common.util.DialogUtils;
import com.belvalin.hs.healthcloud.common.util.ScreenUtils;
import com.belvalin.hs.healthcn.patient.entity.AppConfig;

/**
 * Compares the version the app config announces with the installed one and, when the config's is
 * newer and has a download url, offers the download in a dialog.
 */
public class UpdateChecker {

    final Activity activity;

    public UpdateChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * manual: the user asked for the check, so "no newer version" is told too; the automatic check
     * stays silent then.
     */
    public void check(AppConfig config, boolean manual) {
        if (config == null || config.version_code <= ScreenUtils.getVersionCode(activity)
                || TextUtils.isEmpty(config.update_url)) {
            if (manual) {
                DialogUtils.showToast(activity, "当前已是最新版本");
            }
            return;
        }
        String message = TextUtils.isEmpty(config.update_desc) ? "有新版本可以下载" : config.update_desc;
        DialogUtils.showConfirmDialog(activity, "发现新版本 " + (config.version_name == null ? "" : config.version_name),
                message, "立即下载", new DownloadClickListener(activity, config.update_url), "以后再说", null);
    }
}
