package com.belvalin.hs.healthcloud.common;

import android.content.DialogInterface;

/**
 * However a page alert closes (OK, back key), the page's script goes on.
 */
class AlertDismissListener implements DialogInterface.OnDismissListener {
    final JsAlertRunnable runnable;

    AlertDismissListener(JsAlertRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        runnable.result.confirm();
    }
}
