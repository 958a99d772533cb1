package com.solrivo.android.main.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.PopupMenu;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.ui2.BaseWordAdapter;
import app.ui2.DataUpdateRunnable;
import app.ui2.EntryComparator;
import app.ui2.FavoriteAdapter;
import app.ui2.HistoryAdapter;
import app.ui2.HistoryAdapter2;
import app.ui2.HistoryAdapter3;
import app.ui2.HomeAdapter;
import app.ui2.ListUpdateRunnable;
import app.ui2.LookupTask;
import app.ui2.RemoveWordTask;
import app.ui2.SearchState;
import app.ui2.SuggestionAdapter;
import app.ads.SuggestionTask;
import floatmenu.AppSettings;
import floatwindow.FloatPositionMap;
import app.floating.view.FloatingWidget;
import app.floating.view.RingMenuLayout;
import app.dictionary.ui.BaseListFragment;
import app.dictionary.ui.FavoritesFragment;
import app.dictionary.ui.HistoryFragment;
import app.dictionary.ui.HomeFragment;
import app.dictionary.ui.ScanFragment;
import app.dictionary.ui.SearchFragment;
import app.dictionary.ui.WordListFragment;
import app.dictionary.ui.WordLookupFragment;
import app.dictionary.ui.WordOfDayFragment;
import app.model.DetailedPair;
import app.model.Entry;
import app.model.QuestionPair;
import app.model.TimedPair;
import app.model.TypedItem;
import app.model.WordPair;
import ringmenu.RingItemLayout;
import quickreturn.QuickReturnHost;
import theme.ColorArrays;

import com.astuetz.PagerSlidingTabStrip;
import com.bddroid.android.bosnian.R;
import com.rey.material.app.DialogFragment;
import com.rey.material.ui.RoundMenu;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;
import com.solrivo.android.main.fab.FloatingActionButton;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;
import com.solrivo.android.main.utility.RecentWords;
import com.solrivo.android.main.utility.SettingsCache;
import com.solrivo.android.main.view.MyAutoComplete;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Action bar tab selection only moves the pager, and both popup menus built here (showPopup and
 * onSettingsMenuClick) report their clicks to onMenuItemClick through the PopupMenu listener.
 */
public class DictionaryActivity extends DBhandlerActivity
        implements ActionBar.TabListener,QuickReturnHost,PopupMenu.OnMenuItemClickListener {
	/**
	 * Pager positions of the seven tabs, assigned 0 to 6 in the static initializer; the tab checks
	 * in this class compare pager.getCurrentItem() with these values, so the pager adapter's page
	 * order has to match them.
	 */
	public static int TAB_HOME,TAB_DICTIONARY,TAB_THESAURUS,TAB_HISTORY,TAB_FAVORITES,TAB_LOG,TAB_SCANNER;

	/**
	 * Fragment references for the tabs; this class only reads them and null-checks them in most
	 * places, since a tab's fragment may not exist yet when a handler runs.
	 */
	public HomeFragment homeFragment;
	public HistoryFragment historyFragment;
	/**
	 * Number of suggestions derived from the K28 index as (index+1)*5, the same formula behind the
	 * choices of option dialog 1; for example index 3 gives 20.
	 */
	public int wordsLimit;
	/**
	 * Stays null until the first onRightMenuOpen call, which builds the floating button and ring
	 * window while it is null and then stores the new AppSettings here.
	 */
	public AppSettings floatingMenu;
	/**
	 * Adapter position that the single-row popup actions (speak, open, delete, favorite,
	 * add/update) act on; this class reads it but never assigns it.
	 */
	public int selectedItem;
	public WordListFragment thesaurusFragment;
	public WordLookupFragment dictionaryFragment;
	public FavoritesFragment favoritesFragment;
	public WordOfDayFragment logFragment;
	public ScanFragment scannerFragment;
	public PagerSlidingTabStrip tabStrip;
	public ViewPager pager;
	public SuggestionTask adsHelper;
	public View clearActionView, backActionView;
	public SettingsCache textSizes;
	public View topRightView, barsView, searchLayout, switchLayout, backSearchView;
	/**
	 * Last SearchCountTask started by runSearch, kept so the next search can cancel it before
	 * starting another.
	 */
	public SearchCountTask searchTask;
	/**
	 * Pref k97 split on ':', for example "0:1:2:3:4:5:6"; reloadData restores the default when
	 * fewer than seven parts are stored.
	 */
	public String [] tabOrder;
	public LinearLayout tabStripLayout;
	public AutoCompleteTextView searchInput;
	public SuggestionAdapter suggestionAdapter;
	/**
	 * Pref b12 with default 1; -1 means no suggestions, which loadSettingsIntoDialog labels "No
	 * Suggestion" and which makes reloadData show the view_bottomsheet sheet on the home tab.
	 */
	public int suggestionType;
	/**
	 * Speech recognition candidates listed by option dialog 14 when more than one result comes
	 * back and pref a17 is off.
	 */
	public CharSequence[] choices;
	/**
	 * Snapshot of pref k99 taken in onCreate; it decides whether searchInput, switchLayout and the
	 * action views point at the messenger or the top-bar widgets, so a change to k99 only takes
	 * effect after the activity restart done in onAlterSearchBarClick.
	 */
	public boolean messengerMode=false;
	/**
	 * restoreSearchState derives pendingWord from the dictionary list only while this is false and
	 * then sets it true; processSharedText and the open menu item also set it, and this class
	 * never clears it.
	 */
	public boolean suppressSuggestion=false;
	/**
	 * Adapter position of the next word read aloud by speakNextWord; it starts at 1 and returns to
	 * 1 when the read-aloud loop is stopped.
	 */
	public int speakPosition=1;
	/**
	 * Raw incoming text; processSharedText moves it into pendingWord when
	 * AppUtils.isSearchableText accepts it, and otherwise scans it on the scanner tab.
	 */
	public String sharedText=null;
	/**
	 * Word waiting to be shown on the home tab; it survives recreation under the "word" key
	 * written in onSaveInstanceState and read back in onCreate.
	 */
	public String pendingWord=null;
	/**
	 * True while the read-aloud loop over a list tab runs; onToolbarSpeakerClick toggles it,
	 * speakNextWord clears it on an empty list and onDestroy clears it.
	 */
	public boolean speaking=false;
	/**
	 * One listener per activity, attached to the tab strip in reloadData.
	 */
	public final PageChangeListener pageChangeListener=new PageChangeListener(this,1);

	static {
		// Runs once when the class loads, before any instance inflates a layout, so vector
		// resources are available to the compat widgets.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

		TAB_HOME=0;
		TAB_DICTIONARY=1;
		TAB_THESAURUS=2;
		TAB_HISTORY=3;
		TAB_FAVORITES=4;
		TAB_LOG=5;
		TAB_SCANNER=6;
	}

	/**
	 * Builds the toast prefix from the list size: 0 gives "No word ", 1 gives the quoted English
	 * word of that single entry, and 12 gives "12 words "; the single entry is cast to WordPair,
	 * so other entry types throw here.
	 */
	public static void showWordCount(DictionaryActivity activity,List entries, String message){
		String number = entries.size() + " words ";
		if (entries.size() == 0) {
			number = "No word ";
		} else if (entries.size() == 1) {
			number = "\"" + ((WordPair) entries.get(0)).english + "\" ";
		}
		AppUtils.showToast(activity,1, number + message);
	}

	/**
	 * Copies the current list tab's entries that have a non-empty meaning into fresh WordPairs,
	 * sorts the copies with EntryComparator(4), writes one "english - meaning" line per pair and
	 * ends with a trailer naming the app and a store page built from the package name. Returns an
	 * empty string when no entry has a meaning; currentAdapter() must be non-null, which holds
	 * only on the four list tabs.
	 */
	public static String buildShareText(DictionaryActivity activity){
		List entries=activity.currentAdapter().items;
		List temp=new ArrayList();

		for (Object o:entries){
			WordPair pair=(WordPair)o;
			if(pair.meaning!=null && !pair.meaning.isEmpty()){
				temp.add(new WordPair(pair.english,pair.meaning));
			}
		}

		if (temp.size()==0){
			return "";
		}

		// Sorting the copies in temp leaves the adapter's own list and its order untouched.
		Collections.sort(temp, new EntryComparator(4));

		StringBuilder sb=new StringBuilder();
		String text = activity.getString(R.string.app_name) + "-https://play.google.com/store/apps/details?id=" + activity.getPackageName();

		for (Object o : temp) {
			WordPair pair=(WordPair)o;

			if(pair.meaning!=null && !pair.meaning.isEmpty()) {
				sb.append(pair.english).append(" - ").append(pair.meaning).append("\n");
			}
		}

		sb.append("\n\nWords shared using ").append(text);
		temp.clear();

		return sb.toString();
	}

	/**
	 * Pushes a favorite flag into one list fragment's adapter; a null fragment or adapter is
	 * skipped and any exception from updateFavorite is printed, so callers can fan out to several
	 * tabs without guarding each one.
	 */
	public static void setWordFavorite(BaseListFragment fragment,WordPair pair,boolean favorite) {
		if (fragment == null) {
			return;
		}

		try {
			final BaseWordAdapter adapter=fragment.adapter;

			if(adapter!=null){
				adapter.updateFavorite(pair,favorite);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public final void showOptionDialog(int type) {
		final int theme=AppUtils.isLightTheme(this)?R.style.SimpleDialogLight:R.style.SimpleDialog;
		final DictionaryDialogBuilder dialog=new DictionaryDialogBuilder(this,theme,type);

		if(!configureDialog(type,dialog)) {
			switch (type) {
				case 1:
					// 101 labels from "5" to "505" in steps of 5; the stored K28 value is the
					// chosen index, so index i stands for (i+1)*5 words, matching wordsLimit.
					final CharSequence[] words=new CharSequence[101];
					for (int i=0;i<=100;++i) {
						words[i]=(i+1)*5+"";
					}
					dialog.items(words,PrefUtils.getInt(this,0,"K28"));
					dialog.title("Max word suggestions");
					dialog.positiveAction("OK");
					dialog.negativeAction("CANCEL");
					break;

				case 5:
					// Stored k78 is the index into these labels, so index 0 selects a minimum
					// length of "1".
					final CharSequence[] options={"1","2","3","4"};
					dialog.items(options,PrefUtils.getInt(this,0,"k78"));
					dialog.title("Minimum Length Of Word");
					dialog.positiveAction("OK");
					dialog.negativeAction("CANCEL");
					break;

				case 6:
					try {
						// On tabs without a list adapter currentAdapter() is null, the resulting
						// exception is caught below and a retry toast is shown instead of the
						// dialog.
						final int range=currentAdapter().timeRange;
						final CharSequence[] items=AppUtils.getDateRanges();
						// The count appended to the selected range label is getItemCount() minus
						// 2, so an adapter reporting 12 rows shows " (10)".
						final int count=currentAdapter().getItemCount()-2;
						items[range]+=" ("+count+")";
						dialog.items(items,range);
						dialog.title("Select date range");
						dialog.positiveAction("OK");
						dialog.negativeAction("CANCEL");
					} catch (Exception e){
						AppUtils.showToast(this,1,"Please try again");
					}
					break;

				case 7:
					dialog.title("Select date range-(From & To)");
					dialog.positiveAction("OK");
					dialog.negativeAction("CANCEL");
					dialog.contentView(R.layout.dialog_date_reange);
					break;

				case 8:
					try {
						// The cast succeeds only for the history tab's HistoryAdapter2; on any
						// other tab the failed cast or null adapter ends in the retry toast.
						final HistoryAdapter2 adapter2 = (HistoryAdapter2)currentAdapter();
						final ArrayList sessionNames = adapter2.sessionNames;
						// The preselected row is selectedSession plus one, so a selectedSession of
						// -1 checks row 0 and 0 checks row 1.
						dialog.items((CharSequence[]) sessionNames.toArray(new CharSequence[sessionNames.size()]),adapter2.selectedSession+1);
						dialog.title("Select a session");
						dialog.positiveAction("OK");
						dialog.negativeAction("CANCEL");
					} catch (Exception e){
						AppUtils.showToast(this,1,"Please try again");
					}
					break;

				case 11:
					try {
						// The adapter's sort order is used directly as the index into these four
						// labels.
						final int sortOrder = currentAdapter().getSortOrder();
						final CharSequence [] sortMap={"Word Asc","Word Desc","Time Asc","Time Desc"};
						dialog.items(sortMap,sortOrder);
						dialog.title("Select Sort Criteria");
						dialog.positiveAction("OK");
						dialog.negativeAction("CANCEL");
					} catch (Exception e){
						AppUtils.showToast(this,1,"Please try again");
					}
					break;

				case 14:
					// Preselects the first speech candidate; the array comes from onActivityResult
					// request 100.
					dialog.items(choices,0);
					dialog.title("Select from below");
					dialog.positiveAction("OK");
					dialog.negativeAction("CANCEL");
					break;

				case 2:
					// The confirmation text follows the current tab; home, dictionary and
					// thesaurus leave the message empty.
					final int currentTab=pager.getCurrentItem();
					String message="";

					if(currentTab==TAB_FAVORITES) {
						message="Do you really want to clear all favorites?";
					} else if(currentTab==TAB_HISTORY){
						message="Do you really want to clear all history?";
					} else if(currentTab==TAB_SCANNER){
						message="Do you really want to clear all words?";
					} else if(currentTab==TAB_LOG){
						message="Do you really want to clear all log view?";
					}

					dialog.message(message);
					dialog.title("Confirm?");
					dialog.positiveAction("OK");
					dialog.negativeAction("CANCEL");
					break;

				default:
					break;
			}
		}
		// Any exception from show is caught and printed instead of propagating out of the click
		// handler.
		final DialogFragment fragment = DialogFragment.newInstance(dialog);
		try {
			fragment.show(getSupportFragmentManager(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void openSubtitle(){
		startActivity(new Intent(this,ActivitySubtitle.class));
	}

    /**
     * Marks the row at position as favorite through the current tab's adapter, then setFavorite
     * inserts the returned pair into the favorites list and updates the other list tabs. On home,
     * dictionary and thesaurus fragmentForCurrentTab() is null and the resulting exception is
     * swallowed, so nothing happens there.
     */
    public final void addToFavorite(int position) {
        try {
            final WordPair pair = fragmentForCurrentTab().adapter.addFavoriteAt(position);
            setFavorite(pair,true);
            AppUtils.showToast(this,1,"\""+pair.english+"\" added to favorite");
        } catch (Exception ignored) {}
    }

	/**
	 * Turns the custom search sheet into a LIKE pattern for runSearch. Which field is searched
	 * starts from the Boolean tag on the word field and is flipped when only the other field holds
	 * text; which check boxes are ticked shapes the pattern. Returns quietly when no sheet is open
	 * or the sheet has no cb_prefix box, as with the add-word sheet.
	 */
	public final void applyCustomFilter() {
		if (dialogViewReminder == null) {
			return;
		}

		final CompoundButton prefix=(CheckBox)dialogViewReminder.findViewById(R.id.cb_prefix);
		final CompoundButton contains=(CheckBox)dialogViewReminder.findViewById(R.id.cb_contains);
		final CompoundButton suffix=(CheckBox)dialogViewReminder.findViewById(R.id.cb_suffix);

		if (prefix == null) {
			return;
		}

		final TextView label = (TextView)dialogViewReminder.findViewById(R.id.tv_search);
		final TextView descriptionLabel = (TextView)dialogViewReminder.findViewById(R.id.tv_description);
		final TextView wordView = (TextView)dialogViewReminder.findViewById(R.id.et_word);
		final TextView meaningView = (TextView)dialogViewReminder.findViewById(R.id.et_meaning);
		final String word=wordView.getText().toString().trim();
		final String meaning=meaningView.getText().toString().trim();
		descriptionLabel.setText("");

		// Both fields empty runs the search with no pattern on the word side, which clears any
		// earlier filter result.
		if (word.isEmpty() && meaning.isEmpty()) {
			runSearch(label,null,true,null);
			return;
		}

		// A missing or non-Boolean tag falls back to the meaning side.
		boolean english;
		try {
			english=(Boolean)wordView.getTag();
		} catch (Exception e) {
			e.printStackTrace();
			english=false;
		}

		// Use whichever field actually holds text: an English search with only a meaning typed
		// searches meanings, and a meaning search with only a word typed searches words.
		if(english && word.isEmpty() && !meaning.isEmpty()) {
			english=false;
		}

		if(!english && !word.isEmpty() && meaning.isEmpty()) {
			english=true;
		}

		final String type;
		type = english?"word":"meaning";

		// The pattern is built from the untrimmed text of the chosen field, while the emptiness
		// checks above used trimmed text.
		final TextView inputView=english?wordView:meaningView;
		// single quotes are doubled so the text stays inside the SQL literal
		final String escaped=inputView.getText().toString().replace("'","''");
		final String where;

		// "contains" wins over the other boxes; for input o'k the result is '%o''k%'.
		if(contains.isChecked()){
			descriptionLabel.setText("All "+type+" contain "+inputView.getText().toString());
			where="'%"+escaped+"%'";
		} else if(prefix.isChecked() && suffix.isChecked()) {
			descriptionLabel.setText("All "+type+" starts with "+inputView.getText().toString()+" or ends with "+inputView.getText().toString());
			where="'"+escaped+"%' or "+type+" like '%"+escaped+"'";
		} else if(prefix.isChecked()) {
			descriptionLabel.setText("All "+type+" starts with "+inputView.getText().toString());
			where="'"+escaped+"%'";
		} else if(suffix.isChecked()) {
			descriptionLabel.setText("All "+type+" ends with "+inputView.getText().toString());
			where="'%"+escaped+"'";
		} else {
			where=null;
		}

		// When no box is ticked where stays null, so runSearch runs without a pattern but still
		// with the chosen side and type.
		runSearch(label,where,english,type);
	}

	/**
	 * Fills the search drop-down with the first column of every row returned by
	 * database.querySuggestions(text) and opens it.
	 */
	public final void loadSuggestions(String text){
		final Cursor cursor=database.querySuggestions(text);

		// A null or empty cursor is closed and the previous suggestions stay in the adapter, since
		// clear only runs once at least one row exists.
		if(cursor==null || !cursor.moveToFirst()){
			if(cursor!=null) {
				cursor.close();
			}
			return;
		}

		// The do-while reads the row that moveToFirst already positioned, so the first suggestion
		// is not skipped.
		suggestionAdapter.clear();

		do {
			suggestionAdapter.items.add(cursor.getString(0));
		} while(cursor.moveToNext());

		cursor.close();
		suggestionAdapter.notifyDataSetChanged();

		try {
			searchInput.showDropDown();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * In messenger mode (pref k99) the top voice button is hidden and the settings button left as
	 * it is. Otherwise the settings button takes the opposite state: passing GONE hides voice and
	 * shows settings, any other value hides settings.
	 */
	public final void setVoiceInputVisible(int visibility){
		if(PrefUtils.getBoolean(this,"k99",PrefUtils.defaultMessengerMode)){
			findViewById(R.id.voice_input).setVisibility(View.GONE);
			return;
		}

		if(visibility==View.GONE){
			findViewById(R.id.all_settings).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.all_settings).setVisibility(View.GONE);
		}

		findViewById(R.id.voice_input).setVisibility(visibility);
	}

	/**
	 * Cancels the previous SearchCountTask and starts a new one on the dictionary or thesaurus
	 * fragment, whichever tab is showing; on other tabs, or when that fragment is null, the old
	 * task is cancelled and nothing new starts.
	 */
	public final void runSearch(TextView label,String where,boolean english,String type){
		if(pager==null){
			return;
		}

		final int currentTab=pager.getCurrentItem();
		// Copied to a local so the cancel acts on the task that was running before this call
		// replaces the field.
		final AsyncTask task=searchTask;

		if(task!=null){
			task.cancel(true);
		}

		if(currentTab==TAB_DICTIONARY){
			if(dictionaryFragment!=null){
				(searchTask=new SearchCountTask(dictionaryFragment,label,where,english,type)).execute(new Void[0]);
				return;
			}
		} else if(currentTab==TAB_THESAURUS && thesaurusFragment!=null){
			(searchTask=new SearchCountTask(thesaurusFragment,label,where,english,type)).execute(new Void[0]);
		}
	}

	/**
	 * Null while the pager is not built; otherwise the adapter of the tab on screen, as resolved
	 * by adapterForTab.
	 */
	public final BaseWordAdapter currentAdapter(){
		if(pager==null){
			return null;
		}

		return adapterForTab(pager.getCurrentItem());
	}

	/**
	 * Resolves only the favorites, history, log and scanner tabs; home, dictionary and thesaurus,
	 * and any list tab whose fragment is still null, give null, so callers must check the result.
	 */
	public final BaseWordAdapter adapterForTab(int tab){
		if(tab==TAB_FAVORITES && favoritesFragment!=null){
			return favoritesFragment.adapter;
		}

		if(tab==TAB_HISTORY && historyFragment!=null){
			return historyFragment.adapter;
		}

		if(tab==TAB_LOG && logFragment!=null){
			return logFragment.adapter;
		}

		if(tab==TAB_SCANNER && scannerFragment!=null){
			return scannerFragment.adapter;
		}

		return null;
	}

	/**
	 * Same mapping as adapterForTab but returns the fragment itself; pager must already be set,
	 * and home, dictionary and thesaurus give null.
	 */
	public final BaseListFragment fragmentForCurrentTab(){
		final int tab=pager.getCurrentItem();

		if(tab==TAB_FAVORITES){
			return favoritesFragment;
		}

		if(tab==TAB_HISTORY){
			return historyFragment;
		}

		if(tab==TAB_SCANNER){
			return scannerFragment;
		}

		if(tab==TAB_LOG){
			return logFragment;
		}

		return null;
	}

	/**
	 * Opens the custom search sheet and stores it in dialogViewReminder, which applyCustomFilter
	 * and setupDialogEditors read; the two watchers receive modes 1 and 2 so they can tell the
	 * word field from the meaning field.
	 */
	public final void showCustomSearchSheet() {
		dialogViewReminder = showBottomSheetDialog(R.layout.custom_search,true);
		// Must run after dialogViewReminder has been assigned, because it looks the fields up in
		// that view.
		setupDialogEditors();

		((TextView)dialogViewReminder.findViewById(R.id.header_title)).setText("Custom Search");
		((EditText)dialogViewReminder.findViewById(R.id.et_word)).addTextChangedListener(new DictionaryInputWatcher(this,1));
		((EditText)dialogViewReminder.findViewById(R.id.et_meaning)).addTextChangedListener(new DictionaryInputWatcher(this,2));
	}

	/**
	 * Routes an incoming intent: the two special actions are handled by isSpecialAction and stop
	 * here, an intent without a MIME type goes to handleStartupSearch, and plain text or an image
	 * goes through processSharedText. Returns at once while pager is null, so an intent that
	 * arrives before reloadData has built the pager is not processed here.
	 */
	public final void handleShareIntent(Intent intent){
		if (pager == null || intent == null || isSpecialAction(intent)) {
			return;
		}

		final String type=intent.getType();

		// Launcher starts normally have no type, so this is the path that may open the search bar
		// at startup.
		if(type==null){
			handleStartupSearch();
			return;
		}

		if(type.equals("text/plain")){
			sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
			processSharedText();
			return;
		}

		// Other MIME types skip both branches and reach handleStartupSearch at the end.
		if(type.startsWith("image/")){
			Uri uri=(Uri)intent.getParcelableExtra(Intent.EXTRA_STREAM);

			if(uri==null){
				uri = intent.getData();
			}

			if(uri!=null){
				StringBuilder sb;

				// The looked-up method must be a static inspect(Uri, Context) returning a
				// StringBuilder whose text becomes sharedText; any of the listed lookup or
				// invocation failures falls back to handleStartupSearch.
				try {
					// the image text reader is an optional module, looked up by name
					sb=(StringBuilder)Class.forName("t6.a").getMethod("inspect",Uri.class,Context.class).invoke(null, uri, this);
				}catch(SecurityException|ClassNotFoundException|NoSuchMethodException|IllegalAccessException|InvocationTargetException e){
					handleStartupSearch();
					e.printStackTrace();
					return;
				}

				// A null result means no text came out of the image, so only the startup search
				// runs.
				if(sb==null){
					handleStartupSearch();
					return;
				}

				sharedText=sb.toString();
				processSharedText();
			}
		}

		handleStartupSearch();
	}

	/**
	 * Prepares the home tab to show a word. On the first call it picks pendingWord from the
	 * dictionary list: if the first fully visible row lies within one row of the SearchState's
	 * selected position, that row's English word is used, otherwise the trimmed search text. For
	 * selected 5, a first visible row of 4, 5 or 6 wins, while 8 falls back to the typed text. It
	 * then resets the search bar and posts DictionaryRunnable mode 6 to run 200 ms later.
	 */
	public final void restoreSearchState(){
		if (homeFragment == null) {
			return;
		}

		AppSettings.hide();

		if(!suppressSuggestion){
			final WordLookupFragment fragment=dictionaryFragment;

			if (fragment != null) {
				String currentWord = null;

				if (fragment.getView() != null) {
					final SearchState state=fragment.searchState;

					if (state != null) {
						final int selected=state.selectedPosition;
						final WrapContentLinearLayoutManager manager=fragment.layoutManager;
						// When no row is fully on screen the view is null and index becomes -1,
						// which only falls in range for selected values from -2 to 0; getItemAt
						// failures there are caught and leave currentWord null.
						final View firstVisibleChild=manager.findViewByPosition(manager.findFirstCompletelyVisibleItemPosition());
						int index;

						if (firstVisibleChild == null) {
							index = -1;
						} else {
							index = manager.getPosition(firstVisibleChild);
						}

						if (index >= selected - 1 && index <= selected + 1) {
							try {
								currentWord = fragment.searchState.getItemAt(index).english;
							} catch (Exception e) {
								currentWord = null;
							}
						}
					}
				}

				// Set before pendingWord is chosen so later calls keep whatever pendingWord
				// already holds.
				suppressSuggestion = true;

				if (currentWord != null) {
					pendingWord = currentWord;
				} else {
					final String typed = searchInput.getText().toString().trim();
					if (typed != null && !typed.isEmpty()) {
						pendingWord = typed;
					}
				}

				final HomeFragment home=homeFragment;

				// A word equal to the one the home adapter already shows is removed from
				// pendingWord.
				if (home != null && home.resultAdapter.getWordText() != null && pendingWord != null
						&& homeFragment.resultAdapter.getWordText().equals(pendingWord)) {
					pendingWord = null;
				}
			}
		}

		// Runs even when homeFragment is set but the dictionary fragment is missing, so the bar is
		// always brought back to its idle state here.
		setVoiceInputVisible(View.VISIBLE);
		updateSearchBarMode();

		mainHandler.postDelayed(new DictionaryRunnable(this,6), 200L);
	}

	/**
	 * Recognises two custom actions: "wordnotclick" reloads the saved word of pref k44 into the
	 * home fragment and "wordoftheday" runs showWordOfDay; both return true so handleShareIntent
	 * stops. A null intent or action, or a missing home fragment, returns false and lets normal
	 * routing continue.
	 */
	public final boolean isSpecialAction(Intent intent) {
		if (intent == null) {
			return false;
		}

		final String action = intent.getAction();
        if (action == null) {
            return false;
        }

        if (homeFragment == null) {
            return false;
        }

        if (action.equals("wordnotclick")) {
            homeFragment.updateSavedWord(PrefUtils.getString(this, "k44",null), true);
            return true;
        }

        if (action.equals("wordoftheday")) {
            showWordOfDay();
            return true;
        }

        return false;
    }

	/**
	 * Returns the search bar to its idle layout for the current k99 value, messenger bar or
	 * collapsed top bar, reading the preference rather than the messengerMode snapshot.
	 */
	public final void updateSearchBarMode(){
		if(PrefUtils.getBoolean(this,"k99",PrefUtils.defaultMessengerMode)){
			showMessengerSearchBar();
			return;
		}

		hideSearchBar();
	}

	public final void showMessengerSearchBar() {
		// Switching to ADJUST_NOTHING while the keyboard is hidden and then back to ADJUST_PAN
		// keeps the window from being resized as the keyboard closes, and leaves pan mode in place
		// for the next time it opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		hideKeyboard(searchInput);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// The bottom text row already visible means the bar is idle, so only the keyboard work
		// above is done and the typed text is kept.
		if(findViewById(R.id.auto_text_view_down).getVisibility()==View.VISIBLE){
			return;
		}

		findViewById(R.id.auto_text_view_down).setVisibility(View.VISIBLE);
		clearSearchText();
		findViewById(R.id.main_layout).requestFocus();
		findViewById(R.id.search_inactive).setVisibility(View.VISIBLE);
		findViewById(R.id.voice_input_messenger).setVisibility(View.VISIBLE);
		clearActionView.setVisibility(View.INVISIBLE);
		backActionView.setVisibility(View.INVISIBLE);
	}

	public final void hideSearchBar() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		hideKeyboard(searchInput);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// A visible top-right group means the bar is already collapsed, so only the keyboard is
		// hidden and the text is kept.
		if(topRightView.getVisibility()==View.VISIBLE){
			return;
		}

		clearSearchText();
		searchLayout.setVisibility(View.INVISIBLE);
		topRightView.setVisibility(View.VISIBLE);
		barsView.setVisibility(View.VISIBLE);
	}

	/**
	 * Called after a word is added or updated; refreshes the add-word sheet and then shares the
	 * word only when pref k75 is on or the attach box is ticked. With attach, WordMailTask runs on
	 * a new thread and the subject gains " - List Attached"; otherwise AppUtils.sendEmail sends a
	 * single line "word:meaning". The add-word sheet must be in dialogViewReminder, since
	 * cb_attach_file is read from it.
	 */
	public final void shareAddedWord(String action,String verb,String word,String meaning){
		updateAddWordDialog();

		final boolean attach=((com.rey.material.widget.CompoundButton)dialogViewReminder.findViewById(R.id.cb_attach_file)).isChecked();

		// Neither opted in nor attaching: nothing is sent.
		if(!PrefUtils.getBoolean(this,"k75",false) && !attach){
			return;
		}

		final String subject=getString(R.string.app_name)+":"+action+" a word";
		final String title=attach?subject+" - List Attached":subject;

		if(attach){
			new Thread(new androidx.core.provider.WordMailTask(this,title,verb,word,meaning,4)).start();
			return;
		}

		AppUtils.sendEmail(this,PrefUtils.EMAIL,title,"Following word "+verb+" with the application\n"+word+":"+meaning);
	}

	/**
	 * Wires the word and meaning fields of whichever sheet is in dialogViewReminder: editor
	 * actions go to SearchEditorActionListener, and each field gets the same DictionaryCallback
	 * mode 2 as the main search input. A sheet without one of these fields simply skips it.
	 */
	public final void setupDialogEditors() {
		final EditText wordView = (EditText)dialogViewReminder.findViewById(R.id.et_word);

		if(wordView != null) {
			wordView.setOnEditorActionListener(new SearchEditorActionListener(this,wordView));
		}

		final EditText meaningView = (EditText)dialogViewReminder.findViewById(R.id.et_meaning);

		if(meaningView != null) {
			meaningView.setOnEditorActionListener(new SearchEditorActionListener(this,meaningView));
		}

		// The same ids are looked up again as AutoCompleteTextView and cast to MyAutoComplete, so
		// both fields are expected to be MyAutoComplete views when they are present.
		final AutoCompleteTextView autoWord = (AutoCompleteTextView)dialogViewReminder.findViewById(R.id.et_word);
		if(autoWord != null) {
			((MyAutoComplete)autoWord).callback=new DictionaryCallback(this,2);
		}

		final AutoCompleteTextView autoMeaning = (AutoCompleteTextView)dialogViewReminder.findViewById(R.id.et_meaning);
		if(autoMeaning == null) {
			return;
		}

		((MyAutoComplete)autoMeaning).callback=new DictionaryCallback(this,2);
	}

	/**
	 * Home shows the translation and OCR buttons and hides the speaker; every other tab shows only
	 * the speaker. A missing pager counts as the home tab.
	 */
	public final void updateSpeakButtons() {
		int currentTab;
		try {
			currentTab = pager.getCurrentItem();
		} catch (Exception e) {
			e.printStackTrace();
			currentTab = 0;
		}

		if (currentTab == TAB_HOME) {
			findViewById(R.id.iv_speak).setVisibility(View.GONE);
			findViewById(R.id.iv_translation).setVisibility(View.VISIBLE);
			findViewById(R.id.iv_ocr).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.iv_speak).setVisibility(View.VISIBLE);
			findViewById(R.id.iv_translation).setVisibility(View.GONE);
			findViewById(R.id.iv_ocr).setVisibility(View.GONE);
		}
	}

	@Override
	public final PagerSlidingTabStrip getTabStrip(){
		return tabStrip;
	}

	/**
	 * setText("") only runs when there is text, so the text watchers on the field are not
	 * triggered for a field that is already empty.
	 */
	public final void clearSearchText(){
		final EditText view=searchInput;
		if(view!=null && view.getText().toString().isEmpty()==false){
			view.setText("");
		}
	}

	/**
	 * Switches to home and reloads the saved word (pref k44) and meaning (k45) there, then records
	 * it on the log tab: an entry with the same English word gets the timestamp from pref b37,
	 * otherwise the pair is put first and totalCount grows by one.
	 */
	public final void showWordOfDay() {
		if (pager == null) {
			return;
		}

		if(pager.getCurrentItem() != TAB_HOME) {
			pager.setCurrentItem(TAB_HOME);
		}

		if (homeFragment != null) {
			// k82 is forced to true while the home lookups start and written back afterwards, so
			// the stored value is unchanged once this block ends.
			final boolean auto = PrefUtils.getBoolean(this, "k82", true);

			if (!auto) {
				PrefUtils.putBoolean(this, "k82", true);
			}

			final HomeFragment home=homeFragment;

			// The lookups only start once basicVerbList is set and the fragment is attached to an
			// activity, because the prefs are read through home.getActivity().
			if(home.basicVerbList !=null && home.getActivity() != null) {
				final HomeAdapter task=home.resultAdapter;
				task.currentWord=null;
				final String de=PrefUtils.getString(home.getActivity(), "k45",null);
				final String ke=PrefUtils.getString(home.getActivity(),"k44",null);
				// LookupTask mode 1 runs on its own thread while fetchWord is called on this
				// thread with the same k44 word.
				final LookupTask look=new LookupTask(task,ke,de,1);
				new Thread(look).start();
				home.resultAdapter.fetchWord(PrefUtils.getString(home.getActivity(), "k44",null));
			}

			PrefUtils.putBoolean(this, "k82", auto);
		}

		if (logFragment != null) {
			final String key=PrefUtils.getString(this,"k44",null);
			final String val=PrefUtils.getString(this, "k45",null);
			final long l = PrefUtils.getLong(this, "b37", 0L);
			final TimedPair pair=new TimedPair(key, l,val);
			final BaseWordAdapter adapter=logFragment.adapter;

			if (adapter != null) {
				final HistoryAdapter3 log=(HistoryAdapter3)adapter;

				if (log.items != null) {
					// Linear search by English word; a matching row that is not a TimedPair makes
					// the cast fail and the method return without notifying.
					for (int i = 0; i < log.items.size(); ++i) {
						if (log.items.get(i) != null && ((WordPair) log.items.get(i)).english.equals(pair.english)) {
							try {
								((TimedPair)log.items.get(i)).timestamp = pair.timestamp;
							} catch (Exception e) {
								return;
							}

							log.notifyDataSetChanged();
							return;
						}
					}

					// Index 0 puts the new pair at the top of the log list.
					log.items.add(0, pair);
					log.totalCount += 1;
					log.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Rebinds the home items after type 1001 with payload 2, a partial update rather than a full
	 * reload; the drawer, content and install-age callbacks below all call it.
	 */
	public final void refreshHomeHeader(){
		if(homeFragment==null){
			return;
		}

		final ArrayList list=new ArrayList<>();
		list.add(Integer.valueOf(2));
		final HomeAdapter adapter=homeFragment.resultAdapter;

		if(adapter!=null){
			adapter.updateItemAfterType(1001,list);
		}
	}

	/**
	 * Forgets the sheet first so helpers that check dialogViewReminder stop reading its views,
	 * then calls applyPendingSearch on the dictionary or thesaurus fragment when that tab is
	 * showing.
	 */
	@Override
	public final void dismissBottomSheet() {
		dialogViewReminder = null;
		try{
			if(pager!=null) {
				final int currentTab=pager.getCurrentItem();

				if(currentTab==TAB_DICTIONARY && dictionaryFragment!=null){
					dictionaryFragment.applyPendingSearch();
				}

				if(currentTab==TAB_THESAURUS && thesaurusFragment!=null) {
					thesaurusFragment.applyPendingSearch();
				}
			}
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * Clears the favorite at position through the current tab's adapter and uses the returned pair
	 * to update the other tabs. Exceptions, including the null fragment on home, dictionary or
	 * thesaurus, are swallowed.
	 */
	public final void removeFromFavorite(int position){
		try {
			final WordPair pair=fragmentForCurrentTab().adapter.removeFavoriteAt(position);

			// A null pair means the adapter had nothing to remove, so no tab is updated.
			if(pair!=null){
				// Off the favorites tab the word is also removed from the favorites list through
				// setFavorite and a toast confirms it.
				if(pager.getCurrentItem()!=TAB_FAVORITES){
					setFavorite(pair,false);
					AppUtils.showToast(this,1,"\""+pair.english+"\" removed from favorite");
					return;
				}

				setWordFavorite(historyFragment, pair, false);
				setWordFavorite(scannerFragment, pair, false);
				setWordFavorite(logFragment, pair, false);
			}
		} catch (Exception ignored) {}
	}

	/**
	 * Shows each basic list limit from prefs a28, a27, a29, a31 and a30 (default 5) in the
	 * settings sheet, with 0 or less shown as "All", and sets the a32 check box.
	 */
	public final void loadBasicWordLimits() {
		if (dialogViewReminder != null) {
			int val=PrefUtils.getInt(this,5,"a28");
			String limit;

            // A stored limit of 0 or below means no limit, so 0 shows "All" and 12 shows "12".
            if (val > 0) {
                limit = val + "";
            } else {
				limit = "All";
			}

			((TextView)dialogViewReminder.findViewById(R.id.tv_basic_verb)).setText(limit);
		}

		if(dialogViewReminder!=null) {
			int val=PrefUtils.getInt(this,5,"a27");
			String limit;

            if (val > 0) {
                limit = val + "";
            } else {
				limit = "All";
			}

			((TextView)dialogViewReminder.findViewById(R.id.tv_basic_noun)).setText(limit);
		}

		if(dialogViewReminder!=null) {
			int val=PrefUtils.getInt(this,5,"a29");
			String limit;

            if (val > 0) {
                limit = val + "";
            } else {
				limit = "All";
			}

			((TextView)dialogViewReminder.findViewById(R.id.tv_basic_adj)).setText(limit);
		}

		if(dialogViewReminder!=null) {
			int val=PrefUtils.getInt(this,5,"a31");
			String limit;

            if (val > 0) {
                limit = val + "";
            } else {
				limit = "All";
			}

			((TextView)dialogViewReminder.findViewById(R.id.tv_basic_relevant)).setText(limit);
		}

		if(dialogViewReminder!=null) {
			int val=PrefUtils.getInt(this,5,"a30");
			String limit;

            if (val > 0) {
                limit = val + "";
            } else {
				limit = "All";
			}

			((TextView)dialogViewReminder.findViewById(R.id.tv_basic_adverb)).setText(limit);
		}

		((com.rey.material.widget.CompoundButton)dialogViewReminder.findViewById(R.id.cb_basic_relevant)).setChecked(PrefUtils.getBoolean(this,"a32",true));
	}

	/**
	 * Syncs the send-to-developer box with pref k75 and counts rows in words whose add_update is
	 * not -1; the attach option and its note appear only from 5 such rows on, so 4 hides them and
	 * 7 shows "You added/updated 7 words...".
	 */
	public final void updateAddWordDialog(){
		((CompoundButton)dialogViewReminder.findViewById(R.id.cb_send_developer)).setChecked(PrefUtils.getBoolean(this,"k75",false));

		// Runs the count query each time the sheet is refreshed, including after every toggle of
		// the k75 box.
		final int count=AppUtils.queryCount(database,"select count(add_update) from words where add_update!=-1");

		if(count<5){
			dialogViewReminder.findViewById(R.id.cb_layout_attach).setVisibility(View.GONE);
			dialogViewReminder.findViewById(R.id.tv_send_file).setVisibility(View.GONE);
		} else {
			dialogViewReminder.findViewById(R.id.cb_layout_attach).setVisibility(View.VISIBLE);
			dialogViewReminder.findViewById(R.id.tv_send_file).setVisibility(View.VISIBLE);
			((TextView)dialogViewReminder.findViewById(R.id.cb_attach_file_notification)).setText("You added/updated "+count+" words. If you attach the list, developer will review and will add/update the dictionary database on the next version");
		}
	}

	/**
	 * Fills the home settings sheet from prefs: synonym and antonym switches and maximum counts,
	 * paragraph or list style pairs that are always set to opposite values, example and English
	 * switches, part-of-speech maximums, the suggestion label and the two limit helpers. Does
	 * nothing off the home tab and needs pager to be set.
	 */
	public final void loadSettingsIntoDialog(){
		if(pager.getCurrentItem()!=TAB_HOME){
			return;
		}

		// K16 and later K17 are read into the same variable, one for the synonym switch and one
		// for the antonym switch.
		boolean freqAdj=PrefUtils.getBoolean(this,"K16",true);
		String words;

		if(dialogViewReminder!=null) {
			((com.rey.material.widget.CompoundButton) dialogViewReminder.findViewById(R.id.cb_synonym)).setChecked(freqAdj);
		}

		if(dialogViewReminder!=null) {
			final int max=PrefUtils.getInt(this,8,"k32");

			if(max>0){
				words=max+"";
			} else {
				words="All";
			}

			((TextView) dialogViewReminder.findViewById(R.id.max_synonym)).setText(words);
		}

		if(dialogViewReminder!=null) {
			((CheckBox) dialogViewReminder.findViewById(R.id.cb_synonym_attached)).setChecked(PrefUtils.getBoolean(this, "k54", true));
		}

		if(dialogViewReminder!=null) {
			((com.rey.material.widget.CompoundButton) dialogViewReminder.findViewById(R.id.synonym_paragraph_style)).setChecked(PrefUtils.getBoolean(this, "k55", false));
			((com.rey.material.widget.CompoundButton) dialogViewReminder.findViewById(R.id.synonym_list_style)).setChecked(!PrefUtils.getBoolean(this, "k55", false));
		}

		if(dialogViewReminder!=null) {
			final int max=PrefUtils.getInt(this,8,"k33");

			if(max>0){
				words=max+"";
			} else {
				words="All";
			}

			((TextView) dialogViewReminder.findViewById(R.id.max_antonym)).setText(words);
		}

		freqAdj=PrefUtils.getBoolean(this,"K17",true);

		if(dialogViewReminder!=null) {
			((com.rey.material.widget.CompoundButton) dialogViewReminder.findViewById(R.id.cb_antonym)).setChecked(freqAdj);
		}

		if(dialogViewReminder!=null) {
			((CheckBox) dialogViewReminder.findViewById(R.id.cb_antonym_attached)).setChecked(PrefUtils.getBoolean(this, "k53", true));
		}

		if(dialogViewReminder!=null) {
			((com.rey.material.widget.CompoundButton) dialogViewReminder.findViewById(R.id.antonym_paragraph_style)).setChecked(PrefUtils.getBoolean(this, "k56", false));
			((com.rey.material.widget.CompoundButton) dialogViewReminder.findViewById(R.id.antonym_list_style)).setChecked(!PrefUtils.getBoolean(this, "k56", false));
		}

		if(dialogViewReminder!=null) {
			((com.rey.material.widget.CompoundButton) dialogViewReminder.findViewById(R.id.cb_example)).setChecked(PrefUtils.getBoolean(this, "K15", true));
		}

		if(dialogViewReminder!=null) {
			final int max=PrefUtils.getInt(this,5,"K19");

			if(max>0){
				words=max+"";
			} else {
				words="All";
			}

			((TextView) dialogViewReminder.findViewById(R.id.max_verb)).setText(words);
		}

		if(dialogViewReminder!=null) {
			final int max=PrefUtils.getInt(this,5,"K18");

			if(max>0){
				words=max+"";
			} else {
				words="All";
			}

			((TextView) dialogViewReminder.findViewById(R.id.max_noun)).setText(words);
		}

		if(dialogViewReminder!=null) {
			final int max=PrefUtils.getInt(this,5,"K20");

			if(max>0){
				words=max+"";
			} else {
				words="All";
			}

			((TextView) dialogViewReminder.findViewById(R.id.max_adverb)).setText(words);
		}

		if(dialogViewReminder!=null) {
			final int max=PrefUtils.getInt(this,5,"K21");

			if(max>0){
				words=max+"";
			} else {
				words="All";
			}

			((TextView) dialogViewReminder.findViewById(R.id.max_adj)).setText(words);
		}

		if(dialogViewReminder!=null) {
			((com.rey.material.widget.CompoundButton) dialogViewReminder.findViewById(R.id.cb_english)).setChecked(PrefUtils.getBoolean(this, "K22", true));
		}

		if(dialogViewReminder!=null) {
			// Suggestion type b12 defaults to 1 here, as in onCreate.
			final int type=PrefUtils.getInt(this,1,"b12");

			// -1 shows "No Suggestion"; other values index suggestionTypes at type+1, so type 0
			// reads entry 1 and type 1 entry 2.
			if(type==-1){
				((TextView) dialogViewReminder.findViewById(R.id.suggestion_type)).setText("No Suggestion");
			} else {
				((TextView) dialogViewReminder.findViewById(R.id.suggestion_type)).setText("Suggestion: "+PrefUtils.suggestionTypes[type+1]);
			}
		}

		updateWordsLimitLabel();
		loadBasicWordLimits();
	}

	/**
	 * Focus is cleared before the keyboard is hidden; a null view skips the focus step but still
	 * calls hideSoftKeyboard.
	 */
	public void hideKeyboard(View view){
		if (view != null) {
			view.clearFocus();
		}
		AppUtils.hideSoftKeyboard(this, view);
	}

	/**
	 * Back handling in order: the base class, an open floating menu, an expanded top search bar,
	 * then a hidden messenger text row. Returns true when one of them handled back; false when
	 * none applied or a view lookup threw.
	 */
	@Override
	public final boolean handleBackNavigation(){
		try {
			if (super.handleBackNavigation()) {
				return true;
			}

			// An open floating menu is closed before any search bar change.
			if (AppSettings.showing) {
				AppSettings.hide();
				return true;
			}

			// An expanded top search bar collapses instead of leaving the screen.
			if (findViewById(R.id.search_layout).getVisibility() == View.VISIBLE) {
				hideSearchBar();
				return true;
			}

			// A hidden messenger text row means the messenger bar is in its search state, so it is
			// restored.
			if (findViewById(R.id.auto_text_view_down).getVisibility() == View.GONE) {
				showMessengerSearchBar();
				return true;
			}
        }catch(Exception e){
			e.printStackTrace();
			return false;
		}

		return false;
	}

	/**
	 * Shows one of the two language names and its indicator according to pref k88, true meaning
	 * the first language, using the messenger or top-bar views chosen by messengerMode; only the
	 * top-bar branch catches exceptions from missing views.
	 */
	public final void updateLanguageLabels(){
		final boolean firstLanguage=PrefUtils.getBoolean(this, "k88",true);

		if(messengerMode) {
			final TextView left=(TextView)findViewById(R.id.messenger_language_one);
			final TextView right=(TextView)findViewById(R.id.messenger_language_two);
			((TextView)findViewById(R.id.auto_text_down)).setHint(PrefUtils.searchHint);

			if (firstLanguage) {
				left.setVisibility(View.VISIBLE);
				right.setVisibility(View.GONE);
				findViewById(R.id.messenger_indicator_left).setVisibility(View.VISIBLE);
				findViewById(R.id.messenger_indicator_right).setVisibility(View.GONE);
				left.setText(PrefUtils.firstLanguage);
				return;
			}

			left.setVisibility(View.GONE);
			right.setVisibility(View.VISIBLE);
			findViewById(R.id.messenger_indicator_left).setVisibility(View.GONE);
			findViewById(R.id.messenger_indicator_right).setVisibility(View.VISIBLE);
			right.setText(PrefUtils.secondLanguage);
			return;
		}

		final TextView left=(TextView)findViewById(R.id.language_one);
		final TextView right=(TextView)findViewById(R.id.language_two);

		if (firstLanguage) {
			try {
				left.setVisibility(View.VISIBLE);
				right.setVisibility(View.GONE);
				findViewById(R.id.indicator_left).setVisibility(View.VISIBLE);
				findViewById(R.id.indicator_right).setVisibility(View.GONE);
				left.setText(PrefUtils.firstLanguage);
			} catch(Exception e) {
				e.printStackTrace();
			}

			return;
		}

		try {
			left.setVisibility(View.GONE);
			right.setVisibility(View.VISIBLE);
			findViewById(R.id.indicator_left).setVisibility(View.GONE);
			findViewById(R.id.indicator_right).setVisibility(View.VISIBLE);
			right.setText(PrefUtils.secondLanguage);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs an open settings sheet; shows the same (K28 index + 1) * 5 value as wordsLimit.
	 */
	public final void updateWordsLimitLabel(){
		if(dialogViewReminder==null){
			return;
		}

		// K28 index 3 shows "20".
		final String num=(PrefUtils.getInt(this,0,"K28")+1)*5+"";
		((TextView)dialogViewReminder.findViewById(R.id.words_limit)).setText(num);
	}

	/**
	 * With pref a10 off the drop-down is emptied; with it on and the home tab showing, the
	 * drop-down is filled with the RecentWords list, which is left unchanged when that list is
	 * empty.
	 */
	public final void loadSuggestionsIfEnabled(){
		if(!PrefUtils.getBoolean(this,"a10",false)){
			setSuggestionList(null);
			return;
		}

		if(homeFragment==null || pager==null || pager.getCurrentItem()!=TAB_HOME){
			return;
		}

		// Suggestions come from the RecentWords singleton, not from the database query used by
		// loadSuggestions.
		final ArrayList suggestions=RecentWords.getInstance(this).recentWordList;

		if(suggestions==null || suggestions.size()==0){
			return;
		}

		setSuggestionList(suggestions);
	}

	/**
	 * Closes only the home fragment's search drop-down; the activity's own searchInput drop-down
	 * is left open.
	 */
	@Override
	public final void dismissPopups(){
		final HomeFragment home=homeFragment;

		if(home!=null) {
			if(home.searchInput!=null) home.searchInput.dismissDropDown();
		}
	}

	/**
	 * Replaces the drop-down items with the given list and opens it; null or empty just clears it.
	 * Any exception, for example before suggestionAdapter exists, is printed.
	 */
	public final void setSuggestionList(List suggestion){
		final SuggestionAdapter adapter;

		try {
			if (suggestion != null && suggestion.size() != 0) {
				adapter = suggestionAdapter;
				adapter.clear();
				adapter.items.addAll(suggestion);
				suggestionAdapter.notifyDataSetChanged();
				searchInput.showDropDown();
				return;
			}

			suggestionAdapter.clear();
			suggestionAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the in-app keyboard (pref b27 == 2) under the field; the keyboard is built on first use.
	 */
	public void showCustomKeyboard(EditText editText){
		final com.lantavel.KeyboardViewCustom keyboardView=(com.lantavel.KeyboardViewCustom)findViewById(R.id.keyboard_view);
		// No keyboard set yet on the view: the KeyboardDictionary constructor is called for its
		// effect on keyboardView, and the new instance is not kept.
		if(keyboardView.getKeyboard()==null){
			new com.lantavel.KeyboardDictionary(this,keyboardView);
		}
		editText.requestFocus();
		keyboardView.setVisibility(View.VISIBLE);
	}

	/**
	 * The field is focused first because the soft keyboard is shown for the focused view; both b27
	 * branches end in AppUtils.showSoftKeyboard.
	 */
	public final void focusAndShowKeyboard(EditText editText){
		editText.requestFocus();

		if(PrefUtils.getInt(this,0,"b27")==1){
			AppUtils.showSoftKeyboard(editText, this);
			return;
		}

		AppUtils.showSoftKeyboard(editText, this);
	}

	/**
	 * Opens the search bar at launch only when no shared text or pending word is waiting and
	 * either the intent carries search_keyboard=true or pref k62 is set.
	 */
	public final void handleStartupSearch(){
		if(sharedText==null && pendingWord==null){
			final Intent intent=getIntent();
			final boolean searchKeyboard=intent!=null && intent.getBooleanExtra("search_keyboard",false);

			// A restored pendingWord from onCreate keeps this branch from opening the bar over the
			// word being shown.
			if(searchKeyboard || PrefUtils.getBoolean(this, "k62",false)){
				// When b27 is 2 the window is not asked to show the system keyboard.
				if (PrefUtils.getInt(this,0,"b27")!=2) {
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
				}

				openSearchBar();
			}
		}
	}

	/**
	 * Expands the search bar for the current k99 layout, focuses searchInput and then loads recent
	 * suggestions.
	 */
	public final void openSearchBar(){
		if(PrefUtils.getBoolean(this,"k99",PrefUtils.defaultMessengerMode)) {
			closeDrawerIfOpen();
			findViewById(R.id.voice_input_messenger).setVisibility(View.GONE);
			findViewById(R.id.auto_text_view_down).setVisibility(View.GONE);
			backActionView.setVisibility(View.VISIBLE);
			clearActionView.setVisibility(View.INVISIBLE);
			focusAndShowKeyboard(searchInput);
		} else {
			closeDrawerIfOpen();

			// The top-bar groups are hidden only when messengerMode is false, so a k99 value that
			// changed without a restart leaves them as they are.
			if (!messengerMode) {
				barsView.setVisibility(View.INVISIBLE);
				topRightView.setVisibility(View.INVISIBLE);
				backActionView.setVisibility(View.VISIBLE);
			}

			searchLayout.setVisibility(View.VISIBLE);
			clearActionView.setVisibility(View.INVISIBLE);
			focusAndShowKeyboard(searchInput);
		}

		// Runs last so the drop-down opens against the input that has just been focused.
		loadSuggestionsIfEnabled();
	}

	/**
	 * Dispatches on the request code each child activity was started with: 117 suggestion type,
	 * 103 settings, 116 captured text, 104 and 105 sync refresh, 100 speech recognition, 106 list
	 * reload. The changed=true restart check runs before every code except 117.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

        // After the suggestion type chooser only the cached type is re-read, skipping the restart
        // check below.
        if (requestCode==117) {
            suggestionType = PrefUtils.getInt(this, 1, "b12");
            return;
        }

		// Settings reporting changed=true restart the whole app instead of refreshing the tabs one
		// by one.
		if(data!=null && data.getBooleanExtra("changed",false)) {
			AppUtils.showToast(this,0,"Applied settings need reloading......");
			finish();
			AppUtils.restartApp(this);
			return;
		}

		HistoryAdapter3 logAdapter;
		// Settings: the cached values are reloaded first so the adapter refreshes below draw with
		// them, then each tab that exists is redrawn and the home floating button icon follows
		// pref k77.
		if (requestCode == 103) {
			SettingsCache.getInstance(this).loadSettings(this);
			suggestionType = PrefUtils.getInt(this, 1, "b12");
			wordsLimit=(PrefUtils.getInt(this,0,"K28")+1)*5;

			if(pager!=null && pager.getCurrentItem()==TAB_HOME && homeFragment!=null){
				homeFragment.resetRecycler();
			}

			if(dictionaryFragment!=null && dictionaryFragment.searchState!=null){
				dictionaryFragment.searchState.notifyDataSetChanged();
			}

			if(thesaurusFragment!=null && thesaurusFragment.searchState!=null){
				thesaurusFragment.searchState.notifyDataSetChanged();
			}

			final FavoritesFragment favorites=favoritesFragment;
			final FavoriteAdapter favoriteAdapter;

			if(favorites==null){
				favoriteAdapter=null;
			} else {
				favoriteAdapter=(FavoriteAdapter)favorites.adapter;
			}

			if(favoriteAdapter!=null){
				favoriteAdapter.notifyDataSetChanged();
			}

			final HistoryFragment history=historyFragment;
			final HistoryAdapter2 historyAdapter2;

			if(history==null){
				historyAdapter2=null;
			} else {
				historyAdapter2=(HistoryAdapter2)history.adapter;
			}

			if(historyAdapter2!=null){
				historyAdapter2.notifyDataSetChanged();
			}

			final WordOfDayFragment log=logFragment;
			if(log==null){
				logAdapter=null;
			} else {
				logAdapter=(HistoryAdapter3)log.adapter;
			}

			if(logAdapter !=null){
				logAdapter.notifyDataSetChanged();
			}

			AppUtils.applyDisplaySettings(this);
			final HomeFragment home=homeFragment;
			if (home != null) {
				try {
					final boolean b = PrefUtils.getBoolean(home.getActivity(), "k77", false);
					final FloatingActionButton fab = home.fab;
					if (fab != null) {
						if (b) {
							fab.setImageResource(R.drawable.ic_search_white_24dp);
						} else {
							fab.setImageResource(R.drawable.ic_add_white_24dp);
						}
					}
				} catch (Exception ignored) {}

				final HomeAdapter w = homeFragment.resultAdapter;
				if (w != null) {
					final ArrayList entries = w.entries;
					// Home items are reloaded only when the first item's type is 1000 or above.
					if (entries != null && entries.size() != 0 && ((TypedItem) w.entries.get(0)).type >= 1000) {
						homeFragment.loadHomeItems();
					}
				}
			}
		} else if (requestCode==116) {
            // Only resultCode -1 with data is handled; the captured text in extra "String" goes
            // through processSharedText, and a missing or empty text shows a toast.
            if (resultCode==-1 && data!=null) {
				final String result = data.getStringExtra("String");

				if(result!=null && !result.isEmpty()){
					sharedText = result;
					processSharedText();
					return;
				}

				AppUtils.showToast(this,1,"No captured text found");
            }
        } else if (requestCode==104) {
			// Sync results reload the history, favorites and log fragments; any exception shows a
			// sync error toast.
			try {
				if (historyFragment != null) {
					historyFragment.refresh();
				}

				if (favoritesFragment != null) {
					favoritesFragment.refresh();
				}

				if (logFragment != null) {
					logFragment.refresh();
				}
			} catch (Exception e) {
				e.printStackTrace();
				AppUtils.showToast(this,1,"Error while trying to sync");
			}
	   } else if (requestCode==105) {
			if (favoritesFragment != null) {
				try {
					favoritesFragment.refresh();
				} catch (Exception e) {
					e.printStackTrace();
					AppUtils.showToast(this,1,"Error while trying to sync");
				}
			}
        } else if (requestCode == 100) {
			if (resultCode == -1 && data != null) {
				if (pager == null) {
					return;
				}

				// A missing or empty result list ends handling without a message.
				ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

				if (results == null || results.size() <= 0) {
					return;
				}

				// One result, or pref a17 set, searches the first result in home, dictionary or
				// thesaurus, whichever is showing; otherwise the candidates go to option dialog
				// 14, so three results with a17 off open the chooser.
				if (results.size() == 1 || (PrefUtils.getBoolean(this, "a17",false))) {
					final int currentTab=pager.getCurrentItem();

					if (currentTab == TAB_HOME) {
						if(homeFragment==null){
							return;
						}

						homeFragment.searchWord(results.get(0));
					} else if (currentTab == TAB_DICTIONARY) {
						if(dictionaryFragment!=null) {
							dictionaryFragment.searchWord(results.get(0));
						}
					} else if (currentTab == TAB_THESAURUS) {
						if(thesaurusFragment!=null) {
							thesaurusFragment.searchWord(results.get(0));
						}
					}

					return;
				}

				// choices is filled before showOptionDialog(14) reads it.
				choices = results.toArray(new String[results.size()]);
				showOptionDialog(14);
			} else {
				// A failed or cancelled recognition only warns when the device has no network
				// connection.
				if (!AppUtils.isNetworkConnected(this)) {
					AppUtils.showToast(this,1,"You may need to have network connection to get this feature working");
				}
			}
		} else if (requestCode == 106) {
			// Request 106 reloads the favorites, history and log adapters, calling reload instead
			// of notifyDataSetChanged.
			final FavoritesFragment favorites=favoritesFragment;
			final FavoriteAdapter adapter;

			if(favorites==null){
				adapter=null;
			} else {
				adapter=(FavoriteAdapter)favorites.adapter;
			}

			if(adapter != null){
				adapter.reload();
			}

			final HistoryFragment history=historyFragment;
			final HistoryAdapter2 adapter2;

			if(history==null){
				adapter2=null;
			} else {
				adapter2=(HistoryAdapter2)history.adapter;
			}

			if(adapter2 != null){
				adapter2.reload();
			}

			final WordOfDayFragment log=logFragment;
			if(log==null){
				logAdapter=null;
			} else {
				logAdapter=(HistoryAdapter3)log.adapter;
			}

			if(logAdapter !=null){
				logAdapter.reload();
			}
        }
    }

	/**
	 * Opens the add/edit word sheet, sizes its texts from SettingsCache, fills the word-type
	 * spinner and attaches the watchers. updateAddWordDialog and setupDialogEditors need
	 * dialogViewReminder assigned first, so they run after the sheet is shown.
	 */
	public void onAddOrEditClick(View view) {
		closeDrawerIfOpen();
		dialogViewReminder = showBottomSheetDialog(R.layout.add_word_to_db,true);
		updateAddWordDialog();
		setupDialogEditors();
		final View bottomSheet =dialogViewReminder;
		TextView describe = (TextView) bottomSheet.findViewById(R.id.tv_update);
		TextView add = (TextView) bottomSheet.findViewById(R.id.tv_add);
		TextView update = (TextView) bottomSheet.findViewById(R.id.tv_send_file);
		TextView attach = (TextView) bottomSheet.findViewById(R.id.attached_list);
		TextView describeFile = (TextView) bottomSheet.findViewById(R.id.cb_attach_file_notification);
		TextView infrom = (TextView) bottomSheet.findViewById(R.id.inform_developer);
		TextView word = (EditText) bottomSheet.findViewById(R.id.et_word);
		EditText meaning = (EditText) bottomSheet.findViewById(R.id.et_meaning);
		update.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.searchItemExampleMeaningSize);
		add.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.searchItemExampleMeaningSize);
		describe.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.searchItemExampleMeaningSize);
		describeFile.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.searchItemUccharonSize);
		infrom.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.searchItemUccharonSize);
		attach.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.searchItemUccharonSize);
		meaning.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.searchItemUccharonSize);
		word.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.searchItemUccharonSize);

		Spinner spin = (Spinner) bottomSheet.findViewById(R.id.spinner);
		// Category words come ordered by their serial column.
		final ArrayList list = AppUtils.queryStringList(database,"select word from Category order by serial");

		// Each insert goes to index 0, so the final order is "word type ....", "Idioms",
		// "Prepositions", then the categories; onSaveClick sends the selected position, so this
		// order matters.
		list.add(0, "Prepositions");
		list.add(0, "Idioms");
		list.add(0, "word type ....");

		final ArrayAdapter adap = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
		adap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spin.setAdapter(adap);

		// The word watcher receives the describe and add labels and the meaning field; the meaning
		// field gets DictionaryInputWatcher mode 0, unlike modes 1 and 2 used by the custom search
		// sheet.
		word.addTextChangedListener(new DictionaryTextWatcher(this,describe,add,meaning));
		meaning.addTextChangedListener(new DictionaryInputWatcher(this,0));
	}

	public void onAddUpdateMeaningClearClick(View view){
		if(dialogViewReminder==null){
			return;
		}

		((EditText)dialogViewReminder.findViewById(R.id.et_meaning)).setText("");
	}

	public void onAddUpdateWordClearClick(View view){
		if(dialogViewReminder==null){
			return;
		}

		((EditText)dialogViewReminder.findViewById(R.id.et_word)).setText("");
	}

	/**
	 * Flips k99 and starts a new activity, because messengerMode and the bound search views are
	 * fixed in onCreate.
	 */
	public void onAlterSearchBarClick(View v){
		PrefUtils.putBoolean(this, "k99", !PrefUtils.getBoolean(this, "k99",PrefUtils.defaultMessengerMode));

		try {
			finish();

			// The current home word travels as EXTRA_TEXT; a missing home fragment throws here
			// after finish() and the exception is printed.
			final Intent intent = new Intent(this, DictionaryActivity.class);
			intent.putExtra(Intent.EXTRA_TEXT, homeFragment.resultAdapter.getWordText());
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks the current home quiz question once: isAnswered is set before the background thread
	 * starts, so further taps return early.
	 */
	public void onAnsCheckClick(View view) {
		final HomeFragment home=homeFragment;

		try {
			if (home!=null) {
				final HomeAdapter a=home.resultAdapter;
				final QuestionPair pair=a.findQuestionPair();

				if(pair.isAnswered){
					return;
				}

				pair.isAnswered=true;
				final ArrayList choices=pair.question.options;
				new Thread(new androidx.browser.browseractions.a_2(a,pair,choices,4,false)).start();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Toggles the attach box of the add-word sheet; does nothing without an open sheet.
	 */
	public void onAttachFileClick(View view){
		if(dialogViewReminder==null){
			return;
		}

		((com.rey.material.widget.CompoundButton)dialogViewReminder.findViewById(R.id.cb_attach_file)).setChecked(!((com.rey.material.widget.CompoundButton)dialogViewReminder.findViewById(R.id.cb_attach_file)).isChecked());
	}

	/**
	 * Back on any tab but home returns to home first; only on home does the default back behaviour
	 * run.
	 */
	@Override
	public final void onBackPressed() {
		if(pager!=null && pager.getCurrentItem()!=TAB_HOME){
			pager.setCurrentItem(TAB_HOME);
			return;
		}

		super.onBackPressed();
	}

	public void onBackwardClick(View view){
		final HomeFragment home=homeFragment;
		com.android.billingclient.api.WordHistory.b().a++;
		home.showHistoryEntry();
	}

	/**
	 * First bottom button: home and scanner request the dynamic_ocr feature with
	 * DictionaryCallback mode 0, favorites opens the chart, history the session chooser (dialog
	 * 8), and dictionary, thesaurus and log open display settings.
	 */
	public void onBottomFirstClick(View view){
		if(pager==null){
			return;
		}

		final int currentTab=pager.getCurrentItem();

		// Home and scanner both skip this block and fall through to the feature request.
		if(currentTab!=TAB_HOME && currentTab!=TAB_SCANNER){
			if(currentTab==TAB_FAVORITES){
				onChartClick(null);
				return;
			}

			if(currentTab==TAB_HISTORY){
				showOptionDialog(8);
				return;
			}

			onDisplaySettingClick(null);
			return;
		}

		ensureFeatureInstalled("dynamic_ocr", new DictionaryCallback(this,0));
	}

	/**
	 * Second bottom button: home opens the GRE list, dictionary and thesaurus toggle their
	 * character layouts unless tab reorder mode is active, and the four list tabs open the sort
	 * chooser (dialog 11).
	 */
	public void onBottomSecondClick(View view) {
		if(pager==null){
			return;
		}

		final int currentTab=pager.getCurrentItem();

		if(currentTab==TAB_HOME){
			onGREListClick(null);
		} else if(currentTab==TAB_DICTIONARY) {
			if(AppUtils.isTabReorderMode()){
				onTabReorderClick(null);
				return;
			}

			if(dictionaryFragment!=null && dictionaryFragment.searchState!=null) {
				final SearchState ws=dictionaryFragment.searchState;

				// preferWord true passes (GONE, VISIBLE) and false passes (VISIBLE, GONE) to
				// toggleCharLayouts.
				if (ws.preferWord) {
					dictionaryFragment.toggleCharLayouts(View.GONE, View.VISIBLE);
				} else {
					dictionaryFragment.toggleCharLayouts(View.VISIBLE, View.GONE);
				}
			}
		} else if(currentTab==TAB_THESAURUS) {
			if(AppUtils.isTabReorderMode()){
				onTabReorderClick(null);
				return;
			}

			if(thesaurusFragment!=null && thesaurusFragment.searchState!=null) {
				final SearchState ws=thesaurusFragment.searchState;
				if (ws.preferWord) {
					thesaurusFragment.toggleCharLayouts(View.GONE, View.VISIBLE);
				} else {
					thesaurusFragment.toggleCharLayouts(View.VISIBLE, View.GONE);
				}
			}
		} else if(currentTab==TAB_SCANNER || currentTab==TAB_FAVORITES || currentTab==TAB_HISTORY || currentTab==TAB_LOG){
			try{
				showOptionDialog(11);
			} catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Third bottom button: custom search on home, dictionary and thesaurus, date range chooser
	 * (dialog 6) on favorites, history and log, and clear-all on the scanner tab.
	 */
	public void onBottomThirdClick(View view){
		if(pager==null){
			return;
		}

		final int tab=pager.getCurrentItem();

		// From home it first switches to the dictionary tab so the custom search applies there.
		if(tab==TAB_HOME) {
			if(homeFragment!=null){
				pager.setCurrentItem(TAB_DICTIONARY);
				showCustomSearchSheet();
			}
		} else if(tab==TAB_DICTIONARY || tab==TAB_THESAURUS) {
			showCustomSearchSheet();
		} else if(tab==TAB_FAVORITES || tab==TAB_HISTORY || tab==TAB_LOG){
			showOptionDialog(6);
		} else if(tab == TAB_SCANNER){
			try {
				// With K26 on, which is the default, clearing needs the confirmation of dialog 2;
				// otherwise the scanner list is cleared at once and the history adapter reloaded.
				if (PrefUtils.getBoolean(this, "K26", true)) {
					showOptionDialog(2);
					return;
				}

				final BaseWordAdapter adapter=currentAdapter();

				if (adapter != null) {
					adapter.clearAll();
					final HistoryAdapter2 historyAdapter;

					if (historyFragment == null) {
						historyAdapter = null;
					} else {
						historyAdapter = (HistoryAdapter2) historyFragment.adapter;
					}

					if (historyAdapter != null) {
						historyAdapter.reload();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Toggles pref k75 and refreshes the add-word sheet; exceptions, such as no open sheet, are
	 * ignored.
	 */
	public void onCbAddAndInform(View view) {
		try {
			PrefUtils.putBoolean(this, "k75", !PrefUtils.getBoolean(this, "k75",false));
			updateAddWordDialog();
		} catch(Exception e){

		}
	}

	/**
	 * With the drawer open the tap only closes it; otherwise it clears the search text.
	 */
	public void onClearClick(View view){
		final DrawerLayout drawer=drawerLayout;

		if(drawer!=null){
			if(drawer.isDrawerOpen(8388611)){
				drawerLayout.closeDrawers();
				return;
			}
		}

		clearSearchText();
	}

	/**
	 * Hides the keyboard from the word field before the sheet is dismissed.
	 */
	public void onCloseAddEditDialog(View view){
		if(dialogViewReminder == null){
			return;
		}

		hideKeyboard(dialogViewReminder.findViewById(R.id.et_word));
		dissmissBottomSheet();
	}

	/**
	 * Utterance ids starting with "couple" go to the base class; on the four list tabs any other
	 * finished utterance posts DictionaryRunnable mode 5 to the UI thread.
	 */
	@Override
    public final void onCompletedUtterance(String uId){
		if(pager==null){
			return;
		}

		// The speaker handlers build these ids as "couple:" followed by a meaning.
		if(uId.startsWith("couple")){
			super.onCompletedUtterance(uId);
			return;
		}

		final int currentTab=pager.getCurrentItem();

		// Home, dictionary and thesaurus ignore finished utterances other than "couple" ones.
		if(currentTab==TAB_FAVORITES || currentTab==TAB_HISTORY || currentTab==TAB_LOG || currentTab==TAB_SCANNER){
			runOnUiThread(new DictionaryRunnable(this,5));
		}
    }

	/**
	 * Display and window settings are applied again after rotation or another configuration
	 * change.
	 */
	@Override
	public final void onConfigurationChanged(Configuration configuration){
		super.onConfigurationChanged(configuration);
		AppUtils.applyDisplaySettings(this);
		AppUtils.applyWindowSettings(this);
	}

	/**
	 * Copies the quote as title, a blank line and the indented description, trimmed; a missing
	 * home fragment throws and is printed.
	 */
	public void onCopyQuote(View view) {
		try {
			final HomeFragment home=homeFragment;
			final Entry s=AppUtils.getQuote(home.getActivity(), home.database);
			String text = s.title + "\n\n    " + s.description;
			text = text.trim();
			AppUtils.copyToClipboard(this, text);
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Scans clipboard text in the scanner fragment; the tapped view is hidden even when the
	 * clipboard turns out to be empty.
	 */
	public void onCopyScannerClick(final View view){
		if(scannerFragment==null){
			return;
		}

		if(view!=null) {
			view.setVisibility(View.GONE);
		}

		final ScanFragment scan=scannerFragment;

		if(scan.getActivity()==null){
			return;
		}

		final String txt=AppUtils.getClipboardText(scan.getActivity());

		// Blank clipboard text only shows a toast.
		if(txt==null || txt.trim().isEmpty()){
			AppUtils.showToast(scan.getActivity(),1, "You did not copy any text");
			return;
		}

		scan.scanText(txt);
	}

	/**
	 * Builds a WordPair from the saved word (k44) and meaning (k45) and passes it to
	 * showCopyShare.
	 */
	public void onCopyWordOfDayClick(View view){
		final String word=PrefUtils.getString(this,"k44",null);
		final String meaning=PrefUtils.getString(this,"k45",null);
		showCopyShare(new WordPair(word,meaning));
	}

	/**
	 * Applies the theme and content view before super.onCreate, then stops when
	 * redirectToDemoIfNeeded takes over. Binds searchInput and the switch, clear and back views to
	 * the messenger or top-bar widgets and attaches the suggestion adapter, callback and
	 * listeners; the pager and tabs are built later in reloadData.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The theme must be applied before the layout is inflated so the inflated views pick it
		// up.
		AppUtils.applyTheme(this);
		setContentView(R.layout.activity_main);
		super.onCreate(savedInstanceState);

		// When the redirect happens none of the views below are bound, so the rest of the activity
		// works with null fields.
		if(redirectToDemoIfNeeded()){
			return;
		}

		AppUtils.applyWindowSettings(this);

		// A restored pendingWord makes handleStartupSearch skip opening the search bar.
		if(savedInstanceState!=null){
			pendingWord=savedInstanceState.getString("word");
		}

		try {
			getSupportActionBar().hide();
		} catch (Exception e) {
			e.printStackTrace();
		}

		messengerMode=PrefUtils.getBoolean(this,"k99",PrefUtils.defaultMessengerMode);
		updateLanguageLabels();

		textSizes=SettingsCache.getInstance(this);

		try {
			// The switch background is picked by theme index; an index outside switchBackgrounds
			// throws and is printed, leaving the layout's own background.
			final int[] backgrounds=ColorArrays.switchBackgrounds;

			if(messengerMode){
				final View view = findViewById(R.id.messenger_switch_layout_inner);
				view.setBackground(getResources().getDrawable(backgrounds[AppUtils.getThemeIndex(this)]));
			} else {
				final View view = findViewById(R.id.switch_layout_inner);
				view.setBackground(getResources().getDrawable(backgrounds[AppUtils.getThemeIndex(this)]));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Suggestion type and limit are read here as well as after settings changes, so both are
		// ready before any suggestion is loaded.
		suggestionType=PrefUtils.getInt(this,1,"b12");
		wordsLimit=(PrefUtils.getInt(this,0,"K28")+1)*5;

		topRightView=findViewById(R.id.top_right);
		barsView=findViewById(R.id.tv_bars);
		searchLayout=findViewById(R.id.search_layout);

		// Both layouts bind the same five fields, so later code works on either bar without
		// checking which one is in use.
		if(messengerMode){
			searchInput=(AutoCompleteTextView)findViewById(R.id.auto_text_down);
			switchLayout =findViewById(R.id.messenger_switch_layout);
			clearActionView =findViewById(R.id.tv_clear_action_bottom);
			backSearchView =findViewById(R.id.tv_back_search_messenger);
			backActionView =findViewById(R.id.tv_right_back_down);

			searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizes.upperTextSize);
		} else {
			searchInput=(AutoCompleteTextView)findViewById(R.id.auto_text);
			switchLayout =findViewById(R.id.switch_layout);
			backSearchView =findViewById(R.id.tv_back_search);
			backActionView =findViewById(R.id.tv_right_back);
			clearActionView =findViewById(R.id.tv_clear_action);

			searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizes.upperTextSize);
		}

		final AutoCompleteTextView searchView =searchInput;

		// The adapter is created only when the input exists, so suggestionAdapter can stay null
		// when the layout lacks the input.
		if(searchView !=null) {
			suggestionAdapter=new SuggestionAdapter(this,R.layout.item_suggestion);
			suggestionAdapter.setNotifyOnChange(true);
			searchView.setHint(PrefUtils.searchHint);
			searchView.setAdapter(suggestionAdapter);
		}

		final AutoCompleteTextView input=searchInput;

		if(input!=null) {
			((MyAutoComplete)input).callback=new DictionaryCallback(this,2);
		}

		if(input!=null) {
			input.setOnEditorActionListener(new SearchEditorActionListener(this,input));
		}

		if(searchInput!=null) {
			searchInput.setOnItemClickListener(new DictionaryItemClickListener(this,searchInput));
		}

		if(searchInput!=null) {
			searchInput.addTextChangedListener(new DictionarySearchWatcher(this,searchInput));
		}
		searchInput.setOnFocusChangeListener(new DictionaryFocusListener(this));
		searchInput.setOnTouchListener(new DictionaryTouchListener(this));

		initAdsView("ca-app-pub-0000000000000000/0000000000");

		final View draw=findViewById(R.id.b_search_action);

		// Messenger mode shows the messenger text row and the settings button and hides the top
		// search and voice buttons; the top-bar layout does the reverse. Both collapse the search
		// action view to zero height.
		if(messengerMode){
			findViewById(R.id.messenger_type_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.b_like_messenger_type_layout).setVisibility(View.GONE);
			findViewById(R.id.search).setVisibility(View.GONE);
			findViewById(R.id.voice_input).setVisibility(View.GONE);
			findViewById(R.id.all_settings).setVisibility(View.VISIBLE);
			findViewById(R.id.tabs).setVisibility(View.VISIBLE);
			findViewById(R.id.toolbar_shadow).setVisibility(View.GONE);
			draw.setVisibility(View.GONE);

			final ViewGroup.LayoutParams par=draw.getLayoutParams();
			par.height=0;
			draw.setLayoutParams(par);
		} else {
			try {
				findViewById(R.id.messenger_type_layout).setVisibility(View.GONE);
				findViewById(R.id.b_like_messenger_type_layout).setVisibility(View.GONE);
				findViewById(R.id.search).setVisibility(View.VISIBLE);
				findViewById(R.id.voice_input).setVisibility(View.VISIBLE);
				findViewById(R.id.all_settings).setVisibility(View.GONE);
				findViewById(R.id.tabs).setVisibility(View.VISIBLE);
				findViewById(R.id.toolbar_shadow).setVisibility(View.VISIBLE);
				draw.setVisibility(View.GONE);

				final ViewGroup.LayoutParams par = draw.getLayoutParams();
				par.height = 0;
				draw.setLayoutParams(par);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * Appends the tapped text, trimmed, to whatever is already typed before opening the search
     * bar.
     */
    public void onCurrentWordClick(View view){
        searchInput.append(((TextView)view).getText().toString().trim());
		openSearchBar();
	}

	/**
	 * Click entry point for the custom search sheet's filter button.
	 */
	public void onCustomFilterClick(View view){
		applyCustomFilter();
	}

	/**
	 * Stops the read-aloud loop, tears down the static floating-menu containers, and unregisters
	 * the home adapter's favorite receiver before the base class destroys the activity.
	 */
	@Override
	public final void onDestroy() {
		speaking=false;
		final HomeFragment home;

		try{
			AppSettings.hide();
			// When the floating menu was never opened floatingMenu is null, this call throws, the
			// empty catch swallows it, and the static AppSettings containers below are left
			// untouched.
			floatingMenu.getClass();

			// The containers are static, so they are emptied and set to null here for
			// onRightMenuOpen to build fresh ones next time.
			final ViewGroup parentLayout=AppSettings.parentLayout;
			if(parentLayout!=null){
				parentLayout.removeAllViews();
				AppSettings.parentLayout=null;
			}

			final ViewGroup floatWindow=AppSettings.floatWindow;
			if(floatWindow!=null){
				floatWindow.removeAllViews();
				AppSettings.floatWindow=null;
			}

			final ViewGroup floatButton=AppSettings.floatButton;
			if(floatButton!=null){
				floatButton.removeAllViews();
				AppSettings.floatButton=null;
			}
		}catch(Exception e){

		}

		// The receiver is unregistered even when the floating-menu cleanup above failed.
		home=homeFragment;

		if(home!=null) {
			final HomeAdapter w = home.resultAdapter;

			if(w!=null){
				w.unregisterFavoriteReceiver();
			}
		}
		super.onDestroy();
	}

	/**
	 * Acts on the home item at the position stored in the view's tag: type 1031 calls
	 * onIphoneVersionClick, 1005 scans the clipboard and 1010 opens the online course screen;
	 * every other type opens the settings screen.
	 */
	public void onEnableInstantScanningClick(View view){
		int type=-1;
		int position;

		try {
			position=(Integer)view.getTag();
		} catch(Exception e){
			e.printStackTrace();
			position=-1;
		}

		final HomeAdapter w=homeFragment.resultAdapter;

		if(w!=null){
			final TypedItem item=w.getItem(position);

			if(item!=null){
				type=item.type;
			}
		}

		// A missing tag leaves position -1, so getItem gets -1 and a null item keeps type at -1,
		// which ends in the settings branch.
		if(type==1031){
			onIphoneVersionClick(null);
			return;
		}

		if(type==1005){
			onHomeCopyScannerClick(null);
			return;
		}

		if(type==1010) {
			startActivity(new Intent(this, ActivityOnlineCourse.class));
			return;
		}

		// Type 1006 picks layout 34 and the other remaining types layout 35, both on settings tab
		// 2; the result comes back as request 103, which reloads the settings.
		final int layoutId=type==1006?34:35;

		final Intent intent=new Intent(this,ActivitySettings.class);
		intent.putExtra("tab",2);
		intent.putExtra("layout_id",layoutId);
		startActivityForResult(intent,103);

		DBhandlerActivity.showAdIfDue();
	}

	/**
	 * Opens the same settings page as onEnableInstantScanningClick, choosing the layout by
	 * platform level instead of by home item type.
	 */
	public void onEnableQuickOptionClick(View view){
		// Layout 34 on API levels above 28 and 35 on 28 and below.
		final int layoutId=Build.VERSION.SDK_INT>28?34:35;

		final Intent intent=new Intent(this,ActivitySettings.class);
		intent.putExtra("tab",2);
		intent.putExtra("layout_id",layoutId);
		startActivityForResult(intent,103);

		DBhandlerActivity.showAdIfDue();
	}

	public void onForwardClick(View view){
		final HomeFragment home=homeFragment;
		com.android.billingclient.api.WordHistory.b().a--;
		home.showHistoryEntry();
	}

	/**
	 * From a list tab it first returns home; dictionary and thesaurus keep their tab before the
	 * search bar opens.
	 */
	public void onGoClick(View view) {
		if(pager!=null) {
			final int tab = pager.getCurrentItem();

			// Pager unset: the search bar still opens.
			if (tab == TAB_FAVORITES || tab == TAB_HISTORY || tab == TAB_LOG || tab == TAB_SCANNER) {
				pager.setCurrentItem(TAB_HOME);
			}
		}

		openSearchBar();
	}

	/**
	 * The drawer opens only once the pager exists; before that a message is posted to the main
	 * handler.
	 */
	@Override
	public void onHamClick(View view){
		if(pager==null){
			mainHandler.post(new SpeakOrToastRunnable(this,"Stil to generate data, please wait",1));
			return;
		}

		super.onHamClick(view);
	}

	@Override
	public void onHelpAndFeedBackClick(View view) {
		closeDrawerIfOpen();

		startActivity(new Intent(this,ActivityHelpAndFeedBack.class));
		DBhandlerActivity.showAdIfDue();
	}

	/**
	 * The tag holds the adapter position of the row whose button was tapped; rows without a tag
	 * are ignored.
	 */
	public void onHistoryAddToFavoriteClick(View view){
		if(view.getTag() == null){
			return;
		}

		addToFavorite((int)view.getTag());
	}

	/**
	 * A missing tag or a tab without a list fragment throws, and the exception is ignored.
	 */
	public void onHistoryDelClick(View view){
		try {
			fragmentForCurrentTab().adapter.removeAt((int)view.getTag());
		} catch(Exception e){}
	}

	/**
	 * Closes the drawer and returns to page 0, the value of TAB_HOME, then reloads the home items
	 * once the home content exists.
	 */
	@Override
	public void onHomeClick(View view){
		closeDrawerIfOpen();

		if(pager==null){
			mainHandler.post(new SpeakOrToastRunnable(this,"Application encountered a problem, please try again",1));
			return;
		}

		// Compares against the literal 0 rather than TAB_HOME.
		if (pager.getCurrentItem() != 0) {
			pager.setCurrentItem(0);
		}

		// currentWord is cleared before the reload so the home list no longer holds on to the
		// previous word.
		if(homeFragment!=null && homeFragment.basicVerbList !=null) {
			homeFragment.resultAdapter.currentWord=null;
			homeFragment.loadHomeItems();
		}
	}

	/**
	 * Clipboard text takes the same route as shared text, so a searchable word goes to home and a
	 * longer text to the scanner tab.
	 */
	public void onHomeCopyScannerClick(View view){
		final String txt=AppUtils.getClipboardText(this);

		if(txt==null || txt.trim().isEmpty()){
			AppUtils.showToast(this,1,"You did not copy any text");
			return;
		}

		// sharedText must be set before processSharedText, which reads and clears it.
		sharedText = txt;
		processSharedText();
	}

	/**
	 * Speaks the quote title, followed by the description when it is not empty.
	 */
	public void onListenQuote(View view) {
		try {
			final HomeFragment home=homeFragment;

			if(home==null){
				return;
			}

			final Entry s=AppUtils.getQuote(home.getActivity(), home.database);
			String text = s.title;

			if (s.description != null && !s.description.equals("")) {
				text += "  " + s.description;
			}

			// The "dead_end" id does not start with "couple", so onCompletedUtterance keeps it
			// away from the base class.
			params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
			speakInstantWord(text.trim(),tts1,params);
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	public void onLogViewClick(View view){
		if(pager==null){
			return;
		}

		pager.setCurrentItem(TAB_LOG);
	}

	/**
	 * Handles the items of both popup menus and returns true for every id it recognises, false
	 * otherwise; single-row actions use selectedItem as the adapter position.
	 */
	@Override
	public final boolean onMenuItemClick(MenuItem item){
		final int id=item.getItemId();
		BaseWordAdapter adapter;
		HistoryAdapter2 historyAdapter=null;

		// Opens the add/edit sheet and fills it with the selected row's word and meaning; the
		// sheet has to be open first because the fields are read from dialogViewReminder.
		if(id==R.id.add_update){
			onAddOrEditClick(null);
			final WordPair currentPair=currentAdapter().getItem(selectedItem);
			try{
				((EditText)dialogViewReminder.findViewById(R.id.et_word)).setText(currentPair.english);
				((EditText)dialogViewReminder.findViewById(R.id.et_meaning)).setText(currentPair.meaning);
			}catch(Exception e){e.printStackTrace();}

			return true;
		}

		if(id==R.id.settings){
			onSettingClick(null);
			return true;
		}

		if(id==R.id.display_settings){
			onDisplaySettingClick(null);
			return true;
		}

		if(id==R.id.themes){
			onThemeChangeClick(null);
			return true;
		}

		if(id==R.id.wallpaper_settings){
			onLWPSettingsClick(null);
			return true;
		}

		if(id==R.id.id_category){
			onCategory(null);
			return true;
		}

		if(id==R.id.id_quiz){
			onQuizClick(null);
			return true;
		}

		if(id==R.id.id_session){
			onSessionClick(null);
			return true;
		}

		if(id==R.id.id_grammar){
			onGrammarClick(null);
			return true;
		}

		if(id==R.id.id_grammar_advance){
			onAdvanceGrammarClick(null);
			return true;
		}

		if(id==R.id.id_mcq){
			onMCQClick(null);
			return true;
		}

        if (id==R.id.id_flash) {
            onFlashCardClick(null);
            return true;
        }

		if(id==R.id.id_games){
            onGameClick(null);
            return true;
        }

		if(id==R.id.id_quotes){
            onQuoteClick(null);
            return true;
        }

		// Either item flips edit mode on the current adapter; showPopup removed whichever of the
		// two did not apply.
		if(id==R.id.enable_edit_mode || id==R.id.disable_edit_mode){
			try{
				adapter=currentAdapter();
				// editMode^=true flips the field in place and the flipped value is also what
				// setEditMode receives.
				adapter.setEditMode(adapter.editMode^=true);
				adapter.notifyDataSetChanged();
			}catch(Exception e){
				e.printStackTrace();
			}

			return true;
		}

		if(id==R.id.backup_restore){
			onBackupAndRestoreClick(null);
			return true;
		}

		if(id==R.id.scan_copy){
			onCopyScannerClick(null);
			return true;
		}

		// Sharing needs a non-empty list on the current tab; an empty list shows a toast, and tabs
		// without a list adapter return without any message.
		if(id==R.id.share_word){
			if(currentAdapter()!=null){
				final List entries=currentAdapter().items;

				if(entries!=null && entries.size()!=0){
					AlertDialog dialog= AppUtils.showProgressDialog(this,"Please Wait...","Preparing Words to Share",true);
					// The share text is prepared on a background thread by UiTaskRunnable mode 19,
					// which receives the progress dialog.
					new Thread(new UiTaskRunnable(this,dialog,19)).start();
					return true;
				}

				AppUtils.showToast(this,1,"No word to share");
			}

			return true;
		}

		// Same clearing rule as the scanner's third bottom button: confirm through dialog 2 when
		// K26 is on, otherwise clear at once and reload history.
		if(id==R.id.clear_all){
            if(PrefUtils.getBoolean(this,"K26",true)) {
				showOptionDialog(2);
				return true;
			}

			// Tabs without a list adapter get null here and nothing is cleared.
			adapter=currentAdapter();

			if(adapter!=null){
				adapter.clearAll();

				if(historyFragment!=null){
					historyAdapter=(HistoryAdapter2)historyFragment.adapter;
				}

				if(historyAdapter!=null){
					historyAdapter.reload();
				}
			}

			return true;
		}

		// Speaks the selected row's English word; when tts1 is null a toast explains that a speech
		// engine is needed.
		if (id==R.id.speak){
			if (tts1==null) {
				AppUtils.showToast(this,1,"You need to install text to speech engine, Please do it to get this function working properly");
				return true;
			}

			adapter=currentAdapter();

			if(adapter!=null){
				try {
					speakInstantWord(adapter.getItem(selectedItem).english,tts1,params);
				}catch ( Exception e ) {
					e.printStackTrace();
					speakInstantWord(null,tts1,params);
				}
			}

			return true;
		}

		// Opens the selected word on home through pendingWord, setting suppressSuggestion as
		// processSharedText does, then switches the pager to home.
		if (id==R.id.open){
			try {
				String word = currentAdapter().getItem(selectedItem).english;
				if(pager!=null) {
					suppressSuggestion = true;
					pendingWord = word;
					pager.setCurrentItem(TAB_HOME);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}

		// Removes the selected row of the current list tab; failures are printed.
		if (id==R.id.del_history){
			try {
				fragmentForCurrentTab().adapter.removeAt(selectedItem);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}

		if (id==R.id.del_favorites){
			removeFromFavorite(selectedItem);
			return true;
		}

		if (id==R.id.add_favorites){
			addToFavorite(selectedItem);
			return true;
		}

		// Both bulk favorite actions run asynchronously on the current adapter and report back
		// through DictionaryCallback modes 3 and 4.
		if (id==R.id.add_all_favorites){
			try {
				currentAdapter().reloadAsync(new DictionaryCallback(this,3));
			} catch (Exception e){
				e.printStackTrace();
			}
			return true;
		}

		if (id==R.id.del_all_favorites){
			try {
				currentAdapter().refreshAsync(new DictionaryCallback(this,4));
			} catch (Exception e){
				e.printStackTrace();
			}
			return true;
		}

		return false;
	}

	/**
	 * The new intent is routed before super; setIntent is not called here, so getIntent() in
	 * handleStartupSearch still returns the launch intent.
	 */
	@Override
	public final void onNewIntent(Intent intent){
		handleShareIntent(intent);
		super.onNewIntent(intent);
	}

	/**
	 * Loads a new home question on a background thread with DataUpdateRunnable mode 0.
	 */
	public void onNewQuestionClick(View view){
		final HomeFragment home=homeFragment;

		if(home == null){
			return;
		}

		try {
			final HomeAdapter w=home.resultAdapter;
			new Thread(new DataUpdateRunnable(0,w,true)).start();
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	public void onNewWordOfDayClick(View view){
		new Thread(new DictionaryRunnable(this,4)).start();
	}

	/**
	 * Forwards the option tap to the home fragment, printing any exception it throws.
	 */
	public void onOptionClick(View view){
		final HomeFragment home=homeFragment;

		if(home==null){
			return;
		}

		try {
			home.onOptionClick(view);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Outside the scanner tab it opens the search bar, returning home first from dictionary or
	 * thesaurus; on the scanner tab it shows the scanned paragraph in a share sheet.
	 */
	public void onParagraphClick(View view) {
		ViewPager currentPager=pager;
		final int currentTab=currentPager.getCurrentItem();

		// pager is used without a null check, so this handler needs the tabs to be built.
		if(currentTab!=TAB_SCANNER){
			if(currentTab==TAB_DICTIONARY || currentTab==TAB_THESAURUS) {
				currentPager.setCurrentItem(TAB_HOME);
			}

			onGoClick(null);
			return;
		}

		// The scanner tab with no list adapter does nothing; an adapter with zero words shows "No
		// paragraph found".
		BaseWordAdapter adapter=currentAdapter();

		if (adapter != null){
			if(adapter.getWordCount()==0){
				AppUtils.showToast(this,1,"No paragraph found");
				return;
			}

			// The paragraph is the adapter's searchBuffer; a null buffer shows an empty sheet.
			if(adapter instanceof HistoryAdapter){
				final HistoryAdapter ha=(HistoryAdapter)adapter;
				String paragraph;

                if (ha.searchBuffer == null) {
                    paragraph = null;
                } else {
                    paragraph = ha.searchBuffer.toString();
                }

                final View bottomSheet =showBottomSheetDialog(R.layout.share_paragraph,true);
				dialogViewReminder = bottomSheet;

				if(bottomSheet!=null){
					final TextView pa=(TextView)bottomSheet.findViewById(R.id.paragraph);
					pa.setText(paragraph);
					((ImageView)dialogViewReminder.findViewById(R.id.icon)).setImageResource(2131231031);
					dialogViewReminder.findViewById(R.id.icon).setClickable(false);
				}
			}
		}
	}

	/**
	 * Collapses the search bar when the activity pauses; failures are ignored so the base class
	 * still pauses.
	 */
	@Override
	public final void onPause(){
		try {
			updateSearchBarMode();
		}catch(Exception e){}

		super.onPause();
	}

	/**
	 * Shows a hint toast, then starts DictionaryRunnable mode 2 on a new thread.
	 */
	public void onPaymentCrossClick(final View view){
		if(homeFragment==null){
			return;
		}

		AppUtils.showToast(this,1,"You will find the option from left drawer too");
		new Thread(new DictionaryRunnable(this,2)).start();
	}

	/**
	 * Toggles the quote's favorite state, stored in its position field as 0 or 1, saves it on a
	 * background thread (UiTaskRunnable mode 17) and in pref k80, then rebinds the quote row on
	 * home.
	 */
	public void onQuoteFavoriteClick(View view){
		try {
			final Entry s=AppUtils.getQuote(this, database);
			// 1 becomes 0 and any other value becomes 1.
			s.position=s.position==1?0:1;
			new Thread(new UiTaskRunnable(this,s,17)).start();
			PrefUtils.putInt(this, s.position, "k80");

			final HomeFragment home=homeFragment;
			if (home != null) {
				final int favorite=s.position;
				final HomeAdapter hAdapter = home.resultAdapter;
				// The home quote row is found by its item type, 1003.
				final int quoteIndex = hAdapter.indexOfType(1003);
				final DetailedPair quoteItem = (DetailedPair) hAdapter.getItem(quoteIndex);

				if (quoteItem != null) {
					((DetailedPair) quoteItem).selected = favorite == 1;
					final ArrayList list = new ArrayList<>();
					list.add(Integer.valueOf(1));
					// The rebind targets quoteIndex + 1, one past the index used with getItem,
					// with payload 1 for a partial update.
					hAdapter.notifyItemRangeChanged(quoteIndex + 1, 1, list);
				}
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Fills the add/edit sheet with the word shown on home and its top meaning; when home shows no
	 * word it falls back to the saved word (k44) and meaning (k45).
	 */
	public void onRefreshAddEditDialog(View view) {
		final HomeFragment home=homeFragment;

		if(home==null){
			return;
		}

		final String currentFocusedWord = home.resultAdapter.getWordText();
		String currentMeaning = null;

		// A home word takes priority even when the meaning is null, which empties the meaning
		// field.
		if(currentFocusedWord != null && !currentFocusedWord.isEmpty()) {
			try {
				((EditText) dialogViewReminder.findViewById(R.id.et_word)).setText(currentFocusedWord);
				final TextView meaningView = (EditText) dialogViewReminder.findViewById(R.id.et_meaning);
				final HomeAdapter w = homeFragment.resultAdapter;

				if (w != null) {
					final DetailedPair current = w.currentWord;

					if (current != null) {
						currentMeaning = current.top;
					}
				}

				meaningView.setText(currentMeaning);
			}catch(Exception e){e.printStackTrace();}
			return;
		}

		// The fallback only overwrites fields for values that are not null.
		final String word = PrefUtils.getString(this,"k44",null);
		final String meaning = PrefUtils.getString(this,"k45",null);

		try {
			if(word!=null){
				((EditText) dialogViewReminder.findViewById(R.id.et_word)).setText(word);
			}

			if(meaning!=null){
				((EditText) dialogViewReminder.findViewById(R.id.et_meaning)).setText(meaning);
			}
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * The tag carries the adapter position of the row to un-favorite.
	 */
	public void onRemoveFromFavoriteClick(View view){
		removeFromFavorite((int)view.getTag());
	}

	/**
	 * Resets the settings sheet: on home the listed prefs are removed so their defaults apply
	 * again, then on any tab the cached settings and derived values are reloaded, the sheet
	 * refilled and the same tab refresh as request 103 runs.
	 */
	public void onResetClick(View view) {
		try {
			// Only the home sheet's prefs are removed; other tabs just reload their current
			// values.
			if (pager.getCurrentItem() == TAB_HOME) {
				PrefUtils.remove(this, "k33");
				PrefUtils.remove(this, "K17");
				PrefUtils.remove(this, "k53");
				PrefUtils.remove(this, "k56");
				PrefUtils.remove(this, "K22");
				PrefUtils.remove(this, "K15");
				PrefUtils.remove(this, "K21");
				PrefUtils.remove(this, "K20");
				PrefUtils.remove(this, "K19");
				PrefUtils.remove(this, "K18");
				PrefUtils.remove(this, "K28");
				PrefUtils.remove(this, "k32");
				PrefUtils.remove(this, "K16");
				PrefUtils.remove(this, "k54");
				PrefUtils.remove(this, "k55");

				PrefUtils.remove(this, "a28");
				PrefUtils.remove(this, "a27");
				PrefUtils.remove(this, "a29");
				PrefUtils.remove(this, "a31");
				PrefUtils.remove(this, "a30");
				PrefUtils.remove(this, "a32");

				loadBasicWordLimits();
			}

			// Values are re-read after removal so suggestionType and wordsLimit fall back to their
			// defaults.
			SettingsCache.getInstance(this).loadSettings(this);
			suggestionType = PrefUtils.getInt(this, 1, "b12");
			wordsLimit=(PrefUtils.getInt(this,0,"K28")+1)*5;
			loadSettingsIntoDialog();

			if(pager!=null && pager.getCurrentItem()==TAB_HOME && homeFragment!=null){
				homeFragment.resetRecycler();
			}

			if(dictionaryFragment!=null && dictionaryFragment.searchState!=null){
				dictionaryFragment.searchState.notifyDataSetChanged();
			}

			if(thesaurusFragment!=null && thesaurusFragment.searchState!=null){
				thesaurusFragment.searchState.notifyDataSetChanged();
			}

			final FavoritesFragment favorites=favoritesFragment;
			final androidx.recyclerview.widget.RecyclerView.Adapter favoriteAdapter;

			if(favorites==null){
				favoriteAdapter=null;
			} else {
				favoriteAdapter=(FavoriteAdapter)favorites.adapter;
			}

			if(favoriteAdapter!=null){
				favoriteAdapter.notifyDataSetChanged();
			}

			final HistoryFragment history=historyFragment;
			final androidx.recyclerview.widget.RecyclerView.Adapter historyAdapter;

			if(history==null){
				historyAdapter=null;
			} else {
				historyAdapter=(HistoryAdapter2)history.adapter;
			}

			if(historyAdapter!=null){
				historyAdapter.notifyDataSetChanged();
			}

			HistoryAdapter3 logAdapter;
			final WordOfDayFragment log=logFragment;
			if(log==null){
				logAdapter=null;
			} else {
				logAdapter=(HistoryAdapter3)log.adapter;
			}

			if(logAdapter !=null){
				logAdapter.notifyDataSetChanged();
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
    public final void onResume() {
		super.onResume();
	}

	/**
	 * The first call builds the floating menu: a FloatingWidget button sized and placed from the
	 * screen size and FloatPositionMap.positions[0], a full-screen RingMenuLayout window, and the
	 * window's layout params, each kept in static AppSettings fields. Each call ends with
	 * AppSettings.show().
	 */
	public void onRightMenuOpen(View view){
		// Building happens once per activity; the static pieces may survive from an earlier
		// activity unless onDestroy cleared them.
		if(floatingMenu==null){
			final View parent=findViewById(R.id.parentLayout);
			final AppSettings menu=new AppSettings(23);
			AppSettings.parentLayout=(RelativeLayout)parent;
			AppSettings.attached=false;

			// The button is built only when no earlier call left one in AppSettings.floatButton.
			if(AppSettings.floatButton==null){
				final FloatingWidget widget=new FloatingWidget(this);
				widget.touchMode=1;
				// Screen size in pixels comes from the default display; x is width and y height.
				final Display defaultDisplay=((WindowManager)getSystemService("window")).getDefaultDisplay();
				final Point point=new Point();
				defaultDisplay.getSize(point);
				final int x=point.x;
				final int y=point.y;
				// -2 is WRAP_CONTENT for both sides; width and height are replaced below.
				final ViewGroup.LayoutParams buttonParams=new LinearLayout.LayoutParams(-2,-2);
				final int[] positions=FloatPositionMap.positions;
				final int position=positions[0];

				// button size depends on the edge it docks to and on orientation
				if(position!=1 && position!=2){
					if(x>=y){
						buttonParams.width=x/12;
						buttonParams.height=y/18;
					} else {
						buttonParams.width=x/8;
						buttonParams.height=y/30;
					}
				} else if(x>=y){
					buttonParams.width=x/30;
					buttonParams.height=(y-widget.getStatusBarHeight())/2;
				} else {
					buttonParams.width=x/15;
					buttonParams.height=y/4;
				}

				widget.setLayoutParams(buttonParams);
				final WindowManager.LayoutParams windowParams=new WindowManager.LayoutParams();
				widget.layoutParams=windowParams;
				windowParams.type=2003;
				windowParams.format=1;
				windowParams.flags=263048;
				final int gravityPosition=positions[0];

				if(gravityPosition==1){
					windowParams.gravity=51;
				} else if(gravityPosition==2){
					windowParams.gravity=83;
				} else if(gravityPosition==3){
					windowParams.gravity=53;
				} else if(gravityPosition==4){
					windowParams.gravity=85;
				}

				// The window uses the button's size, so the floating window exactly covers the
				// button.
				windowParams.width=buttonParams.width;
				final int height=windowParams.height=buttonParams.height;

				// where the strip sits: its x and y, not its size
				if(gravityPosition==1){
					windowParams.x=0;
					windowParams.y=y-height;
				} else if(gravityPosition==2){
					windowParams.x=x-buttonParams.width;
					windowParams.y=y-buttonParams.height;
				} else if(gravityPosition==3){
					if(x<y){
						windowParams.x=x/15;
					} else {
						windowParams.x=x/30;
					}
					windowParams.y=y-buttonParams.height;
				} else if(gravityPosition==4){
					if(x<y){
						windowParams.x=x-x/15-buttonParams.width;
					} else {
						windowParams.x=x-x/30-buttonParams.width;
					}
					windowParams.y=y-buttonParams.height;
				}

				AppSettings.floatButton=widget;
			}

			// The ring window is built only once; its static screen size fields are shared with
			// RingMenuLayout.
			if(AppSettings.floatWindow==null){
				final RingMenuLayout layout=new RingMenuLayout(this);
				final Display defaultDisplay=((WindowManager)getSystemService("window")).getDefaultDisplay();
				final Point point=new Point();
				defaultDisplay.getSize(point);
				final int x=point.x;
				final int y=point.y;
				RingMenuLayout.screenWidth=x;

				// The status bar height comes by reflection from the platform's internal dimen
				// resource, and only once; if that fails it stays 0 and the window takes the full
				// screen height.
				if(RingMenuLayout.statusBarHeight==0){
					try {
						final Class<?> dimen=Class.forName("com.android.internal.R$dimen");
						RingMenuLayout.statusBarHeight=layout.getResources().getDimensionPixelSize((Integer)dimen.getField("status_bar_height").get(dimen.newInstance()));
					} catch(Exception e){
						e.printStackTrace();
					}
				}

				RingMenuLayout.screenHeight=y-RingMenuLayout.statusBarHeight;
				LayoutInflater.from(this).inflate(R.layout.float_window_main,layout);
				// The cleaned animation view starts moved one screen width to the right, so it
				// begins off screen.
				layout.roundMenu=(RoundMenu)layout.findViewById(R.id.round_menu);
				(layout.cleanedAnimationView=layout.findViewById(R.id.cleaned_animation_view)).setTranslationX(RingMenuLayout.screenWidth);
				final TextView cleanedText=(TextView)layout.findViewById(R.id.cleaned_text_view);
				AppSettings.floatWindow=layout;
			}

			// Window layout params are created once and sized to the screen minus the status bar.
			if(AppSettings.windowLayoutParams==null){
				(AppSettings.windowLayoutParams=new RelativeLayout.LayoutParams(-2,-2)).width=RingMenuLayout.screenWidth;
				AppSettings.windowLayoutParams.height=RingMenuLayout.screenHeight;
			}

			// The attached flag keeps the button from being added to parentLayout twice.
			if(!AppSettings.attached){
				final ViewGroup parentLayout=AppSettings.parentLayout;
				final FloatingWidget button=AppSettings.floatButton;
				parentLayout.addView(button,button.layoutParams);
				AppSettings.attached=true;
			}

			// floatingMenu is set only after all pieces exist, so a failure above leaves it null
			// and the next call tries again.
			floatingMenu=menu;
			RingItemLayout.hostActivity=this;
		}

		// Shown on every call, not only on the first.
		AppSettings.show();
	}

	/**
	 * Validates the trimmed word and meaning, then saves them with the spinner position on a
	 * background AddWordTask. The success toast and shareAddedWord run right away, without waiting
	 * for that thread to finish.
	 */
	public void onSaveClick(View view) {
		final String word = ((EditText) dialogViewReminder.findViewById(R.id.et_word)).getText().toString().trim();
		final String meaning = ((EditText) dialogViewReminder.findViewById(R.id.et_meaning)).getText().toString().trim();
		final Spinner spinner=((Spinner) dialogViewReminder.findViewById(R.id.spinner));
		final int sp = spinner.getSelectedItemPosition();

		// An empty word or meaning hides the keyboard and shows a toast; nothing is saved.
		if (word == null || meaning == null || word.trim().isEmpty() || meaning.trim().isEmpty()) {
			hideKeyboard(dialogViewReminder.findViewById(R.id.et_meaning));
			AppUtils.showToast(this, 1, "Please insert word and meaning correctly");
			return;
		}

		new Thread(new com.google.mlkit.common.sdkinternal.AddWordTask(this,word,meaning,sp)).start();

		dialogViewReminder.findViewById(R.id.et_word).clearFocus();
		dialogViewReminder.findViewById(R.id.et_meaning).clearFocus();
		hideKeyboard(dialogViewReminder.findViewById(R.id.et_meaning));
		// Only the word field is emptied afterwards; the meaning stays for the next entry.
		AppUtils.showToast(this, 1,word+" is added successfully");
		shareAddedWord("Adding","added",AppUtils.capitalize(word),meaning);
		((EditText) dialogViewReminder.findViewById(R.id.et_word)).setText("");
	}

	/**
	 * Only pendingWord is carried over to the new instance; exceptions, including from super, are
	 * printed.
	 */
	@Override
	public final void onSaveInstanceState(Bundle bundle){
		try {
			final String word=pendingWord;

			if(word!=null){
				bundle.putString("word",word);
			}

			super.onSaveInstanceState(bundle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Collapses the search bar to its idle state; exceptions are printed.
	 */
	public void onSearchBackClick(View view) {
		try {
			updateSearchBarMode();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts DictionaryRunnable mode 0 on a new thread.
	 */
	public void onSendAddedFileClick(View view){
		new Thread(new DictionaryRunnable(this,0)).start();
	}

	/**
	 * The settings popup uses the same onMenuItemClick handler as showPopup.
	 */
	public void onSettingsMenuClick(View view) {
		final PopupMenu popup = AppUtils.createPopupMenu(this, view);
		popup.setOnMenuItemClickListener(this);

		popup.getMenuInflater().inflate(R.menu.all_settings, popup.getMenu());
		AppUtils.applyPopupStyle(this);

		try {
			popup.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The dialog is shown before the sheet is dismissed.
	 */
	public void onShareParagraphSettingsClick(View view){
		showOptionDialog(5);
		dissmissBottomSheet();
	}

	/**
	 * Shares the same title and description text that onCopyQuote copies.
	 */
	public void onShareQuote(View view) {
		try {
			final HomeFragment home=homeFragment;
			final Entry s=AppUtils.getQuote(home.getActivity(), home.database);
			String text = s.title + "\n\n    " + s.description;
			text = text.trim();
			AppUtils.shareText(this, text);
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * On home, dictionary and thesaurus the tapped view's WordPair is loaded into the home adapter
	 * and the sheet closes; the list tabs use the base class behaviour.
	 */
	@Override
	public void onSheetSearchClick(View view) {
		final int currentTab=pager.getCurrentItem();

		// pager is used without a null check, so this needs the tabs to be built.
		if(currentTab!=TAB_FAVORITES && currentTab!=TAB_HISTORY && currentTab!=TAB_LOG && currentTab!=TAB_SCANNER) {
			final WordPair pair = (WordPair)view.getTag();
			final HomeFragment home=homeFragment;
			final String word=pair.english;
			home.resultAdapter.loadAsync(word,true);
			dissmissBottomSheet();
			return;
		}

		super.onSheetSearchClick(view);
	}

	/**
	 * Opens the suggestion type chooser for pref b12; the result arrives as request 117.
	 */
	public void onSuggestionClick(View view) {
		final Intent intent=new Intent(this,SuggestionTypeActivity.class);
		intent.putExtra("TYPE_KEY", "b12");
		startActivityForResult(intent, 117);
	}

	/**
	 * Selecting an action bar tab selects the same position in the pager.
	 */
	@Override
	public final void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
		pager.setCurrentItem(tab.getPosition());
	}

    /**
     * Home shortcut items by type: 1011 history, 1012 favorites, 1013 dictionary, 1014 thesaurus,
     * 1016 MCQ, 1015 quiz; other types do nothing.
     */
    public void onTithiAppsItemClick(View view) {
        final int position=(int)view.getTag();
		final HomeFragment home=homeFragment;

		if(home==null){
			return;
		}

        final HomeAdapter w=home.resultAdapter;
        int type = -1;

        if(w!=null){
            final TypedItem item=w.getItem(position);

            if(item!=null){
                type=item.type;
            }
        }

        if(type==1011) {
            pager.setCurrentItem(TAB_HISTORY);
        } else if(type==1012) {
            pager.setCurrentItem(TAB_FAVORITES);
        } else if(type==1013) {
            pager.setCurrentItem(TAB_DICTIONARY);
        } else if(type==1014) {
            pager.setCurrentItem(TAB_THESAURUS);
        } else if(type==1016) {
			onMCQClick(view);
        } else if (type==1015) {
			onQuizClick(view);
		}
    }

	/**
	 * Clears the input, flips the search language in pref k88 and updates the labels.
	 */
	public void onToogleLanguageClick(View view){
		final TextView input=searchInput;

		if(input!=null){
			input.setText("");
		}

		PrefUtils.putBoolean(this,"k88",!PrefUtils.getBoolean(this,"k88",true));
		updateLanguageLabels();

		if(pager==null){
			return;
		}

		final int currentTab=pager.getCurrentItem();

		// On dictionary and thesaurus the second bottom button's action runs again so the
		// character layouts follow the new language.
		if(currentTab==TAB_DICTIONARY || currentTab==TAB_THESAURUS){
			onBottomSecondClick(null);
		}

		// Hiding and then showing the keyboard leaves the field focused with the keyboard up.
		hideKeyboard(searchInput);
		focusAndShowKeyboard(searchInput);
	}

	/**
	 * On the four list tabs this toggles the read-aloud loop over the list; on dictionary and
	 * thesaurus it speaks the word of the first fully visible row. With pref b4 set the utterance
	 * id carries that row's meaning as "couple:<meaning>", so onCompletedUtterance hands it to the
	 * base class.
	 */
	public void onToolbarSpeakerClick(View view){
		final TextToSpeech tts=tts1;

		if (tts==null) {
			AppUtils.showToast(this,1,"You need to install text to speech engine, Please do it to get this function working properly");
			return;
		}

		if(pager==null || params==null){
			return;
		}

		final int currentTab=pager.getCurrentItem();

		// Starting sets the flag and speaks the first word; each later word comes from
		// onCompletedUtterance.
		if( currentTab==TAB_FAVORITES||currentTab==TAB_HISTORY||currentTab==TAB_LOG||currentTab==TAB_SCANNER){
			if(!speaking) {
				speaking=true;

				if(view instanceof ImageView) {
					((ImageView)view).setImageResource(R.drawable.ic_volume_off_white_24dp);
				}

				speakNextWord();
				return;
			}

			// Stopping resets speakPosition to 1 and speaks a closing phrase with QUEUE_FLUSH,
			// which drops any queued words.
			speaking=false;

			try {
				speakPosition=1;
				tts.speak("Thank you for listening", TextToSpeech.QUEUE_FLUSH, params);

				if(view instanceof ImageView) {
					((ImageView)view).setImageResource(R.drawable.ic_volume_up_white_24dp);
				}
			} catch ( Exception e ) {
			}
			return;
		}

		// Any exception on the dictionary tab falls through to the thesaurus check, which does not
		// match, so nothing is spoken.
		if(currentTab==TAB_DICTIONARY){
			try {
				// The meaning row and the spoken row are found the same way, so the id and the
				// word refer to one entry.
				if (PrefUtils.getBoolean(this, "b4", false)) {
					final SearchFragment fragment=dictionaryFragment;
					final WrapContentLinearLayoutManager manager=fragment.layoutManager;
					final View first=manager.findViewByPosition(manager.findFirstCompletelyVisibleItemPosition());
					final int position=first==null?-1:manager.getPosition(first);
					// Row -1 or 0 moves to the next row: -1 becomes 0, 0 becomes 1, and 3 stays 3.
					final int index=position<=0?position+1:position;
					params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "couple:" + fragment.searchState.getItemAt(index).meaning);
				} else {
					params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
				}

				final SearchFragment fragment=dictionaryFragment;
				final WrapContentLinearLayoutManager manager=fragment.layoutManager;
				final View first=manager.findViewByPosition(manager.findFirstCompletelyVisibleItemPosition());
				final int position=first==null?-1:manager.getPosition(first);
				final int index=position<=0?position+1:position;
				speakInstantWord(fragment.searchState.getItemAt(index).english, tts1, params);
				return;
			} catch(Exception e){
            }
		}

		// Same steps as the dictionary branch, using the thesaurus fragment.
		if(currentTab==TAB_THESAURUS){
			try {
                if (PrefUtils.getBoolean(this, "b4", false)) {
					final SearchFragment fragment=thesaurusFragment;
					final WrapContentLinearLayoutManager manager=fragment.layoutManager;
					final View first=manager.findViewByPosition(manager.findFirstCompletelyVisibleItemPosition());
					final int position=first==null?-1:manager.getPosition(first);
					final int index=position<=0?position+1:position;
                	params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "couple:" + fragment.searchState.getItemAt(index).meaning);
                } else {
                	params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
                }

				final SearchFragment fragment=thesaurusFragment;
				final WrapContentLinearLayoutManager manager=fragment.layoutManager;
				final View first=manager.findViewByPosition(manager.findFirstCompletelyVisibleItemPosition());
				final int position=first==null?-1:manager.getPosition(first);
				final int index=position<=0?position+1:position;
                speakInstantWord(fragment.searchState.getItemAt(index).english, tts1, params);
            } catch(Exception e){
            }
		}
	}

	/**
	 * Closes the drawer, opens the subtitle screen and then gives the ad helper a chance to show.
	 */
	@Override
	public void onTranslateClick(View v) {
		closeDrawerIfOpen();
		openSubtitle();
		DBhandlerActivity.showAdIfDue();
	}

    /**
     * Requests the dynamic_translation feature; DictionaryCallback mode 1 handles what follows.
     */
    public void onTranslationClick(View view) {
        ensureFeatureInstalled("dynamic_translation", new DictionaryCallback(this,1));
    }

	/**
	 * Uses the same validation as onSaveClick; valid input goes to a background thread without
	 * closing the sheet.
	 */
	public void onUpdateClick(View view) {
		final String word=((EditText) dialogViewReminder.findViewById(R.id.et_word)).getText().toString().trim();
		final String meaning=((EditText) dialogViewReminder.findViewById(R.id.et_meaning)).getText().toString().trim();

		if (word == null || meaning == null || word.trim().isEmpty() || meaning.trim().isEmpty()) {
			hideKeyboard(dialogViewReminder.findViewById(R.id.et_meaning));
			AppUtils.showToast(this, 1, "Please insert word and meaning correctly");
			return;
		}

		// Meaning and word are passed in that order to a_2 with code 10.
		new Thread(new androidx.browser.browseractions.a_2(this,meaning,word,10,false)).start();
	}

	/**
	 * The vertical bar opens the tab-specific popup built by showPopup.
	 */
	public void onVerticalBarClick(View view) {
		showPopup(view);
	}

	/**
	 * Collapses the search bar, moves list tabs to home so the result of request 100 has a search
	 * tab to fill, and launches speech recognition.
	 */
	public void onVoiceInputClick(View view) {
		updateSearchBarMode();

		if(pager!=null) {
			final int tab = pager.getCurrentItem();

			// Home, dictionary and thesaurus keep their tab.
			if (tab != TAB_DICTIONARY && tab != TAB_HOME && tab != TAB_THESAURUS) {
				pager.setCurrentItem(TAB_HOME);
			}
		}

		final Intent intent=new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "en-US");
		try {
			startActivityForResult(intent, 100);
		} catch (ActivityNotFoundException a) {
			if(AppUtils.isPackageInstalled(this, "com.google.android.voicesearch")){
				AppUtils.showToast(this, 1, "Voice search app is installed, but not working properly");
			} else {
				AppUtils.showToast(this, 1, "Ops! Your device doesn't hava speech recognizer app, Please download it from google play");

				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.voicesearch")));
				} catch(Exception e){
					e.printStackTrace();
				}
			}
		} catch (Exception e){
			AppUtils.showToast(this, 0, "Ops! There is a problem");
		}
	}

	/**
	 * Opens settings tab 1 with layout 11; the result returns as request 103.
	 */
	public void onWordMCQQuoteSetting(View view){
		final Intent intent=new Intent(this,ActivitySettings.class);
		intent.putExtra("tab",1);
		intent.putExtra("layout_id",11);
		startActivityForResult(intent,103);

		DBhandlerActivity.showAdIfDue();
	}

	/**
	 * Starts LookupTask mode 0 with the saved word (k44) and meaning (k45) once the home adapter
	 * has a context and repository and at least one of the two values exists.
	 */
	public void onWordOfDayFavoriteClick(View view){
		final HomeFragment home=homeFragment;

		if(home==null) {
			return;
		}

		final HomeAdapter w=home.resultAdapter;
		final Context ctx=w.context;
		final String word=PrefUtils.getString(ctx,"k44",null);
		final String def=PrefUtils.getString(ctx,"k45",null);

		// The prefs are read through the adapter's context before that context is checked for
		// null.
		if(w.context != null && w.repository != null && (word!=null || def!=null)) {
			final LookupTask task=new LookupTask(w,word,def,0);
			new Thread(task).start();
		}
	}

	/**
	 * Speaks the saved word; with b4 on the utterance id carries the meaning as "couple:..." so
	 * onCompletedUtterance hands it to the base class, otherwise it is "dead_end".
	 */
	public void onWordOfDaySpeakerClick(View view){
		if(params==null) {
			return;
		}

		if(PrefUtils.getBoolean(this,"b4",false)){
			params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "couple:" + PrefUtils.getString(this, "k45",null));
		} else {
			params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
		}
		speakInstantWord(PrefUtils.getString(this,"k44",null), tts1, params);
	}

	/**
	 * Loads the saved word (k44) into the home adapter.
	 */
	public void onWordOfTheDayClick(View view){
		final HomeFragment home=homeFragment;
		if(home==null){
			return;
		}

		final String word=PrefUtils.getString(home.getActivity(), "k44",null);
		home.resultAdapter.loadAsync(word,true);
	}

	/**
	 * Opens option dialog 1, whose selected index is stored as K28.
	 */
	public void onWordsLimitClick(View view){
		showOptionDialog(1);
	}

	/**
	 * The package name is built from the database name returned by AppUtils.getDbName().
	 */
	@Override
	public void openOrDownload(View view){
		AppUtils.openOrDownloadApp("com.bddroid.android."+AppUtils.getDbName(),this);
	}

	/**
	 * Special actions are handled here only when the first home item's type is 1000 or above; the
	 * return value of isSpecialAction is ignored.
	 */
	@Override
    public final void handleIntent(Intent intent) {
        final HomeFragment home = homeFragment;
        if (home == null) {
            return;
        }

        final HomeAdapter w = home.resultAdapter;
        if (w == null) {
            return;
        }

        final ArrayList entries = w.entries;

        if (entries != null && entries.size() != 0 && ((TypedItem) w.entries.get(0)).type >= 1000) {
            isSpecialAction(intent);
        }
    }

	/**
	 * Speaks through tts1 with the shared params, so the utterance id set last by another handler
	 * is reused.
	 */
	public final void speakWord2(String word){
		speakInstantWord(word,tts1,params);
	}

	/**
	 * One step of the read-aloud loop: speaks the word at speakPosition through
	 * SpeakOrToastRunnable on the UI thread; the next step comes from onCompletedUtterance posting
	 * DictionaryRunnable mode 5.
	 */
	public final void speakNextWord(){
		final BaseWordAdapter adapter = currentAdapter();

		if(adapter==null){
			((ImageView)findViewById(R.id.iv_speak)).setImageResource(R.drawable.ic_volume_up_white_24dp);
			return;
		}

		try {
			// An empty list speaks a notice, ends the loop and restores the speaker icon.
			if(adapter.getWordCount()==0){
				tts1.speak("No word added to listen. Thank you.", TextToSpeech.QUEUE_ADD, params);
				speaking=false;
				((ImageView)findViewById(R.id.iv_speak)).setImageResource(R.drawable.ic_volume_up_white_24dp);
				return;
			}

            String currentWord;

			// A null item or word stops this step without changing speaking or the icon.
			if(adapter.getItem(speakPosition)==null){
				currentWord = null;
			} else {
                currentWord = adapter.getItem(speakPosition).english;
			}

            if (currentWord == null) {
                return;
            }

            // Exceptions, for example from a null tts1, reset the icon and ask for a speech
            // engine.
            runOnUiThread(new SpeakOrToastRunnable(this,currentWord,0));
		} catch ( Exception e ) {
			((ImageView)findViewById(R.id.iv_speak)).setImageResource(R.drawable.ic_volume_up_white_24dp);
			AppUtils.showToast(this,1,"You need to install text to speech engine, Please do it to get this function working properly");
		}
	}

	/**
	 * Builds the tab UI: reads the tab order, colours the indicator when pref kl00 is on, sets
	 * SettingsPagerAdapter, styles the strip and sets the title. Routing the launching intent and
	 * starting DictionaryRunnable mode 7 on a thread run at the end even when the adapter could
	 * not be set.
	 */
	@Override
	public final void reloadData(){
		tabStrip=(PagerSlidingTabStrip)findViewById(R.id.tabs);
		// The parts are used as indices into PrefUtils.tabColors and are searched for the value 0
		// to choose the title.
		String[] order=PrefUtils.getString(this,"k97","0:1:2:3:4:5:6").split(":");

		// split never returns null; a stored "0:1:2" has three parts, so the key is removed and
		// the default read back.
		if(order==null || order.length<7){
			PrefUtils.remove(this,"k97");
			order=PrefUtils.getString(this,"k97","0:1:2:3:4:5:6").split(":");
		}

		tabOrder=order;

		// The colour array is built for all seven slots but only slot 0 is applied.
		if(PrefUtils.getBoolean(this,"kl00",PrefUtils.defaultColorTabs)){
			int [] colRes=new int[7];

			for(int i=0;i<7;++i){
				colRes[i]=PrefUtils.tabColors[Integer.parseInt(tabOrder[i])];
			}

			// The strip has one indicator colour: it takes the colour of the tab shown.
			tabStrip.setIndicatorColor(getResources().getColor(colRes[0]));
		}

		// pager is assigned here, before the adapter; the many pager==null checks elsewhere guard
		// against calls before this point.
		pager=(ViewPager)findViewById(R.id.pager);

		final SettingsPagerAdapter adapter=new SettingsPagerAdapter(this,getSupportFragmentManager());
		boolean adapterSet;

		// An exception while setting the adapter finishes the activity and skips all strip setup.
		try {
			pager.setAdapter(adapter);
			adapterSet=true;
		} catch(Exception e){
			finish();
			adapterSet=false;
		}

		if(adapterSet){
			tabStrip.setAllCaps(false);
			tabStrip.setShouldExpand(true);
			tabStrip.requestLayout();

			tabStrip.setTextSize(AppUtils.dpToPx(getResources(),getResources().getInteger(R.integer.pager_tab_strip_text)));

			tabStrip.setUnderlineHeight(AppUtils.dpToPx(getResources(),1));

			// Messenger mode overrides the strip's colours with theme-based ones, replacing the
			// kl00 indicator colour set above.
			if(messengerMode){
				tabStrip.setBackgroundColor(AppUtils.getThemeColor(this));

				if(AppUtils.isLightTabStyle(this)){
					tabStrip.setTextColor(getResources().getColor(R.color.black5PercentColor));
					tabStrip.setIndicatorColor(getResources().getColor(R.color.black10PercentColor));
				} else {
					tabStrip.setTextColor(getResources().getColor(R.color.white));
					tabStrip.setIndicatorColor(getResources().getColor(R.color.gray_white));
				}
			}

			tabStrip.setDividerColor(getResources().getColor(android.R.color.transparent));
			tabStrip.setIndicatorHeight(AppUtils.dpToPx(getResources(),4));
			// The page change listener is attached before setViewPager links the strip to the
			// pager.
			tabStrip.setOnPageChangeListener(pageChangeListener);
			tabStrip.setViewPager(pager);
			tabStripLayout = (LinearLayout)tabStrip.getChildAt(0);
			AppUtils.styleTabLayout(0,tabStripLayout,messengerMode,this);

			// Checked on each reloadData, so the sheet appears whenever suggestions are off and
			// home is the current tab.
			if(suggestionType==-1 && pager.getCurrentItem()==TAB_HOME) {
				final View bottomSheet =showBottomSheetDialog(R.layout.view_bottomsheet,false);

				if(bottomSheet!=null){
					((Button)bottomSheet.findViewById(R.id.sheet_bt_match)).setOnClickListener(new ClickActionListener(this,5));
					mainHandler.postDelayed(new DictionaryRunnable(this,1),3000L);
				}
			}

			// Sets the toolbar buttons for the tab that is current after the pager was built.
			updateSpeakButtons();

			final TextView title=(TextView)findViewById(R.id.title);
			// p is found with AppUtils.findIndexOfValue(0, tabOrder) and selects the title
			// resource.
			final int p=AppUtils.findIndexOfValue(0,tabOrder);
			title.setText(getString(PrefUtils.tabTitleRes[p]));
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizes.upperTextSize);
		}

		// Routing happens only here, after the pager exists, because handleShareIntent returns
		// while pager is null.
		handleShareIntent(getIntent());
		new Thread(new DictionaryRunnable(this,7)).start();
	}

	/** Text that is no word of the dictionary (pendingWord) goes to the scan tab, word by word. */
	public final void showSelectedWord(){
		// Moving the word into sharedText lets processSharedText decide again: searchable text
		// goes back into pendingWord and home, other text to the scanner tab.
		sharedText=pendingWord;
		pendingWord=null;
		processSharedText();
	}

	/**
	 * Posts DictionaryRunnable mode 3 to run 200 ms later on the main handler.
	 */
	public final void scheduleSearchDelay(){
		mainHandler.postDelayed(new DictionaryRunnable(this,3), 200L);
	}

	/**
	 * Adds or removes pair in the favorites list, then updates the flag in history, scanner and
	 * log; the favorites part is skipped while that tab's adapter does not exist.
	 */
	public final void setFavorite(WordPair pair,boolean favorite){
		final FavoritesFragment fav=favoritesFragment;
		final FavoriteAdapter adapter;

		if(fav==null){
			adapter=null;
		} else {
			adapter=(FavoriteAdapter)fav.adapter;
		}

		if(adapter != null) {
			int i=0;

			// Adding puts the pair first; it must be a TimedPair or the cast throws, and
			// totalCount grows by one.
			if(favorite){
				adapter.items.add(0,(TimedPair)pair);
				adapter.totalCount++;
				adapter.notifyDataSetChanged();
			} else if (pair != null && adapter.items != null) {
				while (true) {
					if (i >= adapter.items.size()) {
						// No row matched: RemoveWordTask runs on a new thread and totalCount still
						// drops by one.
						new Thread(new RemoveWordTask(adapter,pair,1)).start();
						adapter.totalCount--;
						break;
					}

					try {
						// On a match ListUpdateRunnable is posted to the recycler view for the row
						// range i to i+1.
						if (pair.english.equals(((WordPair) adapter.items.get(i)).english)) {
							adapter.totalCount--;
							adapter.recyclerView.post(new ListUpdateRunnable(i, i + 1, 0, adapter));
							break;
						}
						i++;
					} catch (Exception e) {
						break;
					}
				}
			}
		}

		// The other three tabs are updated whether or not the favorites adapter exists.
		setWordFavorite(historyFragment, pair, favorite);
		setWordFavorite(scannerFragment, pair, favorite);
		setWordFavorite(logFragment, pair, favorite);
	}

	/**
	 * Drawer shortcuts setTab0 to setTab6 each close the drawer and select one tab, doing nothing
	 * more while pager is not yet built.
	 */
	public void setTab0(View view){
		closeDrawerIfOpen();

		if(pager==null){
			return;
		}

		pager.setCurrentItem(TAB_HOME);
	}

	public void setTab1(View view) {
		closeDrawerIfOpen();

		if(pager==null){
			return;
		}

		pager.setCurrentItem(TAB_DICTIONARY);
	}

	public void setTab2(View view) {
		closeDrawerIfOpen();

		if(pager==null){
			return;
		}

		pager.setCurrentItem(TAB_THESAURUS);
	}

	public void setTab3(View view) {
		closeDrawerIfOpen();

		if(pager==null){
			return;
		}

		pager.setCurrentItem(TAB_HISTORY);
	}

	public void setTab4(View view) {
		closeDrawerIfOpen();

		if(pager==null){
			return;
		}

		pager.setCurrentItem(TAB_FAVORITES);
	}

	public void setTab5(View view) {
		closeDrawerIfOpen();

		if(pager==null){
			return;
		}

		pager.setCurrentItem(TAB_LOG);
	}

	public void setTab6(View view) {
		closeDrawerIfOpen();

		if(pager==null){
			return;
		}

		pager.setCurrentItem(TAB_SCANNER);
	}

	/**
	 * Inflates menu_basic for home, dictionary and thesaurus, favorite for favorites and history
	 * for the remaining tabs, then adjusts the items when the tab has a list adapter.
	 */
	public void showPopup(View v) {
		if(pager==null){
			return;
		}

		final PopupMenu menu=AppUtils.createPopupMenu(this,v);
		final Menu m=menu.getMenu();
		menu.setOnMenuItemClickListener(this);

		final MenuInflater menuInflater=menu.getMenuInflater();

		final int currentTab=pager.getCurrentItem();

		// Home, dictionary and thesaurus have no list adapter, so their menu is shown without the
		// adjustments below.
		if(currentTab==TAB_DICTIONARY || currentTab==TAB_THESAURUS || currentTab==TAB_HOME) {
			menuInflater.inflate(R.menu.menu_basic, m);
		} else if(currentTab==TAB_FAVORITES) {
			menuInflater.inflate(R.menu.favorite, m);
		} else {
			menuInflater.inflate(R.menu.history, m);
		}

		AppUtils.applyPopupStyle(this);

		final BaseWordAdapter adapter=currentAdapter();

		if(adapter==null){
			try {
				menu.show();
			} catch(Exception e){
				e.printStackTrace();
			}

			return;
		}

		// Only the edit-mode item that applies is left: enable when off, disable when on.
		if(adapter.editMode) {
			m.removeItem(R.id.enable_edit_mode);
		} else {
			m.removeItem(R.id.disable_edit_mode);
		}

		final int tab=pager.getCurrentItem();

		// The scanner tab shows its copy item and retitles clear_all; the log tab only retitles
		// it.
		if(tab==TAB_SCANNER) {
			m.findItem(R.id.scan_copy).setVisible(true);
			m.findItem(R.id.clear_all).setTitle("Clear All Words");
		} else if(tab==TAB_LOG) {
			m.findItem(R.id.clear_all).setTitle("Clear All Log View");
		}

		try {
			menu.show();
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Normalises sharedText, turning non-breaking spaces into spaces and trimming. Searchable text
	 * becomes pendingWord and is shown on home, at once through restoreSearchState or after the
	 * switch to home. Other text goes to the scanner tab and is scanned when that fragment exists;
	 * when scannerFragment is null only the tab is switched and no scan runs here.
	 */
	public final void processSharedText(){
		if(pager==null){
			AppUtils.showToast(this,1,"View construction did not go well");
			return;
		}

        // Null sharedText skips normalising but still lets a waiting pendingWord be shown.
        if(sharedText!=null) {
            sharedText = sharedText.replaceAll("\u00A0", " ");
            sharedText = sharedText.trim();

            // Text accepted by isSearchableText moves into pendingWord and sharedText is cleared,
            // so the scanner steps below are skipped.
            if(!sharedText.isEmpty()){
                if(sharedText.trim().isEmpty()){
                    AppUtils.showToast(this,1,"Application could not receive any text");
                } else if(AppUtils.isSearchableText(sharedText)){
                    pendingWord=sharedText;
                    suppressSuggestion=true;
                    sharedText=null;
                }
            }
        }

		// A pendingWord from earlier, such as one restored in onCreate, is also shown here.
		if(pendingWord!=null) {
			final int currentTab=pager.getCurrentItem();

			if(currentTab==TAB_HOME) {
				restoreSearchState();
			} else {
				pager.setCurrentItem(TAB_HOME);
			}
		}

		// Nothing left for the scanner tab.
		if(sharedText==null || sharedText.trim().isEmpty()){
			return;
		}

		final int currentTab=pager.getCurrentItem();

		// Already on the scanner tab: the search bar is reset, the top voice button hidden and the
		// text scanned at once.
		if(currentTab==TAB_SCANNER){
			updateSearchBarMode();
			setVoiceInputVisible(View.GONE);
			final ScanFragment scan=scannerFragment;

			if(scan!=null){
				final String text=((DictionaryActivity)scan.getActivity()).sharedText;

				if(text!=null){
					scan.scanText(text);
				}
			}

			scheduleSearchDelay();
			return;
		}

		// Without a scanner fragment only the tab switch happens here.
		if(scannerFragment==null){
			pager.setCurrentItem(TAB_SCANNER);
			return;
		}

		// The tab is switched before the scan so the scanner tab is showing when scanText runs.
		pager.setCurrentItem(TAB_SCANNER);
		updateSearchBarMode();
		setVoiceInputVisible(View.GONE);
		final ScanFragment scan=scannerFragment;

		if(scan!=null){
			final String text=((DictionaryActivity)scan.getActivity()).sharedText;

			if(text!=null){
				scan.scanText(text);
			}
		}

		scheduleSearchDelay();
	}

	/**
	 * Resets the search bar only once onCreate has bound searchInput.
	 */
	@Override
	public final void prepareContent() {
		if (searchInput == null) {
			return;
		}

		updateSearchBarMode();
	}

	/**
	 * The three callbacks below all rebind the home header through refreshHomeHeader.
	 */
	@Override
	public final void onDrawerReady() {
		refreshHomeHeader();
	}

	/**
	 * Runs the same home header refresh when the content is ready.
	 */
	@Override
	public final void onContentReady(){
		refreshHomeHeader();
	}

	/**
	 * The base check runs first, then the header is refreshed.
	 */
	@Override
	public final void checkInstallAge() {
		super.checkInstallAge();
		refreshHomeHeader();
	}

	/**
	 * Consumes every options item without acting; the menus of this screen are popups handled in
	 * onMenuItemClick.
	 */
	@Override
	public final boolean onOptionsItemSelected(MenuItem item){
		return true;
	}

	/**
	 * Reselecting or leaving an action bar tab needs no work because the pager alone tracks the
	 * current tab.
	 */
	@Override
	public final void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

	}

	@Override
	public final void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

	}
}
