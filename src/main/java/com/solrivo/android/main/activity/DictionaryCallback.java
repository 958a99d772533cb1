/*
 * Carries callbacks from the dictionary screen back into DictionaryActivity, with the mode fixed
 * at construction choosing each callback's branch. Back-key events refresh the search bar in every
 * mode. Result callbacks reload the favorites adapter, plus the history adapter outside mode 3,
 * and then show a word-count message. Success launches another activity by explicit class name,
 * and failure shows a toast.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Toast;

import java.util.List;

import app.ui2.FavoriteAdapter;
import app.ui2.HistoryAdapter2;
import com.solrivo.android.main.utility.AppUtils;
import app.ui.KeyEventListener;
import callback.KeyEventHandler;
import listener.ResultListener;

public final class DictionaryCallback
    implements KeyEventHandler, KeyEventListener, ResultListener {

    /**
     * onResult treats 3 specially, and onSuccess and onFailure treat 0 specially; every other
     * value takes the default branch.
     */
    public final int mode;
    public final DictionaryActivity activity;

    public DictionaryCallback(DictionaryActivity dictionaryActivity, int mode) {
        this.mode = mode;
        this.activity = dictionaryActivity;
    }
    
    @Override
    public void onKeyEvent(final KeyEvent event) {
        try {
            // Other key codes are ignored, and an exception from updateSearchBarMode is printed,
            // not passed on.
            if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                activity.updateSearchBarMode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onResult(Object... arguments) {
        switch (mode) {
        case 3: {
            // arguments must have at least one element, either a List or null; the list reaches
            // showWordCount even when it is null or empty.
            final List list = (List) arguments[0];
            DictionaryActivity dictionaryactivity = this.activity;
            if (list != null && list.size() != 0) {
                if (dictionaryactivity.favoritesFragment != null) {
                    // favoritesFragment.adapter must be a FavoriteAdapter or null here; a null
                    // adapter just skips the reload.
                    FavoriteAdapter u = (FavoriteAdapter) dictionaryactivity.favoritesFragment.adapter;
                    if (u != null)
                        u.reload();
                }
            }

            DictionaryActivity.showWordCount(dictionaryactivity, list, "added to favorite");
            break;
        }
        
        default: {
            final List list = (List) arguments[0];
            DictionaryActivity dictionaryactivity = this.activity;
            if (list != null && list.size() != 0) {
                if (dictionaryactivity.favoritesFragment != null) {
                  FavoriteAdapter u = (FavoriteAdapter) dictionaryactivity.favoritesFragment.adapter;
                  if (u != null)
                      u.reload();
                }
            }
            // the history list is reloaded even when nothing was removed
            if (dictionaryactivity.historyFragment != null) {
                HistoryAdapter2 v1 = (HistoryAdapter2) dictionaryactivity.historyFragment.adapter;
                if (v1 != null)
                    v1.reload();
            }
            
            DictionaryActivity.showWordCount(dictionaryactivity, list, "removed from favorite");
            break;
        }
        
        }
    }
    
    @Override
    public void onSuccess() {
      switch (mode) {
      case 0: {
	      	try {
	          // The result comes back through the activity's onActivityResult under request code
	          // 116.
	          Intent intent = new Intent();
	          intent.setClassName("com.bddroid.android.bosnian", "com.google.android.gms.samples.vision.ocrreader.OcrCaptureActivity");
	          intent.putExtra("AutoFocus", true);
	          intent.putExtra("UseFlash", false);
	          activity.startActivityForResult(intent, 116);
	      	} catch (Exception e) {
	      		e.printStackTrace();
	      	}
      	break;
      }
      
      default: {
	      try {
	          Intent intent = new Intent();
	          intent.setClassName("com.bddroid.android.bosnian", "com.solrivo.android.module_translation.activity.TranslationActivity");
	          // No result is requested here, and a failure such as a missing target activity is
	          // swallowed without being printed.
	          activity.startActivity(intent);
	      	} catch (Exception e) {
	      	}
      	break;
      }
      
     }
  	}
    
    @Override
    public void onFailure(Exception exception) {
      switch (mode) {
      case 0:
      	// Every mode shows the same long toast.
      	AppUtils.showToast(activity, Toast.LENGTH_LONG,  "Failed to install. Please check network connection");
		  break;
		  
      default:
      	AppUtils.showToast(activity, Toast.LENGTH_LONG,  "Failed to install. Please check network connection");
      	break;
      }
    }
    
}
