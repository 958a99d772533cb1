/*
 * Listens for primary-clip changes and launches the share activity with type "scanning" under
 * three conditions: the copied text is non-empty, no activity of the app is resumed, and the k67
 * preference is on. The service's lastShownTime is read and written here to keep launches at least
 * a second apart.
 */
package app.overlay;

import android.content.ClipboardManager;
import android.content.Intent;

import com.solrivo.android.main.DictionaryApplication;
import com.solrivo.android.main.service.DictionaryService;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

public final class ClipboardWatcher implements ClipboardManager.OnPrimaryClipChangedListener {
    public final DictionaryService service;

    public ClipboardWatcher(DictionaryService service) {
        this.service = service;
    }

    public final void onPrimaryClipChanged() {
        DictionaryService service = this.service;
        String clipboardText = AppUtils.getClipboardText(service.getApplicationContext());
        if (clipboardText != null && !clipboardText.isEmpty()) {
            boolean appInForeground;
            try {
                ForegroundTracker foregroundTracker = DictionaryApplication.instance.foregroundTracker;
                // The app counts as foreground while the tracker's resume count is above zero; if
                // the tracker cannot be read, the change is dropped.
                appInForeground = foregroundTracker != null && foregroundTracker.foregroundCount > 0;
            } catch (Exception e) {
                return;
            }
            if (!appInForeground && PrefUtils.getBoolean(service, "k67", false)) {
                long currentTimeMillis = System.currentTimeMillis();
                // Ignore clipboard changes arriving within a second of the last launch
                if (currentTimeMillis - service.lastShownTime >= 1000) {
                    // The time is stored at launch. After a launch at t=1000, a change at t=1500
                    // is skipped (500 < 1000), while one at t=2000 passes.
                    service.lastShownTime = currentTimeMillis;
                    Intent intent = new Intent().setClassName(service, AppUtils.SHARE_ACTIVITY);
                    intent.setType("scanning");
                    intent.addFlags(268435456);
                    service.startActivity(intent);
                }
            }
        }
    }
}
