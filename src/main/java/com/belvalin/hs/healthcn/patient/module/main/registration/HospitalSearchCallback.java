package com.belvalin.hs.healthcn.patient.module.main.registration;

import android.view.ViewGroup;

import com.belvalin.hs.healthcloud.common.photo.LoadingPage;
import com.belvalin.hs.healthcn.patient.entity.HospitalInfo;

/**
 * Handles one hospital search request; loadMode (0 first load or retry, 1 refresh, 2 load more)
 * picks which pull indicator to close.
 */
class HospitalSearchCallback extends LoadingPage<HospitalInfo>{

    final int loadMode;
    final HospitalSearchListActivity activity;

    HospitalSearchCallback(HospitalSearchListActivity activity, ViewGroup parent, int type, int loadMode) {
        super(parent, type);
        this.activity = activity;
        this.loadMode = loadMode;
    }


    @Override
    public void onSuccess(HospitalInfo hospitalInfo) {
        super.onSuccess(hospitalInfo);
        // A further page (mode 2) is merged into the list shown so far, so hospitalInfo holds the
        // merged list with the latest more and more_params; an empty list shows the empty page.
        if (loadMode == 2 && activity.hospitalInfo.getList() != null) {
            activity.hospitalInfo.getList().addAll(hospitalInfo.getList());
            hospitalInfo.list = activity.hospitalInfo.getList();
        }
        activity.hospitalInfo = hospitalInfo;
        if (hospitalInfo.isListEmpty()) {
            setLoading(true);
        } else {
            activity.refreshList(loadMode);
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        activity.loadData(0);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Every other mode, including 0, closes the refresh header.
        if (loadMode == 2) {
            activity.pullView.onLoadMoreComplete();
        } else {
            activity.pullView.onRefreshComplete();
        }
    }
}
