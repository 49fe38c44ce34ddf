package com.belvalin.hs.healthcn.patient.module.main.registration;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belvalin.hs.healthcloud.common.util.DialogUtils;
import com.belvalin.hs.healthcn.patient.R;
import com.belvalin.hs.healthcn.patient.account.ReservationApi;

/**
 * 短信验证：sends a code to the chosen contact's mobile and submits the order with it. A successful
 * order opens its detail and closes the booking screens, this one included.
 */
public class VerifyActivity extends RegistrationBaseActivity implements View.OnClickListener {

    Button getCodeButton;
    Button submitButton;
    private EditText codeEdit;
    private VerifyCountDownTimer countDownTimer;

    /**
     * 排班 id, sent as schedule_id.
     */
    String id;
    /**
     * The created order's id, set by AppointmentCreateCallback.
     */
    String appointmentId;
    private String contactId;
    private String orderType;
    /**
     * 1 初诊, 2 复诊
     */
    private int patientType;

    @Override
    protected boolean needsLogin() {
        return true;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_verify);
        titleBar.setTitle("短信验证");
        codeEdit = (EditText) findViewById(R.id.et_verify_code);
        getCodeButton = (Button) findViewById(R.id.btn_get_code);
        submitButton = (Button) findViewById(R.id.btn_submit);
        // Submit stays disabled until a code is typed.
        submitButton.setEnabled(false);
        submitButton.setTextColor(getResources().getColor(R.color.tc6));
        codeEdit.addTextChangedListener(new VerifyCodeTextWatcher(this));
        getCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        contactId = getIntent().getStringExtra("contact_id");
        id = getIntent().getStringExtra("id");
        patientType = getIntent().getIntExtra("extra_patient_type", 1);
        orderType = getIntent().getStringExtra("order_type");
    }

    /**
     * Called once a code was sent: the get-code button is greyed for 60 seconds.
     */
    void startCountDown() {
        getCodeButton.setEnabled(false);
        getCodeButton.setTextColor(getResources().getColor(R.color.tc6));
        countDownTimer = new VerifyCountDownTimer(this, 60 * 1000, 1000);
        countDownTimer.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                ReservationApi.getInstance().sendSms(contactId, new VerifyCodeCallback(this));
                break;
            case R.id.btn_submit:
                DialogUtils.hideKeyboard(this);
                ReservationApi.getInstance().createOrder(id, contactId, codeEdit.getText().toString().trim(),
                        orderType, patientType, new AppointmentCreateCallback(this));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
