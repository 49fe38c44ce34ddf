package com.belvalin.hs.healthcloud.common.view.guide;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belvalin.hs.healthcloud.common.BaseActivity;
import com.belvalin.hs.healthcloud.common.R;

/**
 * A full-screen guide of swipeable pages with an indicator, and a bottom layout of the
 * subclass's own (e.g. a start button). Subclasses set it up in their data hooks (setBottomLayout,
 * setIndicatorStyle, ...), give the pages in createGuidePages and wire their bottom layout in
 * bindGoButton; the guide is built after the data hooks, in onInit. onGuideFinished closes it.
 */
public abstract class BaseGuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager pager;
    private LinearLayout indicator;
    private ViewGroup bottom;
    private GuidePages pages;

    /**
     * 0 round dots, 1 short bars.
     */
    private int indicatorStyle;
    /**
     * 0 plain sliding, 2 the leaving page shrinks and fades.
     */
    private int transformerStyle;
    private int bottomLayout;
    private boolean indicatorVisible = true;

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_guide);
        pager = (ViewPager) findViewById(R.id.guide_pager);
        indicator = (LinearLayout) findViewById(R.id.guide_indicator);
        bottom = (ViewGroup) findViewById(R.id.guide_bottom);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        pages = createGuidePages();
        pager.setAdapter(new GuidePagerAdapter(this, pages));
        if (transformerStyle == 2) {
            pager.setPageTransformer(false, new ZoomOutTransformer());
        }
        pager.addOnPageChangeListener(this);

        int width = dipToPx(indicatorStyle == 1 ? 16 : 8);
        int height = dipToPx(indicatorStyle == 1 ? 4 : 8);
        for (int i = 0; i < pages.count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.leftMargin = params.rightMargin = dipToPx(4);
            indicator.addView(new View(this), params);
        }
        indicator.setVisibility(indicatorVisible ? View.VISIBLE : View.GONE);
        onPageSelected(0);

        if (bottomLayout != 0) {
            getLayoutInflater().inflate(bottomLayout, bottom, true);
        }
        bindGoButton();
    }

    protected abstract GuidePages createGuidePages();

    /**
     * Wires the views of the bottom layout.
     */
    protected void bindGoButton() {
    }

    protected void onGuideFinished() {
        finish();
    }

    public void setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
    }

    public void setTransformerStyle(int transformerStyle) {
        this.transformerStyle = transformerStyle;
    }

    public void setBottomLayout(int bottomLayout) {
        this.bottomLayout = bottomLayout;
    }

    public void setIndicatorVisible(boolean indicatorVisible) {
        this.indicatorVisible = indicatorVisible;
    }

    /**
     * The current page's mark takes the indicator colour, the others a grey.
     */
    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable mark = new GradientDrawable();
            mark.setShape(indicatorStyle == 1 ? GradientDrawable.RECTANGLE : GradientDrawable.OVAL);
            mark.setColor(i == position && pages.indicatorColor != 0
                    ? getResources().getColor(pages.indicatorColor) : 0xFFDDDDDD);
            indicator.getChildAt(i).setBackgroundDrawable(mark);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private int dipToPx(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }

    private static class ZoomOutTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            float scale = Math.max(0.85f, 1 - Math.abs(position) * 0.15f);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(Math.max(0.5f, 1 - Math.abs(position) * 0.5f));
        }
    }
}
