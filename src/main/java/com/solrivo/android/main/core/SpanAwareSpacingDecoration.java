package com.solrivo.android.main.core;

import android.graphics.Rect;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Adds top spacing to the first row of a grid and keeps the other offsets set by super.getItemOffsets.
 */
public final class SpanAwareSpacingDecoration extends RecyclerView.ItemDecoration {

	public final int layoutKind;
	public final Insets spacing;
	public final RecyclerView.LayoutManager layoutManager;
	
	public SpanAwareSpacingDecoration( Insets spacing,
									    RecyclerView.LayoutManager layoutManager, int kind ) {
		this.layoutKind = kind;
		this.spacing = spacing;
		this.layoutManager = layoutManager;
	}
	
	@Override
	public final void getItemOffsets( Rect outRect, View view, RecyclerView parent,
									  RecyclerView.State state ) {
		// Kind 0 casts the manager to StaggeredGridLayoutManager and any other kind casts it to
		// GridLayoutManager. A mismatched kind throws ClassCastException.
		switch ( layoutKind ) {
		case 0:
			super.getItemOffsets( outRect, view, parent, state );
			// items in the first row get the top spacing
			if ( parent.getChildAdapterPosition( view ) < ((StaggeredGridLayoutManager)layoutManager).getSpanCount() )
				outRect.top = spacing.top;
			break;
		default:
			super.getItemOffsets( outRect, view, parent, state );
			// Same first-row rule as case 0, read from GridLayoutManager instead.
			if ( parent.getChildAdapterPosition( view ) < ((GridLayoutManager)layoutManager).getSpanCount() )
				outRect.top = spacing.top;
			
		}
	}
}
