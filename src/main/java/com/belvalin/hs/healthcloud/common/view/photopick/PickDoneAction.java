package com.belvalin.hs.healthcloud.common.view.photopick;

import android.view.View;

import com.belvalin.hs.healthcloud.common.view.TitleBar;

/**
 * 完成 on the picker's title bar: hands the checked photos back.
 */
class PickDoneAction extends TitleBar.TextAction {
    final PickListeners owner;

    PickDoneAction(PickListeners owner) {
        super("完成");
        this.owner = owner;
    }

    @Override
    public void performAction(View view) {
        owner.finishWithResult();
    }
}
