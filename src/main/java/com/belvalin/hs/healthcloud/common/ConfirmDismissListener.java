package com.belvalin.hs.healthcloud.common;

import android.content.DialogInterface;

/**
 * Answers the page's confirm() once, when its dialog closes: true after 确定, false for 取消 or the
 * back key.
 */
class ConfirmDismissListener implements DialogInterface.OnDismissListener {
    final JsConfirmRunnable runnable;

    ConfirmDismissListener(JsConfirmRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (runnable.confirmed) {
            runnable.result.confirm();
        } else {
            runnable.result.cancel();
        }
    }
}
