/*
 * Collects the gender answer and gates moving on. Tapping man or woman writes the Risk2Object
 * gender constant into the shared Risk2Activity.riskObject, shows only that option's check mark
 * and sets genderChosen. Tapping continue shows a toast when no gender is chosen. Otherwise it
 * clears year, month, height, weight and waist, then posts a message with obj 0 to the host
 * activity's handler after 200 ms.
 */
package com.belvalin.hs.healthcn.patient.module.main.risk;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import com.belvalin.hs.healthcloud.common.BaseFragment;
import com.belvalin.hs.healthcloud.common.util.DialogUtils;
import com.belvalin.hs.healthcn.patient.R;
import com.belvalin.hs.healthcn.patient.entity.Risk2Object;
import com.belvalin.hs.healthcn.patient.databinding.Risk2Fragment1Binding;

//开始
public class RiskGenderFragment extends BaseFragment implements View.OnClickListener {


    public Risk2Fragment1Binding binding;

    @Override
    protected void initViews() {

        // binding is assigned in onCreateView, so this needs onCreateView to have run first;
        // otherwise binding is null and these calls throw.
        binding.tvMan.setOnClickListener(this);
        binding.tvWoman.setOnClickListener(this);
        binding.btnContinue.setOnClickListener(this);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.risk2_fragment1, null);
        binding = DataBindingUtil.bind(root);
        return root;
    }

    /**
     * This flag lives on the fragment instance, not in riskObject. A new instance starts at false
     * even if riskObject.gender already holds a value.
     */
    private boolean genderChosen = false;

    @Override
    protected void initData(Bundle savedInstanceState) {
    }



    @Override
    public void onClick(View v) {
        Message msg = new Message();
        msg.obj = 0;
        switch (v.getId()) {
            case R.id.tv_man:
                Risk2Activity.riskObject.gender = Risk2Object.GENDER_MAN;
                binding.ivManCheck.setVisibility(View.VISIBLE);
                binding.ivWomanCheck.setVisibility(View.GONE);
                this.genderChosen = true;
                break;
            case R.id.tv_woman:
                Risk2Activity.riskObject.gender = Risk2Object.GENDER_WOMAN;
                binding.ivManCheck.setVisibility(View.GONE);
                binding.ivWomanCheck.setVisibility(View.VISIBLE);
                this.genderChosen = true;
                break;
            case R.id.btn_continue:
                if (genderChosen) {

                    // Continuing clears these five answers in the shared object, so values left
                    // from an earlier pass through the flow are not kept.
                    Risk2Activity.riskObject.year = null;
                    Risk2Activity.riskObject.month = null;
                    Risk2Activity.riskObject.height = null;
                    Risk2Activity.riskObject.weight = null;
                    Risk2Activity.riskObject.waist = null;

                    ((Risk2Activity) hostActivity).handler.sendMessageDelayed(msg, 200);

                } else {
                    DialogUtils.showToast(hostActivity, "请选择性别！");
                }
                break;
        }
    }

}
