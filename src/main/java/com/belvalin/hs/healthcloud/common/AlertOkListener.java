package com.belvalin.hs.healthcloud.common;

import android.view.View;

/**
 * OK on a page alert. The dialog closes after this, and AlertDismissListener lets the page's
 * script go on.
 */
class AlertOkListener implements View.OnClickListener {
    final JsAlertRunnable runnable;

    AlertOkListener(JsAlertRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
    }
}
