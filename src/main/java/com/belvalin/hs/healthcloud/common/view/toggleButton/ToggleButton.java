/*
 * Paints itself entirely from one boolean state. A click runs toggle, which flips the state,
 * schedules a redraw and then reports the new value to the one listener, if set. toggleOn and
 * toggleOff also change the state before notifying, so the listener always sees it already
 * changed.
 */
package com.belvalin.hs.healthcloud.common.view.toggleButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * An on/off switch: a rounded track, green when on, with a white knob at the end of its state. A
 * click toggles it, unless a caller replaces the click listener. toggleOn/toggleOff/toggle tell the
 * OnToggleListener; setToggleOn/setToggleOff change the state silently.
 */
public class ToggleButton extends View {

    private static final int ON_COLOR = 0xFF4EBB7F;
    private static final int OFF_BORDER_COLOR = 0xFFDADBDA;
    private static final int OFF_COLOR = 0xFFFFFFFF;
    private static final int SPOT_COLOR = 0xFFFFFFFF;

    private boolean toggleOn;
    private OnToggleListener listener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public ToggleButton(Context context) {
        super(context);
        setOnClickListener(new ToggleClickListener());
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new ToggleClickListener());
    }

    public void toggle() {
        toggleOn = !toggleOn;
        invalidate();
        notifyToggle();
    }

    public void toggleOn() {
        setToggleOn();
        // Nothing compares with the old state, so this tells the listener true even when the
        // switch was already on; toggleOff behaves the same way.
        notifyToggle();
    }

    public void toggleOff() {
        setToggleOff();
        notifyToggle();
    }

    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        toggleOn = false;
        invalidate();
    }

    public boolean isChecked() {
        return toggleOn;
    }

    public void setOnToggleChanged(OnToggleListener listener) {
        this.listener = listener;
    }

    private void notifyToggle() {
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
    }

    /**
     * Without exact sizes the switch is 50dp by 30dp.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST size caps the default and an EXACTLY size replaces it: AT_MOST 40dp wide
        // gives a 40dp-wide switch.
        int width = resolveSize(dipToPx(50), widthMeasureSpec);
        int height = resolveSize(dipToPx(30), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float radius = height / 2;
        float border = dipToPx(1);
        rect.set(0, 0, getWidth(), height);
        paint.setColor(toggleOn ? ON_COLOR : OFF_BORDER_COLOR);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (!toggleOn) {
            // When off, the grey fill shows only as a 1dp rim around this white inset, whose
            // corner radius shrinks by 1dp to stay concentric.
            rect.set(border, border, getWidth() - border, height - border);
            paint.setColor(OFF_COLOR);
            canvas.drawRoundRect(rect, radius - border, radius - border, paint);
        }
        // With 50 by 30 px the radius is 15, so the knob centre is at x 35 when on and x 15 when
        // off, touching the end of the track.
        float spotX = toggleOn ? getWidth() - radius : radius;
        paint.setColor(toggleOn ? SPOT_COLOR : OFF_BORDER_COLOR);
        // A white circle 1dp smaller goes on top: when off, a grey ring remains around the knob;
        // when on, both circles are white, so the knob is plain white.
        canvas.drawCircle(spotX, radius, radius - border, paint);
        paint.setColor(SPOT_COLOR);
        canvas.drawCircle(spotX, radius, radius - 2 * border, paint);
    }

    private int dipToPx(int dip) {
        // The cast truncates: 1dp at density 1.5 is 1.5 and becomes 1 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                getResources().getDisplayMetrics());
    }

    public interface OnToggleListener {
        void onToggle(boolean on);
    }

    private class ToggleClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            toggle();
        }
    }
}
