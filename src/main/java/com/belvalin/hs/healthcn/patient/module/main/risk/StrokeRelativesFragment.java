/*
 * Records which family members have had a stroke, as one step of the questionnaire run by
 * Risk2Activity. Tapping "no" resets the checklist, writes Risk2Object.RELATIVES_NONE to the
 * static Risk2Activity.riskObject.strokeRelatives and posts a message to the host's handler.
 * Tapping "yes" just shows the checklist and the next button. Checklist rows toggle entries of
 * selected together with their icons, and next, once at least one entry is set, turns the entries
 * into a code string through saveStrokeRelatives before posting the same message. The views bound
 * in initViews must exist before any click arrives.
 */
package com.belvalin.hs.healthcn.patient.module.main.risk;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalin.hs.healthcloud.common.BaseFragment;
import com.belvalin.hs.healthcloud.common.util.DialogUtils;
import com.belvalin.hs.healthcn.patient.R;
import com.belvalin.hs.healthcn.patient.entity.Risk2Object;

public class StrokeRelativesFragment extends BaseFragment implements View.OnClickListener {
    RelativeLayout selfLayout, grandparentLayout, fatherLayout, motherLayout,
            brothersLayout,sunLayout, daughterLayout, yesLayout, noLayout;
    LinearLayout familyLayout;
    TextView nextText;
    ImageView motherImage, fatherImage, selfImage, brothersImage,sunImage, daughterImage, yesImage,noImage, grandparentImage;
    /**
     * Index order of the flags: 0 father, 1 mother, 2 sunLayout row, 3 daughter, 4 brothers, 5
     * grandparent, 6 self. Toggling, clearing and encoding all assume this order.
     */
    boolean[] selected = {false,false,false,false,false,false,false};;
    Risk2Activity activity;

    @Override
    protected void refresh() {
        super.refresh();
    }

    @Override
    protected void initViews() {
        // The yes/no images get this listener as well as their rows, which is why onClick groups
        // ll_no with img_no and ll_yes with img_yes.
        noLayout = (RelativeLayout) findView(R.id.ll_no);
        noLayout.setOnClickListener(this);
        yesLayout = (RelativeLayout) findView(R.id.ll_yes);
        yesLayout.setOnClickListener(this);
        yesImage = (ImageView) findView(R.id.img_yes);
        yesImage.setOnClickListener(this);
        noImage = (ImageView) findView(R.id.img_no);
        noImage.setOnClickListener(this);

        familyLayout = (LinearLayout) findView(R.id.ll_family);
        sunLayout = (RelativeLayout) findView(R.id.rl_sun);
        sunLayout.setOnClickListener(this);
        daughterLayout = (RelativeLayout) findView(R.id.rl_daughter);
        daughterLayout.setOnClickListener(this);
        fatherLayout = (RelativeLayout) findView(R.id.rl_father);
        fatherLayout.setOnClickListener(this);
        motherLayout = (RelativeLayout) findView(R.id.rl_mother);
        motherLayout.setOnClickListener(this);
        brothersLayout = (RelativeLayout) findView(R.id.rl_brothers);
        brothersLayout.setOnClickListener(this);
        selfLayout = (RelativeLayout) findView(R.id.rl_self);
        selfLayout.setOnClickListener(this);
        grandparentLayout = (RelativeLayout) findView(R.id.ll_grandparent);
        grandparentLayout.setOnClickListener(this);

        selfImage = (ImageView) findView(R.id.img_self);
        fatherImage = (ImageView) findView(R.id.img_father);
        motherImage = (ImageView) findView(R.id.img_mother);
        sunImage = (ImageView) findView(R.id.img_sun);
        daughterImage = (ImageView) findView(R.id.img_daughter);
        brothersImage = (ImageView) findView(R.id.img_brothers);
        grandparentImage = (ImageView) findView(R.id.img_grandparent);

        nextText = (TextView) findView(R.id.txt_next);
        nextText.setOnClickListener(this);
    }

    // Relative codes: 1 self, 2 son, 3 daughter, 4 father, 5 mother, 6 siblings, 7 grandparents
    public void saveStrokeRelatives(){
        // Each set flag adds its code plus a comma in index order. For example, mother, brothers
        // and grandparent give "5,6,7,", which the trim below shortens to "5,6,7".
        Risk2Activity.riskObject.strokeRelatives =
                (selected[0]?"4,":"")+(selected[1]?"5,":"")
                +(selected[2]?"2,":"")+(selected[3]?"3,":"")
                +(selected[4]?"6,":"")+(selected[5]?"7,":"")
                +(selected[6]?"1,":"");
        // If no flag is set, the result is the empty string and is stored unchanged; the next
        // button checks for at least one flag before calling this.
        if(Risk2Activity.riskObject.strokeRelatives.endsWith(","))
            Risk2Activity.riskObject.strokeRelatives = Risk2Activity.riskObject.strokeRelatives
                    .substring(0, Risk2Activity.riskObject.strokeRelatives.length()-1);
    }

    /**
     * Run on "no" so that flags and icons both return to unselected, and a later "yes" starts from
     * a blank list.
     */
    public void clearSelection(){
        selected[0] = false;
        selected[1] = false;
        selected[2] = false;
        selected[3] = false;
        selected[4] = false;
        selected[5] = false;
        selected[6] = false;
        selfImage.setImageResource(R.mipmap.icon_multiselect_no);
        fatherImage.setImageResource(R.mipmap.icon_multiselect_no);
        motherImage.setImageResource(R.mipmap.icon_multiselect_no);
        sunImage.setImageResource(R.mipmap.icon_multiselect_no);
        daughterImage.setImageResource(R.mipmap.icon_multiselect_no);
        brothersImage.setImageResource(R.mipmap.icon_multiselect_no);
        grandparentImage.setImageResource(R.mipmap.icon_multiselect_no);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        // A null root with attachToRoot false returns the view unattached, without parent-based
        // layout params.
        return inflater.inflate(R.layout.risk2_fragment8, null, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The cast fails with ClassCastException unless the host is a Risk2Activity.
        activity = (Risk2Activity) hostActivity;
    }

    @Override
    public void onClick(View v) {
        // Built on each click but posted only by the next and "no" cases; obj is 7 for this page.
        Message message = new Message();
        message.obj = 7;
        switch (v.getId()){
            case R.id.rl_sun:
                // The current flag picks the new icon before the flag is inverted, so icon and
                // flag always change together.
                if(selected[2])
                    sunImage.setImageResource(R.mipmap.icon_multiselect_no);
                else
                    sunImage.setImageResource(R.mipmap.icon_multiselect_yes);
                selected[2] = !selected[2];
                break;
            case R.id.rl_daughter:
                if(selected[3])
                    daughterImage.setImageResource(R.mipmap.icon_multiselect_no);
                else
                    daughterImage.setImageResource(R.mipmap.icon_multiselect_yes);
                selected[3] = !selected[3];
                break;
            case R.id.rl_father:
                if(selected[0])
                    fatherImage.setImageResource(R.mipmap.icon_multiselect_no);
                else
                    fatherImage.setImageResource(R.mipmap.icon_multiselect_yes);
                selected[0] = !selected[0];
                break;
            case R.id.rl_mother:
                if(selected[1])
                    motherImage.setImageResource(R.mipmap.icon_multiselect_no);
                else
                    motherImage.setImageResource(R.mipmap.icon_multiselect_yes);
                selected[1] = !selected[1];
                break;
            case R.id.rl_brothers:
                if(selected[4])
                    brothersImage.setImageResource(R.mipmap.icon_multiselect_no);
                else
                    brothersImage.setImageResource(R.mipmap.icon_multiselect_yes);
                selected[4] = !selected[4];
                break;
            case R.id.rl_self:
                if(selected[6])
                    selfImage.setImageResource(R.mipmap.icon_multiselect_no);
                else
                    selfImage.setImageResource(R.mipmap.icon_multiselect_yes);
                selected[6] = !selected[6];
                break;
            case R.id.ll_grandparent:
                if(selected[5])
                    grandparentImage.setImageResource(R.mipmap.icon_multiselect_no);
                else
                    grandparentImage.setImageResource(R.mipmap.icon_multiselect_yes);
                selected[5] = !selected[5];
                break;
            case R.id.txt_next:
                // With every flag false, nothing is written and no message is posted.
                if(selected[0]||selected[1]|| selected[2] || selected[3] || selected[4] || selected[5] || selected[6]) {
                    // The save happens first, so strokeRelatives already holds the new codes when
                    // the message posted 200 ms later is handled.
                    saveStrokeRelatives();
                    ((Risk2Activity) hostActivity).handler.sendMessageDelayed(message, 200);
                }else{
                    // Prompts the user through DialogUtils without changing any state.
                    DialogUtils.showMessage(hostActivity,"请选择至少一项");
                }
                break;
            case R.id.ll_no:
            case R.id.img_no:
                noImage.setImageResource(R.mipmap.ic_sr_select2);
                yesImage.setImageResource(R.mipmap.ic_sr_unselect2);
                // Both the list and the next button disappear, so this branch posts the message
                // itself.
                familyLayout.setVisibility(View.GONE);
                nextText.setVisibility(View.GONE);
                // Clearing first stops any earlier "yes" choices from staying in selected after
                // the answer becomes RELATIVES_NONE.
                clearSelection();
                // "0" means no relative has the condition
                Risk2Activity.riskObject.strokeRelatives = Risk2Object.RELATIVES_NONE;
                ((Risk2Activity) hostActivity).handler.sendMessageDelayed(message, 200);
                break;
            case R.id.ll_yes:
            case R.id.img_yes:
                // "Yes" stores no answer and posts no message; the value is written only when next
                // succeeds.
                noImage.setImageResource(R.mipmap.ic_sr_unselect2);
                yesImage.setImageResource(R.mipmap.ic_sr_select2);
                familyLayout.setVisibility(View.VISIBLE);
                nextText.setVisibility(View.VISIBLE);
                break;
        }
    }
}
