/*
 * Builds the self-assessment result page from a Risk2Result passed in the launching intent.
 * initView sets the layout, wires the article list to the recycler view and then calls
 * initResultView. initResultView reads the result, copies its articles into articleList, inflates
 * the header and hands it to buildHeadView. buildHeadView splits the risk string into risk and
 * disease codes, picks which of the normal, risk, disease or mixed panels to show, then fills the
 * risk-factor and lifestyle modules and their counts. The rows it shows are clickable, and onClick
 * opens a web page for each, passing values from the same result.
 */
package com.belvalin.hs.healthcn.patient.module.main.risk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalin.hs.healthcloud.common.util.UrlLauncher;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;
import com.belvalin.hs.healthcn.patient.PatientBaseActivity;
import com.belvalin.hs.healthcn.patient.R;
import com.belvalin.hs.healthcn.patient.entity.ArticleItem;
import com.belvalin.hs.healthcn.patient.entity.DiseaseHome;
import com.belvalin.hs.healthcn.patient.entity.Risk2Result;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 风险自评结果页
 */
public class Risk2ResultActivity extends PatientBaseActivity implements View.OnClickListener {
    private LinearLayout resultOkLayout;         //风险正常
    private ImageView tipsImage;          //提示
    private RelativeLayout resultMixtureLayout;    //混合
    private RelativeLayout resultRiskLayout;    //风险
    private RelativeLayout resultDiseaseLayout;    //疾病
    private RelativeLayout tipsLayout;     //提示消息
    private LinearLayout mixtureRiskTnbLayout;//TNB混合风险人群
    private LinearLayout mixtureRiskGxyLayout;//GXY混合风险人群
    private LinearLayout mixtureRiskNzzLayout;//NZZ混合风险人群
    private LinearLayout mixtureDiseaseTnbLayout;//TNB混合疾病人群
    private LinearLayout mixtureDiseaseGxyLayout;//GXY混合疾病人群
    private LinearLayout mixtureDiseaseNzzLayout;//NZZ混合疾病人群
    private LinearLayout riskTnbLayout;//TNB风险人群
    private LinearLayout riskGxyLayout;//GXY风险人群
    private LinearLayout riskNzzLayout;//NZZ风险人群
    private LinearLayout diseaseTnbLayout;//TNB疾病人群
    private LinearLayout diseaseGxyLayout;//GXY疾病人群
    private LinearLayout diseaseNzzLayout;//NZZ疾病人群
    private LinearLayout riskCauseLayout;//风险因素
    private LinearLayout riskImproveLayout;//生活方式

    private TextView riskCountText;//风险因素数量
    private TextView improveCountText;//生活方式数量

    /**
     * Counters rebuilt by buildHeadView; each flag equal to "true" adds one before the totals are
     * written to the two count labels.
     */
    private int riskCount = 0;//风险因素数量
    private int improveCount = 0;//生活方式数量

    private RelativeLayout hypertensionLayout;//是否高血压
    private RelativeLayout overWeightLayout;//是否超重
    private RelativeLayout fatLayout;//是否肥胖
    private RelativeLayout familyHistoryLayout;//是否有家族史
    private RelativeLayout ageLayout;//是否年龄
    private RelativeLayout amendLifeLayout;//饮食习惯
    private RelativeLayout movementLayout;//运动情况
    private TextView lastTimeOkText;//上次评估时间_正常
    private TextView lastTimeMixtureText;//上次评估时间_混合
    private TextView lastTimeDiseaseText;//上次评估时间_疾病
    private TextView lastTimeRiskText;//上次评估时间_风险

    private Risk2Result riskResult;      //评估结果

    /**
     * Handed to ArticleAdapter in initView while still empty; initResultView then appends the
     * result's articles to this same list object.
     */
    List<ArticleItem> articleList = new ArrayList<ArticleItem>();          //相关文章

    private TextView okDescText;    //正常说明
    private TextView mixtureDescText;    //混合说明
    private TextView diseaseDescText;    //疾病说明
    private TextView riskDescText;    //风险说明
    private BaseRecyclerView recyclerView;
    private View headView;

    /**
     * Holds codes from risk entries whose level part is "2"; diseaseTypes holds those with level
     * "3". Both are cleared at the start of each buildHeadView.
     */
    private ArrayList<String> riskTypes = new ArrayList<String>();
    private ArrayList<String> diseaseTypes = new ArrayList<String>();

    /**
     * Set by readSelfFlag and passed to setSubjectText for every description line.
     */
    private boolean isSelf; //是否测评自己

    /**
     * The flag becomes true whenever the extras contain key_isself, whatever value it maps to, and
     * the key is then removed from the bundle just read. With no extras the flag keeps its prior
     * value.
     */
    private void readSelfFlag() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isSelf = bundle.containsKey("key_isself");
            bundle.remove("key_isself");
        }
    }

    /**
     * Prepends "TA" to the text when the flag is true and "您" otherwise, so one phrase serves both
     * subjects.
     */
    private void setSubjectText(boolean self, TextView tv, String txt) {
        if (self) {
            tv.setText("TA" + txt);
        } else {
            tv.setText("您" + txt);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * 初始化风险结果试图
     */
    public void initResultView() {
        Bundle bundle = getIntent().getExtras();
        // Called before any description text is written, because buildHeadView reads isSelf.
        readSelfFlag();
        // The result arrives as a Serializable extra under "risk2Result".
        riskResult = (Risk2Result) bundle.getSerializable("risk2Result");
        // Without a result the activity finishes and nothing below runs, so the header and every
        // panel field stay null.
        if (riskResult == null) {
            finish();
        } else {
            // The related articles of the result fill the list the adapter shows below the head.
            if (riskResult.articleList != null) {
                for (DiseaseHome.Article article : riskResult.articleList) {
                    articleList.add(article.toArticleItem());
                }
            }
            // Inflated with no parent and then installed as the recycler view's header; every
            // lookup below except the tips views goes through this header.
            headView = LayoutInflater.from(this).inflate(R.layout.activity_risk2_result_head, null);
            // Existing child views are cleared before the header is set.
            recyclerView.removeAllViews();
            recyclerView.setHeaderView(headView);
            //初始化风险结果视图所有控件
            tipsLayout = (RelativeLayout) findViewById(R.id.rl_tips);
            tipsImage = (ImageView) findViewById(R.id.img_tips);
            tipsImage.setOnClickListener(this);

            lastTimeOkText = (TextView) headView.findViewById(R.id.txt_before_time_ok);
            lastTimeMixtureText = (TextView) headView.findViewById(R.id.txt_before_time_mixture);
            lastTimeDiseaseText = (TextView) headView.findViewById(R.id.txt_before_time_disease);
            lastTimeRiskText = (TextView) headView.findViewById(R.id.txt_before_time_risk);
            okDescText = (TextView) headView.findViewById(R.id.call_resoult_ok);
            riskDescText = (TextView) headView.findViewById(R.id.txt_risk);
            diseaseDescText = (TextView) headView.findViewById(R.id.call_resoult_disease);
            mixtureDescText = (TextView) headView.findViewById(R.id.call_resoult_mixture);

            resultOkLayout = (LinearLayout) headView.findViewById(R.id.ll_result_ok);
            resultRiskLayout = (RelativeLayout) headView.findViewById(R.id.rl_result_no);
            resultDiseaseLayout = (RelativeLayout) headView.findViewById(R.id.rl_result_disease);
            resultMixtureLayout = (RelativeLayout) headView.findViewById(R.id.rl_result_mixture);
            // The four panel fields and four time fields must be assigned before this call,
            // because buildHeadView writes to them directly.
            buildHeadView(headView);
        }
    }

    /**
     * Fills the header from riskResult in three steps: last-assessment time, result panel, then
     * the risk-factor and lifestyle modules. It expects initResultView to have set riskResult and
     * the panel and time fields, and looks up the remaining views on the view passed in.
     */
    public void buildHeadView(View view) {
        // The same time goes on all four panels, so whichever one is shown carries it; an empty or
        // null time hides all four labels.
        if (!TextUtils.isEmpty(riskResult.lastAssessTime)) {
            lastTimeOkText.setVisibility(View.VISIBLE);
            lastTimeMixtureText.setVisibility(View.VISIBLE);
            lastTimeDiseaseText.setVisibility(View.VISIBLE);
            lastTimeRiskText.setVisibility(View.VISIBLE);
            lastTimeOkText.setText("上次评估时间：" + riskResult.lastAssessTime);
            lastTimeMixtureText.setText("上次评估时间：" + riskResult.lastAssessTime);
            lastTimeDiseaseText.setText("上次评估时间：" + riskResult.lastAssessTime);
            lastTimeRiskText.setText("上次评估时间：" + riskResult.lastAssessTime);
        } else {
            lastTimeOkText.setVisibility(View.GONE);
            lastTimeMixtureText.setVisibility(View.GONE);
            lastTimeDiseaseText.setVisibility(View.GONE);
            lastTimeRiskText.setVisibility(View.GONE);
        }
        // Cleared so a repeated call does not add codes twice.
        riskTypes.clear();
        diseaseTypes.clear();
        // The string "0" marks a normal result. Any other value is read as comma-separated
        // "code-level" pairs. For example, "1-2,3-3" gives riskTypes ["1"] and diseaseTypes ["3"],
        // which later selects the mixed panel. Pairs whose level is neither "2" nor "3" are
        // dropped.
        if (!"0".equals(riskResult.risk)) {
            String[] risks = riskResult.risk.split(",");
            for (String e : risks) {
                String[] array = e.split("-");
                if (array[1].equals("2")) {
                    riskTypes.add(array[0]);
                } else if (array[1].equals("3")) {
                    diseaseTypes.add(array[0]);
                }
            }
        } else { //风险正常
            setSubjectText(isSelf, okDescText, "风险趋向于“0”, 属于正常人群");
            resultOkLayout.setVisibility(View.VISIBLE);
            resultRiskLayout.setVisibility(View.GONE);
            resultDiseaseLayout.setVisibility(View.GONE);
            resultMixtureLayout.setVisibility(View.GONE);
        }
        // Both lists non-empty shows the mixed panel, only diseases shows the disease panel, and
        // only risks shows the risk panel. If the string was not "0" but no pair had level 2 or 3,
        // none of these branches runs and the four panels keep their layout visibility.
        if (riskTypes.size() > 0 && diseaseTypes.size() > 0) {  //混合
            resultOkLayout.setVisibility(View.GONE);
            resultRiskLayout.setVisibility(View.GONE);
            resultDiseaseLayout.setVisibility(View.GONE);
            resultMixtureLayout.setVisibility(View.VISIBLE);
            setSubjectText(isSelf, mixtureDescText, "属于");
            mixtureRiskTnbLayout = (LinearLayout) view.findViewById(R.id.ll_mixture_risk_tnb);
            mixtureRiskGxyLayout = (LinearLayout) view.findViewById(R.id.ll_mixture_risk_gxy);
            mixtureRiskNzzLayout = (LinearLayout) view.findViewById(R.id.ll_mixture_risk_nzz);
            mixtureDiseaseTnbLayout = (LinearLayout) view.findViewById(R.id.ll_mixture_disease_tnb);
            mixtureDiseaseGxyLayout = (LinearLayout) view.findViewById(R.id.ll_mixture_disease_gxy);
            mixtureDiseaseNzzLayout = (LinearLayout) view.findViewById(R.id.ll_mixture_disease_nzz);

            // Every row is hidden first, then the loops show one row per code "1", "2" or "3". A
            // repeated code shows the same row again, and any other code shows nothing.
            mixtureRiskTnbLayout.setVisibility(View.GONE);
            mixtureRiskGxyLayout.setVisibility(View.GONE);
            mixtureRiskNzzLayout.setVisibility(View.GONE);
            mixtureDiseaseTnbLayout.setVisibility(View.GONE);
            mixtureDiseaseGxyLayout.setVisibility(View.GONE);
            mixtureDiseaseNzzLayout.setVisibility(View.GONE);

            for (String e : riskTypes) {
                if ("1".equals(e))
                    mixtureRiskTnbLayout.setVisibility(View.VISIBLE);
                else if ("2".equals(e))
                    mixtureRiskGxyLayout.setVisibility(View.VISIBLE);
                else if ("3".equals(e))
                    mixtureRiskNzzLayout.setVisibility(View.VISIBLE);
            }
            for (String e : diseaseTypes) {
                if ("1".equals(e))
                    mixtureDiseaseTnbLayout.setVisibility(View.VISIBLE);
                else if ("2".equals(e))
                    mixtureDiseaseGxyLayout.setVisibility(View.VISIBLE);
                else if ("3".equals(e))
                    mixtureDiseaseNzzLayout.setVisibility(View.VISIBLE);
            }

        } else if (riskTypes.size() == 0 && diseaseTypes.size() > 0) { //疾病
            resultOkLayout.setVisibility(View.GONE);
            resultRiskLayout.setVisibility(View.GONE);
            resultDiseaseLayout.setVisibility(View.VISIBLE);
            resultMixtureLayout.setVisibility(View.GONE);
            setSubjectText(isSelf, diseaseDescText, "属于");
            diseaseTnbLayout = (LinearLayout) view.findViewById(R.id.ll_disease_tnb);
            diseaseGxyLayout = (LinearLayout) view.findViewById(R.id.ll_disease_gxy);
            diseaseNzzLayout = (LinearLayout) view.findViewById(R.id.ll_disease_nzz);

            // Same hide-then-show pattern as the mixed panel, limited to disease codes.
            diseaseTnbLayout.setVisibility(View.GONE);
            diseaseGxyLayout.setVisibility(View.GONE);
            diseaseNzzLayout.setVisibility(View.GONE);

            for (String e : diseaseTypes) {
                if ("1".equals(e))
                    diseaseTnbLayout.setVisibility(View.VISIBLE);
                else if ("2".equals(e))
                    diseaseGxyLayout.setVisibility(View.VISIBLE);
                else if ("3".equals(e))
                    diseaseNzzLayout.setVisibility(View.VISIBLE);
            }

        } else if (riskTypes.size() > 0 && diseaseTypes.size() == 0) { //风险
            resultOkLayout.setVisibility(View.GONE);
            resultRiskLayout.setVisibility(View.VISIBLE);
            resultDiseaseLayout.setVisibility(View.GONE);
            resultMixtureLayout.setVisibility(View.GONE);
            setSubjectText(isSelf, riskDescText, "属于以下风险人群");
            riskTnbLayout = (LinearLayout) view.findViewById(R.id.ll_risk_tnb);
            riskGxyLayout = (LinearLayout) view.findViewById(R.id.ll_risk_gxy);
            riskNzzLayout = (LinearLayout) view.findViewById(R.id.ll_risk_nzz);

            // Same hide-then-show pattern, limited to risk codes.
            riskTnbLayout.setVisibility(View.GONE);
            riskGxyLayout.setVisibility(View.GONE);
            riskNzzLayout.setVisibility(View.GONE);

            for (String e : riskTypes) {
                if ("1".equals(e))
                    riskTnbLayout.setVisibility(View.VISIBLE);
                else if ("2".equals(e))
                    riskGxyLayout.setVisibility(View.VISIBLE);
                else if ("3".equals(e))
                    riskNzzLayout.setVisibility(View.VISIBLE);
            }

        }

        //初始化风险因素视图所有控件
        riskCountText = (TextView) view.findViewById(R.id.txt_risk_mount);
        improveCountText = (TextView) view.findViewById(R.id.txt_import_mount);
        riskCauseLayout = (LinearLayout) view.findViewById(R.id.ll_risk_cause);
        riskImproveLayout = (LinearLayout) view.findViewById(R.id.ll_risk_improve);
        hypertensionLayout = (RelativeLayout) view.findViewById(R.id.rl_isHypertension);
        overWeightLayout = (RelativeLayout) view.findViewById(R.id.rl_isOverWeight);
        fatLayout = (RelativeLayout) view.findViewById(R.id.rl_isFat);
        familyHistoryLayout = (RelativeLayout) view.findViewById(R.id.rl_hasFamilyHistory);
        ageLayout = (RelativeLayout) view.findViewById(R.id.rl_age);
        amendLifeLayout = (RelativeLayout) view.findViewById(R.id.rl_needAmendLife);
        movementLayout = (RelativeLayout) view.findViewById(R.id.rl_needMovement);


        // Reset so the totals reflect only this build.
        riskCount = 0;
        improveCount = 0;
        //非高血压、超重、肥胖、无家族史、无年龄大于40，隐藏风险因素module
        if ("false".equals(riskResult.isHypertension) && "false".equals(riskResult.isOverWeight)
                && "false".equals(riskResult.isFat) && "false".equals(riskResult.hasFamilyHistory)
                && (riskResult.age == null || Integer.parseInt(riskResult.age) < 40)) {
            // Hidden only when all four flags are exactly the string "false" and the age is
            // unknown or under 40. A flag that is null or any other string keeps the module visible,
            // but its own row stays hidden.
            riskCauseLayout.setVisibility(View.GONE);
        } else {
            // The module shows when any of the four flags is not exactly "false" or the age is 40
            // or more. Each row starts hidden and is shown, counted and made clickable only for a
            // flag equal to "true". For example, isFat "true", age "45" and every other flag
            // "false" give two rows and the text "2项风险因素".
            riskCauseLayout.setVisibility(View.VISIBLE);
            hypertensionLayout.setVisibility(View.GONE);
            overWeightLayout.setVisibility(View.GONE);
            fatLayout.setVisibility(View.GONE);
            familyHistoryLayout.setVisibility(View.GONE);
            ageLayout.setVisibility(View.GONE);
            if ("true".equals(riskResult.isHypertension)) {
                riskCount++;
                hypertensionLayout.setVisibility(View.VISIBLE);
                hypertensionLayout.setOnClickListener(this);
            }
            if ("true".equals(riskResult.isOverWeight)) {
                riskCount++;
                overWeightLayout.setVisibility(View.VISIBLE);
                overWeightLayout.setOnClickListener(this);
            }
            if ("true".equals(riskResult.isFat)) {
                riskCount++;
                fatLayout.setVisibility(View.VISIBLE);
                fatLayout.setOnClickListener(this);
            }
            if ("true".equals(riskResult.hasFamilyHistory)) {
                riskCount++;
                familyHistoryLayout.setVisibility(View.VISIBLE);
                familyHistoryLayout.setOnClickListener(this);
            }
            // Age is parsed as an integer: "40" counts as a factor, "39" does not, and a null age
            // never does.
            if (riskResult.age != null && Integer.parseInt(riskResult.age) >= 40) {
                riskCount++;
                ageLayout.setVisibility(View.VISIBLE);
                ageLayout.setOnClickListener(this);
            }
        }


        //饮食习惯和运动很好，隐藏生活方式的module
        if ("false".equals(riskResult.needAmendLife) && "false".equals(riskResult.needMovement)) {
            riskImproveLayout.setVisibility(View.GONE);
        } else {
            // Same rule for lifestyle: the module hides only when both flags are exactly "false".
            // With needAmendLife "true" and needMovement "false", one row shows and the count
            // reads "1项有待改进的生活方式".
            riskImproveLayout.setVisibility(View.VISIBLE);
            amendLifeLayout.setVisibility(View.GONE);
            movementLayout.setVisibility(View.GONE);
            if ("true".equals(riskResult.needAmendLife)) {
                improveCount++;
                amendLifeLayout.setVisibility(View.VISIBLE);
                amendLifeLayout.setOnClickListener(this);
            }
            if ("true".equals(riskResult.needMovement)) {
                improveCount++;
                movementLayout.setVisibility(View.VISIBLE);
                movementLayout.setOnClickListener(this);
            }
        }

        // Both labels are written even when their modules are hidden, and in that case they show
        // 0.
        riskCountText.setText(riskCount + "项风险因素");
        improveCountText.setText(improveCount + "项有待改进的生活方式");
    }


    /**
     * Handles taps on the tips image, the txt_for_other id and the factor rows registered in
     * buildHeadView; each factor row opens a web page, some with a value from riskResult appended
     * as the data query parameter.
     */
    @Override
    public void onClick(View v) {
        // Any exception thrown while handling a tap is caught and discarded, so a failed launch
        // leaves the page unchanged.
        try {
            switch (v.getId()) {
                case R.id.txt_for_other:
                    // Opens a fresh assessment with key_for_other set to true.
                    Intent intent = new Intent(this, Risk2Activity.class);
                    intent.putExtra("key_for_other", true);
                    this.startActivity(intent);
                    break;
                case R.id.img_tips:
                    tipsLayout.setVisibility(View.GONE);
                    break;
                case R.id.rl_isHypertension:
                    // Passes the stored pressure value as the data parameter.
                    UrlLauncher.open(this, "http://www.riskinfo.example/cn-pe1-h5/riskAssessment/" + "bloodPressure" + "?data=" + riskResult.pressure);
                    break;
                case R.id.rl_isOverWeight:
                    // BMI comes from height in centimetres and weight: height squared divided by
                    // 10000 gives square metres, and the quotient is truncated to two decimals.
                    // For height "170" and weight "65", the steps give 2.89 and 65 / 2.89 =
                    // 22.491..., shown as "22.49". If parsing fails, the string stays empty and
                    // the page opens with empty data.
                    String bmi = "";
                    try {
                        DecimalFormat df = new DecimalFormat("###.00");
                        Double height = Double.parseDouble(riskResult.height);
                        Double weight = Double.parseDouble(riskResult.weight);
                        height = height * height / 10000;
                        df.setRoundingMode(RoundingMode.DOWN);
                        bmi = df.format((weight / height));
                    } catch (Exception e) {
                    }

                    UrlLauncher.open(this, "http://www.riskinfo.example/cn-pe1-h5/riskAssessment/" + "BMI" + "?data=" + bmi);
                    break;
                case R.id.rl_isFat:
                    UrlLauncher.open(this, "http://www.riskinfo.example/cn-pe1-h5/riskAssessment/" + "fat");
                    break;
                case R.id.rl_hasFamilyHistory:
                    UrlLauncher.open(this, "http://www.riskinfo.example/cn-pe1-h5/riskAssessment/" + "family" + "?data=" + riskResult.familyHistory);
                    break;
                case R.id.rl_age:
                    UrlLauncher.open(this, "http://www.riskinfo.example/cn-pe1-h5/riskAssessment/" + "age" + "?data=" + riskResult.age);
                    break;
                case R.id.rl_needAmendLife:
                    UrlLauncher.open(this, "http://www.riskinfo.example/cn-pe1-h5/riskAssessment/" + "diet");
                    break;
                case R.id.rl_needMovement:
                    UrlLauncher.open(this, "http://www.riskinfo.example/cn-pe1-h5/riskAssessment/" + "sports");
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Installed as the title bar's left button listener in initView.
     */
    View.OnClickListener backClickListener = new FinishClickListener(this);

    /**
     * recyclerView must be found and given its adapter before initResultView runs, because that
     * method clears it and sets the header on it.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_risk2_result);
        titleBar.setTitle("风险评估结果");
        titleBar.setLeftClickListener(backClickListener);

        recyclerView = (BaseRecyclerView) findViewById(R.id.disease_recyclerview);
        recyclerView.setOnItemClickListener(new ArticleClickListener(this));
        recyclerView.setAdapter(new ArticleAdapter(this, articleList));

        initResultView();
    }
}
