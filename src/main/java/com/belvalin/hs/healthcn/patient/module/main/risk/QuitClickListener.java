/*
 * A title-bar action tied to one Risk2Activity; when the action fires, performAction records a
 * tracking event and then finishes that activity.
 */
package com.belvalin.hs.healthcn.patient.module.main.risk;

import android.view.View;

import com.belvalin.hs.healthcloud.common.util.PageTracker;
import com.belvalin.hs.healthcloud.common.view.TitleBar;

class QuitClickListener extends TitleBar.TextAction {

    final Risk2Activity activity;

    /**
     * tips is passed unchanged to the TextAction constructor.
     */
    QuitClickListener(Risk2Activity activity, String tips) {
        super(tips);
        this.activity = activity;
    }

    /**
     * Logs the quit event and closes the quiz without submitting.
     */
    @Override
    public void performAction(View v) {
        PageTracker.onEvent(activity, "JkyEvaluationElseQuit");
        activity.finish();
    }
}
