package com.belvalin.hs.healthcn.patient.module.main;

import android.os.Bundle;

import com.belvalin.hs.healthcn.patient.PatientBaseActivity;
import com.belvalin.hs.healthcn.patient.R;
import com.belvalin.hs.healthcn.patient.databinding.ActivityMessageBinding;

public class MessageListActivity extends PatientBaseActivity{

    private ActivityMessageBinding binding;

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        super.onInitData(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The base class helper inflates the layout and returns the binding generated for
        // activity_message.
        binding = inflateBinding(R.layout.activity_message);

    }

}
