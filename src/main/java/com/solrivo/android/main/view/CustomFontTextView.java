/*
 * A TextView that applies a typeface from a shared cache, chosen by a styled attribute, except in
 * editor preview. Each constructor delegates to applyFont.
 */
package com.solrivo.android.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bddroid.android.bosnian.R;

import fontdata.FontKey;
import ui.fonts.TypefaceCache;

public class CustomFontTextView extends TextView{

	public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont(attrs);
	}

	public CustomFontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont(attrs);
	}

	public CustomFontTextView(Context context) {
        super(context);
        try {
			applyFont(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	public final void applyFont(AttributeSet attrs) {
		// Skipped in the layout editor's preview.
		if(!isInEditMode()){
			FontKey fontKey = FontKey.Roboto_LIGHT;
			
			if(attrs != null){
				TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.CustomFontTextView, 0, 0);
				try {
					// Attribute value 0 keeps the light key, 1 selects medium, and any other value
					// selects regular.
					int fontNum = typedArray.getInteger(0, 0);
					switch (fontNum) {
					case 0:
						break;
					case 1:
						fontKey = FontKey.Roboto_MEDIUM;
						break;
					default:
						fontKey = FontKey.Roboto_Regular;
						break;
					}
					setTypeface(TypefaceCache.loadTypeface(fontKey));
				} finally {
					// Recycled in finally so the array is returned even if loading the typeface
					// throws.
					typedArray.recycle();
				}
			}
			else {
				// With no attributes, the light default is applied, and any failure is printed
				// instead of thrown.
				try {
					setTypeface(TypefaceCache.loadTypeface(fontKey));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}
}
