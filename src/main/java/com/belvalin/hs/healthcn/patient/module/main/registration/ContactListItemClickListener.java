package com.belvalin.hs.healthcn.patient.module.main.registration;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvalin.hs.healthcn.patient.entity.ContactStatus;

class ContactListItemClickListener implements AdapterView.OnItemClickListener {

    final ContactListActivity activity;

    ContactListItemClickListener(ContactListActivity activity){
        this.activity = activity;
    }

    /**
     * Opens the contact screen in RETRIEVE mode. The position indexes activity.contacts directly, so
     * that list must match the adapter's row order.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(activity, RegistrationContactActivity.class);
        intent.putExtra("contact_status_flag", ContactStatus.RETRIEVE);
        intent.putExtra("contact_id", activity.contacts.get(position).getId());
        activity.startActivity(intent);
    }
}
