/*
 * Records a single diet-structure choice from three tappable rows. A tap marks that row's image as
 * selected and the other two as unselected. It then writes the matching Risk2Object constant into
 * eatHabits of the static Risk2Activity.riskObject, which the other questionnaire fragments also
 * write to. Finally it posts a message with obj 10 to the host Risk2Activity's handler, delivered
 * after 200 ms. The host is cast to Risk2Activity in initData and onClick, so the fragment only
 * works inside that activity.
 */
package com.belvalin.hs.healthcn.patient.module.main.risk;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.belvalin.hs.healthcloud.common.BaseFragment;
import com.belvalin.hs.healthcn.patient.R;
import com.belvalin.hs.healthcn.patient.entity.Risk2Object;

//饮食结构
public class RiskDietFragment extends BaseFragment implements View.OnClickListener {

    RelativeLayout vegetarianLayout;
    RelativeLayout balancedLayout;
    RelativeLayout animalLayout;

    ImageView vegetarianImage;
    ImageView balancedImage;
    ImageView animalImage;

    Risk2Activity activity;

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void initViews() {
        // Only the rows receive clicks; the matching images just show the current state, so they
        // get no listener.
        balancedLayout = (RelativeLayout) findViewById(R.id.rl_balanced);
        balancedLayout.setOnClickListener(this);
        animalLayout = (RelativeLayout) findViewById(R.id.rl_animal);
        animalLayout.setOnClickListener(this);
        vegetarianLayout = (RelativeLayout) findViewById(R.id.rl_vegetarian);
        vegetarianLayout.setOnClickListener(this);

        balancedImage = (ImageView) findViewById(R.id.img_balanced);
        animalImage = (ImageView) findViewById(R.id.img_animal);
        vegetarianImage = (ImageView) findViewById(R.id.img_vegetarian);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.risk2_fragment11, null, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This cast throws ClassCastException if the fragment is attached to any other activity.
        activity = (Risk2Activity) hostActivity;
    }

    @Override
    public void onClick(View v) {

        // A fresh Message is built on each click, because a Message still waiting in the queue
        // cannot be sent again. obj 10 is the same for every row, so the answer itself travels
        // only through riskObject.
        Message msg = new Message();
        msg.obj = 10;
        switch (v.getId()) {
            case R.id.rl_balanced:
                balancedImage.setImageResource(R.mipmap.ic_sr_select2);
                vegetarianImage.setImageResource(R.mipmap.ic_sr_unselect2);
                animalImage.setImageResource(R.mipmap.ic_sr_unselect2);
                // All three images are set in every case, so exactly one shows as selected. For
                // example, tapping balanced and then animal leaves only the animal image selected
                // and eatHabits equal to EAT_HABITS_ANIMAL.
                Risk2Activity.riskObject.eatHabits = Risk2Object.EAT_HABITS_BALANCED;
                ((Risk2Activity) hostActivity).handler.sendMessageDelayed(msg, 200);
                break;

            case R.id.rl_animal:
                balancedImage.setImageResource(R.mipmap.ic_sr_unselect2);
                vegetarianImage.setImageResource(R.mipmap.ic_sr_unselect2);
                animalImage.setImageResource(R.mipmap.ic_sr_select2);
                Risk2Activity.riskObject.eatHabits = Risk2Object.EAT_HABITS_ANIMAL;
                ((Risk2Activity) hostActivity).handler.sendMessageDelayed(msg, 200);
                break;

            case R.id.rl_vegetarian:
                balancedImage.setImageResource(R.mipmap.ic_sr_unselect2);
                vegetarianImage.setImageResource(R.mipmap.ic_sr_select2);
                animalImage.setImageResource(R.mipmap.ic_sr_unselect2);
                Risk2Activity.riskObject.eatHabits = Risk2Object.EAT_HABITS_VEGETARIAN;
                ((Risk2Activity) hostActivity).handler.sendMessageDelayed(msg, 200);
                break;
        }

    }
}
