/*
 * Mirrors screen broadcasts into three fields of the shared BaseApp, so any code holding the app
 * can read the latest screen state from it.
 */
package com.belvalin.hs.healthcn.patient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Records the last screen broadcast on the app: screen off, screen on, or the user unlocking.
 */
class ScreenStateReceiver extends BroadcastReceiver {
    final BaseApp app;

    ScreenStateReceiver(BaseApp app) {
        this.app = app;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        app.lastScreenAction = action;
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            // Turning the screen off also clears userPresent, so a later ACTION_SCREEN_ON alone
            // leaves the user counted as absent until ACTION_USER_PRESENT arrives.
            app.screenOff = true;
            app.userPresent = false;
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            app.screenOff = false;
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            app.userPresent = true;
        }
    }
}
