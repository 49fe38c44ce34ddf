/*
 * Shows one appointment's detail and lets a pending one be cancelled. initView binds the views and
 * the pull-to-refresh listener, and initData reads the order id from the intent and starts the
 * first load. loadData passes AppointmentDetailCallback the refresh view and the mode, and
 * showDetail fills the views from an AppointmentDetail. The cancel button opens a confirmation
 * whose listener calls cancelAppointment, and AppointmentCancelCallback then posts the cancel
 * event and finishes the screen. registrationId is shared by the load, the cancel and that event.
 */
package com.belvalin.hs.healthcn.patient.module.main.registration;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belvalin.hs.healthcloud.common.util.DialogUtils;
import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;
import com.belvalin.hs.healthcn.patient.PatientBaseActivity;
import com.belvalin.hs.healthcn.patient.R;
import com.belvalin.hs.healthcn.patient.account.ReservationApi;
import com.belvalin.hs.healthcn.patient.entity.AppointmentDetail;

/**
 * 预约详情 for the order in extra "id". Pulling down reloads it; an order still awaiting the visit
 * (status "1") can be cancelled after a confirmation.
 */
public class AppointmentDetailActivity extends PatientBaseActivity implements View.OnClickListener {

    PullToRefreshView pullToRefreshView;
    /**
     * Package-visible because AppointmentCancelCallback reads it for the event. It is null when
     * the intent has no "id" extra.
     */
    String registrationId;
    private TextView statusView;
    private TextView hospitalView;
    private TextView departmentView;
    private TextView doctorView;
    private TextView dateView;
    private TextView feeView;
    private TextView patientView;
    private TextView patientTypeView;
    private TextView orderIdView;
    private Button cancelButton;

    @Override
    protected boolean needsLogin() {
        // Always true, so the base activity's login requirement applies to this screen.
        return true;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_appointment_detail);
        titleBar.setTitle("预约详情");
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_view);
        statusView = (TextView) findViewById(R.id.tv_appointment_status);
        hospitalView = (TextView) findViewById(R.id.tv_appointment_hospital);
        departmentView = (TextView) findViewById(R.id.tv_appointment_department);
        doctorView = (TextView) findViewById(R.id.tv_appointment_doctor);
        dateView = (TextView) findViewById(R.id.tv_appointment_date);
        feeView = (TextView) findViewById(R.id.tv_appointment_fee);
        patientView = (TextView) findViewById(R.id.tv_appointment_patient);
        patientTypeView = (TextView) findViewById(R.id.tv_appointment_patient_type);
        orderIdView = (TextView) findViewById(R.id.tv_appointment_id);
        cancelButton = (Button) findViewById(R.id.btn_cancel_appointment);
        // Only pull-down refresh; the detail has no further pages.
        pullToRefreshView.setLoadMoreEnable(false);
        pullToRefreshView.setOnHeaderRefreshListener(new AppointmentDetailRefreshListener(this));
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        registrationId = getIntent().getStringExtra("id");
        loadData(0);
    }

    /**
     * Mode 0 is the first load or a retry (loading and error pages), 1 a pull-down refresh.
     */
    void loadData(int mode) {
        // A new callback for each call, so every load carries its own mode. The mode goes into
        // both of the callback's int arguments.
        ReservationApi.getInstance().getOrderDetail(registrationId,
                new AppointmentDetailCallback(this, pullToRefreshView, mode, mode));
    }

    void showDetail(AppointmentDetail detail) {
        // statusText maps the code, and an unknown or null code leaves the label empty.
        statusView.setText(statusText(detail.status));
        hospitalView.setText(detail.hospital_name);
        departmentView.setText(detail.department_name);
        doctorView.setText(detail.doctor_name);
        // Empty parts are skipped: "上午", null, "09:00" gives "上午 09:00".
        dateView.setText(join(detail.schedule_date, detail.time_range, detail.time));
        // A null or empty fee shows nothing rather than a bare 元, and "15" shows "15元".
        feeView.setText(TextUtils.isEmpty(detail.fee) ? "" : detail.fee + "元");
        patientView.setText(detail.patient_name);
        // Anything but "2", including null, reads as 初诊.
        patientTypeView.setText("2".equals(detail.patient_type) ? "复诊" : "初诊");
        orderIdView.setText(detail.id);
        // Only an order still awaiting the visit can be cancelled.
        cancelButton.setVisibility("1".equals(detail.status) ? View.VISIBLE : View.GONE);
    }

    /**
     * The constant is on the left of equals, so a null status falls through every branch to "".
     */
    private static String statusText(String status) {
        if ("1".equals(status)) {
            return "待就诊";
        } else if ("4".equals(status)) {
            return "已就诊";
        } else if ("5".equals(status)) {
            return "已取消";
        } else if ("6".equals(status)) {
            return "爽约";
        }
        return "";
    }

    /**
     * Joins the non-empty parts with a space, e.g. "2024-05-06 上午 08:00-09:00".
     */
    private static String join(String... parts) {
        // The separator goes in only once the builder holds text, so ("A", "", "B") gives "A B"
        // with no leading or doubled space. All parts empty gives "".
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                builder.append(part);
            }
        }
        return builder.toString();
    }

    /**
     * The cancel button asks first; AppointmentDetailClickListener then cancels.
     */
    @Override
    public void onClick(View v) {
        // Every click here comes from the cancel button, the only view this listener is set on.
        // Nothing happens unless the user confirms.
        DialogUtils.showConfirmDialog(this, "提示", "是否取消本次预约", "确定",
                new AppointmentDetailClickListener(this));
    }

    /**
     * Cancels the order; AppointmentCancelCallback reports the cancel and closes this screen.
     */
    void cancelAppointment() {
        // Uses the same registrationId the detail was loaded with.
        ReservationApi.getInstance().cancelOrder(registrationId, new AppointmentCancelCallback(this));
    }
}
