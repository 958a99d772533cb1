/*
 * Plain mutable holder for the views of one flash-card list row, with no logic of its own; whoever
 * inflates the row fills in the fields.
 */
package com.solrivo.android.main.flashcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class FlashCardViewHolder
{
    public TextView countText;
    public View divider;
    public View iconContainer;
    public ImageView leftIcon;
    public RelativeLayout rowLayout;
    public ImageView rightIcon;
    public TextView subtitleText;
    public TextView timeText;
    public TextView titleText;
}
