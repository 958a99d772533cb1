package com.solrivo.android.main.core;

import android.graphics.Rect;
import android.view.View;

import androidx.core.app.r_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.a1_2;
import androidx.recyclerview.widget.k0_2;
import androidx.recyclerview.widget.p0_2;

/**
 * Adds top spacing to the first row of a grid and keeps the other offsets set by super.c.
 */
public final class SpanAwareSpacingDecoration extends k0_2 {

	public final int layoutKind;
	public final r_2 spacing;
	public final p0_2 layoutManager;
	
	public SpanAwareSpacingDecoration( r_2 spacing,
									    p0_2 layoutManager, int kind ) {
		this.layoutKind = kind;
		this.spacing = spacing;
		this.layoutManager = layoutManager;
	}
	
	@Override
	public final void c( Rect outRect, View view, RecyclerView parent,
									  a1_2 state ) {
		// Kind 0 casts the manager to StaggeredGridLayoutManager and any other kind casts it to
		// GridLayoutManager. A mismatched kind throws ClassCastException.
		switch ( layoutKind ) {
		case 0:
			super.c( outRect, view, parent, state );
			// items in the first row get the top spacing
			if ( RecyclerView.O( view ) < ((StaggeredGridLayoutManager)layoutManager).p )
				outRect.top = spacing.b;
			break;
		default:
			super.c( outRect, view, parent, state );
			// Same first-row rule as case 0, read from GridLayoutManager instead.
			if ( RecyclerView.O( view ) < ((GridLayoutManager)layoutManager).F )
				outRect.top = spacing.b;
			
		}
	}
}
