/*
 * Records one of four exercise answers from tappable rows. Each click sets all four indicator
 * images explicitly, one selected and three unselected. It writes the matching SPORT_ constant
 * into the sport field of the static Risk2Activity.riskObject, which the other questionnaire
 * fragments also write to. It then posts a message with obj 12 to the host Risk2Activity's
 * handler. The row layouts carry the click listeners, while the images only display the current
 * choice.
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

//运动状况
public class RiskSportFragment extends BaseFragment implements View.OnClickListener {

    RelativeLayout everydayLayout;
    RelativeLayout oneWeekLayout;
    RelativeLayout atTimesLayout;
    RelativeLayout noneLayout;

    ImageView everydayImage;
    ImageView oneWeekImage;
    ImageView atTimesImage;
    ImageView noneImage;

    Risk2Activity activity;

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void initViews() {
        // Every row gets this fragment as its listener, so one onClick serves all four rows and
        // tells them apart by view id.
        everydayLayout = (RelativeLayout) findViewById(R.id.rl_everyday);
        everydayLayout.setOnClickListener(this);
        oneWeekLayout = (RelativeLayout) findViewById(R.id.rl_oneweek);
        oneWeekLayout.setOnClickListener(this);
        atTimesLayout = (RelativeLayout) findViewById(R.id.rl_attimes);
        atTimesLayout.setOnClickListener(this);
        noneLayout = (RelativeLayout) findViewById(R.id.rl_none);
        noneLayout.setOnClickListener(this);

        // These images must be found here before any click, since onClick sets all four on every
        // tap.
        everydayImage = (ImageView) findViewById(R.id.img_everyday);
        oneWeekImage = (ImageView) findViewById(R.id.img_oneweek);
        atTimesImage = (ImageView) findViewById(R.id.img_attimes);
        noneImage = (ImageView) findViewById(R.id.img_none);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.risk2_fragment13, null, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Throws ClassCastException if the fragment is hosted by any other activity.
        activity = (Risk2Activity) hostActivity;
    }

    @Override
    public void onClick(View v) {

        // A new Message is built for each click, because a Message still waiting in the queue
        // cannot be sent again. obj 12 is shared by all four answers.
        Message msg = new Message();
        msg.obj = 12;
        switch (v.getId()) {
            case R.id.rl_everyday:
                // Setting all four images in every case keeps exactly one selected. For example,
                // tapping everyday after none leaves only the everyday image selected and sport
                // equal to SPORT_EVERYDAY.
                everydayImage.setImageResource(R.mipmap.ic_sr_select2);
                oneWeekImage.setImageResource(R.mipmap.ic_sr_unselect2);
                atTimesImage.setImageResource(R.mipmap.ic_sr_unselect2);
                noneImage.setImageResource(R.mipmap.ic_sr_unselect2);
                // The answer is stored in the shared object before the message is posted, so it is
                // already there when the handler receives the message 200 ms later.
                Risk2Activity.riskObject.sport = Risk2Object.SPORT_EVERYDAY;
                ((Risk2Activity) hostActivity).handler.sendMessageDelayed(msg, 200);

                break;
            case R.id.rl_oneweek:
                everydayImage.setImageResource(R.mipmap.ic_sr_unselect2);
                oneWeekImage.setImageResource(R.mipmap.ic_sr_select2);
                atTimesImage.setImageResource(R.mipmap.ic_sr_unselect2);
                noneImage.setImageResource(R.mipmap.ic_sr_unselect2);
                Risk2Activity.riskObject.sport = Risk2Object.SPORT_ONEWEEK;
                ((Risk2Activity) hostActivity).handler.sendMessageDelayed(msg, 200);

                break;
            case R.id.rl_attimes:
                everydayImage.setImageResource(R.mipmap.ic_sr_unselect2);
                oneWeekImage.setImageResource(R.mipmap.ic_sr_unselect2);
                atTimesImage.setImageResource(R.mipmap.ic_sr_select2);
                noneImage.setImageResource(R.mipmap.ic_sr_unselect2);
                Risk2Activity.riskObject.sport = Risk2Object.SPORT_ATTIMES;
                ((Risk2Activity) hostActivity).handler.sendMessageDelayed(msg, 200);

                break;
            case R.id.rl_none:
                everydayImage.setImageResource(R.mipmap.ic_sr_unselect2);
                oneWeekImage.setImageResource(R.mipmap.ic_sr_unselect2);
                atTimesImage.setImageResource(R.mipmap.ic_sr_unselect2);
                noneImage.setImageResource(R.mipmap.ic_sr_select2);
                Risk2Activity.riskObject.sport = Risk2Object.SPORT_NONE;
                ((Risk2Activity) hostActivity).handler.sendMessageDelayed(msg, 200);

                break;
        }
    }
}
