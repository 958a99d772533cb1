/*
 * Runs a job chosen by kind. Only kind 4 does anything, showing a "Favorites updated" toast
 * through the application's context; every other kind returns without effect.
 */
package androidx.emoji2.text;

/**
 * One of the app's merged runnables that R8 placed under this library name; the kind selects the
 * job: 3 ActivitySubtitle on pause, 4 the GRE list after a favourite toggle, 8 the instant-scan
 * card's start-up work. Each kind's owner writes its case.
 */
public final class l_2 implements Runnable {
    public final Object target;
    public final int kind;

    public l_2(int kind) {
        // The one-argument constructor leaves target null.
        this(null, kind);
    }

    public l_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                // learn: a word of the GRE list was added to or removed from the favourites.
                com.solrivo.android.main.utility.AppUtils.showToast(com.solrivo.android.main.DictionaryApplication.instance.getContext(), 0, "Favorites updated");
                break;
            default:
                break;
        }
    }
}
