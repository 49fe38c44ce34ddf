package com.belvalin.hs.healthcn.patient.module.my;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalin.hs.healthcn.patient.AppTestCase;
import com.belvalin.hs.healthcn.patient.R;
import com.belvalin.hs.healthcn.patient.account.AccountManager;
import com.belvalin.hs.healthcn.patient.account.AdManager;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the account and "My" tests share: the app started against the stand-in, users logged in or
 * out through AccountManager, and looking at screens, dialogs and toasts.
 */
public abstract class MyTestCase extends AppTestCase {

    protected Application app;

    @Before
    public void appStarted() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // BaseApp fetches the app config and, with nobody logged in, a guest session.
        waitUntil("the app config and a session", () -> AdManager.getInstance().getConfig() != null
                && !TextUtils.isEmpty(AccountManager.getInstance().getUser().token));
    }

    /** Nobody is logged in on this device. */
    protected void loggedOut() {
        AccountManager.getInstance().logoutUser(null);
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(app, type));
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Forgets the screens started so far, so that next() sees only what follows. */
    protected void clearStarted() {
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    protected Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens the next started screen, which must be of this type. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Class<T> type) {
        Intent intent = next();
        assertNotNull("no screen was started", intent);
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The view showing exactly this text, e.g. a title bar action. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static View withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The message of the confirm dialog on screen, or null. */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.dialog_message);
        return message == null ? null : ((TextView) message).getText().toString();
    }

    protected static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
    }
}
