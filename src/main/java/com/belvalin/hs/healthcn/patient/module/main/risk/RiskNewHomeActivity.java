/*
 * Shows the risk assessment entry page. initData sets the title and asks the assessment API for
 * the assessment count, handing the reply to AssessCountCallback. The start button either requests
 * pre-filled assessment data for a logged-in account through preDataCallback, or opens
 * Risk2Activity directly and closes this page. The other link opens understandUrl.
 */
package com.belvalin.hs.healthcn.patient.module.main.risk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvalin.hs.healthcloud.common.photo.BaseJsonCallback;
import com.belvalin.hs.healthcloud.common.util.DialogUtils;
import com.belvalin.hs.healthcloud.common.util.UrlLauncher;
import com.belvalin.hs.healthcn.patient.PatientBaseActivity;
import com.belvalin.hs.healthcn.patient.R;
import com.belvalin.hs.healthcn.patient.account.AccountManager;
import com.belvalin.hs.healthcn.patient.account.AssessmentApi;
import com.belvalin.hs.healthcn.patient.entity.Risk2Result;

/**
 * 风险评估
 */

public class RiskNewHomeActivity extends PatientBaseActivity implements View.OnClickListener {

    private TextView understandText; //全面了解
    CubeTextView personTimeView;
    private TextView startAssessText; //开始评估数据

    String understandUrl;

    /**
     * Created once with this activity and reused for every tap on the start button.
     */
    BaseJsonCallback<Risk2Result> preDataCallback = new Risk2PreDataCallback(this);

    final void loadRiskData() {
        new AssessmentApi().getAssessmentCount(new AssessCountCallback(this, this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleBar.setTitle("风险评估");//设置标题

        loadRiskData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_fully_understand:
                UrlLauncher.open(this, understandUrl);
                break;

            case R.id.tv_start_assess:
                // A logged-in user waits for the pre-data reply, and no new screen opens here; a
                // guest goes straight to the assessment, and this page is finished.
                if (AccountManager.getInstance().isLoggedIn()) {
                    new AssessmentApi().getAssessmentPreData(preDataCallback);
                } else {
                    this.startActivity(new Intent(this, Risk2Activity.class));
                    this.finish();
                }
                break;
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_risk_new_home);
        understandText = (TextView) findViewById(R.id.tv_fully_understand);
        personTimeView = (CubeTextView) findViewById(R.id.cubetv_person_time);
        startAssessText = (TextView) findViewById(R.id.tv_start_assess);

        DialogUtils.styleText(understandText);

        understandText.setOnClickListener(this);
        startAssessText.setOnClickListener(this);
    }
}
