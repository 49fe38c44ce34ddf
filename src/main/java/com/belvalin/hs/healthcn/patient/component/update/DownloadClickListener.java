package com.belvalin.hs.healthcn.patient.component.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Hands the new version's url to the system (browser or download manager) to download it.
 */
class DownloadClickListener implements View.OnClickListener {

    final Activity activity;
    final String url;

    DownloadClickListener(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
