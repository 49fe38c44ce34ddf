package com.belvalin.hs.healthcloud.common.view.wheelview;

/**
 * Tells ViewRecycler which adapter positions still have to stay in the wheel's items layout.
 */
public interface ChildPredicate {

    boolean contains(int index);
}
