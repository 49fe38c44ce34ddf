package com.belvalin.hs.healthcn.patient.component.upload;

import com.lidroid.xutils.exception.HttpException;
import com.belvalin.hs.healthcloud.common.photo.BaseJsonCallback;
import com.belvalin.hs.healthcn.patient.entity.QiniuToken;

/**
 * Receives the upload token and starts the upload. Its own start and failure are the caller's.
 */
class UploadTokenCallback extends BaseJsonCallback<QiniuToken> {
    final String localPath;
    final BaseJsonCallback callback;

    UploadTokenCallback(String localPath, BaseJsonCallback callback) {
        this.localPath = localPath;
        this.callback = callback;
    }

    @Override
    public void onStart() {
        super.onStart();
        callback.onStart();
    }

    @Override
    public void onSuccess(QiniuToken token) {
        super.onSuccess(token);
        new UploadTask(token, localPath, callback).execute();
    }

    /**
     * The caller's callback shows the error, so this one stays silent.
     */
    @Override
    public boolean shouldShowToast() {
        return false;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        callback.onRequestFailure(error, msg);
    }
}
