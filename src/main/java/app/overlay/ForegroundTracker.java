/*
 * Tracks the app's activities through lifecycle callbacks. It remembers the latest created or
 * resumed activity and counts resumes minus pauses; ClipboardWatcher reads this count to tell
 * whether the app is on screen. Each resume and pause also sends a local broadcast carrying a
 * foreground flag.
 */
package app.overlay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    public Activity currentActivity;
    /**
     * Goes up on each resume and down on each pause, so it is above zero between a resume and its
     * pause; it is not clamped.
     */
    public int foregroundCount;

    public final void onActivityStarted(Activity activity) {
    }

    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public final void onActivityStopped(Activity activity) {
    }

    public final void onActivityCreated(Activity activity, Bundle bundle) {
        this.currentActivity = activity;
    }

    public final void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
        this.foregroundCount++;
        Intent intent = new Intent("com.example.servicecomponent.updated");
        intent.putExtra("foreground", true);
        // LocalBroadcastManager delivers only to receivers registered inside this app's process.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    public final void onActivityPaused(Activity activity) {
        this.foregroundCount--;
        Intent intent = new Intent("com.example.servicecomponent.updated");
        intent.putExtra("foreground", false);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    public final void onActivityDestroyed(Activity activity) {
    }
}
