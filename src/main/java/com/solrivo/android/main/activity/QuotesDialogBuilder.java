/*
 * Configures the sort dialog opened by QuotesActivity and applies the choice when OK is pressed.
 * For mode 1, a negative selected index falls back to DEFAULT_INDEX and is stored as the
 * activity's sortMode. The groups are reloaded and the list refreshed only when that index differs
 * from the adapter's mode.
 */
package com.solrivo.android.main.activity;

import app.ui2.QuotesExpandableAdapter;

import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

class QuotesDialogBuilder extends SimpleDialog.Builder 
{
	public final QuotesActivity activity;
	public final int mode;

	public QuotesDialogBuilder(QuotesActivity c,int type, int mode )
	{
		
		super(type);
		
		activity = c;
		this.mode = mode;
	}

	@Override
	public final void onPositiveActionClicked(DialogFragment f) 
	{		
		super.onPositiveActionClicked( f );
		
		int whichIndex = getSelectedIndex();
		
		if( mode == 1)
		{
			if(whichIndex<0) whichIndex = QuotesActivity.DEFAULT_INDEX;	 
        
			activity.sortMode = whichIndex;
			
			QuotesExpandableAdapter adapter = activity.quoteAdapter;
          
			if(adapter.mode != whichIndex)
			{
				if(adapter.mode != whichIndex)
				{
					adapter.mode = whichIndex;
					adapter.loadGroups();
					adapter.notifyDataSetChanged();
				}
				
          		// Index 3 is By Favorites, which also starts a background load with argument 1.
          		if(activity.sortMode  == 3 ) // if favorite is selected
          		{
          			new Thread(new QuoteLoadTask( activity, 1 )).start();
          		}
			}			        
		}
      
  }
}
