package com.belvalin.hs.healthcloud.common.view.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons one row shows when it is swiped to the left, in order from left to right.
 */
public class SwipeMenu {

    private List<SwipeMenuItem> menuItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
