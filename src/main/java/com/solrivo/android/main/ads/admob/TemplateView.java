/*
 * Frame layout that fills itself with a native-ad template. The constructor reads a layout
 * resource from the first styled attribute, falling back to gnt_small_template_view, and inflates
 * it as its own child. When XML inflation of this view finishes, onFinishInflate looks up the
 * template's child views by id and stores them in public fields for other code to fill. Those
 * fields stay null until onFinishInflate has run.
 */
package com.solrivo.android.main.ads.admob;

import app.compat.Dispatcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.attrs.StyleableIds;

import com.bddroid.android.bosnian.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public class TemplateView extends FrameLayout {

    /**
     * The layout resource inflated into this view, chosen once in applyAttributes.
     */
    public int layoutId;
    public NativeAdView nativeAdView;
    public TextView primaryText;
    public TextView secondaryText;
    public TextView bodyText;
    public RatingBar ratingBar;
    public Button ctaButton;
    public ImageView iconView;
    public MediaView mediaView;
    public Dispatcher nativeAd;

    public TemplateView( Context context, @Nullable AttributeSet attrs ) {
        super( context, attrs );
        applyAttributes( context, attrs );
    }

    public TemplateView( Context context, @Nullable AttributeSet attrs, int defStyleAttr ) {
        super( context, attrs, defStyleAttr );
        applyAttributes( context, attrs );
    }

    public final void applyAttributes( Context context, AttributeSet attrs ) {
        // Index 0 below is the first attribute in StyleableIds.sliderAttrs.
        TypedArray attributes = context.getTheme().obtainStyledAttributes( attrs, StyleableIds.sliderAttrs, 0, 0 );

        try {
            layoutId     = attributes.getResourceId( 0, R.layout.gnt_small_template_view );
        } finally {
            // Recycled in finally so the TypedArray is released even if getResourceId throws.
            attributes.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // Passing this as the root attaches the inflated template as a child before any lookup in
        // onFinishInflate.
        inflater.inflate( layoutId, this );
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        nativeAdView = ( NativeAdView ) findViewById( R.id.native_ad_view );
        primaryText  = ( TextView )     findViewById( R.id.primary );
        secondaryText = ( TextView )    findViewById( R.id.secondary );
        bodyText = ( TextView )         findViewById( R.id.body );
        ratingBar = ( RatingBar )       findViewById( R.id.rating_bar );
        // Every layout used must contain a rating_bar view, since setEnabled is called with no
        // null check. Disabling it keeps the bar display-only.
        ratingBar.setEnabled( false );
        ctaButton = ( Button )          findViewById( R.id.cta );
        iconView  = ( ImageView )       findViewById( R.id.icon );
        mediaView = ( MediaView )       findViewById( R.id.media_view );

        @SuppressWarnings( "unused" )
        ConstraintLayout backgroundLayout = findViewById( R.id.background );
    }
}
