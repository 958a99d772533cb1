/*
 * Dialog listener that, for kind 8, starts an on-demand module install and follows it to an
 * outcome. onClick creates the manager, registers this object for session updates and starts the
 * request. Then either the start task or the update stream reaches finish(). finish() unregisters
 * and reports to the callback, so the listener stops hearing updates once it has reported.
 */
package com.google.common.reflect;

import android.app.Activity;
import android.content.DialogInterface;

import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;

import callback.KeyEventHandler;

/**
 * App listeners that R8 merged into one class, picked by kind. Kind 8 answers the "optional
 * feature" dialog: on Continue it asks Play feature delivery to install the module named in c and
 * reports the outcome to the callback in b (a is the activity).
 */
public final class FeatureInstallListener implements DialogInterface.OnClickListener, SplitInstallStateUpdatedListener {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int d;
    public final boolean e;
    /**
     * Created when Continue is pressed, and kept so that finish() can unregister and the
     * confirmation dialog can be opened through it.
     */
    public SplitInstallManager manager;
    /**
     * Id from the start task. It stays 0 until that task succeeds, and updates for any other
     * session id are ignored.
     */
    public int sessionId;

    public FeatureInstallListener(Object a, Object b, Object c, int d, boolean e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (d) {
            case 8:
                // Any other button returns without installing and without telling the callback.
                if (which != DialogInterface.BUTTON_POSITIVE) return;
                KeyEventHandler callback = (KeyEventHandler) b;
                manager = SplitInstallManagerFactory.create((Activity) a);
                // The listener is registered before the request starts. onStateUpdate acts only
                // once sessionId holds the id that the start task returned.
                manager.registerListener(this);
                SplitInstallRequest request = SplitInstallRequest.newBuilder().addModule((String) c).build();
                // A start task that fails goes straight to the failure callback with its
                // exception.
                manager.startInstall(request)
                        .addOnSuccessListener(id -> {
                            sessionId = id;
                            // 0: nothing to download, the module is there already
                            if (id == 0) finish(true, null);
                        })
                        .addOnFailureListener(ex -> finish(false, ex));
                return;
        }
    }

    @Override
    public void onStateUpdate(SplitInstallSessionState state) {
        // Both the session id and the module name must match, so other installs that run through
        // the same manager do not end this one.
        if (state.sessionId() != sessionId || !state.moduleNames().contains((String) c)) return;
        // Intermediate statuses such as DOWNLOADING or INSTALLING match no branch and wait for the
        // next update.
        if (state.status() == SplitInstallSessionStatus.INSTALLED) {
            finish(true, null);
        } else if (state.status() == SplitInstallSessionStatus.FAILED) {
            finish(false, new Exception("Installing " + c + " failed with error " + state.errorCode()));
        } else if (state.status() == SplitInstallSessionStatus.CANCELED) {
            finish(false, new Exception("Installing " + c + " was canceled"));
        } else if (state.status() == SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION) {
            // When Play needs the user to confirm, its dialog is opened on the activity with
            // request code 8. If that throws, the install is reported as failed.
            try {
                manager.startConfirmationDialogForResult(state, (Activity) a, 8);
            } catch (Exception ex) {
                finish(false, ex);
            }
        }
    }

    /**
     * Unregisters before calling back so later updates for the session are not heard. Exactly one
     * of the two callback methods runs per call.
     */
    private void finish(boolean installed, Exception failure) {
        if (manager != null) manager.unregisterListener(this);
        KeyEventHandler callback = (KeyEventHandler) b;
        if (installed) callback.onSuccess();
        else callback.onFailure(failure);
    }
}
