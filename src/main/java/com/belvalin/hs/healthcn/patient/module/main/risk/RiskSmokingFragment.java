/*
 * Records one of four smoking answers. Each row tap first resets all four indicator images through
 * clearSelection and then marks the tapped row. It writes the matching SMOKE_ constant into
 * isSmoking of the shared static Risk2Activity.riskObject. It then posts a message with obj 9 to
 * the host Risk2Activity's handler, delivered 200 ms later. The views are looked up in initViews,
 * so clearSelection and onClick depend on it having run.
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

//吸烟
public class RiskSmokingFragment extends BaseFragment implements View.OnClickListener {

    RelativeLayout seekingLayout;
    RelativeLayout oftenLayout;
    RelativeLayout everydayLayout;
    RelativeLayout neverLayout;

    ImageView seekingImage;
    ImageView oftenImage;
    ImageView everydayImage;
    ImageView neverImage;

    Risk2Activity activity;

    public int selectedIndex = 0;

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void initViews() {
        seekingLayout = (RelativeLayout) findViewById(R.id.rl_seeking);
        seekingLayout.setOnClickListener(this);
        oftenLayout = (RelativeLayout) findViewById(R.id.rl_often);
        oftenLayout.setOnClickListener(this);
        everydayLayout = (RelativeLayout) findViewById(R.id.rl_everyday);
        everydayLayout.setOnClickListener(this);
        neverLayout = (RelativeLayout) findViewById(R.id.rl_never);
        neverLayout.setOnClickListener(this);

        seekingImage = (ImageView) findViewById(R.id.img_seeking);
        oftenImage = (ImageView) findViewById(R.id.img_often);
        everydayImage = (ImageView) findViewById(R.id.img_everyday);
        neverImage = (ImageView) findViewById(R.id.img_never);

    }

    /**
     * Resets all four indicators to the unselected image. Each onClick case calls it before
     * marking its own row, which keeps exactly one row marked no matter which was marked before.
     */
    public void clearSelection() {
        seekingImage.setImageResource(R.mipmap.ic_sr_unselect2);
        oftenImage.setImageResource(R.mipmap.ic_sr_unselect2);
        everydayImage.setImageResource(R.mipmap.ic_sr_unselect2);
        neverImage.setImageResource(R.mipmap.ic_sr_unselect2);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.risk2_fragment10, null, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The cast fails with ClassCastException unless the host is a Risk2Activity; onClick also
        // casts hostActivity on every tap.
        activity = ((Risk2Activity) hostActivity);
    }

    @Override
    public void onClick(View v) {

        // A new Message is built per click, because one already waiting in the queue cannot be
        // sent again. obj 9 is the same for all four rows, so the answer itself travels only
        // through riskObject.
        Message msg = new Message();
        msg.obj = 9;
        switch (v.getId()) {
            case R.id.rl_seeking:
                // Example: with "never" marked, tapping this row resets all four images, marks
                // only this one and overwrites isSmoking with SMOKE_AGO.
                clearSelection();
                seekingImage.setImageResource(R.mipmap.ic_sr_select2);
                Risk2Activity.riskObject.isSmoking = Risk2Object.SMOKE_AGO;
                ((Risk2Activity) hostActivity).handler.sendMessageDelayed(msg, 200);
                break;
            case R.id.rl_often:
                clearSelection();
                oftenImage.setImageResource(R.mipmap.ic_sr_select2);
                Risk2Activity.riskObject.isSmoking = Risk2Object.SMOKE_NOTEVERYDAY;
                ((Risk2Activity) hostActivity).handler.sendMessageDelayed(msg, 200);
                break;
            case R.id.rl_everyday://每天
                clearSelection();
                everydayImage.setImageResource(R.mipmap.ic_sr_select2);
                Risk2Activity.riskObject.isSmoking = Risk2Object.SMOKE_EVERYDAY;
                ((Risk2Activity) hostActivity).handler.sendMessageDelayed(msg, 200);
                break;
            case R.id.rl_never://从不
                clearSelection();
                neverImage.setImageResource(R.mipmap.ic_sr_select2);
                Risk2Activity.riskObject.isSmoking = Risk2Object.SMOKE_NONE;
                ((Risk2Activity) hostActivity).handler.sendMessageDelayed(msg, 200);
                break;
        }
    }
}
