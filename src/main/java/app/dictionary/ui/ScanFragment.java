/*
 * Shows the lookup list for text shared into the app. createAdapter builds a HistoryAdapter whose
 * query is the activity's sharedText, keyed by "k74" and reporting through a WrapperAdapter, then
 * loads it. scanText swaps in a new query and reloads, or, if no adapter exists yet, posts a task
 * to the main handler with a 20 ms delay. The copy_text view is shown only while the list is empty
 * and the clipboard holds word input.
 */
package app.dictionary.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.ui2.BaseWordAdapter;
import app.ui2.HistoryAdapter;
import app.util.WrapperAdapter;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.SettingsCache;

public class ScanFragment extends BaseListFragment
{
	@Override
	public final BaseWordAdapter createAdapter()
	{
		
		fab.setImageResource(2131231031);
		
		FragmentActivity activity = getActivity();
		Handler handler = ((DictionaryActivity)getActivity()).mainHandler;
		String sharedText = ((DictionaryActivity)getActivity()).sharedText;
		WrapperAdapter wrapperAdapter = new WrapperAdapter(this);
		HistoryAdapter historyAdapter = new HistoryAdapter(activity, handler);
		historyAdapter.searchBuffer = null;
		historyAdapter.prefKey = "k74";
		historyAdapter.query = sharedText;
		historyAdapter.callback = wrapperAdapter;
		historyAdapter.reload();
		// Stored in the field as well, because scanText and the copy_text checks read adapter.
		adapter = historyAdapter;
		return historyAdapter;
	}
	
	@Override
	public final String getTitle() { return "Scan"; }
	
	@Override
	public final String getEmptyMessage() { return getString(R.string.no_shared_text); }
	
	@Override
	public final int getTabId() { return DictionaryActivity.TAB_SCANNER; }
	
	@Override
	public final void onViewCreated(View view, Bundle savedInstance)
	{
		((DictionaryActivity)getActivity()).scannerFragment = this;
		super.onViewCreated(view, savedInstance);
		// Decides whether copy_text is shown as soon as the view is set up.
		updateCopyTextVisibility();
	}
	
	@Override
	public final int getIconRes() { return R.drawable.icon_thin_camera; }
	
	@Override
	public final int getCalendarIconRes() { return R.drawable.delete_icon; }
	
	@Override
	public final void updateTitleLabel()
	{
		// The footer may not exist yet; then the label is left alone.
		if(quickReturnFooter == null) return;
		((TextView)quickReturnFooter.findViewById(R.id.text_3)).setText("Clear All");
	}
	
	public final void updateCopyTextVisibility()
	{
		try
		{
			// Any exception, such as rootView not being available yet, is printed and swallowed.
			if(adapter != null && adapter.getItemCount() > 0) 
				{ rootView.findViewById(R.id.copy_text).setVisibility(View.GONE); return; }
			
			refreshCopyText();
		}
		catch(Exception ex) { ex.printStackTrace(); }
	}

	public final void scanText(String scanText)
	{
		if(getActivity() == null) return;
		// Relies on adapter being the HistoryAdapter built in createAdapter.
		if(adapter != null) { ((HistoryAdapter)adapter).query = scanText; adapter.reload(); }
		else ((DictionaryActivity)getActivity()).mainHandler.postDelayed(
				new com.google.firebase.components.WordOfTheDayTask(21, this, scanText, false), 20);
	}
	
	public final void refreshCopyText()
	{
		if(adapter != null && adapter.getItemCount() > 0)
			{ rootView.findViewById(R.id.copy_text).setVisibility(View.GONE); return; }
		
		String clipboard = AppUtils.getClipboardText(getActivity());
		// Clipboard text that is not word input would give no useful lookup, so the hint is
		// hidden.
		if(AppUtils.isNonWordInput(clipboard))
			{ rootView.findViewById(R.id.copy_text).setVisibility(View.GONE); return; }
		SettingsCache textSizes = SettingsCache.getInstance(getActivity());
		// The stored size is applied in pixels, not sp, and only when the cache is available.
		if(textSizes != null)
			((TextView)rootView.findViewById(R.id.copy_text)).setTextSize(
					TypedValue.COMPLEX_UNIT_PX, textSizes.copyScanSize);
		
		rootView.findViewById(R.id.copy_text).setVisibility(View.VISIBLE);
	}
	
}
