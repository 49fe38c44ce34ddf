package com.belvalin.hs.healthcloud.common.view;

/**
 * Holds the clickable word a screen puts on its title bar.
 */
public class ClickableTextHelper {

    /**
     * A title bar word whose click runs onTextClick.
     */
    public abstract static class TextClickSpan extends TitleBar.TextAction {

        public TextClickSpan(String text) {
            super(text);
        }
    }
}
