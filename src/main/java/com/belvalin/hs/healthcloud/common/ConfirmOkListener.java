package com.belvalin.hs.healthcloud.common;

import android.view.View;

/**
 * 确定 on a page confirm. The dialog closes after this, and ConfirmDismissListener answers true.
 */
class ConfirmOkListener implements View.OnClickListener {
    final JsConfirmRunnable runnable;

    ConfirmOkListener(JsConfirmRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        runnable.confirmed = true;
    }
}
