package com.belvalin.hs.healthcn.patient.module.main.healthrecord.gesture;

import android.text.Html;
import android.view.animation.AnimationUtils;

import com.belvalin.hs.healthcloud.common.util.DialogUtils;
import com.belvalin.hs.healthcn.patient.R;
import com.belvalin.hs.healthcn.patient.account.GestureLockPrefs;
import com.belvalin.hs.healthcn.patient.entity.event.GestureSetSuccessEvent;

import de.greenrobot.event.EventBus;

/**
 * Set mode of GestureEditActivity: the first valid pattern is kept and shown on the indicator, the
 * second must repeat it. A match stores the pattern, switches the lock on and posts
 * GestureSetSuccessEvent; a mismatch starts over from the first drawing.
 */
class GestureEditCallback implements GesturePathView.GestureCallback {
    private final GestureEditActivity activity;

    GestureEditCallback(GestureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVerifySuccess() {
    }

    @Override
    public void onVerifyFail() {
    }

    @Override
    public void onPatternDrawn(String pattern) {
        if (!activity.isValidPattern(pattern)) {
            showError("最少连接4个点，请重新绘制");
            activity.gestureView.clearPathAfter(0L);
            return;
        }
        if (activity.isSetting) {
            activity.pendingPattern = pattern;
            activity.isSetting = false;
            activity.showPath(pattern);
            activity.tipView.setText("请再次绘制手势密码");
            activity.gestureView.clearPathAfter(0L);
        } else if (pattern.equals(activity.pendingPattern)) {
            activity.gestureView.clearPathAfter(0L);
            GestureLockPrefs.enableGesture(activity, pattern);
            DialogUtils.showToast(activity, "手势密码设置成功");
            EventBus.getDefault().post(new GestureSetSuccessEvent());
            activity.finish();
        } else {
            // The wrong pattern stays visible for 1.3 s; the next drawing is a new first one.
            activity.pendingPattern = null;
            activity.isSetting = true;
            activity.showPath("");
            showError("与上一次绘制不一致，请重新设置");
            activity.gestureView.clearPathAfter(1300L);
        }
    }

    private void showError(String text) {
        activity.tipView.setText(Html.fromHtml("<font color='#c70c1e'>" + text + "</font>"));
        activity.tipView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shaking));
    }
}
