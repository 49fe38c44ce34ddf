package com.belvalin.hs.healthcn.patient.module.my;

import com.belvalin.hs.healthcloud.common.photo.BaseJsonCallback;
import com.belvalin.hs.healthcn.patient.account.AccountManager;

/**
 * Receives the uploaded avatar's URL and saves it to the profile through /user/updateInfo;
 * AvatarUploadCallback reports that save.
 */
class AvatarUrlCallback extends BaseJsonCallback<String> {
    final PhotoSelectedListener listener;

    AvatarUrlCallback(PhotoSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String url) {
        super.onSuccess(url);
        AccountManager.getInstance().updateAvatar(url, new AvatarUploadCallback(listener));
    }
}
