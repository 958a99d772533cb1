/*
 * Ten-second countdown for ActivityProntest that ticks every 50 ms and posts DelayedAction 5 to
 * the UI thread on each tick. When it finishes, it reports a null recognition result, the same
 * call SpeechRecognitionListener makes on a no-match error.
 */
package com.solrivo.android.main.activity;

import android.os.CountDownTimer;

public final class ProntestCountDownTimer extends CountDownTimer {

    public final ActivityProntest activity;

    public ProntestCountDownTimer(ActivityProntest activity) {
        super(10000L,50L);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        ActivityProntest.onRecognitionResult(activity,null);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        activity.runOnUiThread(new DelayedAction(this,5));
    }
}
