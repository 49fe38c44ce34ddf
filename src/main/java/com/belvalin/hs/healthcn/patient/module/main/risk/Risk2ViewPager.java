package com.belvalin.hs.healthcn.patient.module.main.risk;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class Risk2ViewPager extends ViewPager {

    boolean swipeLocked = true;

    public Risk2ViewPager(Context context) {
        super(context);
    }

    public Risk2ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * While swipeLocked is true, the pager neither intercepts nor handles touches. ViewPager's
     * own handling applies only when it is false.
     */
    @Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeLocked ? false : super.onInterceptTouchEvent(event);
    }

    @Override
	public boolean onTouchEvent(MotionEvent event) {
        return swipeLocked ? false : super.onTouchEvent(event);
    }
}
