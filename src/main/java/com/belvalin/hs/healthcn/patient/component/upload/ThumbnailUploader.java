package com.belvalin.hs.healthcn.patient.component.upload;

import android.app.Activity;

import com.belvalin.hs.healthcloud.common.photo.BaseJsonCallback;
import com.belvalin.hs.healthcn.patient.account.AccountManager;

/**
 * Uploads a picked image to the object storage (七牛). /common/getQiniuToken gives the upload
 * token and the upload host; the file goes there with the token, and the callback receives the
 * file's public URL as a String.
 */
public class ThumbnailUploader {

    final Activity activity;

    public ThumbnailUploader(Activity activity) {
        this.activity = activity;
    }

    /**
     * The callback sees onStart when the token is asked for, then onSuccess(url) and onFinish, or
     * the failure path of the token request or of the upload.
     */
    public void upload(String localPath, BaseJsonCallback callback) {
        AccountManager.getInstance().getQiniuToken(new UploadTokenCallback(localPath, callback));
    }
}
