package com.belvalin.hs.healthcn.patient.account;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.util.LogUtils;
import com.belvalin.hs.healthcloud.common.util.FileUtils;

import java.io.File;

/**
 * path is where this download is written; outer.imagePath is the stored ad's file as last set by
 * needsDownload
 */
class ImageDownloadCallback extends RequestCallBack<File> {

    final String path;
    final AdManager outer;

    ImageDownloadCallback(AdManager outer, String path){
        this.outer = outer;
        this.path = path;
    }

    @Override
    public void onRequestSuccess(ResponseInfo<File> responseInfo) {
        // the previously cached ad image is no longer needed once a different one is stored
        if(!path.equals(outer.imagePath)){
            FileUtils.deleteFile(outer.imagePath);
        }
        // clearing the flag lets a later downloadAdImage call start again
        outer.downloading = false;
    }


    @Override
    public void onRequestFailure(HttpException error, String msg) {
        LogUtils.e(error.toString());
        // removes outer.imagePath, not path
        FileUtils.deleteFile(outer.imagePath);
        outer.downloading = false;
    }

    // marks the download as in progress
    @Override
    public void onRequestStart() {
        super.onRequestStart();
        outer.downloading = true;
    }

    // drops the cached image and clears the in-progress flag
    @Override
    public void onCancelled() {
        super.onCancelled();
        FileUtils.deleteFile(outer.imagePath);
        outer.downloading = false;
    }


}
