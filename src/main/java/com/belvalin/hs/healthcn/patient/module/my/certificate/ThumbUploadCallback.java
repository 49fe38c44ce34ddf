package com.belvalin.hs.healthcn.patient.module.my.certificate;

import com.belvalin.hs.healthcloud.common.photo.BaseJsonCallback;

/**
 * Receives the thumbnail upload result for the photo picked in PhotoPickCallback and keeps its URL
 * in AuthActivity.imagePath.
 */
class ThumbUploadCallback extends BaseJsonCallback {

    final PhotoPickCallback callback;

    ThumbUploadCallback(PhotoPickCallback pickCallback) {
        this.callback = pickCallback;
    }

    @Override
    public void onSuccess(Object info) {
        // The response is cast to String, and any other type throws ClassCastException.
        onUploadSuccess((String) info);
    }

    public void onUploadSuccess(String info) {
        super.onSuccess(info);
        // The uploaded photo's URL is what submitAuth sends.
        AuthActivity.imagePath = info;
    }
}
