/*
 * Dismiss listener whose callback does nothing, so closing a dialog runs no code.
 */
package com.solrivo.android.main.utility;

import android.content.DialogInterface;

public final class EmptyDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
    }
}
