package com.belvalin.hs.healthcloud.common.view.wheelview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Drives a running fling or justify: each message moves the wheel by the scroller's progress and
 * posts the next one until the scroller is done.
 */
class ScrollHandler extends Handler {

    final WheelScroller owner;

    ScrollHandler(WheelScroller owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.scroller.computeScrollOffset();
        int currY = owner.scroller.getCurrY();
        int delta = owner.scrollY - currY;
        owner.scrollY = currY;
        if (delta != 0) {
            owner.listener.onScroll(delta);
        }

        // The scroller may stop a pixel short of its end; it is finished by hand there.
        if (Math.abs(currY - owner.scroller.getFinalY()) < 1) {
            owner.scroller.forceFinished(true);
        }
        if (!owner.scroller.isFinished()) {
            // The next step comes a frame later, when the scroller's time has moved on.
            sendEmptyMessageDelayed(msg.what, 16);
        } else if (msg.what == owner.scrollMessage) {
            // A fling has ended: the wheel is justified onto the nearest item next.
            owner.finishScroll();
        } else {
            owner.notifyScrollEnd();
        }
    }
}
