package com.belvalin.hs.healthcloud.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The Application base. It keeps the one instance for static access, starts the third-party
 * libraries and the app's services on create, and tracks the open activities so exitApp can close
 * them all.
 */
public class AppContext extends Application {

    private static AppContext instance;

    private final List<Activity> activities = new ArrayList<Activity>();

    public static AppContext getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: initThirdParty and startServices already read the context through it.
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityTracker());
        initThirdParty();
        startServices();
    }

    /**
     * Sets up the libraries the app uses; runs once, before startServices.
     */
    protected void initThirdParty() {
    }

    /**
     * Starts the app's own background work; runs once when the process starts.
     */
    protected void startServices() {
    }

    /**
     * Undoes startServices; runs from exitApp.
     */
    protected void stopServices() {
    }

    /**
     * Finishes every open activity, stops the services and ends the process, so the next launch
     * starts them again.
     */
    public void exitApp() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
        stopServices();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
