/*
 * Draws a dictionary word, a short definition and optional detail text as a live wallpaper, one
 * page at a time. refreshWord picks a word from the database or a built-in array using wordIndex,
 * loadWordContent splits its entries into token lists, and drawFrame lays those tokens out with
 * word wrapping and records where the page ends. nextPage and previousPage move scrollOffset
 * through the tokens, using a history stack of page starts, or step wordIndex to another word once
 * the tokens run out or the first page is reached. A main-looper handler reposts advanceTask every
 * intervalMs while the wallpaper is visible, and taps and flings start ActionTask threads with
 * different codes.
 */
package dictionary.wallpaper;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import androidx.recyclerview.widget.WallpaperBackgroundLoader;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.dynamic.LiveService;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;
import com.solrivo.android.main.utility.SettingsCache;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import database.DatabaseHelper;
import app.model.DetailedPair;
import app.model.ItemList;
import app.model.NumberedSearchPair;
import app.model.Range;
import app.model.SearchPair;
import app.model.TypedItem;

/**
 * Implements the gesture listener so that the GestureDetector built in the constructor calls back
 * into onDown and onFling.
 */
public final class WordWallpaperEngine extends WallpaperService.Engine implements GestureDetector.OnGestureListener {
	
	public final LiveService liveService;
	
	/**
	 * Supplies the background bitmap for a given height, used only when useBackgroundImage is set.
	 */
	public final WallpaperBackgroundLoader backgroundRenderer;
	/**
	 * Bound to the main looper, so advanceTask runs on the main thread after each delay.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Set by onVisibilityChanged and cleared in onSurfaceDestroyed; resetTimer reposts advanceTask
	 * only while this is true.
	 */
	public boolean visible;
	public final Paint titlePaint;
	public final Paint wordPaint;
	public final Paint definitionPaint;
	
	public int backgroundColor = Color.BLACK;
	public int textColor = Color.WHITE;
	public int accentColor = Color.WHITE;
	/**
	 * In pixels, ten times the stored value; body lines whose baseline falls below height minus
	 * this go to the next page.
	 */
	public int bottomPadding;
	/**
	 * lineBase is the baseline y of the title row, also ten times its stored value.
	 */
	public int lineBase, textSize, paddingX, paddingY, lineCount, wordWidthLimit;
	public boolean swipeEnabled = true;
	/**
	 * Width of the right arrow bitmap from the last drawn frame; onDown uses it for both arrow hit
	 * boxes, and it stays 0 until a word has been drawn.
	 */
	public int bitmapWidth;
	/**
	 * Saved under "K13" when the wallpaper is hidden or destroyed, and read back in
	 * loadPreferences.
	 */
	public String currentWord = "";

	public boolean keepScreenOn = false;
	public int intervalMs = 10000;
	
	public final GestureDetector gestureDetector;	
	/**
	 * Body tokens drawn in order from scrollOffset; a token whose first character is '\n' forces a
	 * line break and is not drawn itself.
	 */
	public final ArrayList textLines;
	/**
	 * Definition tokens alternating word and " ", drawn centred above the body when they fit on
	 * one line.
	 */
	public final ArrayList definitionWords;	
	public boolean autoAdvance = true;
	/**
	 * scrollOffset is the index in textLines where the current page starts; pageEnd is the first
	 * index that did not fit.
	 */
	public int scrollOffset;
	public int pageEnd;
	/**
	 * Stack of earlier page starts; it stays null until loadWordContent gets far enough to create
	 * it, and drawFrame treats null as the signal to load content.
	 */
	public ArrayList history;
	public int historyPosition;
	public boolean useBackgroundImage;
	public int surfaceWidth;
	/**
	 * -1 means no position has been chosen yet, so refreshWord counts the rows and starts at the
	 * last one.
	 */
	public int wordIndex = -1;
	public String tableName;

	public boolean showDetails;
	public boolean showExamples;
	public boolean showSynonyms;
	public boolean showAntonyms;
	public int lineHeight;
	public final PreferenceChangeListener preferenceListener = new PreferenceChangeListener (this);
	/**
	 * Set when a definition was found or the "Sorry" tokens were added, so drawFrame inserts those
	 * tokens at most once per loaded word.
	 */
	public boolean showingHint =false ;
	public final ActionTask advanceTask = new ActionTask (this, 0);
	
	/**
	 * Colours and sizes are copied into the paints only after loadPreferences, and
	 * computeLineHeight runs last because it measures glyphs at textSize.
	 */
	public WordWallpaperEngine(LiveService parent) {
		// Engine is an inner class of WallpaperService
		parent.super ( );
		liveService = parent;
		tableName =  AppUtils.getWallpaperTable (parent.getApplicationContext ( ));
		backgroundRenderer = new WallpaperBackgroundLoader (liveService.getApplicationContext());
		textSize = PrefUtils.getInt(liveService.getApplicationContext(), AppUtils.getDefaultTextSize(liveService.getApplicationContext (), "destroy completely; damage irreparably;destroy"), "K12");	
		useBackgroundImage = PrefUtils.getBoolean (parent.getApplicationContext(), "k31", PrefUtils.getDefaultUseBackground(parent.getApplicationContext()));
		definitionPaint = new Paint ( );
		wordPaint = new Paint ( );
		titlePaint = new Paint( );
		PreferenceManager.getDefaultSharedPreferences ( parent.getApplicationContext ( ) ).registerOnSharedPreferenceChangeListener ( preferenceListener );
		gestureDetector = new GestureDetector (parent, this);
		textLines = new ArrayList ( );
		definitionWords = new ArrayList ( );
		loadPreferences ( );
		wordPaint.setColor ( textColor );
		definitionPaint.setColor ( textColor );
		wordPaint.setTextSize ( textSize ) ;
		definitionPaint.setTextSize ( textSize ) ;
		titlePaint.setTextSize ( textSize );
		titlePaint.setColor ( accentColor );
		computeLineHeight ( );
	}
	
	/**
	 * Appends each element followed by ", " except after the last one; [a, b, c] becomes a, ", ",
	 * b, ", ", c. Elements are cast to String.
	 */
	public final void appendList(List listTotal) {
		for (int listSeq = 0; listSeq < listTotal.size ( ); listSeq++) {
			String myWord = (String) listTotal.get ( listSeq );
			textLines.add ( myWord );
			if (listSeq < listTotal.size ( ) - 1) textLines.add ( ", " );
		}
	}
	
	/**
	 * Splits on whitespace runs and adds the words with " " tokens between them, so "big red dog"
	 * gives big, " ", red, " ", dog. A null argument adds nothing, and a leading space yields an
	 * empty first token that drawFrame skips.
	 */
	public final void appendWords(String ann) {
		if (ann != null) {
			String[] annotations = ann.split ( "\\s+" );
			if (annotations != null && annotations.length > 0) {
				try {
					for (int listSeq = 0; listSeq < annotations.length; listSeq++) {
						annotations[listSeq] = annotations[listSeq].trim ( );
						textLines.add ( annotations[listSeq] );
						if (listSeq < annotations.length - 1) textLines.add ( " " );
					}
				} catch (IndexOutOfBoundsException e) {
					e.printStackTrace ( );
				}
			}
		}
	}
	
	/**
	 * When tokens remain past pageEnd, the current start is pushed only if historyPosition is at
	 * the top of the stack, so pages revisited after going back are not pushed twice. For example,
	 * at offset 0 with pageEnd 40, history becomes [0], historyPosition 1 and scrollOffset 40.
	 * Otherwise the next word is loaded and the timer restarts.
	 */
	public final void nextPage() {
		if (textLines == null || history == null) return;
		if (textLines.size ( ) > pageEnd) {
			if (historyPosition == history.size ( )) history.add ( Integer.valueOf ( scrollOffset ) );
			scrollOffset = pageEnd;
			historyPosition++;
			drawFrame ( );
			return;
		}
		textLines.clear ( );
		wordIndex++ ;
		refreshWord ( );
		resetTimer ( );
	}
	
	/**
	 * On the first page this goes to the previous word; at wordIndex 0 the index becomes -1, so
	 * refreshWord recounts and lands on the last row. Otherwise the stack is read at the
	 * decremented position without removing the entry, and nextPage later steps past it again.
	 */
	public final void previousPage() {	
		if (scrollOffset <= 0) {
			textLines.clear ( );
			wordIndex-- ;
			refreshWord ( );
			resetTimer ( );
			return;
		}
		historyPosition-- ;
		scrollOffset = ((Integer) history.get ( historyPosition ));
		drawFrame ( );
	}
	
	/**
	 * Removing pending callbacks first keeps at most one advanceTask queued, whether this runs
	 * from a timer tick or a gesture.
	 */
	public final void resetTimer() {
		handler.removeCallbacks ( advanceTask );
		drawFrame ( );
		if (autoAdvance && visible)	handler.postDelayed ( advanceTask, intervalMs );
	}
	
	/**
	 * Content is loaded lazily when history is null, then the background, title with arrows,
	 * definition and one page of body tokens are drawn in that order.
	 */
	public final void drawFrame() {
		if (history == null) loadWordContent ( );
		final SurfaceHolder holder = getSurfaceHolder ( );
		Canvas canvas = null;
		Rect surfaceSize = holder.getSurfaceFrame ( );
		surfaceWidth = surfaceSize.width ( );
		int height = surfaceSize.height ( );
		
		try {
			canvas = holder.lockCanvas ( );
			if (canvas != null) {
				canvas.save ( );
				    // Any exception from the background bitmap falls back to the plain colour, so
				    // the frame still gets a background.
				    if (useBackgroundImage) {
							try{			 
							 canvas.drawBitmap ( backgroundRenderer.b(height) , 0, 0, titlePaint);	 
							}catch (Exception howToDoWallPaperDrawing) {
								canvas.drawColor ( backgroundColor );	
							}
													   
   				    } else {
   				    	canvas.drawColor ( backgroundColor );
					 }	
				// Returning here still posts the canvas, because the finally block unlocks it.
				if (surfaceWidth <= 0) return;
				int x = computeCenteredOffset ( );
				int nextLineOffset = lineBase;
				// With no word, the body becomes the text from describeWordRange split on single
				// spaces, each token given a trailing space.
				if (currentWord == null || currentWord.isEmpty ( )) {
					textLines.clear ( );
					String[] words = LiveService.describeWordRange ( liveService ).split ( " " );
					for (String myWord : words) {
						textLines.add ( myWord + " " );
					}
				} else if (!showingHint) {
					try {
						textLines.add ( 0, "Sorry, " );

						textLines.add ( 1, "Could not "	);
						textLines.add  ( 2, "find ");
						textLines.add ( 3, "meaning" );
						showingHint = true;
					} catch (Exception e) {
						e.printStackTrace ( );
					}										
				}
				if (currentWord != null && !currentWord.isEmpty ( )) {
					// The title is centred using wordPaint's width but drawn with titlePaint; both
					// use the same text size. Each arrow's bottom edge sits on the title baseline
					// because its height is subtracted from the y coordinate.
					int wordWidth = ((int) this.wordPaint.measureText ( currentWord ));
					int emptySpace = surfaceWidth - wordWidth;
					canvas.drawText ( currentWord, emptySpace / 2, nextLineOffset, titlePaint );	
					int leftRightPadding = AppUtils.dpToPx(liveService.getResources ( ), 5);
					Bitmap doubleLeft = AppUtils.drawableToBitmap(liveService.getResources ( ).getDrawable ( R.drawable.double_left ));	
					canvas.drawBitmap ( doubleLeft, leftRightPadding , nextLineOffset-doubleLeft.getHeight ( ), titlePaint);	
					
					Bitmap doubleRight = AppUtils.drawableToBitmap(liveService.getResources ( ).getDrawable ( R.drawable.double_right ));
					bitmapWidth = doubleRight.getWidth ( );
					canvas.drawBitmap ( doubleRight,  surfaceWidth - leftRightPadding - bitmapWidth , nextLineOffset-doubleRight.getHeight ( ), titlePaint);
					nextLineOffset += lineHeight;
				}
				// The token widths are summed first; when the total fits, the line is centred. For
				// example, width 1080 and total 600 give defX 240. Otherwise defX stays 0 and each
				// wrapped line starts at the left edge.
				if (definitionWords != null && definitionWords.size ( ) > 0) {
					int linewidth = 0;
					for (int k = 0; k < definitionWords.size ( ); k++) {
						try {
							linewidth += ((int) definitionPaint.measureText ( (String) definitionWords.get ( k ) ));
						} catch (Exception e) {
							e.printStackTrace ( );
						}
					}
					int defX = 0;
					if (linewidth <= surfaceWidth) defX = (surfaceWidth - linewidth) / 2;	
					x = defX;
					try {
						for (int i = 0; i < definitionWords.size ( ); i++) {
							if (definitionWords.get ( i ) != null && !definitionWords.get ( i ).equals ( "" )) {
								if (x + definitionPaint.measureText ( (String) definitionWords.get ( i ) ) > surfaceWidth) {
									x = defX;
									nextLineOffset += lineHeight;
								}
								canvas.drawText ( (String) definitionWords.get ( i ), x, nextLineOffset, definitionPaint );
								x = ((int) (x + definitionPaint.measureText ( (String) definitionWords.get ( i ) )));
							}
						}
					} catch (IndexOutOfBoundsException e) {
						e.printStackTrace ( );
					}
					// Resets x so the body starts at the left edge one line below the definition.
					x = 0;
					nextLineOffset += lineHeight;
				}
				int textLinesSize = textLines.size ( );
				int j = scrollOffset;
				// A token wraps when it would pass the right edge or starts with '\n'. If the new
				// baseline passes height minus bottomPadding, that token's index becomes pageEnd
				// and it is the first token of the next page. For example, height 2000 and
				// bottomPadding 20 break at any baseline past 1980. Only the first character is
				// checked, so "\n\n" counts as a single break.
				for (; j < textLinesSize; j++) {
					String nextToString = null;
					try {
						nextToString = (String) textLines.get ( j );
					} catch (Exception e) {	}
					if (nextToString != null && nextToString.length ( ) != 0) {
						if (x + wordPaint.measureText ( nextToString ) > surfaceWidth || nextToString.charAt ( 0 ) == '\n') {
							x = 0;
							nextLineOffset += lineHeight;
							if (nextLineOffset > height - bottomPadding) {
								pageEnd = j;
								break;
							}
						}
						if (nextToString.charAt ( 0 ) != '\n') {
							canvas.drawText ( nextToString, x, nextLineOffset, wordPaint );
							x += wordPaint.measureText ( nextToString );
						}
					}
				}			
				// When every token fit, pageEnd is one past the last index, so nextPage sees nothing left
				// and moves on to the next word.
				if (j == textLinesSize) {
					pageEnd = j;
				}
				// The placeholder list (its first token is "No ") is cleared after drawing, so it
				// shows for this frame only.
				if (textLines.contains("No " ))textLines.clear ( ); 
			}
		} finally {
			// The canvas is unlocked only if lockCanvas returned one.
			if (canvas != null) {
				try {
					holder.unlockCanvasAndPost ( canvas );
				} catch (Exception e) {
					e.printStackTrace ( );
				}
			}
		}
	}
	
	/**
	 * Takes the tallest glyph bound among A–Z and a–z at textSize. Because lineHeight is only ever
	 * raised, a smaller text size set later keeps the earlier, larger value.
	 */
	public final void computeLineHeight() {
		Paint paint = new Paint (Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
		paint.setStyle ( Paint.Style.FILL );
		paint.setTextAlign ( Paint.Align.CENTER );
		paint.setTextSize ( textSize );
		for (int i = 0; i < 26; i++) {
			Rect bounds = new Rect ( );
			String text = Character.toString ( (char) ('A' + i) );
			paint.getTextBounds ( text, 0, 1, bounds );
			if (bounds.height ( ) > lineHeight) lineHeight = bounds.height ( );
		}
		for (int i = 0; i < 26; i++) {
			Rect bounds = new Rect ( );
			String text = Character.toString ( (char) ('a' + i) );
			paint.getTextBounds ( text, 0, 1, bounds );
			if (bounds.height ( ) > lineHeight) lineHeight = bounds.height ( );
		}
	}
	
	/**
	 * Only for 1 to 15 tokens: it joins them with spaces and returns half the unused width, or 0
	 * if the joined text is too wide. For example, surface 1080 and text 480 give 300.
	 */
	public final int computeCenteredOffset() {
		if (textLines == null || textLines.size ( ) == 0 || textLines.size() > 15 ) return 0;
		StringBuilder mySB = new StringBuilder ( );
		for (int sizeCount = 0; sizeCount < textLines.size ( ); sizeCount++) {
			mySB.append ( (String) textLines.get ( sizeCount ) ).append ( " " );
		}
		StringBuilder myWordSB = new StringBuilder ( mySB.toString ( ).trim ( ) );
		if (this.definitionPaint.measureText ( myWordSB.toString ( ) ) > surfaceWidth) { return 0;
		}
		int emptySpace = (int) (surfaceWidth - this.wordPaint.measureText ( myWordSB.toString ( ) ));
		return emptySpace / 2;
	}
	
	/**
	 * LIMIT n,1 skips n rows and returns one. The "words" table is sorted at random, so the row
	 * returned does not follow wordIndex; other tables are filtered by insertion time and ordered
	 * by the clause built from the "b14" value. The result is null when no row exists at that
	 * offset.
	 */
	public final String queryWord(DatabaseHelper myContext, long startTime, long endTime) {
		String URL;
		if (tableName == null) {
			// without a table the built-in list of 1168 words is used
			if (wordIndex >= 1168)
				wordIndex = 0;
			return PrefUtils.questions[wordIndex][0];
		} else 	if (tableName.equals ( "words" )) URL = "SELECT word FROM words where speciality ='1' and meaning!='' ORDER BY RANDOM() LIMIT  " + wordIndex + ",1";
		else URL = "select word from " + tableName + " where ins_time>=" + startTime
						+ " and ins_time<=" + endTime + " order by "
						+ AppUtils.getOrderClause(PrefUtils.getInt(liveService.getApplicationContext(), 0, "b14")) + " limit " + wordIndex + ",1";
		Cursor cr = myContext.query(URL);
		String s = null;
		if (cr != null && cr.moveToFirst()) {
			s = cr.getString(cr.getColumnIndex("word"));
		}
		if (cr != null) {
			cr.close();
		}
		return s;
	}
	
	/**
	 * A stored 0 for lineCount, wordWidthLimit, paddingX or paddingY is replaced by 50. lineBase
	 * and bottomPadding are scaled by ten, so a stored 12 gives 120 pixels. The paints are not
	 * updated here.
	 */
	public final void loadPreferences() {
		Context  appContext = liveService.getApplicationContext ( );
		swipeEnabled = PrefUtils.getBoolean(appContext , "swiping", true);
		keepScreenOn = PrefUtils.getBoolean(appContext , "screenon", false);
		autoAdvance = PrefUtils.getBoolean(appContext , "eachinterval", true);		
		textSize =  PrefUtils.getInt(appContext , AppUtils.getDefaultTextSize(appContext, "destroy completely; damage irreparably;destroy"), "K12");
		int plLineBase = PrefUtils.getDefaultLineBase(appContext);
		lineBase = 10*PrefUtils.getInt(appContext , plLineBase, "K8");	
		bottomPadding = 10*PrefUtils.getInt(appContext ,2, "K9");
		backgroundColor = PrefUtils.getInt(appContext, Color.BLACK, "K10");
		textColor = PrefUtils.getInt(appContext, Color.WHITE, "K11");
		accentColor = PrefUtils.getInt(appContext, Color.WHITE, "k39");
		showDetails = PrefUtils.getBoolean(appContext, "K4", false);
		showExamples = PrefUtils.getBoolean(appContext, "K1", false);
		showSynonyms = PrefUtils.getBoolean(appContext, "K2", false);
		showAntonyms = PrefUtils.getBoolean(appContext, "K3", false);
		lineCount = PrefUtils.getInt(appContext, 5, "K24");
		if (this.lineCount == 0) this.lineCount = 50;
		wordWidthLimit = PrefUtils.getInt(appContext, 5, "K5");
		if (wordWidthLimit == 0) wordWidthLimit = 50;
		paddingX = PrefUtils.getInt(appContext, 5, "K7");
		this.paddingX = (paddingX == 0 ? 50 : paddingX);
		paddingY = PrefUtils.getInt(appContext, 5, "K6");
		this.paddingY = (paddingY == 0 ? 50 : paddingY);
		currentWord = PrefUtils.getString(appContext, "K13", "");
		int intervalSeconds = PrefUtils.getInt(appContext, 10, "timetotal");
		this.intervalMs = (1000 * intervalSeconds);
	}
	
	/**
	 * Paging state is reset first. An empty word or a missing database returns before history is
	 * created, so the next drawFrame calls this again.
	 */
	public final void loadWordContent() {
		scrollOffset = 0;
		showingHint = false;
		if (currentWord == null || currentWord.isEmpty ( )) {
			textLines.clear ( );
			return;
		}
		DatabaseHelper db = AppUtils.getDatabase(liveService.getApplicationContext ( ));
		if (db == null) {
			return;
		}
		definitionWords.clear ( );
		textLines.clear ( );
		if (history == null) {
			history = new ArrayList ( );
		}
		history.clear ( );
		historyPosition = 0;
		DetailedPair pair = AppUtils.findWord ( db, currentWord, true);
		if (pair == null)return;	
		// " ," is joined to ",", and each word is added with a " " after it; the last " " is then
		// removed.
		if (pair.bottom != null) {
			showingHint = true;
			String definition = pair.bottom.replace ( " ,", "," );
			String[] str = definition.split ( "\\s+" );
			if (str != null && str.length > 0) {
				try {
					for (int k = 0; k < str.length; k++) {
						str[k] = str[k].trim ( );
						definitionWords.add ( str[k] );
						definitionWords.add ( " " );
					}
					definitionWords.remove ( definitionWords.size ( ) - 1 );
				} catch (IndexOutOfBoundsException e) {
					e.printStackTrace ( );
				}
			}
		}
		if (showDetails) {
			// Element 1 of the details result holds the typed items appended below.
			List detailList = (List) AppUtils.getWordDetails ( pair, db, SettingsCache.getInstance ( liveService.getApplicationContext ( ) ) ).get ( 1 );
			if (detailList != null) {
				for (int arrayCount = 0; arrayCount < detailList.size ( ); arrayCount++) {
					TypedItem typedItem = (TypedItem) detailList.get ( arrayCount );
					String[] partOfSpeeches = { "Noun", "Verb", "Adjective", "Adverb"};
					// The sublists are labelled by position from the four part-of-speech names, so
					// this expects at most four sublists; empty ones add nothing.
					if (typedItem.type == 19) {
						List fullListMeanings = ((ItemList) typedItem).items;
						for (int i1 = 0; i1 < fullListMeanings.size ( ); i1++) {
							List listMeanings = (List) fullListMeanings.get ( i1 );
							if (listMeanings.size ( ) > 0) {
								textLines.add ( "\n" );
								textLines.add ( partOfSpeeches[i1] + ": " );
								appendList ( (List) fullListMeanings.get ( i1 ) );
							}
						}
					}
					if (typedItem.type == 5) {
						SearchPair searchPair = (SearchPair) typedItem;
						textLines.add ( "\n" );
						textLines.add ( searchPair.bottom );
						if (searchPair.top != null) { 
							textLines.add ( "\n" );
							textLines.add ( searchPair.top );
						}
					}
					// Each numbered entry starts with a blank-line break and its number, then
					// optional examples with "::" turned into "; ", and synonym or antonym lists
					// controlled by the flags.
					if (typedItem instanceof NumberedSearchPair) {
						NumberedSearchPair numberedPair = (NumberedSearchPair) typedItem;
						textLines.add ( "\n\n" );
						textLines.add ( numberedPair.number + ". " );
						if (numberedPair.bottom != null) { 
							appendWords (numberedPair.bottom );
						}
						if (showExamples && numberedPair.top != null) {
							textLines.add ( "\n" );
							appendWords ( numberedPair.top.replace ( "::", "; " ) );
						}
						if (showSynonyms) {
							if (numberedPair.choices != null && numberedPair.choices.size ( ) > 0) {
								textLines.add ( "\n" );
								textLines.add ( "Synonyms: " );
								appendList ( numberedPair.choices );
							}
						}
						if (showAntonyms) {
							if (numberedPair.answers != null && numberedPair.answers.size ( ) > 0) {
								textLines.add ( "\n" );
								textLines.add ( "Antonyms: " );
								appendList ( numberedPair.answers );
							}
						}
					}
				}
			}
		}	
	}
	
	/**
	 * Builds the time range from the "k102" flag: values below 8 use getTimeRange, otherwise
	 * stored bounds with very wide defaults. If the query at wordIndex returns nothing, the index
	 * is reset to 0 and the query is tried once more; content is reloaded either way.
	 */
	public final void refreshWord() {	
		
		DatabaseHelper myContext  = AppUtils.getDatabase(liveService.getApplicationContext ( ));
		if (myContext == null) return;		
		long startTime; 
		long endTime;
		int timeFlag = PrefUtils.getInt(liveService.getApplicationContext ( ), 0, "k102");
		if (timeFlag < 8) {
			Range r_range = AppUtils.getTimeRange ( timeFlag);
			startTime = r_range.start;
			endTime = r_range.end;
		} else {
			startTime = PrefUtils.getLong(liveService.getApplicationContext ( ), "k103", 0l);
			endTime = PrefUtils.getLong(liveService.getApplicationContext ( ), "k104", 999999999999999999l);
		}
		// The first call starts at the last row, count minus 1, or 1167 for the built-in list. A
		// count of 0 leaves the index at -1.
		if (wordIndex == -1) {
			int caliber = 0; 
			String URL = null;
             if (tableName == null) {
     			caliber = 1168;
            } else	if (tableName.equals ( "words" )) URL = "select count(word) from " + tableName   + " where speciality ='1'";
            else URL = "select count(word) from " + tableName + " where ins_time>=" + startTime + " and ins_time<=" + endTime;
						if (URL != null){
					Cursor c = myContext.query(URL);
					if (c != null && c.moveToFirst()) {
						caliber = c.getInt(0);
					}
					if (c != null) {
						c.close();
					}
					}
			wordIndex = (caliber - 1);
		}
		String s = queryWord(myContext, startTime, endTime);
		if (s != null) {
			currentWord = s;
		} else {
			if (wordIndex > 0) wordIndex = 0;
			String s1 = queryWord(myContext, startTime, endTime);
			if (s1 != null) {
				currentWord = s1;
			}
		}
		loadWordContent ( );
	}
	
	@Override
	public final void onCreate(SurfaceHolder holder) {
		super.onCreate ( holder);
		// Without this, onTouchEvent receives nothing to pass to the gesture detector.
		setTouchEventsEnabled ( true );
	}
	
	@Override
	public final boolean onDown(MotionEvent e) {
		int x = (int) e.getX ( );
		int y = (int) e.getY ( );
		// The hit band covers the title row padded by the radius above and below; with radius 90
		// px, lineBase 120 and lineHeight 40, it spans y 30 to 250. The left box is checked first
		// and starts code 2; the right box, from surfaceWidth minus radius minus bitmapWidth to
		// the edge, starts code 3.
		int radius = AppUtils.dpToPx ( liveService.getResources ( ), 30 );	
		if (!(x < 0 || x > bitmapWidth + radius || y < lineBase - radius || y > lineBase + lineHeight + radius)) {
			new Thread ( new ActionTask (this, 2 ) ).start ( );
			return false;
		}	
		int xoffset = surfaceWidth - radius;	
		if (!(x < xoffset - bitmapWidth || x > surfaceWidth || y < lineBase - radius || y > lineBase + lineHeight + radius)){
			new Thread ( new ActionTask (this, 3 ) ).start ( );
		}		
	return false;} 
	
	@Override
	public final void onShowPress(MotionEvent e) {
	}
	
	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Only horizontal travel over 30 px counts; right to left starts code 4 and left to right
		// starts code 5. true is returned even for shorter moves.
		if (!swipeEnabled || e1 == null || e2 == null)
			return false;
	      if (Math.abs(e1.getX() - e2.getX()) > 30) {	
	    	   if (e1.getX() > e2.getX() ) {
					new Thread(new ActionTask(this, 4)).start();
				} else {
					new Thread(new ActionTask(this, 5)).start();
				}
	       }
        return true;
	}
	
	@Override
	public final void onLongPress(MotionEvent e) {
	}
	
	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}
	
	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	@Override
	public final void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// The width passed on is doubled, so 1080 becomes 2160.
		super.onSurfaceChanged ( holder, format, width*2, height);
	}
	
	@Override
	public final void onSurfaceCreated(SurfaceHolder holder) {
		super.onSurfaceCreated ( holder);
		int visibleHeight = holder.getSurfaceFrame ( ).height ( );
		// Once a background has been saved, nothing is generated again. Otherwise a bitmap
		// matching the surface height is written as a PNG, after its parent directories are
		// created.
		if (AppUtils.isBackgroundSaved(liveService) ) return;
		Bitmap aBitmap = AppUtils.createBackgroundBitmap ( liveService, visibleHeight );
		File parentDir = new File ( PrefUtils.getBackgroundImagePath(liveService));
		parentDir.getParentFile ( ).mkdirs ( );
		  	 
         try{          	 
         try( FileOutputStream out = new FileOutputStream (PrefUtils.getBackgroundImagePath(liveService)) ){        	 
          aBitmap.compress ( Bitmap.CompressFormat.PNG, 100, out );
          out.flush();
          out.close();
          aBitmap.recycle();         
         }   	  	 
         }catch (Exception e) {
	    	 e.printStackTrace ( );
	       }
       }
	
	@Override
	public final void onSurfaceDestroyed(SurfaceHolder holder) {
		// The word is saved so that loadPreferences restores it later, and the pending advance is
		// dropped.
		super.onSurfaceDestroyed ( holder);
		visible = false;
		PrefUtils.putString(liveService.getApplicationContext ( ), "K13", currentWord);
		handler.removeCallbacks ( advanceTask);
	}
	
	@Override
	public final void onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		super.onTouchEvent ( event );
	}
	
	@Override
	public final void onVisibilityChanged(boolean visible) {
		// The flag is stored before the thread starts, so resetTimer sees the new visibility; when
		// hidden, the word is saved and the timer stopped.
		this.visible = visible;
		if (!visible) {
			PrefUtils.putString(liveService.getApplicationContext ( ), "K13", currentWord);
			handler.removeCallbacks ( advanceTask );
		} else {
			new Thread(new ActionTask(this, 1)).start();
		}
	}
	

}
