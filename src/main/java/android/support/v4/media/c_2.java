/*
 * Dispatches a small job by the kind code in c, either from run() or as a Play Services task
 * success listener, which simply runs the same switch.
 */
package android.support.v4.media;

import loader.BannerLoader;

/**
 * App runnables that R8 merged into one class, picked by kind; d is the object the kind works on.
 */
public final class c_2 implements Runnable, com.google.android.gms.tasks.OnSuccessListener {
    public final int c;
    public Object d;

    public c_2(int kind) {
        this.c = kind;
    }

    public c_2(Object d, int kind) {
        this.d = d;
        this.c = kind;
    }

    /** Kind 22: the installed asset packs' versions were synced (Play asset delivery); nothing follows here. */
    @Override
    public void onSuccess(Object result) {
        run();
    }

    @Override
    public void run() {
        // Only kind 26 does work; any other kind, including one reached through onSuccess, returns
        // without effect.
        switch (c) {
            case 26:
                // the banner's load task: builds the ad view and asks for an ad
                ((BannerLoader) d).requestBanner();
                return;
        }
    }
}
