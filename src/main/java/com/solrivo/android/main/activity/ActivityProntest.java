/*
 * Runs a pronunciation game: the player can hear an English word, then speaks it, and the speech
 * recognizer's candidate list is scored against that word. reloadData builds the result list and
 * creates the SpeechRecognizer, wiring it to the animated RecognitionProgressView. It then starts
 * word loading on a background thread through ProntestUiUpdater, whose numeric mode picks the
 * task. onStartCheckClick starts listening once RECORD_AUDIO is granted, and onRecognitionResult
 * updates score, lives and combo, then advances with nextWord. These values live in public fields
 * so the static handler can change them through the activity reference, and settings chosen in
 * bottom sheets are kept in PrefUtils under short keys.
 */
package com.solrivo.android.main.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.WordPair;
import app.ui2.VoiceSearchAdapter;

import com.bddroid.android.bosnian.R;
import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.rey.material.widget.CompoundButton;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;

public class ActivityProntest extends DBhandlerActivity implements PopupMenu.OnMenuItemClickListener {

    public RecognitionProgressView recognitionView;
    public Intent recognizerIntent;
    public SpeechRecognizer speechRecognizer;
    public VoiceSearchAdapter wordAdapter;
    /**
     * Cancelled in onRecognitionResult once a result has been handled.
     */
    public ProntestCountDownTimer listenTimer;


    public final int sessionType = 1;
    public ArrayList<WordPair> wordList;
    /**
     * Starts at -1 so the first nextWord call moves it to 0; nextWord wraps it back to 0 after the
     * last word.
     */
    public int currentWordIndex = -1;

    public int score = 0;
    public int bonusPoints;
    public ArrayList<WordPair> results = new ArrayList<>();

    /**
     * Starts at 10; onRecognitionResult never raises it above 10 and clamps it at 0.
     */
    public int lives = 10;
    /**
     * Count of consecutive rounds whose first candidate matched; the third in a row resets it to 0
     * and grants one life.
     */
    public int combo = 0;

    /**
     * Holds the view of whichever bottom sheet was shown last; checkOptions looks up check boxes
     * inside it, so a sheet must have been shown before the radio handlers run.
     */
    public View bottomSheetView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prontest);

        AppUtils.applyWindowSettings(this);
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Built once here and reused by every startListening call; it asks for free-form
        // recognition in English.
        recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                getPackageName());
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en");

    }

    @Override
    public void onDestroy() {
        // Releases the recognizer and clears the field, so nothing uses it after the activity is
        // gone.
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.prontest_menu, menu);
        AppUtils.tintMenuIcons(this, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public final void showOptionDialog(int id) {

    }

    @Override
    public final void handleIntent(Intent intent) {
    }

    @Override
    public final void reloadData() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(1);
        linearLayoutManager.setOrientation(1);
        recyclerView.setLayoutManager(linearLayoutManager);
        // dividers between list items
        android.graphics.drawable.Drawable drawableResId = AppUtils.getDividerDrawable(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, drawableResId));
        wordAdapter = new VoiceSearchAdapter();
        recyclerView.setAdapter(wordAdapter);

        int[] colors = new int[]{
                ContextCompat.getColor(this, R.color.color1),
                ContextCompat.getColor(this, R.color.color2),
                ContextCompat.getColor(this, R.color.color3),
                ContextCompat.getColor(this, R.color.color4),
                ContextCompat.getColor(this, R.color.color5)
        };

        int[] heights = new int[]{20, 24, 18, 23, 16};
        // A recognizer from an earlier reload is destroyed before a new one is created, so
        // repeated reloads don't keep several alive.
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        recognitionView = (RecognitionProgressView) findViewById(R.id.recognition_view);
        // The progress view receives the recognizer's callbacks, and SpeechRecognitionListener is
        // set as the view's own listener.
        speechRecognizer.setRecognitionListener(recognitionView);
        recognitionView.setRecognitionListener(new SpeechRecognitionListener(this, 0));
        recognitionView.f(colors);
        recognitionView.e(heights);
        // bar sizes, scaled by the view's density
        float density = recognitionView.o;
        recognitionView.k = (int) (2 * density);
        recognitionView.l = (int) (2 * density);
        recognitionView.n = (int) (2 * density);
        recognitionView.m = (int) (10 * density);
        recognitionView.c();

        // Word loading and the mode-0 updater each run on their own thread, so the list may still
        // be null or empty when the first click arrives; the click handlers check for that.
        fetchWords();

        initializeTTSParameter();
        new Thread(new ProntestUiUpdater(this, 0)).start();

        initAdsView("ca-app-pub-0000000000000000/0000000000");
    }

    public void showPopup(View view) {
        PopupMenu popup = AppUtils.createThemedPopupMenu(this, view);
        popup.setOnMenuItemClickListener(this);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.spelling_menu, popup.getMenu());
        // The spelling menu is reused; the question-type and time-frame items are removed so only
        // the other entries remain.
        popup.getMenu().removeItem(R.id.question_type);
        popup.getMenu().removeItem(R.id.time_frame);

        popup.show();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_option_menu){
            // The popup is anchored to the view whose id matches the menu item; every other item,
            // including home/up, closes the activity.
            showPopup(findViewById(item.getItemId()));
            return true;
        }



        finish();
        return true;
    }

    public final void fetchWords() {
        // Each call starts a new thread with mode 1, so calling it again, as
        // onGenerateQuestionAgain does, starts another load.
        new Thread(new ProntestUiUpdater(this, 1)).start();
    }

    public final void nextWord() {
        // With three words the index goes 0, 1, 2 and then back to 0; runOnUiThread runs the
        // mode-3 update at once on the main thread or posts it there from any other thread.
        currentWordIndex++;
        if (currentWordIndex >= wordList.size()) {
            currentWordIndex = 0;
        }
        runOnUiThread(new ProntestUiUpdater(this, 3));
    }

    @Override
    public final void prepareContent() {
    }

    public void onSpeakClick(View view) {
        if (wordList == null || wordList.size() == 0) {
            AppUtils.showToast(this, 1, "No word in the list, Please change word source");
            showQuestionSourceSheet();
            return;
        }
        // While the recognition view is visible, playing the word is refused.
        if (recognitionView.getVisibility() == View.VISIBLE) {
            return;
        }
        try {
            // With pref b4 off (the default) the utterance id is dead_end, so onCompletedUtterance
            // stops after the word; with it on, the id differs, so onCompletedUtterance follows
            // the word with the text of the meaning view.
            if (!PrefUtils.getBoolean(this, "b4", false)) {
                params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
            } else {
                params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "couple" + ":" + wordList.get(currentWordIndex).meaning);
            }
            speakInstantWord(wordList.get(currentWordIndex).english, tts1, params);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Hearing the word costs 20 points, even when that drives the score negative.
        score -= 20;
        runOnUiThread(new ProntestUiUpdater(this, 5));
    }
    public void onStartCheckClick(View view) {
        if (wordList == null || wordList.size() == 0) {
            AppUtils.showToast(this, 1, "No word in the list, Please change word source");
            showQuestionSourceSheet();
            return;
        }
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO);
        // Without RECORD_AUDIO, permission is requested with request code 1 and the method returns
        // without listening; the toast is shown only when the system says a rationale is due.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                Toast.makeText(this, "Requires RECORD_AUDIO permission",
                        Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            }
            return;
        }
        speechRecognizer.startListening(recognizerIntent);
        // Listening starts before the views change; the preview area stays hidden until a result
        // with candidates arrives.
        recognitionView.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tap)).setText("Getting Ready..");
        findViewById(R.id.preview).setVisibility(View.GONE);
    }

    /**
     * Static handler given the activity: a null Bundle costs 10 points, an empty candidate list
     * costs 5, and a non-empty one is scored below. Every path past the first check refreshes
     * lives and score, stops the timer and recognizer, and moves to the next word.
     */
    public static void onRecognitionResult(ActivityProntest at, Bundle results) {
        if (at.wordList == null || at.wordList.size() == 0) {
            AppUtils.showToast(at, 1, "No word in the list, Please change word source");
            return;
        }
        ArrayList<String> matches = null;
        if (results != null) {
            matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        }
        // Needs currentWordIndex already moved to 0 or more by nextWord.
        String rightAnswer = at.wordList.get(at.currentWordIndex).english.toLowerCase();
        if (results == null) {
            at.score -= 10;
        } else if (matches != null && matches.size() != 0) {
            at.findViewById(R.id.preview).setVisibility(View.VISIBLE);
            String bestMatch = matches.get(0);
            // Only the first candidate decides the combo; later candidates can still make the
            // round count as correct for scoring.
            boolean isCorrect = bestMatch.equalsIgnoreCase(rightAnswer);
            if (isCorrect) {
                at.combo = at.combo + 1;
                if (at.combo == 3) {
                    at.combo = 0;
                    at.lives = Math.min(at.lives + 1, 10);
                }
            } else {
                at.combo = 0;
            }
            at.results = new ArrayList<>();
            int matchesScore = 0;
            int count = 0;
            int malus = 0;
            // Worked example: answer cab, candidates cat, cap, cab. cat is wrong, 1*5 = 5, malus
            // 5, shown -5; cap gives 2*5 = 10, malus 15, shown -10; cab matches, so it and any
            // later candidates show -0 and add nothing. The combo was reset by cat, but the round
            // counts as correct, so bonusPoints is kept and the score changes by bonusPoints - 15.
            for (String aWord : matches) {
                count++;
                if (!isCorrect && aWord.equalsIgnoreCase(rightAnswer)) {
                    isCorrect = true;
                }
                if (!isCorrect) {
                    matchesScore = count * 5;
                    malus += matchesScore;
                }
                WordPair result = new WordPair(aWord, (isCorrect ? "-" + 0 : "-" + matchesScore));
                at.results.add(result);
            }
            at.wordAdapter.items = at.results;
            at.wordAdapter.notifyDataSetChanged();

            // A round with no matching candidate earns no bonus.
            if (!isCorrect) {
                at.bonusPoints = 0;
            }
            // The preview reads new = old + bonus - malus; for example old 100, bonus 0 and malus
            // 15 show 85 = 100 + 0 - 15.
            String calculation = at.score + " + " + at.bonusPoints + " - " + malus;
            at.score = at.score + at.bonusPoints - malus;
            calculation = at.score + " = " + calculation;
            TextView point_preview = (TextView) at.findViewById(R.id.point_preview);
            point_preview.setText(calculation);

            malus = Math.abs(malus);
            // Each full 50 points of malus costs one life: wrong candidates up to the fourth give
            // 5+10+15+20 = 50 and one life lost, while fewer cost none.
            at.lives -= (malus / 50);
            if (at.lives < 0) {
                at.lives = 0;
            }
            ((TextView) at.findViewById(R.id.calculation)).setText(at.getString(R.string.score_calculation, rightAnswer));

            // Mode 4 is posted to mainHandler with a 40000 ms delay.
            at.mainHandler.postDelayed(new ProntestUiUpdater(at, 4), 40000);
        } else {
            //recognized nothing
            at.score -= 5;
        }
        at.findViewById(R.id.life).post(new ProntestUiUpdater(at, 2));
        if (at.lives <= 0) {
            // Mode 6 is queued only once lives reach 0.
            at.runOnUiThread(new ProntestUiUpdater(at, 6));
        }
        at.runOnUiThread(new ProntestUiUpdater(at, 5));

        try {
            // Both stops share one try, so if cancelling the timer throws, stopListening is
            // skipped and the error is only printed.
            at.listenTimer.cancel();
            at.speechRecognizer.stopListening();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The word advances on every scored path, whatever the result.
        at.nextWord();

        ((TextView) at.findViewById(R.id.combo)).setText(at.combo + "");
        at.recognitionView.setVisibility(View.GONE);
    }

    public final void saveWordCount(int count) {
        // Stored under key a26, which the number-of-words sheet reads back with 20 as the default.
        PrefUtils.putInt(this, count, "a26");
    }

    public final void showQuestionSourceSheet() {
        bottomSheetView = showBottomSheetDialog(R.layout.mcq_question_source, false);
        int questionCount = PrefUtils.getInt(this, 0, "a24");
        // a24 holds a 0-based source index; values 0 to 3 check the matching box, and any other
        // value leaves all of them unchecked.
        switch (questionCount) {
            case 0:
                ((CompoundButton) bottomSheetView.findViewById(R.id.cb_option1)).setChecked(true);
                break;
            case 1:
                ((CompoundButton) bottomSheetView.findViewById(R.id.cb_option2)).setChecked(true);
                break;
            case 2:
                ((CompoundButton) bottomSheetView.findViewById(R.id.cb_option3)).setChecked(true);
                break;
            case 3:
                ((CompoundButton) bottomSheetView.findViewById(R.id.cb_option4)).setChecked(true);
                break;
        }
    }

    public void onSettingQuestionSourceRadioButton(View view) {
        // The tag holds a 1-based option number, stored 0-based under a24, so tag 2 stores 1.
        final int optionNumber = Integer.parseInt(view.getTag().toString());
        boolean[] c = new boolean[4];
        c[optionNumber - 1] = true;
        checkOptions(c);
        PrefUtils.putInt(this, optionNumber - 1, "a24");
    }

    public final void checkOptions(boolean[] c) {
        // Each of the six boxes is set from its flag in order; any exception is printed and stops
        // the remaining updates.
        try {
            ((CompoundButton) bottomSheetView.findViewById(R.id.cb_option1)).setChecked(c[0]);
            ((CompoundButton) bottomSheetView.findViewById(R.id.cb_option2)).setChecked(c[1]);
            ((CompoundButton) bottomSheetView.findViewById(R.id.cb_option3)).setChecked(c[2]);
            ((CompoundButton) bottomSheetView.findViewById(R.id.cb_option4)).setChecked(c[3]);
            ((CompoundButton) bottomSheetView.findViewById(R.id.cb_option5)).setChecked(c[4]);
            ((CompoundButton) bottomSheetView.findViewById(R.id.cb_option6)).setChecked(c[5]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onSettingRadioClick(View view) {
        final int optionNumber = Integer.parseInt(view.getTag().toString());
        // Tags 1 to 6 map to 10, 15, 20, 25, 30 or 50 words, so tag 4 saves 25; a tag outside 1 to
        // 6 throws on the array write before anything is saved.
        boolean[] c = new boolean[6];
        c[optionNumber - 1] = true;
        checkOptions(c);
        switch (optionNumber) {
            case 1:
                saveWordCount(10);
                break;
            case 2:
                saveWordCount(15);
                break;
            case 3:
                saveWordCount(20);
                break;
            case 4:
                saveWordCount(25);
                break;
            case 5:
                saveWordCount(30);
                break;
            case 6:
                saveWordCount(50);
                break;
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.question_source:
                showQuestionSourceSheet();
                return true;
            case R.id.number_of_question:
                bottomSheetView = showBottomSheetDialog(R.layout.mcq_question_number_setting, false);
                // Reverses the table in onSettingRadioClick: the stored count, 20 if unset, checks
                // its box, and a count not in the table leaves all boxes unchecked.
                final int wordCount = PrefUtils.getInt(this, 20, "a26");
                ((TextView) bottomSheetView.findViewById(R.id.text_number_of_words)).setText("Select Number of Words");
                int[] wordCounts = new int[]{10, 15, 20, 25, 30, 50};
                int[] optionViews = new int[]{R.id.text_view_option1, R.id.text_view_option2, R.id.text_view_option3, R.id.text_view_option4, R.id.text_view_option5, R.id.text_view_option6};
                for (int o = 0; o < wordCounts.length; o++) {
                    ((TextView) bottomSheetView.findViewById(optionViews[o])).setText(wordCounts[o] + " words for Spelling");
                }
                switch (wordCount) {
                    case 10:
                        ((CompoundButton) bottomSheetView.findViewById(R.id.cb_option1)).setChecked(true);
                        break;
                    case 15:
                        ((CompoundButton) bottomSheetView.findViewById(R.id.cb_option2)).setChecked(true);
                        break;
                    case 20:
                        ((CompoundButton) bottomSheetView.findViewById(R.id.cb_option3)).setChecked(true);
                        break;
                    case 25:
                        ((CompoundButton) bottomSheetView.findViewById(R.id.cb_option4)).setChecked(true);
                        break;
                    case 30:
                        ((CompoundButton) bottomSheetView.findViewById(R.id.cb_option5)).setChecked(true);
                        break;
                    case 50:
                        ((CompoundButton) bottomSheetView.findViewById(R.id.cb_option6)).setChecked(true);
                        break;
                }
                return true;
            default:
                // Items this listener doesn't know are reported as unhandled.
                return false;
        }
    }

    public void onCloseMCQResultBootmSheet(View view) {
        dissmissBottomSheet();
    }

    public void onGenerateQuestionAgain(View view) {
        // Closes the result sheet, then starts a new word load.
        onCloseMCQResultBootmSheet(null);
        fetchWords();
    }

    @Override
    public final void dismissPopups() {

    }

    @Override
    public final void dismissBottomSheet() {}


    @Override
    public final void onCompletedUtterance(String utteranceId) {
        // dead_end marks the last utterance of a chain, so nothing is spoken after it.
        if (utteranceId.equals("dead_end")) {
            return;
        }
        TextView t = (TextView) findViewById(R.id.meaning);
        // The follow-up is tagged dead_end, so at most one extra utterance is spoken after the
        // word.
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
        speakInstantWord(t.getText().toString(), tts2, params);
    }
}
