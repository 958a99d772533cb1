/*
 * Shows quotes in an expandable list and reads them aloud with the platform text-to-speech engine.
 * onCreate creates the engine, and onInit starts the first QuoteLoadTask on a background thread
 * only when the engine reports success. loadQuotes builds a fresh adapter for the current sortMode
 * and attaches it to the list. Tapping a quote records selectedGroup and selectedChild, then opens
 * a popup of actions. The category button opens the sort dialog, whose builder writes sortMode and
 * reloads the adapter. A bottom sheet collects a quote and its author, and QuoteSaveTask saves
 * them on another thread.
 */
package com.solrivo.android.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.PopupMenu;

import app.ui2.QuoteGroup;
import app.ui2.QuotesExpandableAdapter;

import com.bddroid.android.bosnian.R;
import com.rey.material.app.DialogFragment;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.SettingsCache;

import java.util.ArrayList;
import java.util.HashMap;

public class QuotesActivity extends DBhandlerActivity
implements ExpandableListView.OnChildClickListener, OnInitListener
{
	/**
	 * Set by loadQuotes, which builds a new adapter on each call; the sort dialog and showPopup
	 * read it from here.
	 */
	public QuotesExpandableAdapter quoteAdapter;
	public ExpandableListView expandableList;
	
	/**
	 * Index into the sort dialog's items: 0 By Word, 1 By Sequence, 2 By Author, 3 By Favorites.
	 * reloadData passes it to loadQuotes, and the dialog builder writes it.
	 */
	public int sortMode = 0;
	
	
	public TextToSpeech tts;
	/**
	 * Sort index the dialog builder uses when OK is pressed with no item selected, which falls
	 * back to By Word.
	 */
	public static final int DEFAULT_INDEX = 0;
	
	/**
	 * Parameters passed to speak; the utterance ID entry lets the engine report progress to the
	 * listener registered in onInit.
	 */
	public HashMap<String, String> myHashAlarm;
	
	/**
	 * Group and child of the last tapped quote, set by onChildClick before the popup is built so
	 * showPopup can look that quote up.
	 */
	public int selectedGroup = 0;
	public int selectedChild = 0;
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		// The theme is applied before super.onCreate and setContentView so the inflated layout is
		// styled with it.
		AppUtils.applyTheme( this );
		
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_quote);
		AppUtils.applyWindowSettings( this );
		
		try
		{
			// getSupportActionBar can return null when the theme has no action bar, and the catch
			// keeps that from ending onCreate.
			this.getSupportActionBar().hide();
		}catch(Exception e){e.printStackTrace();}
		
		// Creating the engine makes onInit run later, and that callback starts the first quote
		// load.
		initTextToSpeach();
		
		initAdsView("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	}

	

	@Override
	public final void handleIntent(Intent data) {
		
	}

	@Override
	public final void prepareContent() {
		
	}

	@Override
	public final void dismissPopups() {
		
		
	}

	@Override
	public final void reloadData() {
		// Rebuilds the list with the current sort index, for example 2 after By Author was picked.
		this.loadQuotes( sortMode );
		
	}
	
	@Override
	public final void dismissBottomSheet() {
		
	}
	
	

	private void initTextToSpeach()
	{
		
		myHashAlarm = new HashMap<String, String>();

		// Without an utterance ID the progress listener gets no callbacks for this speech.
		myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "sdfsfsd");
		
		// The activity is both the context and the OnInitListener, so onInit below receives the
		// engine status.
		tts = new TextToSpeech(QuotesActivity.this, QuotesActivity.this);
	}
	
	@Override
	public final void onInit(int status) 
	{	
		//check for successful instantiation
		if (status == TextToSpeech.SUCCESS)
		{
				try
				{
					// The initial load, with argument 0, runs off the UI thread; on any status
					// other than SUCCESS it is never started from here.
					new Thread(new QuoteLoadTask( this, 0 )).start();
					
					tts.setOnUtteranceProgressListener(new TtsProgressListener());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			
		} 
		
	}
	
	@Override
	public final void onDestroy()
	{
		
		// Releases the speech engine before the activity is destroyed.
		if(tts !=null)
			this.tts.shutdown();
		
		super.onDestroy();
	}
	
	public void onStopSpeackClick(View v)
	{
		// QUEUE_FLUSH drops whatever is queued or being spoken, so this short phrase replaces it.
		tts.speak("Thank you for listening", TextToSpeech.QUEUE_FLUSH, myHashAlarm);
	}
	
	public void onGroupTextClick(View v) 
	{
		// The group view's tag carries its position as text, so tag "3" gives 3; a non-numeric tag
		// makes parseInt throw.
		int groupPosition = Integer.parseInt(v.getTag().toString());
		boolean loaded;
	    try
	    {
	    	// A position past the end of groups is caught and treated like an unloaded group,
	    	// which then goes to the loader thread.
	    	QuoteGroup group = quoteAdapter.groups.get(groupPosition);
	    	loaded = group.children != null;
	    }catch(IndexOutOfBoundsException e){e.printStackTrace(); loaded = false;}
	    
	    if( loaded )
	    {
	    	// Children are already present, so this only toggles expansion and skips the
	    	// background load.
	    	if (expandableList.isGroupExpanded(groupPosition))
	           expandableList.collapseGroup(groupPosition);
	        else
	        	expandableList.expandGroup(groupPosition);
	    	return;
	    }
	    
	    // children of this group are not loaded yet
	    new Thread(new androidx.core.provider.b_2( groupPosition, 5, this ) ).start();
	}
	
	
	
	

	
	private void loadQuotes( int mode )
	{
		// A new adapter is built on every call, so expansion state and the groups held by the
		// previous adapter are dropped.
		QuotesExpandableAdapter adapter = new QuotesExpandableAdapter();
		
			adapter.mode = mode;
		
		adapter.activity = this;
		adapter.settings = SettingsCache.getInstance(this);
		adapter.bookmarks = AppUtils.openWordDatabase(this);
		adapter.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		adapter.groups = new ArrayList<QuoteGroup>();
		
		// loadGroups fills the fresh, empty groups list for the chosen mode before the adapter is
		// attached.
		adapter.loadGroups();
		
		quoteAdapter = adapter;
		
		expandableList = (ExpandableListView) findViewById(R.id.list_song_expandable);
		expandableList.setDivider(AppUtils.getDividerDrawable(this));
		expandableList.setAdapter(quoteAdapter);
		// Null removes the default expand and collapse arrow.
		expandableList.setGroupIndicator(null);
		expandableList.setOnChildClickListener(this);
	}
	
	@Override
	public final boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int positionChild, long id)
	{
		// Saved before showPopup, because the popup picks its favorites item from this quote.
		selectedGroup = groupPosition;
        selectedChild = positionChild;    
		
		showPopup(v);
		// Returning false reports the click as not consumed by this listener.
		return false;
	}
	
	

	public void onCategoryClick(View v)
	{
		// Id 1 is the only id showOptionDialog configures: the sort-order chooser.
		showOptionDialog(1);
	}
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent dataIntent) 
	{
		super.onActivityResult(requestCode, resultCode, dataIntent);

		// Request code 0 is handled as a voice-data check, and resultCode is compared with the
		// TextToSpeech.Engine check codes.
		if (requestCode == 0) 
		{
			if ((resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_DATA)
					|| (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_VOLUME) || resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_BAD_DATA) 
			{
				
				// Missing or bad voice data sends the user to the system screen that installs
				// speech data.
				Intent installVoice = new Intent();
				installVoice.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
				startActivity(installVoice);
			}
			else if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) 
			{
				// The old engine is shut down before a new one is made, and the new engine's
				// onInit starts another QuoteLoadTask with 0.
				if(tts!=null)
					tts.shutdown();
				
				tts = new TextToSpeech(QuotesActivity.this, QuotesActivity.this);
			}
	 
	        	   
	    }
}
	
	
	
	
	@Override
	public final void showOptionDialog(int id)
	{
	    // Chooses the light dialog style in day mode and the dark one otherwise.
	    boolean isDay = AppUtils.isNotNightMode( this );
		
	    QuotesDialogBuilder builder = new QuotesDialogBuilder(this, isDay? R.style.SimpleDialogLight : R.style.SimpleDialog, id);
	  
	  // config the dialog by the id
     switch( id ) 
      {
 		  
 		  case 1:                                                       
 		  {                                                                                                                   
 		      // The second argument preselects the current sort, so adapter mode 3 highlights By
 		      // Favorites. The item order must match the indices QuotesDialogBuilder stores.
 		      builder.items( new CharSequence[] {  "By Word",       "By Sequence",       "By Author",       "By Favorites" }, quoteAdapter.mode );                                              
 		      builder.title("Select from below");
 		      builder.positiveAction("OK");
 		      builder.negativeAction("CANCEL");                                                                            
 		      break;                                                                                      
 		  }  
            
           
 
     }
      
      // The fragment receives the builder and calls its onPositiveActionClicked when OK is
      // pressed.
      DialogFragment.newInstance(builder).show(getSupportFragmentManager(), null);
	}
	
	@Override
	public final void onBackPressed()
	{
	 // Back finishes the activity through onTopBackClick instead of calling super.onBackPressed.
	 onTopBackClick(null);
	}
	
	public void onAddOrEditClick( View v )
	{
		
		// Reuses the add-word layout, and the word-only controls are hidden below.
		dialogViewReminder = showBottomSheetDialog( R.layout.add_word_to_db, true );
		
		dialogViewReminder.findViewById( R.id.spinner ).setVisibility( View.GONE );
		dialogViewReminder.findViewById( R.id.cb_layout ).setVisibility( View.GONE );
		dialogViewReminder.findViewById( R.id.tv_send_file ).setVisibility( View.GONE );
		
		dialogViewReminder.findViewById( R.id.refresh ).setVisibility( View.GONE );
		
		
		((EditText) dialogViewReminder.findViewById( R.id.et_word )).setHint("Type Quote Here");
		((EditText) dialogViewReminder.findViewById( R.id.et_meaning )).setHint("Type Author Here");
		((EditText) dialogViewReminder.findViewById( R.id.et_word )).addTextChangedListener(new ModeTextWatcher(this, 0));
		((EditText) dialogViewReminder.findViewById( R.id.et_meaning )).addTextChangedListener(new ModeTextWatcher(this, 1));
		
	}
	
	public void onCloseAddEditDialog(View v)
	{
		// There is nothing to close if the bottom sheet was never opened.
		if( dialogViewReminder == null ) return;
		
		// Hides the keyboard before the sheet is dismissed, using the quote field as the anchor
		// view.
		AppUtils.hideSoftKeyboard(this, 
				dialogViewReminder.findViewById(R.id.et_word) );
	
		dissmissBottomSheet();
	}
	
	public void onSaveClick( View v )
	{
		EditText etWord1 = ((EditText) dialogViewReminder.findViewById( R.id.et_word ));
		String word = etWord1.getText().toString().trim();
		
		EditText etWord2 = ((EditText) dialogViewReminder.findViewById( R.id.et_meaning ));
		String meaning = etWord2.getText().toString().trim();
	    
	    // Both trimmed fields must be non-empty; a quote typed with an empty author shows the
	    // error toast and starts no save.
	    if(word != null && meaning != null && !word.trim().isEmpty() && !meaning.trim().isEmpty())
	    {

	    	// The save runs on its own thread, and its last argument 1 differs from the 0 used in
	    	// onUpdateClick.
	    	new Thread(new QuoteSaveTask( QuotesActivity.this, word, meaning, 1)).start();
			
			dialogViewReminder.findViewById( R.id.et_word ).clearFocus();
			dialogViewReminder.findViewById( R.id.et_meaning ).clearFocus();
			
			AppUtils.hideSoftKeyboard(this, dialogViewReminder.findViewById( R.id.et_meaning ));
			AppUtils.showToast(this, 1, word + " is added successfully");
			// Only the quote field is cleared, so the author text stays for the next entry.
			etWord1.setText("");
		}
		else
		{
			AppUtils.hideSoftKeyboard(this, dialogViewReminder.findViewById( R.id.et_meaning ));
			AppUtils.showToast(this, 1, "Please insert quote and author correctly");
		}
	}
	
	public void onUpdateClick(View v)
	{
		EditText etWord1 = ((EditText) dialogViewReminder.findViewById( R.id.et_word ));
		String word = etWord1.getText().toString().trim();
		
		EditText etWord2 = ((EditText) dialogViewReminder.findViewById( R.id.et_meaning ));
		String meaning = etWord2.getText().toString().trim();
	    
	    if(word != null && meaning != null && !word.trim().isEmpty() && !meaning.trim().isEmpty())
	    {

	    	// Same check as onSaveClick, but this path passes 0 as the last argument and, on
	    	// success, leaves the fields, focus and keyboard unchanged.
	    	new Thread(new QuoteSaveTask( QuotesActivity.this, meaning, word, 0)).start();
		}
		else
		{
			AppUtils.hideSoftKeyboard(this, dialogViewReminder.findViewById( R.id.et_meaning ));
			AppUtils.showToast(this, 1, "Please insert quote and author correctly");
		}
	}
	
	public void onSpeakClick(View v)
	{
		
	}
	
	public void onAddUpdateMeaningClearClick(View v)
	{
		if( dialogViewReminder == null ) return;
		
		((EditText) dialogViewReminder.findViewById(R.id.et_meaning))
		.setText("");
	}
	
	public void onAddUpdateWordClearClick(View v)
	{
		if( dialogViewReminder == null ) return;
		
		((EditText) dialogViewReminder.findViewById(R.id.et_word))
		.setText("");
	}
	
	public void onTopBackClick(View v)
	{
		finish();
	}
	
	public void showPopup(View v)
    { 
	 
	  final PopupMenu popup = AppUtils.createThemedPopupMenu(this, v);
	   
	  popup.setOnMenuItemClickListener(new ActionCallbackListener(this, 4));
	  
	  {
		  // Item ids set here are 0 Share, 1 Copy, 2 Add to Favorites, 3 Remove from Favorites and
		  // 4 Listen; the listener receives the tapped item.
		  Menu menu = popup.getMenu();
		  menu.add(1, 0, 0, "Share");
		  menu.add(1, 1, 0, "Copy");
			
			// A child whose position field is 1 gets the remove item and any other value gets the
			// add item, so exactly one of ids 2 and 3 appears.
			if(this.quoteAdapter.getChild(selectedGroup, selectedChild).position  == 1)
			  menu.add(1, 3, 0, "Remove from Favorites");
			else
			  menu.add(1, 2, 0, "Add to Favorites");
		
			  menu.add(1, 4, 0, "Listen");
	  }
	  popup.show();
    }
}
