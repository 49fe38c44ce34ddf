package com.belvalin.hs.healthcn.patient.module.main.registration;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belvalin.hs.healthcloud.common.util.DialogUtils;

class RegistrationRuleClickListener implements View.OnClickListener {
    final RegistrationInformationActivity activity;

    RegistrationRuleClickListener(RegistrationInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // info must be non-null here. The chosen schedule's hospital rule is shown, else the
        // doctor's rule; when both are empty the message shows instead of the rule screen.
        String rule = TextUtils.isEmpty(activity.info.rule) ? activity.info.hospital_rule : activity.info.rule;
        if (!TextUtils.isEmpty(rule)) {
            Intent intent = new Intent(activity, RegistrationRuleActivity.class);
            intent.putExtra(RegistrationRuleActivity.ruleKey, rule);
            activity.startActivity(intent);
        } else {
            DialogUtils.showMessage(activity, "暂无预约规则");
        }
    }
}
