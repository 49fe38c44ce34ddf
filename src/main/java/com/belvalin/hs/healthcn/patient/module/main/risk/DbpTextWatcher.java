package com.belvalin.hs.healthcn.patient.module.main.risk;

/**
 * The same reading kept when the diastolic text changes.
 */
class DbpTextWatcher extends SbpTextWatcher {

    DbpTextWatcher(BloodPressureFragment fragment) {
        super(fragment);
    }
}
