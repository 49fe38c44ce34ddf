package com.belvalin.hs.healthcn.patient.component.share;

import android.app.Activity;
import android.app.AlertDialog;

import com.belvalin.hs.healthcloud.common.entity.Share;
import com.belvalin.hs.healthcloud.common.util.DialogUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Share sheet: lists ShareSDK's platforms and shares the page to the one picked. The listener,
 * which may be null, hears how the share ended.
 */
public class ShareDialog {

    public void show(Activity activity, Share share, PlatformActionListener listener) {
        ShareSDK.initSDK(activity);
        Platform[] platforms = ShareSDK.getPlatformList();
        if (platforms == null || platforms.length == 0) {
            DialogUtils.showToast(activity, "暂无可分享的平台");
            return;
        }
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].getName();
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, new PlatformPickListener(platforms, share, listener))
                .setNegativeButton("取消", null)
                .show();
    }
}
