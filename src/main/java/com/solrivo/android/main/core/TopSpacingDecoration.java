package com.solrivo.android.main.core;

import android.graphics.Rect;
import android.view.View;

import androidx.core.app.r_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.a1_2;
import androidx.recyclerview.widget.k0_2;

/**
 * Only the item for which RecyclerView.O returns 0 gets the top spacing. Every other item keeps
 * the offsets from super.c.
 */
public final class TopSpacingDecoration extends k0_2 {

	public final r_2 spacing;

	public TopSpacingDecoration( r_2 spacing ) {
		this.spacing = spacing;
	}
	
	@Override
	public final void c( Rect outRect, View view,
									  RecyclerView parent, a1_2 state ) {
		super.c( outRect, view, parent, state );
		if ( RecyclerView.O( view ) == 0 ) 
			outRect.top = spacing.b;
	}

}
