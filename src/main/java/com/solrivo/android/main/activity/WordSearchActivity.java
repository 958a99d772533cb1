/*
 * Hosts a word-search game whose screens all share one container; currentScreen records which one
 * is showing. Screen 0 is the menu, 1 the game, 2 an option list, 4 the records, 5 a logo, and 3
 * gets no layout. Four preference indexes pick entries from parallel lists: b15 topic, b16
 * difficulty, b17 word count, b18 hint. onCreate and onSuccess start WordSearchRunnable threads,
 * and showScreen rebuilds the container and wires each option row back to this activity.
 */
package com.solrivo.android.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import app.support.DialogShower;
import app.callback.SuccessCallback;
import database.DatabaseHelper;
import wordsearch.view.WordSearchView;
import text.WordValidator;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

public class WordSearchActivity extends BannerAppCompatActivity implements SuccessCallback {

    /**
     * Screen index of the main menu; onActivityResult also compares the request code with it.
     */
    public static final int MENU_SCREEN = 0;

    public int unusedCounter = 0;
    public int emptyText = 0;
    public DatabaseHelper database;
    /**
     * The lists are indexed with stored preference values, so each must be long enough for the
     * stored or default index. topicList holds the entries screen 2 draws, and screen 0 points it
     * at topics.
     */
    public ArrayList topics, difficulties, hints, wordCounts, topicList;
    public Handler uiHandler;
    /**
     * topicKey is the preference key screen 2 reads to highlight the current choice, and title is
     * the heading it shows.
     */
    public String topicKey = null;
    public String title = null;
    public WordSearchView gameView = null;
    /**
     * Starts at -1 so the first showScreen call always counts as a screen change and inflates its
     * layout.
     */
    public int currentScreen = -1;
    public ViewGroup container = null;
    public long lastId = -1;
    public boolean helpEnabled;

    /**
     * Reads four preferences, with defaults: topic b15 (0), help b18 (0), difficulty b16 (5), word
     * count b17 (0). The word count and difficulty terms are appended at the end of the clause.
     */
    public final String getFilterClause() {
        int topicId = PrefUtils.getInt(this, 0, "b15");
        int helpEnabledVal = PrefUtils.getInt(this, 0, "b18");
        int difficulty = PrefUtils.getInt(this, 5, "b16");
        int wordCount = PrefUtils.getInt(this, 0, "b17");
        return androidx.privacysandbox.ads.adservices.java.internal.a_2.u(
                "topic = ", topicId, helpEnabledVal,
                " and help_enabled = ",
                " and number_of_word = ")
                .append(wordCount)
                .append(" and difficult_level = ").append(difficulty).toString();
    }

    /**
     * Copies the string resource one character at a time, with the separator between characters
     * but not after the last. An empty result hides the view, and a missing view makes the call do
     * nothing.
     */
    public final void setSpacedText(int viewId, int stringId) {
        TextView textView = findViewById(viewId);
        if (textView != null) {
            StringBuilder separator = new StringBuilder();
            String text = getResources().getString(stringId);
            StringBuilder spacedText = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                spacedText.append(text.charAt(i));
                if (i + 1 != text.length())
                    spacedText.append(separator);
            }
            if (spacedText.length() > 0) {
                textView.setText(spacedText.toString());
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK result stops here, so only other result codes reach the menu-screen handling
        // below.
        if (resultCode == Activity.RESULT_OK)
            return;

        if (requestCode == MENU_SCREEN) {
            // For the menu request, result code 1 starts WordSearchRunnable mode 2 on a new
            // thread. Any other non-OK code shows the records screen.
            if (resultCode == 1) {
                new Thread(new WordSearchRunnable(this, 2)).start();
            } else {
                showScreen(4);
            }
        }
    }

    public void onPlayClick(View view) {
        // The old game's timer is stopped and the view dropped, so showScreen(1) builds a new game
        // view with a fresh word list.
        if (gameView != null) {
            gameView.stopTimer();
            gameView = null;
        }
        showScreen(1);
    }

    public void onRecordsClick(View view) {
        // Showing records again on the records screen would skip the inflate but still clear the
        // surface and start another load, so that call is avoided.
        if (currentScreen != 4) {
            showScreen(4);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied and the title feature requested before super.onCreate and
        // setContentView. If any of these calls throws, helpEnabled stays false.
        AppUtils.applyTheme(this);
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getSupportActionBar().hide();
            helpEnabled = AppUtils.isNotNightMode(this);
        } catch (Exception ignored) {
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrd_main);
        AppUtils.applyWindowSettings(this);
        container = findViewById(R.id.surface);
        // Handler on the main looper, passed to each new WordSearchView.
        uiHandler = new Handler(Looper.getMainLooper());
        // Started only after the container is found, so work it posts back can use it.
        new Thread(new WordSearchRunnable(this, 0)).start();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on screen 0 or 3 falls through to default back handling. On screens 1, 2, 4 and 5
        // it returns to the menu. On any other index it is swallowed. Every back press returns
        // true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentScreen == 0 || currentScreen == 3) {
                super.onBackPressed();
            } else if (currentScreen == 1) {
                showScreen(0);
            } else if (currentScreen == 5) {
                showScreen(0);
            } else if (currentScreen == 4) {
                showScreen(0);
            } else if (currentScreen != 2) {
            } else {
                showScreen(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only the game screen with a live game view is redrawn when the activity comes back.
        if (currentScreen == 1 && gameView != null) {
            gameView.redraw();
        }
    }

    /**
     * Leaving the game screen triggers an ad. A new index clears the container and inflates that
     * screen's layout; screens 1 and 3 have none. Per-screen setup runs on every call, even when
     * the index does not change.
     */
    public final void showScreen(int screenIndex) {
        int layoutRes;
        boolean isScreenChanging = currentScreen != screenIndex;

        if (currentScreen == 1 && screenIndex != 1) {
            try {
                DialogShower.instance.showAd();
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception inner) {
                    inner.printStackTrace();
                }
            }
        }

        if (isScreenChanging) {
            currentScreen = screenIndex;
            layoutRes = -1;
            if (screenIndex == MENU_SCREEN) {
                layoutRes = R.layout.page_main_menu;
            } else if (screenIndex == 4) {
                layoutRes = R.layout.page_records;
            } else if (screenIndex == 5) {
                layoutRes = R.layout.page_logo;
            } else if (screenIndex == 2) {
                layoutRes = R.layout.page_combobox;
            }
            // This also detaches the game view, which is why screen 1 later checks getParent
            // before adding it.
            container.removeAllViews();
            if (layoutRes != -1) {
                LayoutInflater inflater = LayoutInflater.from(this);
                inflater.inflate(layoutRes, container, true);
            }
        }

        if (screenIndex == 0) {
            // Opening the menu always ends any running game, so its timer stops before the view is
            // dropped.
            initAdsView("ca-app-pub-0000000000000000/0000000000");
            if (gameView != null) {
                gameView.stopTimer();
                gameView = null;
            }

            setSpacedText(R.id.sopa1, R.string.sopa1);
            setSpacedText(R.id.sopa2, R.string.sopa2);
            setSpacedText(R.id.sopa3, R.string.sopa3);
            setSpacedText(R.id.play, R.string.newGame);

            LinearLayout topicSurface = findViewById(R.id.temaSurface);
            TextView topicName = findViewById(R.id.topic);

            topicList = topics;
            // An empty list shows no name; otherwise the index from preferences must lie inside
            // topics.
            CharSequence topicValue = topics.isEmpty() ? "" : (CharSequence) topics.get(PrefUtils.getInt(this, 0, "b15"));
            topicName.setText(topicValue);

            topicSurface.setOnClickListener(new WordSearchOptionClickListener(this, 0));

            LinearLayout difficultySurface = findViewById(R.id.dificultatSurface);
            TextView difficultyValue = findViewById(R.id.eDificultat);
            // The default index 5 means difficulties needs at least six entries before b16 is
            // stored.
            String selectedDifficulty = (String) difficulties.get(PrefUtils.getInt(this, 5, "b16"));
            difficultyValue.setText((selectedDifficulty != null ? selectedDifficulty : "").toUpperCase());

            difficultySurface.setOnClickListener(new WordSearchOptionClickListener(this, 1));

            LinearLayout hintSurface = findViewById(R.id.ajudaSurface);
            TextView hintValue = findViewById(R.id.eAjuda);
            CharSequence selectedHint = (CharSequence) hints.get(PrefUtils.getInt(this, 0, "b18"));
            hintValue.setText(selectedHint);

            hintSurface.setOnClickListener(new WordSearchOptionClickListener(this, 2));

            LinearLayout wordsSurface = findViewById(R.id.paraulesSurface);
            TextView wordCountValue = findViewById(R.id.eParaules);
            // The word-count row is optional in the menu layout and is wired only if both views
            // exist.
            if (wordCountValue != null && wordsSurface != null) {
                CharSequence selectedWordCount = (CharSequence) wordCounts.get(PrefUtils.getInt(this, 0, "b17"));
                wordCountValue.setText(selectedWordCount);
                wordsSurface.setOnClickListener(new WordSearchOptionClickListener(this, 3));
            }

            LinearLayout playButton = findViewById(R.id.btnPlay);
            if (playButton != null) {
                // Play is hidden when no topics are loaded.
                if (topics != null && topics.size() > 0) {
                    playButton.setVisibility(View.VISIBLE);
                } else {
                    playButton.setVisibility(View.GONE);
                }
            }
        } else if (screenIndex == 1) {
            int topicIndex = PrefUtils.getInt(this, 0, "b15");
            DatabaseHelper dbHelper = database;
            byte[] key = AppUtils.keyBytes;

            StringBuilder wordsBuilder = new StringBuilder();

            try {
                // Fetches up to 1100 words of the stored topic in random order, joined with a
                // trailing comma. Example: rows cat, dog give "cat,dog,", and split drops the
                // trailing empty piece.
                StringBuilder queryBuilder = new StringBuilder()
                        .append("SELECT word from words where ")
                        .append("catgry = '").append(topicIndex).append("' ");

                queryBuilder.append("ORDER BY RANDOM() limit 1100");

                Cursor cursor = dbHelper.rawQuery(queryBuilder.toString());
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        wordsBuilder.append(cursor.getString(0));
                        wordsBuilder.append(",");
                    } while (cursor.moveToNext());
                }
            } catch (SQLException ignored) {
            }
            String wordString = wordsBuilder.substring(0, wordsBuilder.length());
            Vector wordList = null;

            // The joined string must pass WordValidator as a whole before any single word is
            // checked.
            if (wordString != null && wordString.length() != 0 && WordValidator.isValid(wordString)) {
                wordList = new Vector();
                String[] words = wordString.split(",");
                for (int i = 0; i < words.length; i++) {
                    words[i] = words[i].trim();
                    if (WordValidator.isValid(words[i])) {
                        // Skip words already in the list (case-insensitive) and words that contain a space
                        String duplicate = null;
                        String word = words[i];
                        // Example: if "cat" is already listed, a later "Cat" matches in lowercase
                        // and is skipped, so the first spelling is kept.
                        Enumeration elements = wordList.elements();
                        if (word != null && elements != null) {
                            String lowerWord = word.toLowerCase();
                            while (duplicate == null && elements.hasMoreElements()) {
                                Object el = elements.nextElement();
                                if (el instanceof String) {
                                    String str = (String) el;
                                    if ((str == null ? "" : str).toLowerCase().equals(lowerWord)) {
                                        duplicate = str;
                                    }
                                }
                            }
                        }

                        if (duplicate == null) {
                            int spaceIndex = -1;
                            int lengthCheckIndex = 0;
                            if (word != null) {
                                lengthCheckIndex = 0;
                                if (word.length() != 0) {
                                    lengthCheckIndex = 0;
                                    if (word.trim().length() != 0) {
                                        lengthCheckIndex = 0;
                                        if (word.length() <= 0) {
                                            lengthCheckIndex = word.length();
                                        }
                                    }
                                }
                            }
                            // The scan starts at index 0 and stops at the first space. Example:
                            // "ice cream" finds a space at 3 and is not added.
                            if (word != null) {
                                while (spaceIndex == -1 && lengthCheckIndex < word.length()) {
                                    if (word.charAt(lengthCheckIndex) == ' ')
                                        spaceIndex = lengthCheckIndex;
                                    lengthCheckIndex++;
                                }
                            }
                            if (spaceIndex == -1) {
                                wordList.add(word);
                            }
                        }
                    }
                }
            }

            if (wordList != null) {
                // Only a null gameView gets a new WordSearchView with this list. An existing one
                // is kept.
                if (gameView == null) {
                    WordSearchView wordSearchView = new WordSearchView(this, this, wordList, (TextView) findViewById(R.id.info_view), uiHandler);
                    gameView = wordSearchView;
                }
                // The view may still be attached if the index did not change; otherwise
                // removeAllViews detached it and it is added back.
                if (gameView.getParent() == null) {
                    container.addView(gameView);
                }
            }
        } else if (screenIndex == 2) {
            // Both colors go to every option's GridTouchListener together with its row index and
            // the selected index.
            int selectedColor = Color.parseColor("#559abdee");
            int backgroundColor = Color.parseColor("#9abdee");

            setSpacedText(R.id.sopa1, R.string.sopa1);
            setSpacedText(R.id.sopa2, R.string.sopa2);
            setSpacedText(R.id.sopa3, R.string.sopa3);

            TextView optionTitle = (TextView) findViewById(R.id.eTitle);
            if (optionTitle != null) {
                String titleValue = (String) title;
                optionTitle.setText((titleValue != null ? titleValue : "").toUpperCase());
            }

            int selectedOptionIndex = PrefUtils.getInt(this, 0, topicKey);
            ViewGroup optionsSurface = (LinearLayout) findViewById(R.id.comboSurface);
            if (optionsSurface != null) {
                optionsSurface.removeAllViews();
                // Each option is inflated with the same ids, so after being filled the text and
                // row views get id 0. The next findViewById then finds the newly inflated copy
                // instead of an earlier one.
                for (int i = 0; i < topicList.size(); i++) {
                    if (topicList != null) {
                        LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.combo_option, optionsSurface, true);
                        TextView optionTextView = (TextView) findViewById(R.id.layoutOptionText);
                        if (optionTextView != null) {
                            optionTextView.setText((CharSequence) topicList.get(i));
                            int currentTheme = AppUtils.getThemeMode(this);
                            // Theme modes 13 and 14 get a black option background; every other
                            // mode gets white.
                            optionTextView.setBackgroundColor((currentTheme != 13 && currentTheme != 14) ? this.getResources().getColor(R.color.white) : this.getResources().getColor(R.color.black));
                            optionTextView.setTextColor(AppUtils.getDefaultTextColor(this));
                            optionTextView.setId(0);
                        }
                        LinearLayout optionLayout = (LinearLayout) findViewById(R.id.layoutOption);
                        if (optionLayout != null) {
                            // The row whose index equals the stored preference gets the highlight
                            // color.
                            if (i == selectedOptionIndex) {
                                optionLayout.setBackgroundColor(-12303292);
                            }
                            optionLayout.setOnClickListener(new ToggleMaxLinesListener(1));
                            optionLayout.setOnTouchListener(new GridTouchListener(this, backgroundColor, i, selectedOptionIndex, selectedColor));
                            optionLayout.setId(0);
                        }
                    }
                }
            }
        } else if (screenIndex == 4) {
            setSpacedText(R.id.sopa1, R.string.sopa1);
            setSpacedText(R.id.sopa2, R.string.sopa2);
            setSpacedText(R.id.sopa3, R.string.sopa3);
            setSpacedText(R.id.play, R.string.newGame);
            TextView titleText = (TextView) findViewById(R.id.tvClassificacio);
            if (titleText != null) {
                // The heading reads "difficulty - hint" from the b16 and b18 indexes and is shown
                // in upper case.
                String titleValue = (String) difficulties.get(PrefUtils.getInt(this, 5, "b16")) + " - " + ((String) hints.get(PrefUtils.getInt(this, 0, "b18")));
                titleText.setText((titleValue != null ? titleValue : "").toUpperCase());
            }
            ViewGroup recordsSurface = (LinearLayout) findViewById(R.id.recordSurface);
            // Old rows are cleared, then UiTaskRunnable code 26 fills this surface on a new
            // thread.
            recordsSurface.removeAllViews();
            new Thread(new UiTaskRunnable(this, recordsSurface, 26)).start();
        }
    }

    @Override
    public final void onSuccess() {
        new Thread(new WordSearchRunnable(this, 1)).start();
    }
}
