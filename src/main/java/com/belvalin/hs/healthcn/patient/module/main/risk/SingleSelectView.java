/*
 * A single-choice wheel picker built inside a LinearLayout. setRange must be called first: it
 * stores the context, unit, initial value and the TextView to echo into, builds the value strings,
 * and calls show. show inflates the wheel layout into this view, optionally reveals the options
 * bar with its label, configures the wheel and selects the entry equal to the initial value plus
 * unit. ArrayWheelAdapter feeds the strings to the wheel and enlarges the current item.
 */
package com.belvalin.hs.healthcn.patient.module.main.risk;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalin.hs.healthcloud.common.view.wheelview.AbstractWheelTextAdapter;
import com.belvalin.hs.healthcloud.common.view.wheelview.WheelView;
import com.belvalin.hs.healthcn.patient.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

public class SingleSelectView extends LinearLayout {
    private ImageView cancelImage;
    private TextView commitText;
    private Context context;
    private String unit;
    private String initialValue;
    private OnRefreshListener refreshListener;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private boolean showOptions = false;
    private String optionsLabel;
    TextView valueText;
    String[] values;
    TextView timeText;
    WheelView wheelView;

    public SingleSelectView(Context context) {
        super(context);
    }

    /**
     * Only this constructor sets showOptions and optionsLabel; the others leave the options bar
     * hidden.
     */
    public SingleSelectView(Context context, boolean showOptions, String optionsLabel) {
        super(context);
        this.showOptions = showOptions;
        this.optionsLabel = optionsLabel;
    }

    public SingleSelectView(Context context, AttributeSet set) {
        super(context, set);
    }

    public interface OnRefreshListener {

    }

    /**
     * Needs values and wheelView already set: five rows visible at once, no wrap-around, with the
     * listeners bound to this view.
     */
    private void setupWheel() {
        wheelView.setVisibleItems(5);
        wheelView.setCyclic(false);
        wheelView.setViewAdapter(new ArrayWheelAdapter(context, values, wheelView));
        wheelView.setWheelBackground(R.mipmap.bg_wv_center);
        wheelView.setWheelForeground(R.mipmap.bg_wv_current_center);
        bindListeners();
    }

    private void bindListeners() {
        wheelView.addChangingListener(new SingleSelectChangedListener(this));
        wheelView.addScrollingListener(new SingleSelectScrollListener(this));
    }

    public void setRange(Context context, int start, int end,
                         boolean showFloat, String unit, String initialValue, TextView textView) {
        this.context = context;
        this.valueText = textView;
        this.unit = unit;
        this.initialValue = initialValue;

        // With decimals each whole step gets ten entries and the end value is left out. For
        // example, start 30, end 32 and unit "kg" give 20 entries, "30.0kg" to "31.9kg". Without
        // decimals the same range gives "30kg", "31kg", "32kg".
        if (showFloat) {
            values = new String[(end - start) * 10];
        } else {
            values = new String[end - start + 1];
        }

        // When end is not above start, show is never called, so no wheel is inflated and
        // setWheelCanScroll does nothing.
        if (end > start) {
            for (int i = 0; i <= end - start; i++) {
                if (showFloat) {
                    if (i != end - start) {
                        for (int j = 0; j < 10; j++) {
                            values[i * 10 + j] = (start + i) + "." + j + unit;
                        }
                    }
                } else {
                    values[i] = (start + i) + unit;
                }
            }
            show(initialValue);
        }
    }

    public void show(String initialValue) {
        View view = LayoutInflater.from(context).inflate(R.layout.dlg_wheelview_single, this);
        if (showOptions) {
            view.findViewById(R.id.rl_opt).setVisibility(View.VISIBLE);
            cancelImage = (ImageView) findViewById(R.id.cancle);
            commitText = (TextView) findViewById(R.id.commit);
            timeText = (TextView) findViewById(R.id.tv_sj);
            timeText.setText(optionsLabel);
        }
        if (valueText != null) {
            valueText.setText(initialValue);
        }
        wheelView = (WheelView) view.findViewById(R.id.wheel_1);
        setupWheel();


        // Matching uses the initial value with the unit appended: in the decimal example, "31.5"
        // with "kg" finds "31.5kg" at index 15.
        List<String> list = Arrays.asList(values);
        int valueIndex = list.indexOf(initialValue + unit);

        wheelView.setCurrentItem(valueIndex);
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Has no effect until show has created the wheel.
     */
    public void setWheelCanScroll(boolean canScroll) {
        if (wheelView != null) {
            wheelView.setEnabled(canScroll);
        }
    }

    class ArrayWheelAdapter extends AbstractWheelTextAdapter {
        private String[] items;
        private WheelView wheel;
        private View parentView;

        protected ArrayWheelAdapter(Context context, String[] items, WheelView wheel) {
            super(context);
            this.items = items;
            this.wheel = wheel;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View v = super.getItem(index, cachedView, parent);
            parentView = parent;
            v.setTag("" + index);
            if (index == wheel.getCurrentItem()) {
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                ((TextView) v).setTextColor(Color.parseColor("#333333"));
            }
            return v;
        }

        public View getParentView() {
            return parentView;
        }

        @Override
        public int getItemsCount() {
            return items.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Indexes outside the array yield null.
            if (index >= 0 && index < items.length) {
                CharSequence text = items[index];
                return text instanceof CharSequence ? text : text.toString();
            }
            return null;
        }
    }
}
