/*
 * Callback for a module install. On success it builds an explicit intent that names className
 * inside the activity's own package, starts it, and only logs any failure to start. On failure it
 * shows a long toast asking the user to check the network.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.widget.Toast;

import callback.KeyEventHandler;
import com.solrivo.android.main.utility.AppUtils;

/**
 * Opens an activity of an installed dynamic feature module, named by its class.
 */
public final class ModuleLauncher implements KeyEventHandler {
    public final DBhandlerActivity activity;
    public final String className;

    public ModuleLauncher(DBhandlerActivity activity, String className) {
        this.activity = activity;
        this.className = className;
    }

    @Override
    public void onSuccess() {
        try {
            Intent intent = new Intent();
            // Only the class name is set, with this app's package name. The target must be
            // declared in this package, or startActivity throws and the catch below logs the
            // error.
            intent.setClassName(activity.getPackageName(), className);
            activity.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onFailure(Exception exception) {
        AppUtils.showToast(activity, Toast.LENGTH_LONG, "Failed to install. Please check network connection");
    }
}
