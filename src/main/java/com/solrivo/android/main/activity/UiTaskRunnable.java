/*
 * Runs one of 26 unrelated UI or background jobs, chosen by the task id given at construction,
 * with target and payload cast to whatever that case expects. A mismatched id, target type or
 * payload type fails with a ClassCastException. Several cases form chains: a worker case does
 * blocking work such as a query, a file translation or a lookup. It then posts a new
 * UiTaskRunnable carrying itself as target and its result as payload. The follow-up case reaches
 * the original activity through target.target, and sometimes reads the first runnable's payload
 * too.
 */
package com.solrivo.android.main.activity;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import database.DatabaseHelper;
import app.dictionary.ui.HomeFragment;
import grid.SharedState;
import app.model.HistoryItem;
import app.model.PrimaryProgressCalculator;
import app.model.SearchPair;
import app.model.TimedPair;
import app.model.WordPair;
import app.ui2.HomeAdapter;
import app.ui2.ItemAdapter;
import app.ui2.McqAdapter;
import app.model.DeviceInfo;
import app.util.FeatureRegistry;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.fab.FloatingActionButton;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one of several UI or background tasks, selected by taskId.
 */
public final class UiTaskRunnable implements Runnable {

	/**
	 * Selects the switch case in run; ids 0 to 25 have their own case and any other value falls to
	 * the default word-search query.
	 */
	public final int taskId;
	/**
	 * Object each case casts to its own expected type; for follow-up cases this is the runnable
	 * that posted them.
	 */
	public final Object target;
	/**
	 * Case-specific input or result, such as a string, file, exception, list or view; some cases
	 * read it from a parent runnable instead.
	 */
	public final Object payload;

	/**
	 * Argument order is target, payload, then task id, which differs from the order in which the
	 * fields are assigned.
	 */
	public UiTaskRunnable(Object target,Object payload, int taskId) {
        this.taskId = taskId;
		this.target = target;
		this.payload = payload;
	}

    /**
     * Executes only the case matching taskId; no case loops back into another except by posting a
     * new runnable.
     */
    @Override
	public final void run() {
		switch (taskId) {
			case 0:
                // Target is a QuoteAuthorLookup whose watcher holds the QuotesActivity; payload is
                // the meaning text found, or null when none exists.
                QuotesActivity dbHandlerActivity = (QuotesActivity) ((QuoteAuthorLookup) target).watcher.activity;
				String str = (String) payload;
				 // If the dialog view or its meaning field cannot be reached, the case stops here
				 // and the button states stay as they were.
				 try{
					((EditText) dbHandlerActivity.dialogViewReminder.findViewById(R.id.et_meaning)).setText(str);
				} catch (Exception e) {
				 	break;
				}
				final QuoteAuthorLookup quoteAuthorLookup = ((QuoteAuthorLookup) target);
				// A null meaning enables textView and disables authorView, giving the enabled
				// button the filled background and white text. A non-null meaning swaps both
				// states.
				if(str == null){
					quoteAuthorLookup.textView.setEnabled(true);
					quoteAuthorLookup.textView.setBackground(dbHandlerActivity.getApplicationContext().getResources().getDrawable(R.drawable.round_button_background_boarder_enable));
					quoteAuthorLookup.authorView.setEnabled(false);
					quoteAuthorLookup.authorView.setBackground(dbHandlerActivity.getApplicationContext().getResources().getDrawable(R.drawable.round_button_background_boarder));
					quoteAuthorLookup.textView.setTextColor(dbHandlerActivity.getResources().getColor(R.color.white));
					quoteAuthorLookup.authorView.setTextColor(dbHandlerActivity.getResources().getColor(AppUtils.themeColorRes(dbHandlerActivity,1)));

				} else {
					quoteAuthorLookup.textView.setEnabled(false);
					quoteAuthorLookup.authorView.setEnabled(true);
					quoteAuthorLookup.textView.setBackground(dbHandlerActivity.getApplicationContext().getResources().getDrawable(R.drawable.round_button_background_boarder));
					quoteAuthorLookup.authorView.setBackground(dbHandlerActivity.getApplicationContext().getResources().getDrawable(R.drawable.round_button_background_boarder_enable));
					quoteAuthorLookup.textView.setTextColor(dbHandlerActivity.getResources().getColor(AppUtils.themeColorRes(dbHandlerActivity,1)));
					quoteAuthorLookup.authorView.setTextColor(dbHandlerActivity.getResources().getColor(R.color.white));
				}
				break;
			case 1:
                final ActivityDBType activityDBType =  ((ActivityDBType) target);
                // VACUUM rebuilds the whole database file and blocks until it finishes, so this
                // case belongs off the UI thread; DelayedAction 2 is posted afterwards.
                activityDBType.database.execSQL("vacuum");
                activityDBType.runOnUiThread(new DelayedAction( this, 2));
				break;
			case 2:
                // Target is an ActionCallbackListener whose own target must be the ActivityDBType;
                // payload must be a non-null Exception because its message is read below.
                ActionCallbackListener actionCallbackListener2 = ((ActionCallbackListener) target);
                final ActivityDBType activity = (ActivityDBType) actionCallbackListener2.target;
                try {
                    // Dismiss failures are ignored so the error message is still shown.
                    activity.progressDialog.dismiss();
				} catch (Exception e) {
				}
                Exception ex = (Exception) payload;
                String message = "Error while downloading  initial DB:" + ex.getMessage();
                AppUtils.runOnMainThread( activity, message);
                break;
			case 3:
                ActivitySubtitle activitySubtitle = ((ActivitySubtitle) target);
                DatabaseHelper db = activitySubtitle.database;
                File file = ((File) payload);
                // Duplicates are skipped when the checkbox is unchecked, so checking it keeps
                // them.
                boolean shouldSkipDuplicateThrowable = (activitySubtitle.duplicateCheckBox.isChecked() == false);
				byte[] bArr = AppUtils.keyBytes;
				String line;
				FileInputStream fileInputStream;
				BufferedWriter bw;
				PrintWriter pw;
				String newLine;
				BufferedReader br = null;
				try {
					fileInputStream = new FileInputStream(file);
					br = new BufferedReader(new InputStreamReader(fileInputStream));
					String exportPath = PrefUtils.getExportDir(activitySubtitle);
                    AppUtils.createDirectory(exportPath);
                    // Output keeps the input file's name but lives in the export directory; any
                    // earlier file there is deleted before writing.
                    File outFile = new File(exportPath, file.getName());
                    outFile.delete();

					bw = new BufferedWriter(new FileWriter(outFile));
					pw = new PrintWriter(bw);
                    // The helper list and the cache are created once per file and shared by every
                    // translateLine call, so state carries from line to line within one file.
                    ArrayList helpArray = new ArrayList<>();
                    HashMap cache = new HashMap<>();
                    // Stored int "k78" with default 1, plus one; with nothing stored the
                    // translator receives 2.
                    int qualification = PrefUtils.getInt(activitySubtitle, 1, "k78") + 1;
					while ((line = br.readLine()) != null)
					{
						// Lines are trimmed first, and blank lines are written as a bare CRLF so
						// the output keeps the input's line layout.
						line = line.trim();
						if(line.isEmpty())
						{
							pw.print("\r\n");
							continue;
						}
						newLine = AppUtils.translateLine(line, db, helpArray, qualification, cache, shouldSkipDuplicateThrowable);
						// Each translated line is shown as a message before it is written.
						ActivitySubtitle.showMessage(activitySubtitle, newLine);
						pw.print(newLine + "\r\n");
					}
					// Flush and close must happen before the success follow-ups, so the file they
					// open is complete.
					pw.flush();
					pw.close();
                    ActivitySubtitle.showMessage(activitySubtitle, "Translated Successfully");
                    // Both follow-ups run on the UI thread only after the whole file translated;
                    // any IOException skips them and shows its message instead.
                    activitySubtitle.runOnUiThread(new SubtitleCountRunnable(activitySubtitle, 0, 1));
                    activitySubtitle.runOnUiThread(new SubtitleRunnable(activitySubtitle,outFile.getAbsolutePath(),0 ));
				} catch (final FileNotFoundException e) {
					e.printStackTrace();
                    ActivitySubtitle.showMessage(activitySubtitle, e.getMessage());
				} catch (final IOException e) {
					e.printStackTrace();
                    ActivitySubtitle.showMessage(activitySubtitle, e.getMessage());
				}

				finally {
					// The reader is closed whether translation succeeded or failed; a failing
					// close is only printed.
					if(br != null) {
						try {
							br.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				break;
			case 4:
                // Reached from case 5 failures: toasts the payload message, dismisses the progress
                // dialog if present and closes the activity.
                ActivityWordMatching activityWordMatching2 =  ((ActivityWordMatching) target);
                AppUtils.showToast(activityWordMatching2, 1, (String) payload);
				try {
					if (activityWordMatching2.dialog != null) {
                        activityWordMatching2.dialog.dismiss();
                        // Clearing the field stops any later code from dismissing the same dialog
                        // again.
                        activityWordMatching2.dialog = null;
					}
				} catch (Exception e) {
				}
                activityWordMatching2.finish();
				break;
			case 5:
                // Loads game data from the payload file into gameData; the constructor at the end
                // builds this case with id 5.
                ActivityWordMatching activityWordMatching = ((ActivityWordMatching) target);
                try {
                    // Both an Exception and an OutOfMemoryError are caught, each posting case 4
                    // with its own message and returning without starting the next step.
                    SharedState.load(activityWordMatching.gameData, (File) payload);
				} catch (Exception e) {
                    String[] stringTable = ActivityWordMatching.STRING_TABLE;
                    activityWordMatching.runOnUiThread(new UiTaskRunnable(activityWordMatching, "Error occured while trying to build game data", 4));
					return;
				} catch (OutOfMemoryError e) {
                    String[] stringTable = ActivityWordMatching.STRING_TABLE;
                    activityWordMatching.runOnUiThread(new UiTaskRunnable(activityWordMatching, "Not enough memory to build game data", 4));
					return;
				}
                // Only a successful load posts DelayedAction 13 through the activity's handler.
                activityWordMatching.uiHandler.post(new DelayedAction( this,13));
				break;
			// Target is the case-7 runnable, whose target is the BottomSheetActivity; payload is
			// the WordPair it found.
			case 6:
                ((BottomSheetActivity) ((UiTaskRunnable) target).target).showCopyShare( (WordPair) payload);
				break;
			case 7:
                // Payload is the word to look up; the lookup opens the database itself and runs
                // off the UI thread before handing a result to case 6.
                String str2 = (String) payload;
                BottomSheetActivity activity2 = (BottomSheetActivity) target;
                DatabaseHelper dbHelper = AppUtils.openWordDatabase(activity2);
                // isK88Enabled chooses between findWordEntry and findWordMatch for the first
                // attempt.
                WordPair search_result =  (AppUtils.isK88Enabled(activity2, str2)) ?
                        AppUtils.findWordEntry(dbHelper, str2) : 
                        AppUtils.findWordMatch(dbHelper, str2);
                // With no first result, the database is opened again and a second strategy runs.
                if ( search_result == null) {
                    TimedPair fuzzyResult = null;
                    dbHelper = AppUtils.openWordDatabase(activity2);
                    if ( (AppUtils.isK88Enabled(activity2, str2)) ) {
                        // Each variant is tried as an exact match, in the set's iteration order;
                        // the first hit wins, and a null or blank variant ends the search.
                        Set variants = AppUtils.getWordVariants(str2);
                        String fuzzyQuery = null;
                        Cursor cursor = null;
                        try {
                            if (dbHelper != null) {
                                for (String str5 : (Set<String>) variants) {
                                    if (str5 == null || str5.trim().equals("")) {
                                        break;
                                    }
                                    // sqlEscapeString quotes the variant, so apostrophes in words
                                    // do not break the statement.
                                    cursor = dbHelper.rawQuery("SELECT word from words WHERE word = " + DatabaseUtils.sqlEscapeString(str5) + " limit 0,1");
                                    if ( cursor != null && cursor.moveToFirst()) {
                                        fuzzyQuery = cursor.getString(0);
                                        cursor.close();
                                        break;
                                    }
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                }
                            }
                        } catch (Exception e2) {
                        }
                        // Only a variant hit produces a result; otherwise fuzzyResult stays null
                        // and nothing is shown.
                        if (fuzzyQuery != null) {
                            fuzzyResult = new TimedPair(fuzzyQuery);
                        }
                    }
                    
                    else {
                        
                        // With the flag off, the fallback repeats the same findWordMatch call as
                        // the first attempt on the reopened database.
                        fuzzyResult = AppUtils.findWordMatch(dbHelper, str2);
                    }
                    search_result = fuzzyResult;
                }
                // A found result is posted as case 6 with this runnable as target, which is how
                // case 6 reaches the activity.
                if (search_result != null) {
                    activity2.runOnUiThread(new UiTaskRunnable( this, search_result, 6));
                    break;
                }
				break;
			case 8:
                // Target carries the word, the activity and the clicked view; payload is passed to
                // setFavorite only when the activity is a DictionaryActivity.
                final SheetTaskRunnable sheetTaskRunnable = (SheetTaskRunnable) target;
                final WordPair wordPairFav = sheetTaskRunnable.word;
                final BottomSheetActivity activity4 = sheetTaskRunnable.activity;
                if( activity4 instanceof DictionaryActivity ) ((DictionaryActivity)activity4).setFavorite((TimedPair) payload,true);
                AppUtils.showToast(activity4, 1,  "\"" + wordPairFav.english  + "\"" + " added to favorite" );
        	    // The icon is updated on the view's parent, so the clicked view must be attached
        	    // to a parent view.
        	    activity4.alterSheetFavIcon((View)sheetTaskRunnable.view.getParent(), true);
        	    String enlish = wordPairFav.english;
                // Receivers registered for this exact action string with LocalBroadcastManager get
                // the word and favorite=true.
                Intent intent= new Intent("com.shihab.favorite.component.updated");
                intent.putExtra("favorite", true);
                intent.putExtra("word", enlish);
                LocalBroadcastManager.getInstance(activity4).sendBroadcast(intent);
				break;
			case 9:
                DBhandlerActivity fromActivity = (DBhandlerActivity) target;
				byte[] bArr10 = AppUtils.keyBytes;
                try {
                    // A failed clear is printed, and DelayedAction 20 is still posted afterwards.
                    WallpaperManager.getInstance(fromActivity).clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fromActivity.runOnUiThread(new DelayedAction( this, 20));
				break;
			case 10:
                // Payload is the server socket; accept blocks until a client connects, so this
                // loop holds its thread until the socket is closed.
                DataSharingActivity dataSharingActivity = (DataSharingActivity) target;
				// Accepts incoming connections for as long as the server socket is open
				while (!((ServerSocket) payload).isClosed()) {
					try {
                        // Accept and handler exceptions are swallowed; closing the socket makes
                        // accept throw, and the loop condition then ends the loop.
                        dataSharingActivity.handleClient(((ServerSocket) payload).accept());
					} catch (Exception e) {
					}
                    // The device info message is rebuilt after every accept attempt, whether it
                    // succeeded or failed.
                    dataSharingActivity.pendingMessage = DataSharingActivity.buildDeviceInfo(dataSharingActivity);
				}
				break;
			case 11:
                DataSharingActivity dataSharingActivity2 = (DataSharingActivity) target;
				try {
					// A DeviceInfo with only deviceId set is used as the search key, so the
					// removal depends on how DeviceInfo compares instances.
					DeviceInfo deviceInfo = new DeviceInfo();
					// getInt throws JSONException when "device_id" is missing or not numeric; it
					// is printed and the list stays unchanged.
					deviceInfo.deviceId = ((JSONObject) payload).getInt("device_id");
					ItemAdapter rcvAdapter = dataSharingActivity2.receiverAdapter;
					ArrayList itemList = rcvAdapter.items;
					// If the device is not in the list, position is -1 and nothing is removed or
					// notified.
					int position = itemList.indexOf(deviceInfo);
					if (position >= 0) {
                        itemList.remove(deviceInfo);
						rcvAdapter.notifyItemRemoved(position);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Payload must be a String; it replaces the progress view's text.
			case 12:
                ((DataSharingActivity) target).progressView.setText( (String) payload);
				break;
			case 13:
                // Target is the case-14 runnable, whose target is the DictionaryTextWatcher;
                // payload is the meaning, or null when the word is new.
                String str6 = (String) payload;
				UiTaskRunnable uiTaskRunnable = ((UiTaskRunnable) target);
				try{
					((DictionaryTextWatcher) uiTaskRunnable.target).meaningEdit.setText(str6);
				} catch (Exception e) {
				 	break;
				}

				// A null meaning enables Add and disables Update; a found meaning does the
				// reverse, with the filled background and white text on the enabled button.
				if(str6 == null){
					((DictionaryTextWatcher) uiTaskRunnable.target).addButton.setEnabled(true);
					((DictionaryTextWatcher) uiTaskRunnable.target).addButton.setBackground(((DictionaryTextWatcher) uiTaskRunnable.target).activity.getApplicationContext().getResources().getDrawable(R.drawable.round_button_background_boarder_enable));
					((DictionaryTextWatcher) uiTaskRunnable.target).updateButton.setEnabled(false);
					((DictionaryTextWatcher) uiTaskRunnable.target).updateButton.setBackground(((DictionaryTextWatcher) uiTaskRunnable.target).activity.getApplicationContext().getResources().getDrawable(R.drawable.round_button_background_boarder));
					((DictionaryTextWatcher) uiTaskRunnable.target).addButton.setTextColor(((DictionaryTextWatcher) uiTaskRunnable.target).activity.getResources().getColor(R.color.white));
					((DictionaryTextWatcher) uiTaskRunnable.target).updateButton.setTextColor(((DictionaryTextWatcher) uiTaskRunnable.target).activity.getResources().getColor(AppUtils.themeColorRes(((DictionaryTextWatcher)uiTaskRunnable.target).activity,1)));

				} else {
					((DictionaryTextWatcher) uiTaskRunnable.target).addButton.setEnabled(false);
					((DictionaryTextWatcher) uiTaskRunnable.target).updateButton.setEnabled(true);
					((DictionaryTextWatcher) uiTaskRunnable.target).addButton.setBackground(((DictionaryTextWatcher) uiTaskRunnable.target).activity.getApplicationContext().getResources().getDrawable(R.drawable.round_button_background_boarder));
					((DictionaryTextWatcher) uiTaskRunnable.target).updateButton.setBackground(((DictionaryTextWatcher) uiTaskRunnable.target).activity.getApplicationContext().getResources().getDrawable(R.drawable.round_button_background_boarder_enable));
					((DictionaryTextWatcher) uiTaskRunnable.target).addButton.setTextColor(((DictionaryTextWatcher) uiTaskRunnable.target).activity.getResources().getColor(AppUtils.themeColorRes(((DictionaryTextWatcher)uiTaskRunnable.target).activity,1)));
					((DictionaryTextWatcher) uiTaskRunnable.target).updateButton.setTextColor(((DictionaryTextWatcher) uiTaskRunnable.target).activity.getResources().getColor(R.color.white));
				}

				break;
			case 14:
                // Payload is the typed text; the meaning is read from the database here and posted
                // to the main handler as case 13.
                String parseString122 = ((CharSequence) payload).toString();
				DictionaryTextWatcher textChangeWatcher = (DictionaryTextWatcher) target;
                DBhandlerActivity activity6 = textChangeWatcher.activity;
				String meaning = AppUtils.getMeaning(activity6.database, parseString122);
                activity6.mainHandler.post(new UiTaskRunnable( this, meaning, 13));
				break;
			case 15:
                DictionaryRunnable dictionaryRunnable = (DictionaryRunnable) target;
                DBhandlerActivity runnableActivity122 = dictionaryRunnable.activity;
                String buildtext122 = (String) payload;
				// Email goes to PrefUtils.EMAIL with the payload as one text argument and the
				// exported word list as the other.
				AppUtils.sendEmail(runnableActivity122, PrefUtils.EMAIL, buildtext122, AppUtils.exportWordsText(runnableActivity122.database));
				break;
			case 16:
                androidx.browser.browseractions.a_2 bVar = ((androidx.browser.browseractions.a_2) target);
                HomeFragment homeFragment22 = ((DictionaryActivity) bVar.k).homeFragment;
                HomeAdapter resultAdapter22 = homeFragment22.resultAdapter;
				// With a current word already set, the search is repeated with a string from the
				// target; otherwise the payload WordPair updates the type-1001 item.
				if(resultAdapter22.currentWord != null) {
                    homeFragment22.searchWord((String) bVar.j);
				}
				else {
                    WordPair wordPair123 =  (WordPair) payload;
                    if (resultAdapter22 != null) {
                        // Only an existing type-1001 item is changed, with top set to the English
                        // word and bottom to the meaning, then refreshed.
                        SearchPair forecastPair = (SearchPair) resultAdapter22.findItemByType(1001);
                        if (forecastPair != null) {
                            forecastPair.top = wordPair123.english;
                            forecastPair.bottom = wordPair123.meaning;
                            homeFragment22.resultAdapter.refreshItemAfterType(1001);
                        }
                    }
				}
				break;
			case 17:
                DictionaryActivity context = (DictionaryActivity) target;
				try {
                    // Payload must be an Entry; a failed bookmark update asks for a relaunch and
                    // posts DelayedAction 27.
                    app.model.Entry entry =  (app.model.Entry) payload;
                    AppUtils.updateQuoteBookmark(entry.type, context.database, entry.position);
				}
				catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.runOnMainThread(context, "Please relaunch the app again");
                    context.runOnUiThread(new DelayedAction( this, 27));
				}
				break;
			case 18:
                String wordstr = (String) payload;
				// Target is the case-19 runnable: its target is the DictionaryActivity and its
				// payload must be the AlertDialog dismissed below.
				UiTaskRunnable runnably = (UiTaskRunnable) target;
                DictionaryActivity dictionaryActivity = (DictionaryActivity) runnably.target;
				try {
                    ((AlertDialog) runnably.payload).dismiss();
				}
				catch (Exception e) {
				}
				// A null or empty share text posts "No word to share" instead of opening the share
				// sheet.
				if(wordstr == null || wordstr.isEmpty()) {
					int tabHome = DictionaryActivity.TAB_HOME;
                    dictionaryActivity.mainHandler.post(new SpeakOrToastRunnable( dictionaryActivity, "No word to share",1));
				}
				else {
                    AppUtils.shareText(dictionaryActivity, wordstr);
				}
				break;
			case 19:
                DictionaryActivity dictionaryActivity2 = (DictionaryActivity) target;
				try {
                    // A failure while building the text is only printed; case 18 is not posted, so
                    // the dialog is not dismissed here.
                    String s = DictionaryActivity.buildShareText(dictionaryActivity2);
                    dictionaryActivity2.mainHandler.post(new UiTaskRunnable( this, s, 18));
				}
				catch (Exception e) {
                    e.printStackTrace();
				}
				break;
			case 20:
                // Payload supplies the English word and meaning toggled in the GRE list's
                // favourites; a follow-up runnable is then posted to the UI thread.
                WordPair wordPair = (WordPair) payload;
                String english = wordPair.english;
                String meaning2 = wordPair.meaning;
				GreListLongClickListener longClickListener = (GreListLongClickListener) target;
                GREListActivity greListActivity = longClickListener.activity;
                AppUtils.toggleFavoriteWord( english, meaning2, greListActivity.sourceData, greListActivity);
                longClickListener.activity.runOnUiThread(new androidx.emoji2.text.l_2(4));
				break;
			case 21:
                MCQActivity mcqActivity = (MCQActivity) target;
                FloatingActionButton floatingActionButton = (FloatingActionButton) payload;
                // The button is shown first, then its show and hide animations are loaded; a
                // failed load leaves the earlier animations.
                floatingActionButton.show(true);
				try {
                    floatingActionButton.showAnimation = AnimationUtils.loadAnimation(mcqActivity, R.anim.show_from_bottom );
                    floatingActionButton.hideAnimation = AnimationUtils.loadAnimation(mcqActivity, R.anim.hide_to_bottom );
				} catch (Exception e) {
				}
				break;
			case 22:
				MCQSetLoader loader = (MCQSetLoader) target;
                ArrayList words = (ArrayList) payload;
				MCQActivity activity22 = loader.activity;
				final int mode = MCQActivity.DEFAULT_MODE;
				// Stored mode "k107" with default 0 picks the label used in the messages: 2 is
				// Favorite, 1 is History, anything else Log View.
				int modeInt = PrefUtils.getInt(activity22, 0, "k107");
				byte[] bArr7 = AppUtils.keyBytes;
				String type = null;
				if(modeInt ==2)
				{
					type = "Favorite";
				}
				else if(modeInt == 1) {
					type = "History";
				}
				else {
					type = "Log View";
				}

				// With no questions, the progress view stops and the step becomes 2. If the total
				// count is 0, onNoWordsAvailable runs; otherwise a not-enough-words toast appears.
				if(words.size() == 0){
					activity22.progressView.setVisibility(View.GONE);
					activity22.progressView.stop();
					activity22.currentStep = 2;
					int totalSize = new PrimaryProgressCalculator(activity22).total();
					if(totalSize == 0) {
						activity22.onNoWordsAvailable();
					}
					else {
						AppUtils.showToast(activity22, 1, type + " has not enough words to generate a question");
					}
				}
				else {
					// Requested count "k51" defaults to 20; with fewer words a warning is shown
					// but the quiz still starts with the words available.
					int questionNum = PrefUtils.getInt(activity22, 20, "k51");
					if (words.size() < questionNum) {
						AppUtils.showToast(activity22, 1, type + " has not enough words to generate " + questionNum + " questions");
					}
					McqAdapter mcqAdapter = activity22.quizAdapter;
					mcqAdapter.questions = words;
					mcqAdapter.refresh();
					activity22.totalQuestions = words.size();
					// Time allowed is 60 units per question; for 15 questions spareCounter is 900
					// and formatMinutes receives 900.
					activity22.spareCounter = activity22.totalQuestions * 60;
					int questionSize = words.size();
					activity22.timeRemainingText.setVisibility(View.VISIBLE);
					activity22.timeRemainingText.setText(AppUtils.formatMinutes(questionSize * 60) + "");
					activity22.generatingText.setText("Time Remaining ");
					int row = words.size();
					// Header time and marks both equal the question count, so 15 questions show
					// "Time 15 min" and "Marks 15".
					int minute = row;
					TextView textView = activity22.headerTimeText;
					if(textView != null && activity22.marksText != null)
					{
						textView.setText("Time " + minute + " min");
						activity22.marksText.setText("Marks " + minute);
					}
					activity22.progressView.setVisibility(View.GONE);
					activity22.progressView.stop();
					// The timer starts only after the adapter, counters and labels are set.
					activity22.startTimer();
					activity22.currentStep = 2;
				};
				break;
			case 23:
                AppUtils.shareLastWord(((LastWordRunnable) target).activity, (String) payload);
				break;
			case 24:
                SuggestionTypeActivity suggestionTypeActivity122 = (SuggestionTypeActivity) target;
                ArrayList arrayList = (ArrayList) payload;
				int q = SuggestionTypeActivity.DEFAULT_TYPE;
				// If the word database cannot be opened, the activity shows a retry toast and
				// closes.
				DatabaseHelper databaseHelper = AppUtils.openWordDatabase(suggestionTypeActivity122);
				if(databaseHelper == null) {
                    AppUtils.showToast(suggestionTypeActivity122, 1, "Please try again later");
					suggestionTypeActivity122.finish();
				}
				else {
                    // Three queries fill the same list with up to 5 words starting with "Go",
                    // tagged 1, 2 and 3: unordered, alphabetical, and shortest first then
                    // alphabetical.
                    suggestionTypeActivity122.loadSuggestions(databaseHelper, "select word,meaning from words where word like 'Go%' limit 5", arrayList, 1);
                    suggestionTypeActivity122.loadSuggestions(databaseHelper, "select word,meaning from words where word like 'Go%' order by word limit 5", arrayList, 2);
                    suggestionTypeActivity122.loadSuggestions(databaseHelper, "select word,meaning from words where word like 'Go%' order by Length(word),word limit 5", arrayList, 3);
				}
				break;
			case 25:
				// Target is the default-case runnable: its target is the WordSearchActivity and
				// its payload the LinearLayout that receives the rows.
				final UiTaskRunnable runnable45 = (UiTaskRunnable) target;
				final LinearLayout main45 = (LinearLayout) runnable45.payload;
                final WordSearchActivity context45 = (WordSearchActivity) runnable45.target;
                final ArrayList<HistoryItem> rets45 = (ArrayList<app.model.HistoryItem>) payload;
				// An empty result inflates one row showing the list-empty text, with a white
				// background when help is enabled and black otherwise.
				if (rets45.size() == 0)
				{
					LayoutInflater.from(context45.getApplicationContext()).inflate(R.layout.record_line, main45, true);
					LinearLayout tab45 = (LinearLayout) context45.findViewById(R.id.lineSurface);
					if (tab45 != null)
					{
						if(context45.helpEnabled)
						{
							tab45.setBackgroundColor(Color.parseColor("#ffffff"));
						}
						else
						{
							tab45.setBackgroundColor(Color.parseColor("#000000"));
						}
					}
					TextView tv42 = (TextView) context45.findViewById(R.id.nomRecord);
					if (tv42 != null)
					{
						tv42.setText(context45.getResources().getString(R.string.listEmpty));
						// Resetting each found view's id to 0 makes the next findViewById reach
						// the newest inflated row instead of an earlier one.
						tv42.setId(0);
						tv42.setTextColor(AppUtils.getTextColor(context45));
					}
				}
				else
				{
					// The counter runs from 1 so the first row is labelled "#1" while reading
					// element 0.
					for (int i = 1; i <= rets45.size(); i++)
					{
						final HistoryItem item = rets45.get(i - 1);
						final String word45 = item.title;
						final int rank45 = item.count;
						// The row whose timestamp equals the activity's lastId gets the highlight
						// background; every other row gets the plain one.
						final boolean lastId = item.timestamp == context45.lastId;

				        LayoutInflater.from(context45.getApplicationContext()).inflate(R.layout.record_line, main45, true);
		                LinearLayout line45 = (LinearLayout) context45.findViewById(R.id.lineSurface);
		                if (line45 != null)
		                {
		                	if(lastId)
		                	line45.setBackgroundColor(Color.parseColor("#559acebd"));
		                	else
			                line45.setBackgroundColor(Color.rgb(255, 250, 250));
		                    // The row and each text view have their ids cleared after use, so the
		                    // next iteration finds only its own freshly inflated row.
		                    line45.setId(0);
		                }
		                TextView tv45 = (TextView) context45.findViewById(R.id.idRecord);
						tv45.setTextColor(AppUtils.getTextColor(context45));
		                tv45.setText("#" + Integer.toString(i));
		                tv45.setId(0);
		                tv45 = (TextView) context45.findViewById(R.id.nomRecord);
		                if (tv45 != null)
		                {
		                    tv45.setText(word45);
		                    tv45.setId(0);
		                    tv45.setTextColor(AppUtils.getTextColor(context45));
		                }

		                tv45 = (TextView) context45.findViewById(R.id.scoreRecord);
		                if (tv45 != null)
		                {
		                    // The score column shows the stored count formatted by formatDuration
		                    // with true as its second argument.
		                    tv45.setText(FeatureRegistry.formatDuration(rank45, true));
		                    tv45.setId(0);
		                    tv45.setTextColor(AppUtils.getTextColor(context45));
		                }
					};
				}
				break;
			default:
				// Ids outside 0 to 25 land here: search records are loaded off the UI thread, then
				// posted as case 25 with this runnable as target.
				WordSearchActivity wordSearchActivity = (WordSearchActivity) target;
				int scopeQualification = WordSearchActivity.MENU_SCREEN;
                ArrayList array45 = new ArrayList();
				// getFilterClause is inserted directly after "where", so it must be a complete SQL
				// condition; rows come back in ascending duration order.
				String query4 = "SELECT wrd_search._id,wrd_search.user_id,wrd_search.duration,usertbl.name from wrd_search LEFT JOIN usertbl ON usertbl._id = wrd_search.user_id where " + wordSearchActivity.getFilterClause() + " order by duration";
				Cursor cursor45 = wordSearchActivity.database.rawQuery(query4);
				if (cursor45 != null)
				{
					if (cursor45.moveToFirst())
					{
						// The LEFT JOIN keeps searches with no matching user, so name can be null
						// and becomes the item's title as is.
						int nameIndex = cursor45.getColumnIndex("name");
						int durationIndex = cursor45.getColumnIndex("duration");
						int timeIndex = cursor45.getColumnIndex("_id");
						do
						{
							long time45 = cursor45.getLong(timeIndex);
							int rank45 = cursor45.getInt(durationIndex);
							String word45 = cursor45.getString(nameIndex);
							HistoryItem item = new HistoryItem();
							// Record _id is stored as the timestamp compared with lastId in case
							// 25, and duration becomes the count shown as the score.
							item.timestamp = time45;
							item.title = word45;
							item.count = rank45;
							array45.add(item);
						}
						while (cursor45.moveToNext());
					}
					cursor45.close();
				}
                // Case 25 reads this runnable's payload as its layout, so the runnable must be
                // built with the target LinearLayout as payload.
                wordSearchActivity.runOnUiThread(new UiTaskRunnable( this, array45, 25));
				break;
		}
	 }

	/**
	 * Builds a case-5 task with the game activity as target and the file to load as payload.
	 */
	public UiTaskRunnable(ActivityWordMatching target, SharedState state, File payload) {
		this.taskId = 5;
		this.target = target;
		this.payload = payload;
	}

}
