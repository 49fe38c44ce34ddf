package com.belvalin.hs.healthcn.patient.module.main.registration;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belvalin.hs.healthcloud.common.util.DialogUtils;

/**
 * The search button and the keyboard's search action both open the search results for the typed
 * keyword; an empty keyword only shows a toast.
 */
class HospitalSearchStartListener implements View.OnClickListener, TextView.OnEditorActionListener {

    final HospitalListActivity activity;

    HospitalSearchStartListener(HospitalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        search();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        search();
        return true;
    }

    private void search() {
        String keyword = activity.searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            DialogUtils.showToast(activity, "请输入医院名称");
        } else {
            Intent intent = new Intent(activity, HospitalSearchListActivity.class);
            intent.putExtra("search_key", keyword);
            activity.startActivity(intent);
        }
    }
}
