/*
 * Speech recognition listener shared by two screens: mode 0 drives ActivityProntest and other
 * modes drive ActivityReadingAssistant. For ActivityProntest, readiness shows the recognition and
 * tap views and starts a fresh ProntestCountDownTimer. Its final results, or null on a no-match
 * error, go to ActivityProntest.onRecognitionResult. For the reading assistant, readiness shows
 * the same views. Final results, a no-match error, and partial results when mode is exactly 1 each
 * call startSpeechRecognition again.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.SpeechRecognizer;
import android.view.View;

import com.bddroid.android.bosnian.R;

import java.util.ArrayList;

import speech.RecognitionListenerAdapter;

public final class SpeechRecognitionListener extends RecognitionListenerAdapter {
    public final int mode;
    public final DBhandlerActivity activity;

    public SpeechRecognitionListener(DBhandlerActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onPartialResults(final Bundle results) {
        switch (mode) {
            case 1:
                ActivityReadingAssistant assistant = ((ActivityReadingAssistant) activity);
                final ArrayList<String> nbest = results != null ? results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION) : null;
                assistant.startSpeechRecognition();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onReadyForSpeech(Bundle params) {
        switch (mode) {
            case 0:
                ActivityProntest activity = ((ActivityProntest) this.activity);
                activity.findViewById(R.id.recognition_view).setVisibility(View.VISIBLE);
                View tap = activity.findViewById(R.id.tap);
                tap.setVisibility(View.VISIBLE);
                // Any earlier timer is cancelled first, so only one ten-second limit runs per
                // listening session.
                CountDownTimer ct = activity.listenTimer;
                if(ct!=null) {
                    ct.cancel();
                }
                activity.listenTimer = new ProntestCountDownTimer(activity);
                // bonusPoints is reset to sessionType times 2000 each time listening begins. For
                // example, sessionType 2 gives 4000.
                activity.bonusPoints = activity.sessionType*2000;
                activity.listenTimer.start();
                break;
            default:
                ActivityReadingAssistant readingAssistant = ((ActivityReadingAssistant) this.activity);
                readingAssistant.findViewById(R.id.recognition_view).setVisibility(View.VISIBLE);
                View view = readingAssistant.findViewById(R.id.tap);
                view.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public final void onError(int errorCode) {
        switch (mode) {
            case 0:
                // Only ERROR_NO_MATCH is handled. Other errors leave the screen as it is and the
                // timer running.
                if(errorCode == SpeechRecognizer.ERROR_NO_MATCH) {
                    ActivityProntest.onRecognitionResult((ActivityProntest) activity,null);
                }
                break;
            default:
                if(errorCode == SpeechRecognizer.ERROR_NO_MATCH) {
                    ((ActivityReadingAssistant) activity).startSpeechRecognition();
                }
                break;
        }
    }

    @Override
    public final void onResults(final Bundle results) {
        switch (mode) {
            case 0:
                // The bundle is passed on unread, and it may be null.
                ActivityProntest.onRecognitionResult((ActivityProntest) activity,results);
                break;
            default:
                final ArrayList<String> nbest = results != null ? results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION) : null;
                ((ActivityReadingAssistant) activity).startSpeechRecognition();
                break;
        }
    }
}
