package com.belvalin.hs.healthcloud.common.view;

/**
 * Holds the clickable word a screen puts on its title bar.
 */
public class SpanHelper {

    /**
     * A title bar word whose click runs onSpanClick.
     */
    public abstract static class TextClickSpan extends TitleBar.TextAction {

        public TextClickSpan(String text) {
            super(text);
        }
    }
}
