/*
 * Forwards the id of each finished utterance to BottomSheetActivity.onCompletedUtterance, except
 * the id "stop", which is dropped; start and error events are ignored.
 */
package com.solrivo.android.main.activity;

import android.speech.tts.UtteranceProgressListener;

public final class TtsProgressListener2
    extends UtteranceProgressListener {

    public final BottomSheetActivity activity;

    public TtsProgressListener2(BottomSheetActivity bottomsheetactivity) {
        super();
        activity = bottomsheetactivity;
    }

    @Override
    public final void onDone(String s) {
        if (!s.equals("stop"))
            activity.onCompletedUtterance(s);
    }

    @Override
    public final void onError(String s) {}

    @Override
    public final void onStart(String s) {}
}
