package com.belvalin.hs.healthcn.patient.module.main.registration;

import com.belvalin.hs.healthcloud.common.BaseActivity;
import com.belvalin.hs.healthcloud.common.photo.LoadingPage;
import com.belvalin.hs.healthcn.patient.account.ReservationApi;

/**
 * Loading-page callback for the contact list. Retrying reloads with mode 0, the same mode used
 * after a delete.
 */
class ContactListCallback extends LoadingPage<ReservationApi.ContactListResponse>{

    final ContactListActivity activity;

    ContactListCallback(ContactListActivity activity, BaseActivity context, int type) {
        super(context, type);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ReservationApi.ContactListResponse response) {
        super.onSuccess(response);
        // A null response changes nothing. An empty list shows the empty page; either way the
        // contacts and the add button are refreshed.
        if(response!=null){
            setLoading(response.isListEmpty());
            activity.showContacts(response);

        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        activity.loadContacts(0);
    }

}
