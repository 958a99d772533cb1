/*
 * Lists game score records, newest first, from the table named by the "table" extra, joined with
 * usertbl for player names. Rows are read once in onCreate into the adapter's list, and the
 * "highlighted" extra is passed to the adapter as currentId. The options menu's sort entry opens a
 * popup. Each popup choice re-sorts the in-memory list with an EntryComparator code and refreshes
 * the view without querying again.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import database.DatabaseHelper;
import app.model.DetailList;
import app.ui2.EntryComparator;
import app.ui2.ScoreAdapter;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.AppUtils;

import java.util.ArrayList;
import java.util.Collections;

public class ScoreActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener
{
	
	public ScoreAdapter listAdapter;
	
	public String tableName;

	
	@Override
	public final void onCreate(Bundle savedInstanceState) 
	{
		AppUtils.applyTheme( this );
		
		// requestWindowFeature has to come before any content is set; calling it after
		// setContentView throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppUtils.applyWindowSettings( this );
		
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.score_activity);
		try
		{	
			// Wrapped because getSupportActionBar can return null for a theme without an action
			// bar.
			this.getSupportActionBar().setDisplayShowHomeEnabled(true);
			this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}catch(Exception e){e.printStackTrace();}
		
		try{
			Intent dataIntent = this.getIntent();
			tableName = dataIntent.getStringExtra( "table" );
		}
		catch(Exception e){}
		
		// Without a "table" extra, scores come from wrd_matching.
		if(tableName == null) tableName = "wrd_matching";
		
		
		
		RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
		rv.setHasFixedSize(true);
		rv.setLayoutManager(new LinearLayoutManager(this));
		rv.setItemAnimator(new DefaultItemAnimator());
		
		// Holds -1 when the extra is absent, and the adapter receives it as currentId.
		long highligtedId = getIntent().getLongExtra("highlighted", -1l);
		ScoreAdapter sa = new ScoreAdapter();
		sa.activity = this;
		// The adapter is attached with an empty list; rows are added below and announced by
		// notifyDataSetChanged.
		sa.scores = new ArrayList<DetailList>();
		LayoutInflater.from(this);
		sa.currentId = highligtedId;
		listAdapter = sa;
		rv.setAdapter(sa);
		
		ArrayList<DetailList> scores = listAdapter.scores;
		scores.clear();
		
		DatabaseHelper helper = AppUtils.openWordDatabase( listAdapter.activity );
		if(helper != null)
		{
			// The query is built in parts: the score columns of the chosen table plus
			// usertbl.name, ordered by time descending.
			String firstPart = "SELECT "+tableName+"._id,"+tableName+".user_id,";
			String secondPart = tableName+".time,"+tableName+".score,";
			String thirdPart = tableName+".status,"+tableName+".duration,";
			// LEFT JOIN keeps scores whose user_id has no usertbl row; their name comes back null
			// and is shown as NoName.
			String lastPart = tableName+".level,"+tableName+".found,"+tableName+".total,usertbl.name from "+tableName+" LEFT JOIN usertbl ON usertbl._id = "+tableName+".user_id order by time DESC";

			StringBuilder buffer = new StringBuilder();
			firstPart = buffer.append(firstPart).append(secondPart).
					append(thirdPart).append(lastPart).toString();
			Cursor c = helper.rawQuery(firstPart);
			
			// moveToFirst returns false for an empty result, which leaves the list empty.
			if (c != null && c.moveToFirst())
			{
				
				// Column indexes are looked up once by name before the loop rather than on every
				// row.
				int nColumn = c.getColumnIndex("name");
				int idColumn = c.getColumnIndex("_id");
				int nLevel = c.getColumnIndex("level");
				int nTime = c.getColumnIndex("time");
				int nScore = c.getColumnIndex("score");
				int nDuration = c.getColumnIndex("duration");
				int nTotal = c.getColumnIndex("total");
				int nFound = c.getColumnIndex("found");
				int nStatus = c.getColumnIndex("status");

				do 
				{
					String name = c.getString(nColumn);
					
					if(name == null || name.isEmpty())
						name = "NoName";
					
					long id = c.getLong(idColumn);

					int level = c.getInt(nLevel);
					long time = c.getLong(nTime);
					int curScore = c.getInt(nScore);
					// The stored duration number is turned into display text here.
					String duration = AppUtils.formatDuration(c.getLong(nDuration));

					int totalScore = c.getInt(nTotal);
					int totalFound = c.getInt(nFound);
					String state = c.getString(nStatus);
					
					DetailList l = new DetailList(level, curScore, totalScore, totalFound, id, time, name, duration, state);
					scores.add( l );
				} while (c.moveToNext());
			}
			
			// Closed whether or not any rows were read.
			if(c != null)
				c.close();
			
			listAdapter.notifyDataSetChanged();
		}
	}

	
	@Override
	public final boolean onCreateOptionsMenu(Menu menu)
	{
        this.getMenuInflater().inflate(R.menu.game_score, menu);
        AppUtils.tintMenuIcons(this, menu);
        
        return super.onCreateOptionsMenu(menu);
	}
	
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		if(item.getItemId() == R.id.show_sorting_option)
		{
			this.showPopup(this.findViewById(R.id.show_sorting_option));
			return true;
		}
		else
		{
			// Any other item, including the up arrow enabled in onCreate, closes the screen.
			finish();
			return true;
		}
	}



	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		// Codes are 5 for name, 6 for date, 7 for points and 8 for duration; each sorts the list
		// in place before the view is refreshed.
		if(item.getItemId() == R.id.sort_by_name)
		{
			
			Collections.sort(listAdapter.scores, new EntryComparator(5));
			listAdapter.notifyDataSetChanged();
			return true;
		}
		else if(item.getItemId() == R.id.sort_by_date) {
			Collections.sort(listAdapter.scores, new EntryComparator(6));
			listAdapter.notifyDataSetChanged();
			return true;
		}else if(item.getItemId() == R.id.sort_by_point) {
			Collections.sort(listAdapter.scores, new EntryComparator(7));
			listAdapter.notifyDataSetChanged();
			return true;
		}else if(item.getItemId() == R.id.sort_by_duration) {
			Collections.sort(listAdapter.scores, new EntryComparator(8));
			listAdapter.notifyDataSetChanged();
			return true;
		}
		// Ids not handled here return false, so other handlers can take them.
		return false;
	}


	public void showPopup(View v)
    { 
	  final PopupMenu popup = AppUtils.createThemedPopupMenu(this, v);
	  
	  popup.setOnMenuItemClickListener(this);
	  MenuInflater inflater = popup.getMenuInflater();
	  inflater.inflate(R.menu.game_score_popup, popup.getMenu());
	  
	  // If show fails, the error is printed and ignored.
	  try{popup.show();}
      catch (Exception e){e.printStackTrace();}
    }
	
	
}
