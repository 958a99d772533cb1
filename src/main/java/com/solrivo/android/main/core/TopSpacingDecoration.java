package com.solrivo.android.main.core;

import android.graphics.Rect;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Only the item at adapter position 0 gets the top spacing. Every other item keeps
 * the offsets from super.getItemOffsets.
 */
public final class TopSpacingDecoration extends RecyclerView.ItemDecoration {

	public final Insets spacing;

	public TopSpacingDecoration( Insets spacing ) {
		this.spacing = spacing;
	}
	
	@Override
	public final void getItemOffsets( Rect outRect, View view,
									  RecyclerView parent, RecyclerView.State state ) {
		super.getItemOffsets( outRect, view, parent, state );
		if ( parent.getChildAdapterPosition( view ) == 0 ) 
			outRect.top = spacing.top;
	}

}
