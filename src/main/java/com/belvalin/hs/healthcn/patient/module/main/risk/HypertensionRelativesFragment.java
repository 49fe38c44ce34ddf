/*
 * Collects which family members have had a stroke, for the questionnaire hosted by Risk2Activity.
 * A yes/no pair drives the page. "No" clears the checklist, stores Risk2Object.RELATIVES_NONE in
 * the static Risk2Activity.riskObject and posts a message to the host's handler. "Yes" only
 * reveals the checklist and the next button. Each checklist tap flips one entry of selected and
 * its icon; next requires at least one entry, encodes the entries into the same riskObject field
 * through saveHypertensionRelatives and then posts the message. initViews must run before any
 * click, because onClick and clearSelection use the views it binds.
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

public class HypertensionRelativesFragment extends BaseFragment implements View.OnClickListener {
    RelativeLayout selfLayout, grandparentLayout, fatherLayout, motherLayout,
            brothersLayout,sunLayout, daughterLayout, yesLayout, noLayout;
    LinearLayout familyLayout;
    TextView nextText;
    ImageView motherImage, fatherImage, selfImage, brothersImage,sunImage, daughterImage, yesImage,noImage, grandparentImage;
    /**
     * Checklist flags by index: 0 father, 1 mother, 2 sunLayout row, 3 daughter, 4 brothers, 5
     * grandparent, 6 self. onClick, clearSelection and saveHypertensionRelatives all depend on
     * this order.
     */
    boolean[] selected = {false,false,false,false,false,false,false};;
    Risk2Activity activity;

    @Override
    protected void refresh() {
        super.refresh();
    }

    @Override
    protected void initViews() {
        // Both the yes/no rows and their images get this listener, so onClick handles each pair of
        // ids in one shared case.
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
    public void saveHypertensionRelatives(){
        // Codes are appended in index order, not in code order, each with a trailing comma. For
        // example, father and self selected gives "4,1,", which the trim below turns into "4,1".
        Risk2Activity.riskObject.hypertensionRelatives =
                (selected[0]?"4,":"")+(selected[1]?"5,":"")
                +(selected[2]?"2,":"")+(selected[3]?"3,":"")
                +(selected[4]?"6,":"")+(selected[5]?"7,":"")
                +(selected[6]?"1,":"");
        // With no flag set, the string is empty and is stored as it is; onClick only calls this
        // after checking that at least one flag is set.
        if(Risk2Activity.riskObject.hypertensionRelatives.endsWith(","))
            Risk2Activity.riskObject.hypertensionRelatives = Risk2Activity.riskObject.hypertensionRelatives
                    .substring(0, Risk2Activity.riskObject.hypertensionRelatives.length()-1);
    }

    /**
     * Called when the user answers "no", so a later "yes" shows an empty checklist whose icons
     * match the flags.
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
        // With a null root, the view comes back unattached and its root layout_ attributes are not
        // resolved against any parent.
        return inflater.inflate(R.layout.risk2_fragment7, null, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Throws ClassCastException if the fragment is placed in any other activity.
        activity = (Risk2Activity) hostActivity;
    }

    @Override
    public void onClick(View v) {
        // A new Message is built on every click, but only the next and "no" cases post it; obj 6
        // is the value the host handler receives from this page.
        Message message = new Message();
        message.obj = 6;
        switch (v.getId()){
            case R.id.rl_sun:
                // The icon is picked from the flag before the flag flips, so a set flag gets the
                // "no" icon, which keeps icon and flag in step.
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
                // If all seven flags are false, nothing is saved and no message is posted, so the
                // page stays where it is.
                if(selected[0]||selected[1]|| selected[2] || selected[3] || selected[4] || selected[5] || selected[6]) {
                    // The encoded string is stored before the message is posted, so the value is
                    // already in riskObject when the delayed message is delivered.
                    saveHypertensionRelatives();
                    ((Risk2Activity) hostActivity).handler.sendMessageDelayed(message, 200);
                }else{
                    // Only shows a prompt; flags and the stored answer are left unchanged.
                    DialogUtils.showMessage(hostActivity,"请选择至少一项");
                }
                break;
            case R.id.ll_no:
            case R.id.img_no:
                noImage.setImageResource(R.mipmap.ic_sr_select2);
                yesImage.setImageResource(R.mipmap.ic_sr_unselect2);
                // The next button is hidden as well, so "no" moves on through the post below
                // rather than through the txt_next case.
                familyLayout.setVisibility(View.GONE);
                nextText.setVisibility(View.GONE);
                // Clearing here stops flags from an earlier "yes" from lingering behind the
                // RELATIVES_NONE answer.
                clearSelection();
                // "0" means no relative has the condition
                Risk2Activity.riskObject.hypertensionRelatives = Risk2Object.RELATIVES_NONE;
                ((Risk2Activity) hostActivity).handler.sendMessageDelayed(message, 200);
                break;
            case R.id.ll_yes:
            case R.id.img_yes:
                // Answering "yes" stores nothing and posts nothing; the answer is recorded only
                // once next passes its check.
                noImage.setImageResource(R.mipmap.ic_sr_unselect2);
                yesImage.setImageResource(R.mipmap.ic_sr_select2);
                familyLayout.setVisibility(View.VISIBLE);
                nextText.setVisibility(View.VISIBLE);
                break;
        }
    }
}
