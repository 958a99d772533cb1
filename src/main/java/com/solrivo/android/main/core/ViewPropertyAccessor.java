/*
 * View alpha, scale and translation setters plus a translationY getter, implemented by
 * StikkyCompat.HCImpl and reached through StikkyCompat.IMPL.
 */
package com.solrivo.android.main.core;

import android.view.View;

public interface ViewPropertyAccessor {

	public void setAlpha( View view, float alpha );

	public void setScaleX( View view, float scaleX );

	public void setScaleY( View view, float scaleY );

	public void setTranslationX( View view, float translationX );

	public void setTranslationY( View view, float translationY);

	public float getTranslationY( View view );
}
