/*
 * Looks up a quote's author on a worker thread and posts the answer, null when no row matches,
 * back through the activity's main handler in a UiTaskRunnable that holds this lookup.
 */
package com.solrivo.android.main.activity;

import android.database.Cursor;
import android.widget.TextView;

import com.solrivo.android.main.utility.AppUtils;
import database.DatabaseHelper;

public final class QuoteAuthorLookup implements Runnable
{
	public final ModeTextWatcher watcher;
	public final CharSequence text;
	public final TextView textView;
	public final TextView authorView;
	
	public QuoteAuthorLookup(ModeTextWatcher watcher, CharSequence text, TextView textView, TextView authorView) 
	{
		this.watcher = watcher;
		this.text = text;
		this.textView = textView;
		this.authorView = authorView;
	}
	
	@Override
	public void run() 
	{		
		String str = text.toString();
		QuotesActivity a =(QuotesActivity)watcher.activity;
		
		DatabaseHelper db = a.database;
		
		String author = null;
		
		// Matches regardless of case by upper-casing both sides. The text goes through escapeSql
		// first because it is spliced into the SQL string, and limit 0,1 keeps only the first
		// match.
		String query="SELECT Author FROM quotes where upper(quote) ='"+AppUtils.escapeSql(str).toUpperCase()+"' limit 0,1;";
		  
		Cursor c = db.rawQuery(query);
		
		if(c!= null && c.moveToFirst())
		{
			author = c.getString(0);
			c.close();
		}
		else if(c != null) c.close();
		
		//Update author on UI thread
		a.mainHandler.post(
				new UiTaskRunnable(this, author, 0));
	}
}
