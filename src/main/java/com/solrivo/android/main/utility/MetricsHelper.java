/*
 * Passes a width to a TrackChangeEvent.Builder from the platform's android.media.metrics package,
 * which exists only from API 31.
 */
package com.solrivo.android.main.utility;

import android.media.metrics.TrackChangeEvent;

public abstract class MetricsHelper {

    public static void setTrackWidth(TrackChangeEvent.Builder builder, int width) {
        builder.setWidth(width);
    }
}
