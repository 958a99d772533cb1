/*
 * Work posted for DictionaryActivity: mode 0 speaks the text through the activity's tts1 with its
 * params, and any other mode shows the text as a long toast.
 */
package com.solrivo.android.main.activity;

import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import com.solrivo.android.main.utility.AppUtils;

public final class SpeakOrToastRunnable
    implements Runnable {

    public final int mode;
    public final DictionaryActivity activity;
    public final String text;

    public SpeakOrToastRunnable(DictionaryActivity dictionaryActivity, String text, int mode) {
        this.mode = mode;
        this.activity = dictionaryActivity;
        this.text = text;
    }
    
    @Override
    public void run() {
        switch (mode) {
            case 0: {
                // DictionaryActivity is used through its BottomSheetActivity type, which holds
                // tts1 and params; QUEUE_ADD plays the text after anything already queued instead
                // of cutting it off.
                BottomSheetActivity bottomSheetActivity = activity;
                String mText = text;
                bottomSheetActivity.tts1.speak(
                        mText,
                        TextToSpeech.QUEUE_ADD,
                        bottomSheetActivity.params);
                break;
            }
            
            default: {
                String mText = text;
                AppUtils.showToast(activity, Toast.LENGTH_LONG, mText);
            }
        }
    }
    
}
