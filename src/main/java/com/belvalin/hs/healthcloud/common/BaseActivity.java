package com.belvalin.hs.healthcloud.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belvalin.hs.healthcloud.common.util.DeviceUtils;
import com.belvalin.hs.healthcloud.common.util.DialogUtils;
import com.belvalin.hs.healthcloud.common.util.PermissionDialog;
import com.belvalin.hs.healthcloud.common.util.PermissionType;
import com.belvalin.hs.healthcloud.common.util.ScreenUtils;
import com.belvalin.hs.healthcloud.common.view.TitleBar;

/**
 * Base of every screen. onCreate runs the hooks in one order:
 * <ol>
 * <li>gate: checkPreconditions, then needsAuth; a false one finishes the screen and nothing else
 * runs;</li>
 * <li>window flags: hasToolbar/needsTitleBar, isSwipeBackEnabled/needsSwipeBack,
 * isFullscreen/needsStatusBar, hasBackButton (each pair names one flag; false from either wins);</li>
 * <li>the root layout: a FrameLayout holding the TitleBar (when wanted) above contentView, into
 * which setContentView puts the screen's layout; then initTitleBar;</li>
 * <li>views: initContentView, initViews, initViews(Bundle), initView, setupView, setUpContent;</li>
 * <li>permissions from getPermissions (PermissionDialog);</li>
 * <li>data, through reload(): initData, initData(Bundle), onInitData, onInit.</li>
 * </ol>
 * Each hook is called once; subclasses override whichever names they use.
 */
public class BaseActivity extends AppCompatActivity {

    public TitleBar titleBar;
    protected View contentView;

    private FrameLayout rootLayout;
    private Bundle savedState;
    private PermissionDialog permissionDialog;
    private boolean swipeBackEnabled;
    private boolean backEnabled = true;
    private float swipeStartX;
    private boolean swipeTracking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        if (!checkPreconditions() || !needsAuth()) {
            finish();
            return;
        }

        boolean showTitleBar = hasToolbar() & needsTitleBar();
        swipeBackEnabled = isSwipeBackEnabled() & needsSwipeBack();
        boolean statusBar = isFullscreen() & needsStatusBar();
        boolean backButton = hasBackButton();

        // Content reaches under a translucent status bar; the title bar, or else the root's
        // padding, keeps it clear unless the screen wants no status bar space.
        if (DeviceUtils.isImmersiveSupported()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        rootLayout = new FrameLayout(this);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (showTitleBar) {
            titleBar = new TitleBar(this);
            column.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (statusBar && ScreenUtils.isTranslucentStatus(this)) {
            rootLayout.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        }
        contentView = new FrameLayout(this);
        column.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(rootLayout);

        if (titleBar != null) {
            initTitleBar();
            titleBar.setLeftVisible(backButton);
        }

        initContentView();
        initViews();
        initViews(savedInstanceState);
        initView();
        setupView();
        setUpContent();

        PermissionType[] permissions = getPermissions();
        if (permissions == null || permissions.length == 0) {
            reload();
        } else {
            permissionDialog = new PermissionDialog(this, permissions);
            permissionDialog.request();
        }
    }

    /**
     * Runs the data hooks; called once the views exist and the permissions are granted.
     */
    public void reload() {
        initData();
        initData(savedState);
        onInitData(savedState);
        onInit(savedState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionDialog.REQUEST_CODE && permissionDialog != null) {
            permissionDialog.onRequestPermissionsResult(grantResults);
        }
    }

    //------------ Layout ----------------

    @Override
    public void setContentView(int layoutResID) {
        ViewGroup content = (ViewGroup) contentView;
        content.removeAllViews();
        getLayoutInflater().inflate(layoutResID, content, true);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        ViewGroup content = (ViewGroup) contentView;
        content.removeAllViews();
        content.addView(view, params);
    }

    /**
     * The container of the screen's own layout, below the title bar.
     */
    public View getContentView() {
        return contentView;
    }

    /**
     * The FrameLayout holding the title bar and the content; views added to it float above both.
     */
    public View getRootLayout() {
        return rootLayout;
    }

    /**
     * false hides the title bar's back button and stops the swipe back.
     */
    public void setBackEnabled(boolean enabled) {
        backEnabled = enabled;
        if (titleBar != null) {
            titleBar.setLeftVisible(enabled);
        }
    }

    /**
     * Swipe back: a drag that starts at the left edge and goes a third of the screen to the right
     * acts as the back key.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (swipeBackEnabled && backEnabled) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    swipeStartX = event.getX();
                    swipeTracking = swipeStartX < DialogUtils.dp2px(20);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (swipeTracking && event.getX() - swipeStartX > ScreenUtils.getScreenWidth() / 3) {
                        swipeTracking = false;
                        onBackPressed();
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    swipeTracking = false;
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    //------------ Gate ----------------

    /**
     * false: the screen cannot open now (another was started instead) and finishes.
     */
    protected boolean checkPreconditions() {
        return true;
    }

    protected boolean needsAuth() {
        return true;
    }

    //------------ Window flags ----------------

    protected boolean hasToolbar() {
        return true;
    }

    protected boolean needsTitleBar() {
        return true;
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }

    protected boolean needsSwipeBack() {
        return true;
    }

    /**
     * false: no title bar space is kept for the status bar, so content starts at the top edge.
     */
    protected boolean isFullscreen() {
        return true;
    }

    protected boolean needsStatusBar() {
        return true;
    }

    protected boolean hasBackButton() {
        return true;
    }

    //------------ Title bar ----------------

    /**
     * Runs only when the screen has a title bar. The default back button goes back.
     */
    protected void initTitleBar() {
        titleBar.setImmersive(ScreenUtils.isTranslucentStatus(this));
        titleBar.setLeftClickListener(new TitleBackListener(this));
    }

    //------------ View hooks ----------------

    protected void initContentView() {
    }

    protected void initViews() {
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void initView() {
    }

    protected void setupView() {
    }

    protected void setUpContent() {
    }

    //------------ Permissions ----------------

    /**
     * Permissions the data hooks need; they run only once all are granted.
     */
    protected PermissionType[] getPermissions() {
        return null;
    }

    //------------ Data hooks ----------------

    protected void initData() {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void onInitData(Bundle savedInstanceState) {
    }

    protected void onInit(Bundle savedInstanceState) {
    }
}
