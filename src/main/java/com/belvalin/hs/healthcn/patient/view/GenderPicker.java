/*
 * Builds a view with one non-cyclic wheel over GENDERS and a titled option row; the caller places
 * it in a Dialog, passes that dialog to bindCommitClick and registers a GenderPickListener through
 * setOnRefreshListener. On commit, CommitListener dismisses the dialog and then maps the wheel's
 * current index into GENDERS. The listener field is read at click time, so it can be set before or
 * after binding.
 */
package com.belvalin.hs.healthcn.patient.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalin.hs.healthcloud.common.view.wheelview.WheelTextAdapter;
import com.belvalin.hs.healthcloud.common.view.wheelview.WheelView;
import com.belvalin.hs.healthcn.patient.R;

/**
 * Single-column wheel for picking 男 or 女, in the dialog layout of WheelDatePicker. The pick is
 * reported when the commit button is tapped.
 */
public class GenderPicker extends LinearLayout {

    /**
     * Wheel index i maps to GENDERS[i]; the constructor's start position and CommitListener both
     * rely on 男 at 0 and 女 at 1.
     */
    static final String[] GENDERS = {"男", "女"};

    WheelView wheel;
    GenderPickListener listener;
    private ImageView cancelButton;
    private TextView commitButton;

    public interface GenderPickListener {
        void onGenderPicked(String gender);
    }

    /**
     * current is "男" or "女"; the wheel starts there, and on 男 for anything else.
     */
    public GenderPicker(Context context, String current) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dlg_wheelview_single, this);
        view.findViewById(R.id.rl_opt).setVisibility(View.VISIBLE);
        cancelButton = (ImageView) view.findViewById(R.id.cancle);
        commitButton = (TextView) view.findViewById(R.id.commit);
        ((TextView) view.findViewById(R.id.tv_sj)).setText("性别");
        wheel = (WheelView) view.findViewById(R.id.wheel_1);
        // Five rows are visible though only two exist, and setCyclic(false) stops the wheel from
        // wrapping around and repeating them.
        wheel.setVisibleItems(5);
        wheel.setCyclic(false);
        wheel.setViewAdapter(new GenderAdapter(context));
        wheel.setWheelBackground(R.mipmap.bg_wv_center);
        wheel.setWheelForeground(R.mipmap.bg_wv_current_center);
        // Only an exact "女" selects index 1; null or any other string falls to 0.
        wheel.setCurrentItem("女".equals(current) ? 1 : 0);
    }

    /**
     * Commit closes the dialog and reports the wheel's gender; cancel only closes it.
     */
    public void bindCommitClick(Dialog dialog) {
        // Calling this again replaces both click handlers with ones bound to the new dialog.
        commitButton.setOnClickListener(new CommitListener(this, dialog));
        cancelButton.setOnClickListener(new CancelListener(dialog));
    }

    public void setOnRefreshListener(GenderPickListener listener) {
        this.listener = listener;
    }

    static class GenderAdapter extends WheelTextAdapter {
        GenderAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemCount() {
            return GENDERS.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // An index outside the array returns null instead of throwing.
            return index >= 0 && index < GENDERS.length ? GENDERS[index] : null;
        }
    }

    static class CommitListener implements View.OnClickListener {
        final GenderPicker picker;
        final Dialog dialog;

        CommitListener(GenderPicker picker, Dialog dialog) {
            this.picker = picker;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            // Without a listener the commit still closes the dialog and the pick is dropped.
            if (picker.listener != null) {
                picker.listener.onGenderPicked(GENDERS[picker.wheel.getCurrentItem()]);
            }
        }
    }

    static class CancelListener implements View.OnClickListener {
        final Dialog dialog;

        CancelListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
}
