/*
 * Drives a speech-recognition screen and two bottom-sheet settings kept in preferences. reloadData
 * sets up the list with a VoiceSearchAdapter, builds a fresh SpeechRecognizer whose callbacks go
 * to the RecognitionProgressView, prepares text-to-speech, starts a background thread and loads a
 * banner. onCreate builds the recognizer intent that startSpeechRecognition later uses, once
 * onStartCheckClick finds the microphone permission granted. The action-bar option opens a popup
 * whose two items show a bottom sheet. The sheet's tapped views call handlers that check one box
 * through the shared bottomSheetView and store an index under "a24" or a word count under "a26".
 */
package com.solrivo.android.main.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.bosnian.R;
import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.rey.material.widget.CompoundButton;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import app.ui2.VoiceSearchAdapter;

import java.util.ArrayList;

public class ActivityReadingAssistant extends DBhandlerActivity implements PopupMenu.OnMenuItemClickListener {
    /**
     * Fallback for the "a24" lookup when nothing is stored; 0 maps to cb_option1.
     */
    public static final int defaultOption = 0;
    public RecognitionProgressView recognitionView;
    /**
     * The sheet most recently opened from the popup menu; onMenuItemClick replaces it and
     * updateCheckboxes writes into it, so the radio handlers act on whichever sheet is showing.
     */
    public View bottomSheetView;

    /**
     * Created in reloadData and released in onDestroy; startSpeechRecognition needs reloadData to
     * have run first.
     */
    public SpeechRecognizer speechRecognizer;
    public Intent recognizerIntent;

    public ActivityReadingAssistant() {
        new ArrayList<String>();
    }

    @Override
    public final void handleIntent(Intent intent) {
        // Do nothing here
    }

    @Override
    public final void reloadData() {
        // Configure RecyclerView
        RecyclerView recyclerView = this.findViewById(R.id.recycler_view);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(LinearLayoutManager.VERTICAL);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, AppUtils.getDividerDrawable(this)));
        VoiceSearchAdapter voiceSearchAdapter = new VoiceSearchAdapter();

        recyclerView.setAdapter(voiceSearchAdapter);

        // initialize color
        int[] colors = {
                ContextCompat.getColor(this, R.color.color1),
                ContextCompat.getColor(this, R.color.color2),
                ContextCompat.getColor(this, R.color.color3),
                ContextCompat.getColor(this, R.color.color4),
                ContextCompat.getColor(this, R.color.color5)
        };
        int[] heights = {20, 24, 18, 23, 16};


        // initialize speech & progress view
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        // Any earlier recognizer is destroyed just above, so calling reloadData again leaves only
        // one live instance.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        recognitionView = findViewById(R.id.recognition_view);
        // The progress view itself is the recognition listener, so recognizer events reach it
        // directly.
        speechRecognizer.setRecognitionListener(recognitionView);
        recognitionView.r = new SpeechRecognitionListener(this, 1);
        recognitionView.f(colors);
        recognitionView.e(heights);

        // size settings, scaled by the view's scale factor
        float scale = recognitionView.o;
        // Values are truncated to int after scaling: with a scale of 1.5 the first three become 3
        // and the last becomes 15.
        recognitionView.k = (int) (2 * scale);
        recognitionView.l = (int) (2 * scale);
        recognitionView.n = (int) (2 * scale);
        recognitionView.m = (int) (10 * scale);

        recognitionView.c();

        initializeTTSParameter();
        // run delay action
        Thread thread = new Thread(new DelayedAction(this, 6));

        thread.start();
        String ad_id = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        initAdsView(ad_id);
    }

    @Override
    public final void prepareContent() {
        // Do nothing here
    }

    @Override
    public final void dismissBottomSheet() {
    }

    @Override
    public final void dismissPopups() {

    }

    @Override
    public final void showOptionDialog(int title) {
        // do nothing
    }

    @Override
    public final void onCompletedUtterance(String utteranceId) {
        // Ending the chain: the follow-up below is tagged "dead_end", so its own completion
        // returns here instead of speaking again.
        if (utteranceId.equals("dead_end")) return;

        // Any other utterance, once finished, triggers one reading of the meaning text through the
        // inherited tts2 engine and params.
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
        this.speakInstantWord(((TextView) findViewById(R.id.meaning)).getText().toString(), tts2, params);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Apply theme color
        AppUtils.applyTheme(this);
        // The theme is applied before super.onCreate and setContentView, and this order is kept.
        super.onCreate(savedInstanceState);



        setContentView(R.layout.activity_reading_assistant);
        AppUtils.applyWindowSettings(this);
        // getSupportActionBar returns null when the theme has no action bar; the exception is
        // printed and setup continues without the Up arrow.
        try {

            getSupportActionBar().setDisplayShowHomeEnabled(true);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        } catch (Exception ex) {

            ex.printStackTrace();

        }

        // Built once per activity instance and reused by each startSpeechRecognition call:
        // free-form model, language "en".
        recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                this.getPackageName());
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en");
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.prontest_menu, menu);
        AppUtils.tintMenuIcons(this, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public final void onDestroy() {
        // Stopping and releasing are wrapped because the recognizer may not be listening or may
        // be null if reloadData never ran; destruction still continues.
        try {
            speechRecognizer.stopListening();
            speechRecognizer.destroy();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        super.onDestroy();
    }

    public void onGenerateQuestionAgain(View v) {
        // Passing null is fine because onCloseMCQResultBootmSheet ignores its view.
        this.onCloseMCQResultBootmSheet(null);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The stored "a24" value picks which of four boxes starts checked; a stored value outside
        // 0 to 3 leaves all of them unchecked.
        if (item.getItemId() == R.id.question_source) {
            bottomSheetView = showBottomSheetDialog(R.layout.mcq_question_source, false);

            int activeItem = PrefUtils.getInt(this, defaultOption, "a24");
            switch (activeItem) {
                case 0: {
                    CompoundButton cb_option = bottomSheetView.findViewById(R.id.cb_option1);
                    cb_option.setChecked(true);
                    break;
                }
                case 1: {
                    CompoundButton cb_option = bottomSheetView.findViewById(R.id.cb_option2);
                    cb_option.setChecked(true);
                    break;
                }
                case 2: {
                    CompoundButton cb_option = bottomSheetView.findViewById(R.id.cb_option3);
                    cb_option.setChecked(true);
                    break;
                }
                case 3: {
                    CompoundButton cb_option = bottomSheetView.findViewById(R.id.cb_option4);
                    cb_option.setChecked(true);
                    break;
                }
            }
            return true;
        } else if (item.getItemId() == R.id.number_of_question) {
            bottomSheetView = showBottomSheetDialog(R.layout.mcq_question_number_setting, false);

            // Defaults to 20 words, so with nothing stored cb_option3 is checked.
            int activeItem = PrefUtils.getInt(this, 20, "a26");

            ((TextView) bottomSheetView.findViewById(R.id.text_number_of_words)).setText("Select Number of Words");
            // Same order as the counts saved by onSettingRadioClick: label index 0 is 10 words,
            // index 5 is 50.
            int[] options = {10, 15, 20, 25, 30, 50};

            int[] optionsView = {
                    R.id.text_view_option1,
                    R.id.text_view_option2,
                    R.id.text_view_option3,
                    R.id.text_view_option4,
                    R.id.text_view_option5,
                    R.id.text_view_option6,
            };

            for (int index = 0; index < optionsView.length; index++) {
                ((TextView) bottomSheetView.findViewById(optionsView[index])).setText(options[index] + " words for Spelling");
            }
            // Only the six listed counts match a box; any other stored count shows the sheet with
            // nothing checked.
            switch (activeItem) {
                case 10: {
                    CompoundButton cb_option = bottomSheetView.findViewById(R.id.cb_option1);
                    cb_option.setChecked(true);
                    break;
                }
                case 15: {
                    CompoundButton cb_option = bottomSheetView.findViewById(R.id.cb_option2);
                    cb_option.setChecked(true);
                    break;
                }
                case 20: {
                    CompoundButton cb_option = bottomSheetView.findViewById(R.id.cb_option3);
                    cb_option.setChecked(true);
                    break;
                }
                case 25: {
                    CompoundButton cb_option = bottomSheetView.findViewById(R.id.cb_option4);
                    cb_option.setChecked(true);
                    break;
                }
                case 30: {
                    CompoundButton cb_option = bottomSheetView.findViewById(R.id.cb_option5);
                    cb_option.setChecked(true);
                    break;
                }
                case 50: {
                    CompoundButton cb_option = bottomSheetView.findViewById(R.id.cb_option6);
                    cb_option.setChecked(true);
                    break;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_option_menu) {
            // The toolbar view carries the menu item's id, so the popup is anchored to that icon.
            View menuItemView = findViewById(item.getItemId()); // SAME ID AS MENU ID
            showPopup(menuItemView);
        } else
            finish();

        return true;
    }


    public void onSettingQuestionSourceRadioButton(View view) {
        // The tag is a 1-based position: tag "3" checks cb_option3 and stores 2 under "a24". A
        // non-numeric tag throws NumberFormatException, and a tag of 0 throws out of bounds.
        final int getSettingOption = Integer.parseInt(view.getTag().toString());
        //Checking the radio button
        boolean[] checkedStates = new boolean[4];
        checkedStates[getSettingOption - 1] = true;
        updateCheckboxes(checkedStates);

        //Update setting question source
        PrefUtils.putInt(this, getSettingOption - 1, "a24");
    }

    public void onSettingRadioClick(View view) {

        // Tags "1" to "6" map to 10, 15, 20, 25, 30 and 50 words; tag "4" checks cb_option4 and
        // saves 25.
        int getSettingQuestionCount = Integer.parseInt(view.getTag().toString());

        boolean[] checkedStates = new boolean[6];
        checkedStates[getSettingQuestionCount - 1] = true;
        updateCheckboxes(checkedStates);

        switch (getSettingQuestionCount) {
            case 1: {
                saveQuestionCount(10);
                break;
            } case 2: {
                saveQuestionCount(15);
                break;
            } case 3: {
                saveQuestionCount(20);
                break;
            } case 4: {
                saveQuestionCount(25);
                break;
            }  case 5: {
                saveQuestionCount(30);
                break;
            }  case 6: {
                saveQuestionCount(50);
                break;
            }
        }


    }

    public final void saveQuestionCount(int count){
        //Save to pref
        PrefUtils.putInt(this, count, "a26");
    }

    /**
     * Expects six flags, one per box, in order. Any exception, such as no sheet having been shown
     * yet or an array shorter than six, is printed, and the boxes not yet reached keep their
     * state.
     */
    public final void updateCheckboxes(boolean[] array) {
        try {
            ((CompoundButton) bottomSheetView.findViewById(R.id.cb_option1)).setChecked(array[0]);
            ((CompoundButton) bottomSheetView.findViewById(R.id.cb_option2)).setChecked(array[1]);
            ((CompoundButton) bottomSheetView.findViewById(R.id.cb_option3)).setChecked(array[2]);
            ((CompoundButton) bottomSheetView.findViewById(R.id.cb_option4)).setChecked(array[3]);
            ((CompoundButton) bottomSheetView.findViewById(R.id.cb_option5)).setChecked(array[4]);
            ((CompoundButton) bottomSheetView.findViewById(R.id.cb_option6)).setChecked(array[5]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onCloseMCQResultBootmSheet(View view) {
        dissmissBottomSheet();
    }

    /**
     * Recording needs the runtime microphone permission. When it is missing, the user gets a
     * request, preceded by a short notice if needed, and must tap again once it is granted, since nothing here
     * restarts recognition.
     */
    public void onStartCheckClick(View v) {

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.RECORD_AUDIO)) {
                Toast.makeText(this, "Requires RECORD_AUDIO permission", Toast.LENGTH_SHORT).show();
                // Request code 1 is used in both branches; recognition does not start here even if
                // the user grants the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        1);
            } else {

                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        1);
            }
        } else {
            startSpeechRecognition();
        }
    }

    @SuppressLint("RestrictedApi")
    public void showPopup(View v) {

        PopupMenu popupMenu = AppUtils.createThemedPopupMenu(this, v);
        popupMenu.setOnMenuItemClickListener(this);
        // The two removed items are dropped from the inflated menu, so the popup shows only the
        // remaining entries, whose clicks go to onMenuItemClick.
        popupMenu.getMenuInflater().inflate(R.menu.spelling_menu, popupMenu.getMenu());
        popupMenu.getMenu().removeItem(R.id.question_type);
        popupMenu.getMenu().removeItem(R.id.time_frame);

        popupMenu.show();
    }

    public final void startSpeechRecognition() {
        // Force to mute the speech volume
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Both the notification and music streams are muted before listening starts.
        mAudioManager.adjustStreamVolume(AudioManager.STREAM_NOTIFICATION, AudioManager.ADJUST_MUTE, 0);
        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
        // Start speech recognition
        recognitionView.setVisibility(View.GONE);
        speechRecognizer.startListening(recognizerIntent);
    }

}
