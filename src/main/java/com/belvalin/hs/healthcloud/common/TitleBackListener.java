package com.belvalin.hs.healthcloud.common;

import android.view.View;

/**
 * The title bar's back button acts as the back key.
 */
class TitleBackListener implements View.OnClickListener {
    final BaseActivity activity;

    TitleBackListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
