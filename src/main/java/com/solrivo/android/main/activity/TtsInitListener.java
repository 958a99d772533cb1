/*
 * Init callback for one of BottomSheetActivity's two TextToSpeech engines, chosen by firstTts. It
 * passes the status and the matching engine, tts1 or tts2, to the activity's onInit. It then
 * starts a new thread running TtsSetupRunnable mode 0 for the first engine or mode 1 for the
 * second.
 */
package com.solrivo.android.main.activity;

import android.speech.tts.TextToSpeech;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final BottomSheetActivity activity;
    public final boolean firstTts;

    public TtsInitListener(BottomSheetActivity activity, boolean firstTts) {
        this.activity = activity;
        this.firstTts = firstTts;
    }

    @Override
    public final void onInit(int status) {
        // onInit completes before the setup thread starts, and the return keeps the second
        // engine's path from also running.
        if (firstTts) {
            activity.onInit(status, activity.tts1);
            new Thread(new TtsSetupRunnable(activity, 0)).start();
            return;
        }
        activity.onInit(status, activity.tts2);
        new Thread(new TtsSetupRunnable(activity, 1)).start();
    }
}
