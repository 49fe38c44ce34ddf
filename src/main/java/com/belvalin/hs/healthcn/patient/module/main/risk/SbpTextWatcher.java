package com.belvalin.hs.healthcn.patient.module.main.risk;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the fragment's tipData at the shown reading, "systolic/diastolic" without the unit, when
 * the systolic text changes (DbpTextWatcher: the diastolic text).
 */
class SbpTextWatcher implements TextWatcher {
    final BloodPressureFragment fragment;

    SbpTextWatcher(BloodPressureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.tipData = fragment.sbpText.getText().toString().replace("mmHg", "") + "/"
                + fragment.dbpText.getText().toString().replace("mmHg", "");
    }
}
