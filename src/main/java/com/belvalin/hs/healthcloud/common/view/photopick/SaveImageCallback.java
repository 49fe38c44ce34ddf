package com.belvalin.hs.healthcloud.common.view.photopick;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.belvalin.hs.healthcloud.common.util.CacheDirs;
import com.belvalin.hs.healthcloud.common.util.DialogUtils;
import com.belvalin.hs.healthcloud.common.util.FileUtils;

/**
 * Writes a loaded image into the image cache dir and reports the outcome by toast.
 */
class SaveImageCallback extends com.lidroid.xutils.a.a.a_2<View> {

    final PhotoViewActivity activity;

    SaveImageCallback(PhotoViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(View view, String imageUri, Bitmap loadedImage,
                  com.lidroid.xutils.a.c_2 loadInfo, com.lidroid.xutils.a.a.b_2 from) {
        // Named by the current millisecond, so two saves in the same millisecond would use the
        // same file.
        String path = CacheDirs.IMAGE_CACHE_DIR + "/" + System.currentTimeMillis() + ".jpg";
        FileUtils.saveBitmap(loadedImage, path);
        // The full path is shown so the user can find the file.
        DialogUtils.showToast(activity, "图片已经成功保存到:" + path);
    }

    @Override
    public void a(View view, String imageUri,
                  Drawable loadCompleteInfo) {
        // Nothing is written in this case.
        DialogUtils.showToast(activity, "图片保存失败!");
    }
}
