package com.belvalin.hs.healthcn.patient.module.my;

import android.view.View;

class RegisterRetryClickListener implements View.OnClickListener {

    final RegisterRequestCallback parent;

    RegisterRetryClickListener(RegisterRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        // The mobile is already registered: logs that account in with the same mobile and code.
        parent.activity.loginExistingAccount(parent.user);
    }
}
