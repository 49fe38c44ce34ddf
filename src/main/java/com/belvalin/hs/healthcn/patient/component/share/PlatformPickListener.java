/*
 * Turns a tap in the share sheet's list into a share. which is the tapped row's index and picks
 * the platform directly, so the platform array must be in the same order as the names shown.
 */
package com.belvalin.hs.healthcn.patient.component.share;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.belvalin.hs.healthcloud.common.entity.Share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Shares as a web page: title, summary, link and thumb; a local thumb file wins over the remote one.
 */
class PlatformPickListener implements DialogInterface.OnClickListener {

    final Platform[] platforms;
    final Share share;
    final PlatformActionListener listener;

    PlatformPickListener(Platform[] platforms, Share share, PlatformActionListener listener) {
        this.platforms = platforms;
        this.share = share;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(share.title);
        params.setText(share.desc);
        params.setUrl(share.url);
        // A null or empty local path falls through to the remote thumb URL, and only one of the
        // two image fields is set.
        if (!TextUtils.isEmpty(share.thumb_local_path)) {
            params.setImagePath(share.thumb_local_path);
        } else {
            params.setImageUrl(share.thumb);
        }
        Platform platform = platforms[which];
        // The listener is attached just before the share so it hears how this share ends; a null
        // listener is passed on as given.
        platform.setPlatformActionListener(listener);
        platform.share(params);
    }
}
