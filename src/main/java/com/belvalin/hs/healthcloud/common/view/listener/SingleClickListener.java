package com.belvalin.hs.healthcloud.common.view.listener;

import com.belvalin.hs.healthcloud.common.view.TitleBar;

/**
 * A title bar word (tag is its text) whose click runs onSingleClick.
 */
public abstract class SingleClickListener extends TitleBar.TextAction {

    public SingleClickListener(String tag) {
        super(tag);
    }
}
