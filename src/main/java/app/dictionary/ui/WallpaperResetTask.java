/*
 * Runs one of two actions for a WallpaperSettingsFragment, chosen by mode. Mode 0 reloads the
 * fragment's settings. Any other value clears the system wallpaper and then posts a
 * CheckForLongPress, built from this task, to the UI thread.
 */
package app.dictionary.ui;

import android.app.WallpaperManager;

import androidx.fragment.app.FragmentActivity;

import com.solrivo.android.main.core.CheckForLongPress;

public final class WallpaperResetTask implements Runnable {

    public final int mode;
    public final WallpaperSettingsFragment owner;
    public WallpaperResetTask(WallpaperSettingsFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
		int mode = this.mode;
		WallpaperSettingsFragment owner = this.owner;
		
        switch(mode) {
	        case 0:
		        try {
		            // Skips the reload once the fragment is detached, since getActivity then
		            // returns null.
		            if (owner.getActivity() != null) {
		                owner.loadSettings();
		            }
		        } catch (Exception e2) {
		            e2.printStackTrace();
		        }
		        break;
	        default:
	        	FragmentActivity activity = null;
	            try {
	                activity = owner.getActivity();
	                try {
	                    // A failure to clear is logged, and the post below still runs.
	                    WallpaperManager.getInstance(activity).clear();
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }
	            } catch (Exception e2) {
	                e2.printStackTrace();
	            }
	            try {
	                // With no activity this call throws and is only logged, so nothing is posted.
	                owner.getActivity().runOnUiThread(new CheckForLongPress(this, 12));
	            } catch (Exception e22) {
	                e22.printStackTrace();
	            }
	            break;
    	}
    }
}
