package com.belvalin.hs.healthcloud.common.view.guide;

/**
 * What the pages of a guide show: per page a background colour, an image, a title with its colour
 * and size (sp); and the colour of the current page's indicator. Colours are resource ids. Every
 * array has one entry per page.
 */
public class GuidePages {

    final int count;
    int[] backgroundColors;
    int[] images;
    String[] titles;
    int[] titleColors;
    int[] titleSizes;
    int indicatorColor;

    public GuidePages(int count) {
        this.count = count;
    }

    public void setBackgroundColors(int[] backgroundColors) {
        this.backgroundColors = backgroundColors;
    }

    public void setImages(int[] images) {
        this.images = images;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public void setTitleColors(int[] titleColors) {
        this.titleColors = titleColors;
    }

    public void setTitleSizes(int[] titleSizes) {
        this.titleSizes = titleSizes;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
    }
}
