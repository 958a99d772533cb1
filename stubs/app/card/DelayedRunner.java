// Stand-in: rey-material's Dialog as its private card layout sees it (the button row views and the measured sizes), read by app.card.DividerCardView.
package app.card;

import android.view.View;

public class DelayedRunner {
    public View headerView, contentView, containerView;
    public View firstView, secondView, thirdView;
    public int gap, rowHeight, childHeight, sideInset, minPartWidth;
    public int horizontalMargin, verticalMargin;
    public int maxWidth, maxHeight, requestedWidth, requestedHeight;
    public boolean multiLine;
}
