package com.belvalin.hs.healthcn.patient.module.main.registration;

import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

class HospitalSearchRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {

    final HospitalSearchListActivity activity;

    HospitalSearchRefreshListener(HospitalSearchListActivity activity){
        this.activity = activity;
    }

    /**
     * Pulling from the header reloads the search results with mode 1. What that mode does is
     * decided by loadData.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView pullToRefreshView) {
        activity.loadData(1);
    }
}
