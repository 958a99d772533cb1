/*
 * Holds one shared ViewPropertyAccessor, IMPL, whose HCImpl passes each alpha, scale and
 * translation get or set straight to the matching View method. TouchForwardingListener reads
 * translationY through StikkyCompat.IMPL.
 */
package com.solrivo.android.main.core;

import android.annotation.TargetApi;
import android.view.View;

public abstract class StikkyCompat {

	/**
	 * Created once when the class loads. It is typed as the interface, so getAlpha, getScaleX,
	 * getScaleY and getTranslationX are not reachable through it.
	 */
	public static final ViewPropertyAccessor IMPL = new HCImpl();

	/**
	 * TargetApi(11) marks the View property calls below as needing API level 11.
	 */
	@TargetApi( 11 )
	static class HCImpl implements ViewPropertyAccessor {

		/**
		 * The private constructor lets only StikkyCompat create instances, which it does once for
		 * IMPL.
		 */
		private HCImpl() {}

		public float getAlpha( View view ) {
			return view.getAlpha();
		}

		public float getScaleX( View view ) {
			return view.getScaleX();
		}

		public float getScaleY( View view ) {
			return view.getScaleY();
		}

		public float getTranslationX( View view ) {
			return view.getTranslationX();
		}

		@Override
		public float getTranslationY( View view ) {
			return view.getTranslationY();
		}

		@Override
		public void setAlpha( View view, float alpha ) {
			view.setAlpha( alpha );
		}

		@Override
		public void setScaleX( View view, float scaleX ) {
			view.setScaleX( scaleX );
		}

		@Override
		public void setScaleY( View view, float scaleY ) {
			view.setScaleY( scaleY );
		}

		@Override
		public void setTranslationX( View view, float translationX ) {
			view.setTranslationX( translationX );
		}

		@Override
		public void setTranslationY( View view, float translationY ) {
			view.setTranslationY( translationY );
		}
	}
}
