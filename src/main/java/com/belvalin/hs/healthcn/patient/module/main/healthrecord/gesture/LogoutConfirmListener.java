package com.belvalin.hs.healthcn.patient.module.main.healthrecord.gesture;

import android.view.View;

class LogoutConfirmListener implements View.OnClickListener {
    private final GestureVerifyActivity activity;

    LogoutConfirmListener(GestureVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Confirming gives up the gesture: it is cleared and the user logged out.
        this.activity.clearGestureAndLogout();
    }
}
