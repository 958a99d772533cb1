/*
 * Callbacks for an install step started from a DBhandlerActivity, with mode choosing the screen to
 * open afterwards. onSuccess builds an explicit Intent by package and class name and starts that
 * screen. If the start fails, for example with ActivityNotFoundException, the error is only
 * printed. onFailure shows a long toast asking the user to check the network. The other three
 * hooks ignore mode and forward straight to activity methods.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.widget.Toast;

import callback.KeyEventHandler;
import install.InstallListener;
import com.solrivo.android.main.utility.AppUtils;

public final class InstallCallback implements KeyEventHandler, InstallListener {
    public final int mode;
    public final DBhandlerActivity activity;

    public InstallCallback(DBhandlerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        switch (mode) {
            case 0:
                try {
                    // Naming the component explicitly means the target screen must be declared in
                    // the app, or startActivity throws and the catch below prints it.
                    final Intent intent = new Intent();
                    intent.setClassName("com.bddroid.android.bosnian", "org.billthefarmer.editor.Editor");
                    activity.startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 1:
                try {
                    final Intent intent = new Intent();
                    intent.setClassName("com.bddroid.android.bosnian", "com.solrivo.android.module_ocr.activity.GraphActivity");
                    activity.startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 2:
                try {
                    final Intent intent = new Intent();
                    intent.setClassName("com.bddroid.android.bosnian", "com.solrivo.android.module_bckup.activity.ActivityBackupRestore");
                    // This is the only mode that waits for a result. It returns to the activity's
                    // onActivityResult with request code 104.
                    activity.startActivityForResult(intent,104);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 3:
                try {
                    final Intent intent = new Intent();
                    intent.setClassName("com.bddroid.android.bosnian", "com.solrivo.android.module_ocr.activity.HomophonesActivity");
                    // Modes 3 and 4 open the same screen, and only the title extra differs:
                    // "Homonyms" here and "Homophones" in mode 4.
                    intent.putExtra("title", "Homonyms");
                    activity.startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 4:
                try {
                    final Intent intent = new Intent();
                    intent.setClassName("com.bddroid.android.bosnian", "com.solrivo.android.module_ocr.activity.HomophonesActivity");
                    intent.putExtra("title", "Homophones");
                    activity.startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                // Used for every mode outside 0 to 4.
                try {
                    final Intent intent = new Intent();
                    intent.setClassName("com.bddroid.android.bosnian", "com.solrivo.android.module_ocr.appmgr.activity.APPManaagerActivity");
                    activity.startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onFailure(final Exception ex) {
        switch (mode) {
            case 0:
                AppUtils.showToast(activity, Toast.LENGTH_LONG, "Failed to install. Please check network connection");
                break;
            case 1:
                AppUtils.showToast(activity, Toast.LENGTH_LONG, "Failed to install. Please check network connection");
                break;
            case 2:
                AppUtils.showToast(activity, Toast.LENGTH_LONG, "Failed to install. Please check network connection");
                break;
            case 3:
                AppUtils.showToast(activity, Toast.LENGTH_LONG, "Failed to install. Please check network connection");
                break;
            case 4:
                AppUtils.showToast(activity, Toast.LENGTH_LONG, "Failed to install. Please check network connection and try again");
                break;
            default:
                AppUtils.showToast(activity, Toast.LENGTH_LONG, "Failed to install. Please check network connection");
                break;
        }
    }

    @Override
    public void onStart() {
		// Forwards to onDrawerReady whatever the mode.
		activity.onDrawerReady();
    }

    @Override
    public void onProgress(final Object o) {
		// The progress value is not read, and each call runs checkInstallAge.
		activity.checkInstallAge();
    }

    @Override
    public void onComplete() {
		// Forwards to onContentReady whatever the mode.
		activity.onContentReady();
    }
}
