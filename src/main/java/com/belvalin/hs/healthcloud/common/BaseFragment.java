package com.belvalin.hs.healthcloud.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of every fragment. The hooks run in one order, each name once:
 * <ol>
 * <li>the root view, the first time the fragment needs a view: createView, onCreateView(inflater,
 * state), createContentView; the first non-null result becomes rootView and is kept, so a page
 * that a pager detaches and re-attaches keeps its views;</li>
 * <li>views, once rootView exists and the host activity is created: initViews, initView;</li>
 * <li>data: initData, onInitData;</li>
 * <li>visible, each time the page becomes visible to the user (at once when it is created
 * visible, later when a pager makes it the current page): onVisible, onShow, onPrepare,
 * refresh.</li>
 * </ol>
 * Subclasses override whichever names they use.
 */
public class BaseFragment extends Fragment {

    /**
     * The host activity, set on attach. Both names hold the same activity.
     */
    public Activity activity;
    protected Activity hostActivity;

    protected View rootView;

    /**
     * True once the view and data hooks have run for rootView.
     */
    private boolean initialized;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        hostActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            View view = createView(inflater, savedInstanceState);
            View created = onCreateView(inflater, savedInstanceState);
            if (view == null) view = created;
            created = createContentView(inflater, savedInstanceState);
            if (view == null) view = created;
            rootView = view;
            initialized = false;
        } else if (rootView.getParent() instanceof ViewGroup) {
            // A kept view is still attached to the container of its last attach.
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!initialized && rootView != null) {
            initialized = true;
            initViews();
            initView();
            initData(savedInstanceState);
            onInitData(savedInstanceState);
        }
        if (getUserVisibleHint()) {
            notifyVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A page that is not resumed yet is reported by onActivityCreated instead.
        if (isVisibleToUser && initialized && isResumed()) {
            notifyVisible();
        }
    }

    private void notifyVisible() {
        onVisible();
        onShow();
        onPrepare();
        refresh();
    }

    public View getRootView() {
        return rootView;
    }

    public View findView(int id) {
        return rootView.findViewById(id);
    }

    protected View findViewById(int id) {
        return findView(id);
    }

    //------------ Root view ----------------

    protected View createView(LayoutInflater inflater, Bundle savedInstanceState) {
        return null;
    }

    protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        return null;
    }

    protected View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        return null;
    }

    //------------ View hooks ----------------

    protected void initViews() {
    }

    protected void initView() {
    }

    //------------ Data hooks ----------------

    protected void initData(Bundle savedInstanceState) {
    }

    protected void onInitData(Bundle savedInstanceState) {
    }

    //------------ Visible hooks ----------------

    protected void onVisible() {
    }

    protected void onShow() {
    }

    protected void onPrepare() {
    }

    protected void refresh() {
    }
}
