package com.belvalin.hs.healthcn.patient.module.my;

import android.view.View;

class PasswordForceSubmitClickListener implements View.OnClickListener {

    final SettingPwdActivity activity;

    PasswordForceSubmitClickListener(SettingPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Calls submit with true. PasswordSubmitClickListener does the same with false.
        activity.submit(true);
    }
}
