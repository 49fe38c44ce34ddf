package com.belvalin.hs.healthcn.patient.module.main.registration;

import com.belvalin.hs.healthcloud.common.photo.BaseJsonCallback;
import com.belvalin.hs.healthcloud.common.util.DialogUtils;
import com.belvalin.hs.healthcn.patient.entity.event.RegistrationEvent;

import de.greenrobot.event.EventBus;

/**
 * Shows a loading dialog while the appointment is cancelled. On success it posts a registration
 * event and closes the screen.
 */
class AppointmentCancelCallback extends BaseJsonCallback<String>{

    final AppointmentDetailActivity activity;

    AppointmentCancelCallback(AppointmentDetailActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogUtils.showLoading(activity);
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        // The event carries the activity's registrationId. finish() is called only after the event
        // is posted.
        EventBus.getDefault().post(new RegistrationEvent(true,activity.registrationId));
        activity.finish();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Also after onSuccess's finish(), so the dialog does not outlive the screen.
        DialogUtils.hideLoading(activity);
    }
}
