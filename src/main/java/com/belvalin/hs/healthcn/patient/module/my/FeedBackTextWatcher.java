/*
 * Only afterTextChanged acts: after each edit it writes a count to FeedBackActivity's tvCount.
 */
package com.belvalin.hs.healthcn.patient.module.my;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the feedback counter at the length of the typed text.
 */
class FeedBackTextWatcher implements TextWatcher {
    final FeedBackActivity activity;

    FeedBackTextWatcher(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Concatenating with "" turns the int into a String, so setText shows the number rather
        // than treating it as a resource id; pasting 5 characters into 10 shows 15.
        activity.binding.tvCount.setText("" + editable.length());
    }
}
