package com.belvalin.hs.healthcn.patient;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.belvalin.hs.healthcn.patient.module.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * README's start: runs the app the way its host runs it. AppTestCase starts the server stand-in and
 * points the client at it, Robolectric creates the Application of the manifest; this opens the
 * manifest's launcher activity, grants the storage permission when the splash asks for it, runs the
 * main looper until the main screen is up, prints each screen that comes to the top and saves a
 * PNG of the last one. Its name keeps it out of `mvn test`; `mvn -q test -Dtest=Launcher` runs it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher extends AppTestCase {

    private static final long STEP_MS = 50, LIMIT_MS = 30000;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity top = show(launch);

        ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        if (request != null) {
            System.out.println("permission asked: " + Arrays.toString(request.requestedPermissions) + " -> granted");
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }

        MainActivity main = null;
        long end = System.currentTimeMillis() + LIMIT_MS;
        while (System.currentTimeMillis() < end && (main == null || !mainIsUp(main))) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            Thread.sleep(STEP_MS);
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() == null) {
                    System.out.println("outside the app: " + next);
                    continue;
                }
                top = show(next);
                if (top instanceof MainActivity) {
                    main = (MainActivity) top;
                }
            }
        }
        System.out.println(main != null && mainIsUp(main) ? "main screen is up" : "main screen did not come up");

        File png = new File("target", "launcher.png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        View window = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("last screen " + top.getClass().getSimpleName() + " saved to " + png);
    }

    /** Creates, starts and resumes the screen the intent names, as the host does when it comes to the top. */
    @SuppressWarnings("unchecked")
    private static Activity show(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println("screen: " + screen.getName());
        return activity;
    }

    /** The main screen is up once its home tab has shown the server's articles. */
    private static boolean mainIsUp(MainActivity main) {
        View articles = main.findViewById(R.id.home_article_title);
        return articles != null && articles.isShown();
    }
}
