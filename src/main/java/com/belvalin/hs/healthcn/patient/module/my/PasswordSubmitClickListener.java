package com.belvalin.hs.healthcn.patient.module.my;

import android.view.View;

class PasswordSubmitClickListener implements View.OnClickListener {

    final SettingPwdActivity activity;

    PasswordSubmitClickListener(SettingPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Calls submit with false. PasswordForceSubmitClickListener does the same with true.
        activity.submit(false);
    }
}
