package com.belvalin.hs.healthcn.patient.module.my;

import com.belvalin.hs.healthcloud.common.entity.PhotoModel;
import com.belvalin.hs.healthcloud.common.photo.PhotoLoader;
import com.belvalin.hs.healthcn.patient.component.upload.ThumbnailUploader;

import java.util.List;

class PhotoSelectedListener implements PhotoLoader.PhotoCallback {

    final UserInfoActivity activity;

    PhotoSelectedListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotosLoaded(List<PhotoModel> list) {
        // Only the first photo is uploaded, as a thumbnail, and its URL then saved as the avatar.
        // An empty list would throw at get(0).
        ThumbnailUploader uploader = new ThumbnailUploader(activity);
        uploader.upload(list.get(0).getThumbPath(), new AvatarUrlCallback(this));
    }
}
