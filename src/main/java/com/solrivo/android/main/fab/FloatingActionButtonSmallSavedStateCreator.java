/*
 * Restores a FloatingActionButtonSmall.ProgressSavedState from a Parcel, reading the same sequence
 * of progress fields that the regular button's creator reads.
 */
package com.solrivo.android.main.fab;

import android.os.Parcel;
import android.os.Parcelable;

public final class FloatingActionButtonSmallSavedStateCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel source) {
        FloatingActionButtonSmall.ProgressSavedState progressSavedState = new FloatingActionButtonSmall.ProgressSavedState(source);
        progressSavedState.currentProgress = source.readFloat();
        progressSavedState.targetProgress = source.readFloat();
        progressSavedState.progressVisibilityChanged = (source.readInt() != 0);
        progressSavedState.spinSpeed = source.readFloat();
        progressSavedState.progress = source.readInt();
        progressSavedState.progressWidth = source.readInt();
        progressSavedState.progressColor = source.readInt();
        progressSavedState.progressBackgroundColor = source.readInt();
        progressSavedState.progressBarEnabled = (source.readInt() != 0);
        progressSavedState.progressIndeterminate = (source.readInt() != 0);
        progressSavedState.shouldProgressIndeterminate = (source.readInt() != 0);
        progressSavedState.shouldSetProgress = (source.readInt() != 0);
        progressSavedState.animateProgress = (source.readInt() != 0);
        progressSavedState.showProgressBackground = (source.readInt() != 0);
        return progressSavedState;
    }
    
    @Override
    public final Object[] newArray(int size) {
        return new FloatingActionButtonSmall.ProgressSavedState[size];
    }
}
