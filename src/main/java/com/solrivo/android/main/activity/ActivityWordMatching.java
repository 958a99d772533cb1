/*
 * Runs a word-finding round: a random letter grid is generated, a solver lists every word it
 * holds, and when the player lifts a finger the selected tiles are joined into a word and checked
 * against a dictionary. The touch handler, the once-a-second timer task and the end-of-game code
 * all share score, elapsedSeconds, foundWords, totalWords and the gameOver and gameActive flags.
 * The round ends when every word is found, when elapsedSeconds reaches 300 or when the player ends
 * it. endGame then shows a summary, keeps the wrd_matching table to the best scores and fills the
 * history list with the grid's words. Setup runs in order: reloadData prepares the database file,
 * initViews binds the views and starts a loader thread, and startNewGame needs those views and the
 * solver in place.
 */
package com.solrivo.android.main.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AnimationPlayer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui2.HistoryAdapter;
import app.ui2.SearchTask;
import app.support.DialogShower;
import grid.GridGenerator;
import grid.SharedState;
import app.model.WordPair;
import com.rey.material.app.DialogFragment;
import app.util.WrapperAdapter;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.game.CanvasView;
import com.solrivo.android.main.game.CellGridLayout;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;
import com.solrivo.android.main.utility.SettingsCache;
import com.solrivo.android.main.view.FlowLayout;
import com.solrivo.android.main.view.MyAutoComplete;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;
import com.solrivo.android.main.view.pedrovgs.DraggableView;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;

/**
 * Activity for the game screen; its fields are public so the helper listeners and tasks it creates
 * with a reference to itself can read and change the game state.
 */
public class ActivityWordMatching extends DBhandlerActivity {
    /**
     * Ten labels picked by getGrade from the percentage of words found: index 0 below 5%, index 1
     * below 10%, index 9 only at exactly 100%.
     */
    public static final String[] grades = {"F  'Very Bad'", "E  'Bad'", "D  'Not Good'", "C  'Ok'",
            "C+ 'Fair'", "B- 'Good'", "B+ 'Very Good'", "A- 'Excellent!'",
            "A  'Superb!!'", "A+ 'Genius!!!'",
    };

    public CellGridLayout gridLayout;
    /**
     * Word lookup whose e() result has bit 1 set for a valid word; touch input is ignored while it
     * is still null.
     */
    public AnimationPlayer dictionary;
    /**
     * Bound to the main looper so worker threads and the history adapter can post UI work.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    public TextView progressView, scoreDivideView, remainingTimeView, placeholderView, selectedWordView;
    public AlertDialog dialog;
    /**
     * True from startNewGame until endGame; startTimer does nothing while it is false.
     */
    public boolean gameActive = false;
    public Timer timer;
    /**
     * score can go below zero because wrong words subtract points; elapsedSeconds counts up, and
     * the time left is 300 minus it.
     */
    public int score, elapsedSeconds = 0;
    /**
     * Blocks further touch input and lets endGame run only once per round; startNewGame clears it.
     */
    public boolean gameOver = false;
    /**
     * Number of words the solver found in the current grid; finding that many ends the round.
     */
    public int totalWords;
    /**
     * Words the player has found, compared by their exact text as read from the tiles.
     */
    public HashSet foundWords;
    public ScrollView scroller;
    public EditText userNameEdit;
    public Bitmap bitmap;
    public ScaleAnimation resultAnimation, wordAnimation, showAnimation, hideAnimation, tileAnimation;
    public View instantResultView, bottomSheetView;
    /**
     * Mode 0 listener attached to each found-word entry in wordHolder.
     */
    public final WordMatchingClickListener wordClickListener = new WordMatchingClickListener(this, 0);
    /**
     * Its findWords returns the set of words present in a grid; startNewGame and endGame both use
     * it.
     */
    public WrapperAdapter solver;
    /**
     * Read from the pref_enable_timer setting (default true) at each new game.
     */
    public boolean timerEnabled;
    
    public DraggableView draggableView;
    
    public FlowLayout wordHolder;
    public SharedState gameData;
    public static final String[] STRING_TABLE = {};
    /**
     * One set of layout params shared by every found-word view added to wordHolder.
     */
    public FrameLayout.LayoutParams wordLayoutParams;
    
    
    @Override
    public final void reloadData() {
        // A fresh SharedState on each reload; it is handed to the first-run setup thread.
        SharedState state = gameData = new SharedState();
        File dbFile = new File(PrefUtils.getDatabasePath(this));
        File dir = dbFile.getParentFile();
        // The parent folder must exist before the database file can be created in it.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // On first run the database file is built on a worker thread behind a progress dialog; the
        // dialog is kept so onPause can close it. When the file exists, the views are bound right
        // away.
        if (!dbFile.exists()) {
            dialog = AppUtils.showProgressDialog(this, "Please Wait...", "Preparing game environment for first time use", false);
            new Thread(new UiTaskRunnable(this, state, dbFile)).start();
        } else {
            initViews();
        }
        // Loader mode 1 is started on its own thread in both cases.
        new Thread(new WordMatchingLoader(this, 1)).start();
        initAdsView("ca-app-pub-0000000000000000/0000000000");
    }
    
    @Override
    public final void prepareContent() {
    }
    
    @Override
    public final void handleIntent(Intent intent) {
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Until the grid is bound, nothing is written, not even the super state.
        if (outState != null && gridLayout != null) {
            // A failure while writing any value is printed and the remaining values are skipped,
            // but super still runs.
            try {
                outState.putString("grid", gridLayout.wordGrid.toString());
                outState.putBoolean("gameOver", gameOver);
                if (foundWords != null) {
                    // toArray with a sized String array turns the untyped set into a String[].
                    String[] words = new String[foundWords.size()];
                    words = (String[]) foundWords.toArray(words);
                    outState.putStringArray("wordsFound", words);
                }
                outState.putInt("numWords", totalWords);
                outState.putInt("score", score);
                outState.putInt("elapsedSeconds", elapsedSeconds);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public final void onCompletedUtterance(String str) {
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Only handle input once the grid and the dictionary are ready.
        if (!gameOver && gridLayout != null && dictionary != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
            // When the user presses up, take the word that was selected and
            // check it against the dictionary.
            CellGridLayout layout = gridLayout;
            // selectedTiles holds child indexes of the grid in selection order and is valid up to
            // selectedCount.
            StringBuilder word = new StringBuilder();
            for (int i = 0; i < layout.selectedCount; i++)
                word.append(((TextView)layout.getChildAt(layout.selectedTiles[i])).getText());
            String enterdWord = word.toString();
            // An empty or one-letter selection counts as invalid (result 3) with no score change,
            // and returns before the selection reset at the end.
            if (enterdWord.length() <= 1) {
                gridLayout.showResult(3);
                return false;
            }
            // Bit 1 of the lookup result marks a valid word.
            if ((dictionary.e(enterdWord.toLowerCase()) & 1) == 1) {
                // A repeat shows result 2 and pulses the matching entry in the word list; the
                // score does not change.
                if( foundWords.contains( enterdWord)){
                    gridLayout.showResult(2);

                    int len = wordHolder.getChildCount();
                    for (int i=0; i<len; i++) {
                        final TextView txt= (TextView) wordHolder.getChildAt(i);
                        if( txt.getText().toString().equals(enterdWord) ){
                            selectedWordView = txt;
                            txt.clearAnimation();
                            txt.startAnimation( wordAnimation );
                            break;
                        }
                    }

                }else{
                    // The word is added before the count check so that the check includes it; the
                    // word that completes the set ends the round at once, so it gets no list entry
                    // and no points.
                    foundWords.add(enterdWord);
                    if (foundWords.size() == totalWords) {
                        endGame();
                        return false;
                    }
                    TextView txtView = new TextView(this);
                    txtView.setPadding(AppUtils.dpToPx(getResources(), 10), 0, 0, 0);
                    txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.game_result_text));
                    txtView.setText(enterdWord);
                    // Entries alternate colour by position: an even count before adding gives
                    // white, an odd count gives the alternate colour.
                    if( wordHolder.getChildCount() %2==0){
                        txtView.setTextColor( getResources().getColor(R.color.white));
                    }else{
                        txtView.setTextColor( getResources().getColor(R.color.olternate));
                    }

                    wordHolder.addView(txtView, wordHolder.getChildCount(), wordLayoutParams);
                    txtView.setOnClickListener(wordClickListener);

                    // Scroll to the bottom so the newest entry is visible.
                    scroller.fullScroll(View.FOCUS_DOWN);

                    gridLayout.showResult(1);

                    // Reward is 5 times the started minutes left: elapsed 0 gives ceil(5)=5, so
                    // 25; elapsed 130 gives ceil(170/60)=3, so 15; elapsed 299 gives ceil(1/60)=1,
                    // so 5.
                    int plus =(int) Math.ceil( (300 - elapsedSeconds )/ 60.0);
                    plus = 5 * plus;
                    score += plus;
                    showScoreFeedback( enterdWord, plus , true);
                    updateScoreText();
                }

            } else {
                gridLayout.showResult(3);
                // Penalty is the started minutes left with no factor of 5, e.g. elapsed 130 costs
                // 3 points.
                int minus = (int) Math.ceil( (300 - elapsedSeconds )/ 60.0);
                score -= minus ;
                updateScoreText();
                showScoreFeedback( enterdWord, - minus , false);
            }
            // Reset the current word.
            CellGridLayout resetLayout = gridLayout;
                resetLayout.selectedCount = 0;
                // -1 in the first slot marks that no tile is selected, and the canvas is
                // invalidated so it redraws without the selection.
                resetLayout.selectedTiles[0] = -1;
                resetLayout.canvasView.invalidate();
        }
        // The event is never reported as consumed.
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The timer stops while the screen is paused so time does not run in the background;
        // onResume restarts it.
        cancelTimer();
        try {
            // An open progress dialog is closed and dropped; any error from this is only printed.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }catch(Exception e){
            e.printStackTrace();	
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // startTimer checks gameActive and timerEnabled itself, so this does nothing before a game
        // starts or after it ends.
        startTimer();
    }

    @Override
    public final void onStop() {
        super.onStop();
        cancelTimer();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the layout is inflated
        // with it.
        AppUtils.applyTheme(this);
        // Keeps the screen on during play.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        try {
            // Any failure here, such as a missing action bar, is printed and ignored.
            getSupportActionBar().hide();
        }catch(Exception e){
            e.printStackTrace();
        }
        setContentView(R.layout.activity_word_matching);
        AppUtils.applyWindowSettings(ActivityWordMatching.this);
    }

    @Override
    public final void onDestroy() {
        // saveGameResult itself skips scores of zero or less and results not shown as a best
        // score.
        saveGameResult();
        super.onDestroy();
    }

    /**
     * Click handler: stops the timer and closes the screen.
     */
    public void onfinishClick (View view){
        cancelTimer();
        finish();
    }


    public void onScoreClick(View view){
        Intent intent =  new Intent(getApplicationContext(), ScoreActivity.class);
        startActivity(intent);
    }

    /**
     * Any failure while ending the round is printed.
     */
    public void onGameOverClick(View view){
        try{
            cancelTimer();
            endGame();
        }catch(Exception e){e.printStackTrace();}
    }

    public void onHighScoreClick(View view){
        Intent intent =  new Intent(getApplicationContext(), ScoreActivity.class);
        // Saving first yields the row id for ScoreActivity to highlight; setting score to 0 makes
        // the save in onDestroy return -1, so the row is not stored twice.
        long id = saveGameResult();
        score = 0;
        intent.putExtra("highlighted", id);
        startActivity(intent);
    }

    

    /**
     * Also checks for time-up. The score is zero-padded to four places (35 gives "0035", -17 gives
     * "-017"), and progress reads like "03/12".
     */
    public final void updateScoreText() {
        int timeRemaining = 300 - elapsedSeconds;
        if( timeRemaining == 0){
            gameOver = true;
            endGame();
        }
        String scrStr = String.format("%04d", score);
        String progess = String.format("%02d/%02d", foundWords.size(), totalWords);
        progressView.setText(scrStr);
        scoreDivideView.setText(progess);
    }

    public final void updateTimerText() {
        int timeRemaining = 300 - elapsedSeconds;
        if( timeRemaining == 0){
            endGame();
        }
        // Remaining time as mm:ss, e.g. elapsed 75 leaves 225 seconds, shown as "03:45".
        String text = String.format("%02d:%02d", timeRemaining / 60, timeRemaining % 60);
        remainingTimeView.setText(text);
    }
    
    /**
     * Must run on the UI thread before startNewGame, which uses the views, solver path and
     * wordHolder bound here.
     */
    public final void initViews(){

        instantResultView = findViewById(R.id.instant_result);
        draggableView = findViewById(R.id.draggable_view);
        RecyclerView rv =  findViewById(R.id.rv_bottom_view );
        rv.setLayoutManager( new WrapContentLinearLayoutManager(LinearLayoutManager.VERTICAL));
        rv.addItemDecoration( new DividerItemDecoration(this, AppUtils.getDividerDrawable(this)));
        HistoryAdapter adapter = new HistoryAdapter(this, uiHandler);
        historyAdapter = adapter;
        adapter.clickListener = historyListener;
        // The history list starts empty in edit mode; endGame fills it with the grid's words.
        adapter.editMode = true;
        adapter.items.clear();
        rv.setAdapter(historyAdapter);
        
        userNameEdit = (EditText)findViewById(R.id.user_name);
        // The last saved name is stored under "k52", with "NoName" as the default.
        userNameEdit.setText( PrefUtils.getString(this, "k52", "NoName"));
        ((MyAutoComplete) userNameEdit).callback = new WordMatchingKeyListener(this);
        userNameEdit.setOnEditorActionListener( new EditorActionListener(this, 1));
        
        gridLayout = (CellGridLayout)findViewById(R.id.grid);
        gridLayout.canvasView = (CanvasView) findViewById(R.id.canvas);
        placeholderView = new TextView(this);
        scroller = (ScrollView) findViewById(R.id.scroller);

        progressView = (TextView) findViewById(R.id.progress);
        scoreDivideView = (TextView) findViewById(R.id.score_devide_rest);
        remainingTimeView = (TextView) findViewById(R.id.remaining_time);
        wordHolder = (FlowLayout) findViewById( R.id.word_holder );
        wordLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Loader mode 0 starts only after every view above is bound.
        new Thread( new WordMatchingLoader(this, 0)).start();
    }

    /**
     * Runs on a worker thread beside the loading: builds the round's animations. resultAnimation
     * pops the score feedback in (then hides it), wordAnimation and tileAnimation pulse a word
     * found again, showAnimation shrinks the finished game screen and hideAnimation grows the
     * overlay in its place, after which the result panel comes up.
     */
    public final void startGame() {
        resultAnimation = scale(0.5f, 1f, 600, new WordMatchingAnimationListener(this, 0));
        wordAnimation = scale(1f, 1.4f, 200, new WordMatchingAnimationListener(this, 3));
        tileAnimation = scale(1.4f, 1f, 200, null);
        showAnimation = scale(1f, 0f, 300, new WordMatchingAnimationListener(this, 1));
        hideAnimation = scale(0f, 1f, 300, new WordMatchingAnimationListener(this, 2));
    }

    /**
     * Scales both axes equally about the view's centre (pivot 0.5 of its own size); the listener
     * may be null, as for tileAnimation.
     */
    public static ScaleAnimation scale(float from, float to, long duration, Animation.AnimationListener listener) {
        ScaleAnimation animation = new ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setAnimationListener(listener);
        return animation;
    }

    /**
     * A negative diff already carries its minus sign, so only success adds a "+". clearAnimation
     * before startAnimation lets a quick second word restart the pop-in.
     */
    public final void showScoreFeedback(String word, int diff, boolean success){
        TextView tv = (TextView) instantResultView.findViewById(R.id.drag_word);
        TextView scoreTV = (TextView) instantResultView.findViewById(R.id.score_plus_minus);
        
        tv.setText(word);
        ImageView wordIndicator =(ImageView) instantResultView.findViewById(R.id.img_word_indicator);
        // Success shows a blue check; failure shows a red cross with red score text.
        if(success){
            wordIndicator.setImageResource(R.drawable.ic_check_white_24dp);
            scoreTV.setTextColor(Color.parseColor("#0033cc"));
            scoreTV.setText("+" + diff);
            wordIndicator.setColorFilter(Color.parseColor("#0033cc"));
        }else{
            wordIndicator.setImageResource(R.drawable.ic_close_white_24dp);
            wordIndicator.setColorFilter(Color.argb(255, 219, 68, 55));
            scoreTV.setTextColor(Color.argb(255, 219, 68, 55));
            scoreTV.setText(""+diff);
        }
        instantResultView.setVisibility(View.VISIBLE);
        instantResultView.clearAnimation();
        instantResultView.startAnimation(resultAnimation);
    }



    /**
     * Static so listeners holding the activity can call it; a blank or all-space name is not
     * stored, so the previous name stays.
     */
    public static void saveUserName(ActivityWordMatching game) {
        AppUtils.hideSoftKeyboard(game, game.userNameEdit);
        String userName = game.userNameEdit.getText().toString();
        if( userName != null ){
            if( ! userName.trim().isEmpty())
                PrefUtils.putString(game, "k52", userName); 
        }
        game.userNameEdit.clearFocus();
    }
    
    /**
     * Click handler; any failure while building the grid shows a toast asking the user to try
     * again.
     */
    public void onNewGmameClick(View view) {
        try {
            cancelTimer();
            startNewGame();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, 1, "Error while initiating game, Please try again");
        }
    }

    /**
     * Does nothing until initViews has bound the grid. The previous round's result is saved first,
     * because the score and time are reset below.
     */
    public final void startNewGame() {
        if (gridLayout != null) {
            saveGameResult();
            findViewById(R.id.congrats).setVisibility(View.GONE);
            elapsedSeconds = 0;
            gameOver = false;
            
            if (draggableView != null && draggableView.getVisibility() == View.VISIBLE) {
                draggableView.dismiss();
            }
            try {
                findViewById(R.id.game_screen_overlay).setVisibility(View.GONE);
                findViewById(R.id.game_screen).setVisibility(View.VISIBLE);
            }catch(Exception ex){ex.printStackTrace();}

            // Level comes from "k64": 1 gives a 4x4 grid, and any other value gives 3x3.
            final int level = PrefUtils.getInt(this, 0, "k64"); 
            GridGenerator gridGenerator = level ==1 ? new GridGenerator( 4, 4) : new GridGenerator( 3, 3);
            char[] cellValues =gridGenerator.cells;
            Random random = gridGenerator.random;
            char[] letters = gridGenerator.letters;
            // Each cell takes one of five candidate letters kept for its position.
            for (int i = cellValues.length - 1; i >= 0; i--) {
                // letters holds five blocks of 16, and block index gives the candidate for cell i;
                // e.g. cell 2 with random value 3 takes letters[50].
                int index = random.nextInt(5);
                cellValues[i] = letters[index * 16 + i];
            }

            gridLayout.setGrid(gridGenerator);
            CellGridLayout layout = gridLayout;
            int tileTextColor = layout.englishColor;
            // The first gridSize² children are the tiles; each is restyled for the new round.
            for (int i = 0; i < layout.gridSize * layout.gridSize; i++) {
                TextView tile = (TextView) layout.getChildAt(i);
                tile.setBackgroundResource(R.drawable.dog_word_tile_bg);
                tile.setTextColor(tileTextColor);
            }
            placeholderView.setText("");
            scoreDivideView.setText("");
            remainingTimeView.setText("");

            if (foundWords != null)
                foundWords.clear();
            else
                foundWords = new HashSet();


            // totalWords comes from the solver run on the newly filled grid.
            Set words = solver.findWords(gridGenerator);
            totalWords = words.size();
            // A grid that holds no word at all is generated again.
            if (totalWords == 0) {
            	try {
					// Builds another grid until one holds a word; a failure in the retry shows a
					// toast.
					startNewGame();
				} catch (Exception e) {
					e.printStackTrace();
					AppUtils.showToast(this, 1, "Error while initiating game, Please try again");
					return;
				}
				return;
            }

            // With score and time at zero, the display reads "0000", "00/NN" and "05:00".
            score = 0;
            elapsedSeconds = 0;
            updateScoreText();
            updateTimerText();
            gameActive = true;
            SharedPreferences defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            // The timer setting is read again at each new game, so a change takes effect on the
            // next round.
            timerEnabled = defaultSharedPref.getBoolean("pref_enable_timer", true );
            if( timerEnabled ){
                startTimer();
            }else{
                cancelTimer();
            }
            // Clears the previous round's found-word list.
            wordHolder.removeAllViews();
        }
    }

    /**
     * Safe to call repeatedly; the field is cleared so a later startTimer builds a new Timer.
     */
    public final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public final void startTimer() {
        // Only start the timer while a game is running with the timer enabled.
        if (!gameActive || !timerEnabled) {
            return;
        }
        // Cancel any timer that may already exist.
        cancelTimer();

        timer = new Timer();
        // DelayedTask mode 1 first runs after one second and then every second; java.util.Timer
        // runs it on its own thread, not the UI thread.
        timer.schedule(new DelayedTask(this, 1), 1000, 1000);
    }

    @Override
    public final void onBackPressed() {
        cancelTimer();
        // Back pauses the round and reuses the result bottom sheet, showing only its mcq_linear4
        // section with an exit question; showBottomSheetDialog may return null, in which case
        // nothing is changed.
        bottomSheetView = showBottomSheetDialog(R.layout.mcq_result_layout, false);
        if (bottomSheetView != null) {
            bottomSheetView.findViewById( R.id.linear0 ).setVisibility( View.GONE );
            bottomSheetView.findViewById( R.id.mcq_linear1 ).setVisibility( View.GONE );
            bottomSheetView.findViewById( R.id.mcq_linear2 ).setVisibility( View.GONE );
            bottomSheetView.findViewById( R.id.mcq_linear3 ).setVisibility( View.GONE );
            bottomSheetView.findViewById( R.id.mcq_linear4 ).setVisibility( View.VISIBLE );
            TextView tv_time_remaining =  bottomSheetView.findViewById(R.id.tv_time_remaining);
            tv_time_remaining.setText("Do you want to Exit?");
        }
        cancelTimer();
    }

    public void onCloseMCQResultBootmSheet(View view) {
        dissmissBottomSheet();
        bottomSheetView = null;
    }

    /**
     * Closes the sheet and the activity, then asks DialogShower to show an ad; any error there is
     * only printed.
     */
    public void onClickFinish(View view){
        gameOver = true;
        onCloseMCQResultBootmSheet(null);
        cancelTimer();
        finish();
        try{
            DialogShower.instance.showAd();
        }catch(Exception ex){
            try {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    @SuppressWarnings("deprecation")
    @Override
    public final void showOptionDialog(int id) {
        // The dialog style follows the night-mode setting.
        int themeId = AppUtils.isNotNightMode(this) ? R.style.SimpleDialogLight : R.style.SimpleDialog;
        GameLevelDialog builder = new GameLevelDialog(this, themeId, id );
        // Only id 0 gets items: index 0 is "3*3" and index 1 is "4*4", preselected from the stored
        // "k64" value.
        if( id == 0){
            CharSequence[] levels = {"3*3","4*4"};
            builder.items( levels, PrefUtils.getInt(this, 0, "k64"));
            builder.title("Game Level");
            builder.positiveAction("OK");
            builder.negativeAction("CANCEL");
        }
        // The builder is wrapped in a DialogFragment and shown with no tag.
        DialogFragment dlg = DialogFragment.newInstance(builder);
        dlg.show( getSupportFragmentManager(), null);
    }

    public void onShowOptionClick(View view){
        showOptionDialog(0);
    }
    
    /**
     * Mode 1 listener for history rows; field initialisers run at construction, so it is set
     * before initViews gives it to the adapter.
     */
    public final WordMatchingClickListener historyListener = new WordMatchingClickListener(this, 1);

    /**
     * Returns the new row id, or -1 when nothing is saved. A row is written only when the score is
     * positive and the congrats view is showing, which endGame decides from the best-score table.
     */
    public final long saveGameResult() {
        if( score <= 0 )
            return -1;
        if( findViewById(R.id.congrats).getVisibility() == View.GONE ){
            return -1;
        }
        String name = userNameEdit.getText().toString().trim();
        // The trimmed name is stored again under "k52" and used to find or create the user id.
        PrefUtils.putString(this, "k52", name);
        int userId = AppUtils.getOrCreateUserId(this, database, name);
        long time = System.currentTimeMillis();
        String grade = getGrade();
        // The stored level is 0-based, so a 3x3 game is saved as level 1 and a 4x4 game as level
        // 2.
        int level = PrefUtils.getInt(this, 0, "k64") + 1;
        ContentValues values = new ContentValues();
        values.put("user_id", Long.valueOf(userId));
        values.put("time", Long.valueOf(time));
        values.put("score", Integer.valueOf(score));
        values.put("level", Integer.valueOf(level));
        values.put("duration", Integer.valueOf(elapsedSeconds));
        values.put("total", Integer.valueOf(totalWords));
        values.put("found", Integer.valueOf(foundWords.size()));
        values.put("status", grade);
        return database.insert("wrd_matching", values);
    }

    /**
     * Uses whole percent by integer division: 7 of 20 gives 35%, which maps to index 3 ("C"); 1 of
     * 30 gives 3%, which maps to "F". With totalWords 0 the division throws, the error is caught,
     * and the grade is "F".
     */
    public final String getGrade() {
        int percentWordDiscovered = 0;
        try {
            percentWordDiscovered =( foundWords.size()*100 )/ totalWords;
        }catch (Exception e){
            e.printStackTrace();
        }
        if (percentWordDiscovered < 5) {
            return grades[0];
        } else if (percentWordDiscovered < 10 ) {
            return grades[1];
        } else if (percentWordDiscovered ==100) {
            return grades[9];
        } else {
            // From 10% to 99%, the index is the tens digit capped at 8, so 29 of 30 (96%) gets
            // "A-"; only 100% reaches "A+".
            return grades[Math.min(percentWordDiscovered/10, 8)];
        }
    }

    /**
     * Ends the round once: it stops input and the timer, fills the summary, decides whether the
     * score makes the best-score table, loads all the grid's words into history and starts loader
     * mode 2.
     */
    public final void endGame() {
        if( gameOver ) return;
        if( isFinishing() ) return;
        gameOver = true;
        gameActive = false;
        if (timerEnabled) {
            cancelTimer();
        }
        gridLayout.enabled = false;
        gridLayout.invalidate();
        
        Map<String, Object> options = new HashMap<String, Object>();
        options.put("grid", gridLayout.wordGrid.toString());
        options.put("found", foundWords);
        TextView scoreView = (TextView) findViewById(R.id.time_taken);
        TextView total = (TextView) findViewById(R.id.total_word);
        TextView grade = (TextView) findViewById(R.id.level);
        TextView revealed = (TextView) findViewById(R.id.revealed);
        
        // The elapsed time is split into whole minutes and leftover seconds, e.g. 135 becomes "2"
        // and "15", before formatting.
        String minuteStr = AppUtils.formatMinutes("" + ( elapsedSeconds /60 ));
        String secondStr = AppUtils.formatSeconds(""+(elapsedSeconds - (elapsedSeconds /60 )*60));
        scoreView.setText(minuteStr + " " + secondStr);
        total.setText( "Total Words " + totalWords);
        grade.setText( getGrade() );
        revealed.setText("You Found " + foundWords.size());

        // Only the best 50 scores are kept; the lowest one gives way to a better score.
        long finalScore = score;
        if( finalScore > 0 ){
            // A null or empty cursor counts as no stored rows.
            Cursor countCursor = database.rawQuery("select count(score) from wrd_matching");
            int count;
            if (countCursor != null && countCursor.moveToFirst()) {
                count = countCursor.getInt(0);
            } else {
                count = 0;
            }
            if (countCursor != null) {
                countCursor.close();
            }
            // With more than 50 rows, the lowest score is found (the oldest row wins a tie). A
            // lower final score gets no congrats; otherwise that lowest row is deleted and
            // congrats is shown.
            if( count > 50){
                Cursor lowestCursor = database.rawQuery("select _id, score from wrd_matching order by score,time limit 1");
                if (finalScore < (lowestCursor != null && lowestCursor.moveToFirst()
                        ? lowestCursor.getInt(lowestCursor.getColumnIndex("score")) : count)) {
                    if (lowestCursor != null) {
                        lowestCursor.close();
                    }
                    // The congrats visibility set here also decides whether saveGameResult writes
                    // a row.
                    findViewById(R.id.congrats).setVisibility(View.GONE);
                } else {
                    database.delete("wrd_matching", "_id=" + lowestCursor.getInt(lowestCursor.getColumnIndex("_id")));
                    lowestCursor.close();
                    findViewById(R.id.congrats).setVisibility(View.VISIBLE);
                }
            }else{
                findViewById(R.id.congrats).setVisibility(View.VISIBLE);
            }
        }else{
            findViewById(R.id.congrats).setVisibility(View.GONE);
        }

        ((TextView)findViewById(R.id.score)).setText("" + score);

        gridLayout.showResult(1);
        if( historyAdapter != null){
            historyAdapter.refresh();
            HistoryAdapter adapter = historyAdapter;
            // The history gets every word the solver finds in the grid, in the set's order.
            LinkedHashSet history = solver.findWords( gridLayout.wordGrid);
            if (history.size() != 0) {
                if (adapter.items != null) {
                    // While the adapter holds items, DelayedTask mode 9 is posted on its handler
                    // before the search runs.
                    adapter.handler.post(new app.dispatch.DelayedTask(adapter, 9));
                }
                // The search is given the grid's words as extra words to list.
                SearchTask searchTask = new SearchTask(adapter);
                searchTask.extraWords = history;
                searchTask.execute();
            }
        }
        new Thread( new WordMatchingLoader(this, 2)).start();
    }

    /**
     * Each history row button carries its position as an Integer tag.
     */
    public void onHistoryDelClick(View view) {
        final int parentId = (int) view.getTag();
        historyAdapter.removeAt( parentId );
    }

    /**
     * Looks up the tagged row and names its english text in a toast.
     */
    public void onHistoryAddToFavoriteClick(View view) {
        final int parentId = (int) view.getTag();
        WordPair pairToRemove = historyAdapter.getItem(parentId);
        AppUtils.showToast(this, 1, "\""+ pairToRemove.english +"\" added to favorite");
    }

    public void onRemoveFromFavoriteClick(View view) {
        final int parentId = (int) view.getTag();
        WordPair pairToRemove = historyAdapter.getItem(parentId);
        // An empty row position shows no toast.
        if( pairToRemove != null )
        AppUtils.showToast(this, 1, "\""+ pairToRemove.english +"\" removed from favorite");
    }

    public HistoryAdapter historyAdapter;

    public void onDisplayClick (View view) {
        // The result view can only be restored after the round is over.
        if( ! gameOver ) return;
        // Bring the result view back when it has been dragged off the screen.
        if (draggableView.dragView.getRight() <= 0 || draggableView.dragView.getLeft() >= draggableView.getWidth()) {
            draggableView.restore();
        }
    }

    @Override
    public final void dismissPopups() {
    }

    @Override
    public final void dismissBottomSheet() {
        // Closing the sheet resumes the timer only mid-round; startTimer also checks gameActive.
        if( !gameOver ) {
            startTimer();
        }
    }
}
