/*
 * Collects eating-taste answers as a multiple choice with an exclusive "normal" option. Salt,
 * liquor and sugar toggle independently in tasteSelected[0..2], and choosing any of them clears
 * normal at index 3. Choosing normal clears the other three via clearTasteSelection. Nothing is
 * stored until the next button is tapped, and it refuses when no option is set. Otherwise
 * saveTasteSelection writes a comma-separated code string into eatTaste of the shared static
 * Risk2Activity.riskObject, and a message with obj 11 goes to the host Risk2Activity's handler
 * after 200 ms.
 */
package com.belvalin.hs.healthcn.patient.module.main.risk;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.belvalin.hs.healthcloud.common.BaseFragment;
import com.belvalin.hs.healthcloud.common.util.DialogUtils;
import com.belvalin.hs.healthcn.patient.R;

//饮食口味
public class RiskTasteFragment extends BaseFragment implements View.OnClickListener {

    RelativeLayout saltLayout;
    RelativeLayout liquorLayout;
    RelativeLayout sugarLayout;
    RelativeLayout normalLayout;

    ImageView saltImage;
    ImageView liquorImage;
    ImageView sugarImage;
    ImageView normalImage;

    TextView nextText;
    Risk2Activity activity;

    @Override
    protected void onShow() {
        super.onShow();
    }

    /**
     * Index 0 is salt, 1 liquor, 2 sugar and 3 normal; saveTasteSelection maps them to codes 1 to
     * 4 in that order.
     */
    boolean[] tasteSelected = {false, false, false, false};


    @Override
    protected void initViews() {
        saltLayout = (RelativeLayout) findViewById(R.id.rl_salt);
        saltLayout.setOnClickListener(this);
        liquorLayout = (RelativeLayout) findViewById(R.id.rl_liquor);
        liquorLayout.setOnClickListener(this);
        sugarLayout = (RelativeLayout) findViewById(R.id.rl_sugar);
        sugarLayout.setOnClickListener(this);
        normalLayout = (RelativeLayout) findViewById(R.id.rl_normal);
        normalLayout.setOnClickListener(this);

        // The next text is the only control that saves and moves on; row taps only change the
        // selection.
        nextText = (TextView) findViewById(R.id.txt_next);
        nextText.setOnClickListener(this);
        saltImage = (ImageView) findViewById(R.id.img_salt);
        liquorImage = (ImageView) findViewById(R.id.img_liquor);
        sugarImage = (ImageView) findViewById(R.id.img_sugar);
        normalImage = (ImageView) findViewById(R.id.img_normal);
    }


    // Clears the salt, liquor and sugar choices; the "normal" choice is left to the caller
    public void clearTasteSelection() {

        tasteSelected[0] = false;
        tasteSelected[1] = false;
        tasteSelected[2] = false;

        saltImage.setImageResource(R.mipmap.icon_multiselect_no);
        liquorImage.setImageResource(R.mipmap.icon_multiselect_no);
        sugarImage.setImageResource(R.mipmap.icon_multiselect_no);
    }

    /**
     * Joins the codes of the set flags, each followed by a comma, then trims the final comma. For
     * example, salt and sugar give "1," + "3," = "1,3,", which becomes "1,3"; normal alone gives
     * "4".
     */
    public void saveTasteSelection() {
        Risk2Activity.riskObject.eatTaste =
                (tasteSelected[0] ? "1," : "") +
                        (tasteSelected[1] ? "2," : "") +
                        (tasteSelected[2] ? "3," : "") +
                        (tasteSelected[3] ? "4," : "");

        //去掉结尾的逗号
        if (Risk2Activity.riskObject.eatTaste.endsWith(","))
            Risk2Activity.riskObject.eatTaste = Risk2Activity.riskObject.eatTaste.substring(0,
                    Risk2Activity.riskObject.eatTaste.length() - 1);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.risk2_fragment12, null, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This cast throws ClassCastException if the fragment is attached to any other activity.
        activity = (Risk2Activity) hostActivity;
    }

    @Override
    public void onClick(View v) {

        // A Message is created on every click, but it is only sent when the next button passes the
        // check. Its obj 11 carries no choice, which travels through riskObject instead.
        Message msg = new Message();
        msg.obj = 11;
        switch (v.getId()) {
            case R.id.rl_salt:
                // The image is chosen from the old flag, and the flag is flipped afterwards, so a
                // second tap on a selected row unselects it. Unselecting does not bring back
                // normal, so all four flags can end up false.
                if (tasteSelected[0]) {
                    saltImage.setImageResource(R.mipmap.icon_multiselect_no);
                } else {
                    saltImage.setImageResource(R.mipmap.icon_multiselect_yes);
                    //选择口味时，清除“口味正常”
                    tasteSelected[3] = false;
                    normalImage.setImageResource(R.mipmap.icon_multiselect_no);
                }
                tasteSelected[0] = !tasteSelected[0];
                break;

            case R.id.rl_liquor:
                if (tasteSelected[1]) {
                    liquorImage.setImageResource(R.mipmap.icon_multiselect_no);
                } else {
                    liquorImage.setImageResource(R.mipmap.icon_multiselect_yes);
                    //选择口味时，清除“口味正常”
                    tasteSelected[3] = false;
                    normalImage.setImageResource(R.mipmap.icon_multiselect_no);
                }
                tasteSelected[1] = !tasteSelected[1];
                break;

            case R.id.rl_sugar:
                if (tasteSelected[2]) {
                    sugarImage.setImageResource(R.mipmap.icon_multiselect_no);
                } else {
                    sugarImage.setImageResource(R.mipmap.icon_multiselect_yes);
                    //选择口味时，清除“口味正常”
                    tasteSelected[3] = false;
                    normalImage.setImageResource(R.mipmap.icon_multiselect_no);
                }
                tasteSelected[2] = !tasteSelected[2];
                break;

            case R.id.rl_normal:
                // Unlike the taste rows, normal does not toggle. Tapping it again keeps it
                // selected, and it always clears salt, liquor and sugar first.
                clearTasteSelection();
                tasteSelected[3] = true;
                normalImage.setImageResource(R.mipmap.icon_multiselect_yes);
                break;

            case R.id.txt_next:
                //保存选择
                if (tasteSelected[0] == false
                        && tasteSelected[1] == false
                        && tasteSelected[2] == false
                        && tasteSelected[3] == false) {
                    // Reached when every flag is false, for example after selecting salt and
                    // tapping it again. The return leaves riskObject unchanged and sends no
                    // message.
                    DialogUtils.showTip(hostActivity, "请至少选择一个");
                    return;
                } else {
                    saveTasteSelection();

                    ((Risk2Activity) hostActivity).handler.sendMessageDelayed(msg, 200);
                }

                break;
        }


    }
}
