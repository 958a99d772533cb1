/*
 * Supplies empty bodies for the three abstract callbacks of UtteranceProgressListener, so it can
 * be registered where no progress handling is wanted.
 */
package com.solrivo.android.main.activity;

import android.speech.tts.UtteranceProgressListener;

/**
 * TTS progress listener that does nothing.
 */
public final class TtsProgressListener extends UtteranceProgressListener {

    @Override
    public void onStart(String id) {
    }

    @Override
    public void onDone(String id) {
    }

    @Override
    public void onError(String id) {
    }
}
