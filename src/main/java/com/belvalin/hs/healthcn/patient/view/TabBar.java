package com.belvalin.hs.healthcn.patient.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalin.hs.healthcloud.common.view.TitleBar;
import com.belvalin.hs.healthcn.patient.R;

/**
 * The main screen's bottom bar with the tabs 首页, 资讯 and 我的, one per page of the pager. A tap
 * shows the tab's page; the selected tab is drawn in the main colour and names the title bar.
 */
public class TabBar extends LinearLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private final LinearLayout tabContainer;
    private ViewPager pager;
    private TitleBar titleBar;
    private int currentTab;

    public TabBar(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_tab_bar, this, true);
        tabContainer = (LinearLayout) findViewById(R.id.ll_tab_container);
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            tabContainer.getChildAt(i).setOnClickListener(this);
        }
        selectTab(0);
    }

    public void setPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(this);
    }

    /**
     * The main screen is the root, so the title bar gets no back button; its title follows the tab.
     */
    public void setTitleBar(TitleBar titleBar) {
        this.titleBar = titleBar;
        if (titleBar != null) {
            titleBar.setLeftVisible(false);
        }
        selectTab(currentTab);
    }

    public void setCurrentTab(int position) {
        if (position < 0 || position >= tabContainer.getChildCount()) return;
        if (pager != null) {
            pager.setCurrentItem(position, false);
        }
        selectTab(position);
    }

    @Override
    public void onClick(View v) {
        setCurrentTab(tabContainer.indexOfChild(v));
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void selectTab(int position) {
        currentTab = position;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabContainer.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(getResources().getColor(i == position ? R.color.m1 : R.color.tc6));
        }
        if (titleBar != null) {
            titleBar.setTitle(((TextView) tabContainer.getChildAt(position)).getText());
        }
    }
}
