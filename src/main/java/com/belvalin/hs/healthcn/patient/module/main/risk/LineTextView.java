package com.belvalin.hs.healthcn.patient.module.main.risk;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Cuts text that runs well into a second line down to about two first-line lengths, ending with
 * "...".
 */
public class LineTextView extends TextView {
  private boolean truncated = false;
  private boolean ellipsizeEnabled = true;

  public LineTextView(final Context context) {
    super(context);
    init();
  }

  public LineTextView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public LineTextView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
  }

  @Override
  public void setText(CharSequence text, BufferType type) {
    super.setText(text, type);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (ellipsizeEnabled) {
      if (getLineCount() >= 2) {
        int firstLineEnd = getLayout().getLineEnd(0);
        int secondLineEnd = getLayout().getLineEnd(1);
        // Example: the first line ends at 20 and the second at 40. Since 40 > 36, the text becomes
        // 33 characters plus "...". setText triggers a fresh draw, and this pass draws nothing.
        // A first line shorter than 4 characters leaves no room to cut, so the text is drawn whole.
        if (firstLineEnd > 3 && secondLineEnd > firstLineEnd * 2 - 4) {
          CharSequence text = getText();
          text = text.subSequence(0, firstLineEnd * 2 - 7) + "...";
          setText(text);
        } else {
          super.onDraw(canvas);
        }
      } else {
        super.onDraw(canvas);
      }
    } else {
      super.onDraw(canvas);
    }
  }

  /**
   * When disabled, text is always drawn unchanged.
   */
  public void setEllipsizeEnabled(boolean enabled) {
    this.ellipsizeEnabled = enabled;
  }
}
