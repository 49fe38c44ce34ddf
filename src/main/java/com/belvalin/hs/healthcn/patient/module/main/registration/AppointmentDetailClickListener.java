package com.belvalin.hs.healthcn.patient.module.main.registration;

import android.view.View;

/**
 * Every click cancels the appointment through the activity, whatever view was pressed.
 */
class AppointmentDetailClickListener implements View.OnClickListener{

    final AppointmentDetailActivity activity;

    AppointmentDetailClickListener(AppointmentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.cancelAppointment();
    }
}
