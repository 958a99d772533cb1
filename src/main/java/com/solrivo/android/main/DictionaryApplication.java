/*
 * Publishes the running Application and its context through static fields set in onCreate. It also
 * registers a ForegroundTracker on every activity's lifecycle, so getCurrentActivity can report
 * the one in front.
 */
package com.solrivo.android.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.overlay.ForegroundTracker;

/**
 * The app's Application: keeps the static instance and context that services, receivers and
 * helpers reach for, and the ForegroundTracker that knows which activity is in front.
 */
public class DictionaryApplication extends Application {
    public static DictionaryApplication instance;
    public static Context appContext;
    public ForegroundTracker foregroundTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // These statics stay null until onCreate runs, so code that reads them earlier gets null.
        instance = this;
        appContext = getApplicationContext();
        foregroundTracker = new ForegroundTracker();
        registerActivityLifecycleCallbacks(foregroundTracker);
    }

    public Context getContext() {
        return appContext;
    }

    public Activity getCurrentActivity() {
        return foregroundTracker.currentActivity;
    }
}
