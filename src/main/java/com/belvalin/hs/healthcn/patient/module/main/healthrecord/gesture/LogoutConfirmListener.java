package com.belvalin.hs.healthcn.patient.module.main.healthrecord.gesture;

import android.view.View;

class GestureVerifyRetryListener implements View.OnClickListener {
    private final GestureVerifyActivity activity;

    GestureVerifyRetryListener(GestureVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Retrying means giving up the gesture: it is cleared and the user logged out.
        this.activity.clearGestureAndLogout();
    }
}
