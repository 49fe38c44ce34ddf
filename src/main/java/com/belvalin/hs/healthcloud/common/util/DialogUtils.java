/*
 * Gives screens one place for short feedback (toasts, a loading dialog, confirm and bottom
 * dialogs) and for state views laid over a container while its page loads, fails or is empty. The
 * static map is the only shared state: showProgressDialog stores each loading dialog under its
 * context, and any dismiss call with that same context object removes and closes it, so show and
 * dismiss must be called with one context. State views carry no stored reference; hideStateView
 * finds the one to remove by the id page_state_view. The many overloads only pick default texts or
 * buttons and pass on to showToast, showProgressDialog, showConfirmDialog, showStateView, dp2px or
 * setClickEffect.
 */
package com.belvalin.hs.healthcloud.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalin.hs.healthcloud.common.R;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Toasts, the loading dialog, confirm dialogs, the loading/error/empty state views shown inside a
 * container, and dp conversion. Where callers use several names for one thing, one method does the
 * work and the others hand on to it.
 */
public class DialogUtils {

    /**
     * The loading dialog currently shown for each context.
     */
    private static final Map<Context, Dialog> loadingDialogs = new WeakHashMap<Context, Dialog>();

    //------------ Toasts ----------------

    /**
     * Empty text shows nothing.
     */
    public static void showToast(Context context, String text) {
        // A null context or empty text returns before any Toast is made, so the call does nothing.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastRes(Context context, int resId) {
        // The string is looked up before showToast's null check, so a null context must not reach
        // this method.
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, int resId) {
        showToastRes(context, resId);
    }

    public static void showMessage(Context context, String text) {
        showToast(context, text);
    }

    public static void showTip(Context context, String text) {
        showToast(context, text);
    }

    //------------ Loading dialog ----------------

    /**
     * Shows the loading dialog for this activity, replacing one already shown. Returns null when
     * the context is not a live activity, since only an activity can host a dialog.
     */
    public static Dialog showProgressDialog(Context context, String text) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return null;
        }
        // Closing the earlier dialog first keeps one per context; otherwise put would overwrite
        // its map entry and nothing could dismiss it afterwards.
        dismissProgressDialog(context);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Empty or null text falls back to the page_state_loading string.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        ((TextView) view.findViewById(R.id.dialog_loading_text))
                .setText(TextUtils.isEmpty(text) ? context.getString(R.string.page_state_loading) : text);
        dialog.setContentView(view);
        // A tap outside does not close it; the back key still can, and then the map entry stays
        // until the next dismiss call finds it not showing.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Stored under the exact context object passed in, so dismissProgressDialog needs that
        // same object to find it.
        loadingDialogs.put(context, dialog);
        return dialog;
    }

    public static Dialog showProgressDialog(Context context) {
        return showProgressDialog(context, null);
    }

    public static Dialog showLoading(Context context) {
        return showProgressDialog(context, null);
    }

    public static Dialog showLoadingDialog(Context context) {
        return showProgressDialog(context, null);
    }

    public static Dialog showProgress(Context context) {
        return showProgressDialog(context, null);
    }

    public static void dismissProgressDialog(Context context) {
        // remove rather than get, so the entry leaves the map even when the dialog was already
        // closed; with no entry the call does nothing.
        Dialog dialog = loadingDialogs.remove(context);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void dismissLoading(Context context) {
        dismissProgressDialog(context);
    }

    public static void dismissLoadingDialog(Context context) {
        dismissProgressDialog(context);
    }

    public static void dismissProgress(Context context) {
        dismissProgressDialog(context);
    }

    public static void hideLoading(Context context) {
        dismissProgressDialog(context);
    }

    public static void dismissDialog(Context context) {
        dismissProgressDialog(context);
    }

    //------------ Dialogs ----------------

    /**
     * A dialog with a title (hidden when null), a message and up to two buttons. A button calls its
     * listener, if any, and then closes the dialog; a null cancel text leaves only the ok button.
     */
    public static Dialog showConfirmDialog(Context context, String title, String message, String okText,
            View.OnClickListener okListener, String cancelText, View.OnClickListener cancelListener) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        TextView titleView = (TextView) view.findViewById(R.id.dialog_title);
        // Empty as well as null hides the title.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        ((TextView) view.findViewById(R.id.dialog_message)).setText(message);
        TextView okButton = (TextView) view.findViewById(R.id.dialog_ok);
        okButton.setText(okText);
        // The wrapper runs okListener, which may be null, and then closes the dialog.
        okButton.setOnClickListener(new DialogButtonListener(dialog, okListener));
        TextView cancelButton = (TextView) view.findViewById(R.id.dialog_cancel);
        // Only null hides the cancel button; an empty string still shows an empty, clickable
        // button.
        if (cancelText == null) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setText(cancelText);
            cancelButton.setOnClickListener(new DialogButtonListener(dialog, cancelListener));
        }
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    public static Dialog showConfirmDialog(Context context, String title, String message, String okText,
            View.OnClickListener okListener) {
        // The cancel button always appears here with the default text and no listener, so it only
        // closes the dialog.
        return showConfirmDialog(context, title, message, okText, okListener,
                context.getString(R.string.dialog_cancel), null);
    }

    public static Dialog showConfirmDialog(Context context, String message, View.OnClickListener okListener) {
        return showConfirmDialog(context, context.getString(R.string.dialog_title), message,
                context.getString(R.string.dialog_ok), okListener);
    }

    public static Dialog showDialog(Context context, String title, String message, String okText,
            View.OnClickListener okListener, String cancelText, View.OnClickListener cancelListener) {
        return showConfirmDialog(context, title, message, okText, okListener, cancelText, cancelListener);
    }

    public static Dialog showDialog(Context context, String title, String message, String okText,
            View.OnClickListener okListener) {
        return showConfirmDialog(context, title, message, okText, okListener);
    }

    public static Dialog showDialog(Context context, String message, View.OnClickListener okListener) {
        return showConfirmDialog(context, message, okListener);
    }

    /**
     * One button only.
     */
    public static Dialog showMessageDialog(Context context, String title, String message,
            View.OnClickListener okListener) {
        // A null cancel text leaves a single ok button.
        return showConfirmDialog(context, title, message, context.getString(R.string.dialog_ok), okListener,
                null, null);
    }

    public static Dialog showAlertDialog(Context context, String message, View.OnClickListener okListener) {
        // A null title hides the title row.
        return showMessageDialog(context, null, message, okListener);
    }

    /**
     * Shows the view in a dialog along the bottom of the screen.
     */
    public static Dialog showViewDialog(Context context, View view) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Bottom gravity, full width and wrapped height make the dialog sit along the bottom edge
        // at the height of its content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        return dialog;
    }

    //------------ State views ----------------

    /**
     * Puts the state view over the container's content: on top for a FrameLayout-like container,
     * first (pushing the rest out) for a LinearLayout. A null container shows nothing. The state
     * view replaces one the container already shows.
     */
    private static void showStateView(ViewGroup container, boolean loading, String text,
            View.OnClickListener listener, boolean retryButton) {
        if (container == null) {
            return;
        }
        // Removing first keeps a single state view in the container when states follow each other,
        // e.g. loading then error.
        hideStateView(container);
        // The container is given as parent only so the layout's root attributes are read;
        // attachToRoot false, because addView below adds it at a chosen index.
        View stateView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_page_state,
                container, false);
        stateView.findViewById(R.id.page_state_progress).setVisibility(loading ? View.VISIBLE : View.GONE);
        ((TextView) stateView.findViewById(R.id.page_state_text)).setText(text);
        View button = stateView.findViewById(R.id.page_state_button);
        button.setVisibility(retryButton ? View.VISIBLE : View.GONE);
        // With a listener, a tap anywhere on the state view or on the retry button calls it;
        // without one, neither reacts.
        if (listener != null) {
            stateView.setOnClickListener(listener);
            button.setOnClickListener(listener);
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 0 puts the full-size state view ahead of the other children; other containers
        // append it last, which a FrameLayout draws on top.
        if (container instanceof LinearLayout) {
            container.addView(stateView, 0, params);
        } else {
            container.addView(stateView, params);
        }
    }

    public static void showLoadingView(ViewGroup container, String text) {
        // stateText returns null for a null container, but showStateView returns before using the
        // text in that case.
        showStateView(container, true, TextUtils.isEmpty(text)
                ? stateText(container, R.string.page_state_loading) : text, null, false);
    }

    public static void showErrorView(ViewGroup container, String text, View.OnClickListener listener) {
        showStateView(container, false, TextUtils.isEmpty(text)
                ? stateText(container, R.string.page_state_error) : text, listener, true);
    }

    /**
     * A view that is not a ViewGroup shows the state in its parent.
     */
    public static void showEmptyView(View view, String text, View.OnClickListener listener) {
        // A null view gives a null container and shows nothing; any other non-group view shows the
        // state in its parent, beside its siblings.
        ViewGroup container = view instanceof ViewGroup || view == null
                ? (ViewGroup) view : (ViewGroup) view.getParent();
        showStateView(container, false, TextUtils.isEmpty(text)
                ? stateText(container, R.string.page_state_empty) : text, listener, false);
    }

    public static void showLoadError(ViewGroup container, View.OnClickListener listener) {
        showErrorView(container, null, listener);
    }

    public static void showRetrySnackbar(View view, View.OnClickListener listener) {
        // The view must be a ViewGroup or null, or the cast throws ClassCastException.
        showErrorView((ViewGroup) view, null, listener);
    }

    /**
     * Removes the state view shown anywhere inside the container.
     */
    public static void hideStateView(ViewGroup container) {
        if (container == null) {
            return;
        }
        // findViewById searches the container and all its descendants, so a nested state view is
        // found and removed from its own parent; only the first match goes per call.
        View stateView = container.findViewById(R.id.page_state_view);
        if (stateView != null) {
            ((ViewGroup) stateView.getParent()).removeView(stateView);
        }
    }

    public static void hideLoadError(ViewGroup container) {
        hideStateView(container);
    }

    private static String stateText(ViewGroup container, int resId) {
        return container == null ? null : container.getContext().getString(resId);
    }

    //------------ Sizes ----------------

    /**
     * dp to whole pixels with the system's display density.
     */
    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5. Negative values are truncated toward zero instead. The system
        // resources give the device's density, so no context is needed.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(int dp) {
        return dp2px(dp);
    }

    public static int dipToPxInt(int dp) {
        return dp2px(dp);
    }

    public static int dip2px(int dp) {
        return dp2px(dp);
    }

    public static int dpToPx(int dp) {
        return dp2px(dp);
    }

    //------------ Views ----------------

    /**
     * Dims the view while it is pressed; its own click handling is left as it is.
     */
    public static void setClickEffect(View view) {
        // This replaces any touch listener the view already had.
        view.setOnTouchListener(new PressEffectListener());
    }

    public static void setupImageView(ImageView view) {
        setClickEffect(view);
    }

    public static void styleText(TextView view) {
        setClickEffect(view);
    }

    public static void adjustView(View view) {
        setClickEffect(view);
    }

    public static void hideKeyboard(Activity activity) {
        // With no focused view there is no window token, and the keyboard is left as it is.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Passes the click on, then closes the dialog.
     */
    private static class DialogButtonListener implements View.OnClickListener {
        private final Dialog dialog;
        private final View.OnClickListener listener;

        DialogButtonListener(Dialog dialog, View.OnClickListener listener) {
            this.dialog = dialog;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // The listener runs while the dialog is still showing; the dialog closes after it
            // returns.
            if (listener != null) {
                listener.onClick(v);
            }
            dialog.dismiss();
        }
    }

    private static class PressEffectListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Down dims to 60 percent; only up or cancel restore full opacity, so moves
                    // leave the view dimmed.
                    v.setAlpha(0.6f);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setAlpha(1f);
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's own press and click
            // handling still run.
            return false;
        }
    }
}
