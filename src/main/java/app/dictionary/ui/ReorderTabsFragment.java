/*
 * Lets the user reorder seven tabs by dragging them in a one-column list, and stores the order as
 * tab indices joined by colons under preference key "k97" (default "0:1:2:3:4:5:6"). onCreateView
 * inflates the layout once, keeps it in rootView, and calls setupList. setupList reads the stored
 * order into items, builds one titled, hit-counted row per tab, and attaches the adapter, touch
 * listener and drag listener. A long press starts a drag, onItemMoved rewrites items and the
 * preference after each move, and onDetach takes rootView out of its parent so the cached view can
 * be added again later.
 */
package app.dictionary.ui;

import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.drag.DragItemData;
import app.drag.DragReorderListener;
import app.drag.DragShadow;
import app.model.IndexedText;
import app.ui2.OrderableAdapter;
import app.ui2.WordActionCallback;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import java.util.ArrayList;
import java.util.Collections;

public class ReorderTabsFragment extends Fragment implements WordActionCallback
{
	public View rootView;
	public RecyclerView recyclerView;
	public String savedOrder;
	
	/**
	 * Only read here: the drag shadow's touch point is this point's offset from the pressed view's
	 * position.
	 */
	public final PointF dragPoint = new PointF();
	@Override
	public final void onItemLongClick(View view, IndexedText item)
	{
		DragItemData dragData = new DragItemData(item, item.index);
		DragShadow shadow = new DragShadow(view, new Point(
				 (int)(dragPoint.x - view.getX()), 
				 (int)(dragPoint.y - view.getY()))
		);
		
		shadow.onProvideShadowMetrics(new Point(), new Point());
	    view.startDrag(null, shadow, dragData, 0);
		
	}

	public final ArrayList<String> items = new ArrayList<>();
	@Override
	public final void onItemMoved(int i, int j)
	{
		// Moves the entry at j to position i: from [0,1,2,3,4,5,6], onItemMoved(1,3) removes "3"
		// and inserts it at 1, giving [0,3,1,2,4,5,6], which is saved as "0:3:1:2:4:5:6".
		items.add(i, items.remove(j));
		StringBuilder builder = new StringBuilder();
		// Joins every entry except the last with a following colon, so the stored string has no
		// trailing separator.
		for(int k=0;k<items.size()-1;k++)
		{
			builder.append(items.get(k))
				   .append(":");
		}
		
		builder.append(items.get(items.size() - 1));
		PrefUtils.saveString(getActivity(), "k97", builder.toString());
	}
	
	public OrderableAdapter adapter;
	public final void setupList()
	{
		items.clear();
		Collections.addAll(
			  items, 
			  PrefUtils.getString(getActivity(), "k97", "0:1:2:3:4:5:6")
					   .split(":")
		);
		
		ArrayList<IndexedText> textList = new ArrayList<>();
		// Always reads exactly seven entries, so the stored order must have at least seven parts;
		// each part is a tab id that picks the title and hit count.
		for(int i=0;i<7;i++)
		{
			int item = Integer.parseInt(items.get(i));
			int resId = PrefUtils.tabTitleRes[item];
			String title = getActivity().getString(resId);
		    int hits = PrefUtils.TAB_HIT_COUNTS[item];
			// The index given to each row is its list position, not its tab id.
			IndexedText indexedText = new IndexedText(title, i);
			indexedText.hits = hits;
			textList.add(indexedText);
		}
		
		recyclerView = rootView.findViewById(R.id.fragment_rv);
		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addOnItemTouchListener(new FragmentTouchListener(this, 2));
		recyclerView.setAdapter(adapter = new OrderableAdapter(textList, 
				getActivity(), this, 2));
		
		DragReorderListener reorderListener = new DragReorderListener(recyclerView, adapter);
		reorderListener.reorderEnabled = true;
		recyclerView.setOnDragListener(reorderListener);
	}
	
	public int padding = 6;
	public int margin = 1;
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		((ActivitySettings)getActivity()).tabOrderFragment = this;		
		// A cached view is returned as it is, so the dp-to-px conversions below run only once and
		// never compound.
		if(rootView != null) return rootView;
		padding = AppUtils.dpToPx(getResources(), padding);
		margin = AppUtils.dpToPx(getResources(), margin);
		rootView = inflater.inflate(R.layout.activity_tab_reorder, container, false);
		// Records the order as it stood when the screen opened, before any drag changes the
		// preference.
		savedOrder = PrefUtils.getString(getActivity(), "k97", "0:1:2:3:4:5:6");
		setupList();
		return rootView;
	}

	@Override
	public final void onDetach()
	{
		super.onDetach();
		if(rootView == null) return;
		
		// The view is still attached to its old parent on detach and must be removed before it can
		// be reused.
		ViewParent parent = rootView.getParent();
		if(parent == null) return;
		
		try
		{
			((ViewGroup)parent).removeView(rootView);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
