package com.belvalin.hs.healthcloud.common.view.swipemenulistview;

/**
 * Fills the swipe menu of each row the list builds.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
