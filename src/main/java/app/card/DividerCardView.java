/*
 * Sizes and places a card made of an optional header at the top, an optional content view in the
 * middle and up to three buttons along the bottom, then paints a divider line above the buttons.
 * onMeasure measures every part, decides whether the buttons fit in one row and stores that choice
 * in parts.multiLine. onLayout reads that flag, positions the parts from the top and the bottom
 * inward, and stores the divider position in dividerY for draw to use. A measure pass must
 * therefore run before layout, and layout before draw. onRtlPropertiesChanged keeps the rtl flag
 * in step with the layout direction and requests a new layout.
 */
package app.card;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.cardview.widget.CardView;

public final class DividerCardView extends CardView {
    /**
     * Stays -1 until the first onLayout sets it; draw reads it as the vertical position of the
     * divider.
     */
    public float dividerY = -1f;
    /**
     * Starts false, so no divider is drawn until a caller turns it on.
     */
    public boolean showDivider = false;
    /**
     * Set only by onRtlPropertiesChanged; when true, the header goes to the right and a single
     * button row is mirrored.
     */
    public boolean rtl = false;
    /**
     * Space between the header and the content; onMeasure counts it in the fixed height and
     * onLayout pushes the content down by it.
     */
    public int rowSpacing;
    /**
     * Horizontal inset on the start side of the content view, applied the same way in onMeasure
     * and onLayout.
     */
    public int startInset;
    public int endInset;
    public final DelayedRunner parts;
    /**
     * Its stroke width also moves dividerY up by half a stroke in onLayout.
     */
    public final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DividerCardView(DelayedRunner parts, Context context) {
        super(context, null);
        this.parts = parts;
        dividerPaint.setStyle(Paint.Style.STROKE);
        // Clears the will-not-draw flag so the framework runs this view's own draw pass, where the
        // divider is painted.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing the card first puts the divider on top of the card and its children.
        super.draw(canvas);

        // The divider is drawn above the button row only when at least one button is shown
        if (showDivider && (parts.firstView.getVisibility() == View.VISIBLE
                || parts.secondView.getVisibility() == View.VISIBLE
                || parts.thirdView.getVisibility() == View.VISIBLE)) {
            // Runs across the width inside the padding, at the height onLayout last stored; before
            // any layout that height is -1.
            canvas.drawLine(getPaddingLeft(),
                    dividerY,
                    getWidth() - getPaddingRight(),
                    dividerY,
                    dividerPaint);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Layout bounds come in parent coordinates, so right - left and bottom - top turn them
        // into this view's own coordinates, inside the padding.
        final int childStartLeft = getPaddingLeft();
        final int childStartTop = getPaddingTop();
        final int childEndRight = (right - left) - getPaddingRight();
        final int childEndBottom = (bottom - top) - getPaddingBottom();

        int partTop = childStartTop;
        if (parts.headerView.getVisibility() == View.VISIBLE) {
            if (rtl) {
                parts.headerView.layout(childEndRight - parts.headerView.getMeasuredWidth(),
                        partTop,
                        childEndRight,
                        partTop + parts.headerView.getMeasuredHeight());
            } else {
                parts.headerView.layout(childStartLeft,
                        partTop,
                        childStartLeft + parts.headerView.getMeasuredWidth(),
                        partTop + parts.headerView.getMeasuredHeight());
            }

            // Moves partTop below the header, so the content starts under it; a hidden header
            // takes no space.
            partTop += parts.headerView.getMeasuredHeight();
        }

        // Buttons are placed upward from one gap above the inner bottom, and partBottom rises by
        // one row for each row used.
        int partBottom = childEndBottom - parts.gap;
        // Centers a button of childHeight inside a row of rowHeight; for example rowHeight 48 and
        // childHeight 36 give 6, so the button spans from 6 below the row top to 6 above its
        // bottom, which is exactly 36.
        final int centerDelta = (parts.rowHeight - parts.childHeight) / 2;
        // multiLine comes from the last onMeasure, so this branch matches the height reserved
        // there.
        if (parts.multiLine) {
            // Buttons stacked from the bottom up, one per row
            if (parts.thirdView.getVisibility() == View.VISIBLE) {
                // Stacked buttons are always right-aligned, at sideInset from the end, whatever
                // rtl says; the third is lowest and the first ends up on top.
                parts.thirdView.layout(
                        childEndRight - parts.sideInset - parts.thirdView.getMeasuredWidth(),
                        partBottom - parts.rowHeight + centerDelta,
                        childEndRight - parts.sideInset,
                        partBottom - centerDelta);

                partBottom -= parts.rowHeight;
            }
            if (parts.secondView.getVisibility() == View.VISIBLE) {
                parts.secondView.layout(
                        childEndRight - parts.sideInset - parts.secondView.getMeasuredWidth(),
                        partBottom - parts.rowHeight + centerDelta,
                        childEndRight - parts.sideInset,
                        partBottom - centerDelta);

                partBottom -= parts.rowHeight;
            }
            if (parts.firstView.getVisibility() == View.VISIBLE) {
                parts.firstView.layout(
                        childEndRight - parts.sideInset - parts.firstView.getMeasuredWidth(),
                        partBottom - parts.rowHeight + centerDelta,
                        childEndRight - parts.sideInset,
                        partBottom - centerDelta);

                partBottom -= parts.rowHeight;
            }
        } else {
            // All buttons share a single row; the third one sits on the opposite side
            int rowLeft = childStartLeft + parts.sideInset;
            int rowRight = childEndRight - parts.sideInset;
            final int rowTop = partBottom - parts.rowHeight + centerDelta;
            final int rowBottom = partBottom - centerDelta;

            boolean hasVisibleViews = false;
            // Mirrored row: the first button at the left, the second one gap after it, the third
            // alone at the right.
            if (rtl) {
                if (parts.firstView.getVisibility() == View.VISIBLE) {
                    parts.firstView.layout(rowLeft, rowTop, rowLeft + parts.firstView.getMeasuredWidth(), rowBottom);
                    rowLeft += parts.firstView.getMeasuredWidth() + parts.gap;
                    hasVisibleViews = true;
                }
                if (parts.secondView.getVisibility() == View.VISIBLE) {
                    parts.secondView.layout(rowLeft, rowTop, rowLeft + parts.secondView.getMeasuredWidth(), rowBottom);
                    hasVisibleViews = true;
                }
                if (parts.thirdView.getVisibility() == View.VISIBLE) {
                    parts.thirdView.layout(rowRight - parts.thirdView.getMeasuredWidth(),
                            rowTop,
                            rowRight,
                            rowBottom);
                    hasVisibleViews = true;
                }
            } else {
                // The first button hugs the right edge, the second sits one gap to its left, and
                // the third sits alone at the left edge.
                if (parts.firstView.getVisibility() == View.VISIBLE) {
                    parts.firstView.layout(rowRight - parts.firstView.getMeasuredWidth(),
                            rowTop,
                            rowRight,
                            rowBottom);
                    rowRight -= parts.firstView.getMeasuredWidth() + parts.gap;
                    hasVisibleViews = true;
                }
                if (parts.secondView.getVisibility() == View.VISIBLE) {
                    parts.secondView.layout(rowRight - parts.secondView.getMeasuredWidth(),
                            rowTop,
                            rowRight,
                            rowBottom);
                    hasVisibleViews = true;
                }
                if (parts.thirdView.getVisibility() == View.VISIBLE) {
                    parts.thirdView.layout(rowLeft, rowTop, rowLeft + parts.thirdView.getMeasuredWidth(), rowBottom);
                    hasVisibleViews = true;
                }
            }

            // A row is reserved only if some button is visible; with none, the content runs down
            // to one gap above the bottom.
            if (hasVisibleViews) {
                partBottom -= parts.rowHeight;
            }
        }

        // Puts the line half a stroke above the top of the button area; with partBottom 300 and
        // stroke 2, dividerY is 299.
        dividerY = partBottom - (dividerPaint.getStrokeWidth() / 2);

        if (parts.contentView != null) {
            // Fills the space between the header (plus rowSpacing) and the buttons, inside the two
            // insets; its height equals what onMeasure gave it exactly.
            parts.contentView.layout(childStartLeft + startInset,
                    partTop + rowSpacing,
                    childEndRight - endInset,
                    partBottom);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the sizes of the specs are read; their modes are ignored.
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Each margin is the larger of the fixed margin and the container's padding on that side.
        final int minStartMargin = Math.max(parts.horizontalMargin, parts.containerView.getPaddingLeft());
        final int minEndMargin = Math.max(parts.horizontalMargin, parts.containerView.getPaddingRight());
        final int minTopMargin = Math.max(parts.verticalMargin, parts.containerView.getPaddingTop());
        final int minBottomMargin = Math.max(parts.verticalMargin, parts.containerView.getPaddingBottom());
        final int maxWidth = widthSize - minStartMargin - minEndMargin;
        // A positive parts.maxWidth caps the width, and zero or less means no cap; width 1080 with
        // margins of 48 gives 984, and a cap of 800 makes it 800.
        final int clampedMaxWidth = (parts.maxWidth > 0) ? Math.min(maxWidth, parts.maxWidth) : maxWidth;
        final int maxHeight = heightSize - minTopMargin - minBottomMargin;
        final int clampedMaxHeight = (parts.maxHeight > 0) ? Math.min(maxHeight, parts.maxHeight) : maxHeight;
        // MATCH_PARENT takes the clamped maximum; any other value, including WRAP_CONTENT, passes
        // through and is checked later.
        final int desiredWidth = (parts.requestedWidth == LayoutParams.MATCH_PARENT) ? clampedMaxWidth : parts.requestedWidth;
        final int desiredHeight = (parts.requestedHeight == LayoutParams.MATCH_PARENT) ? clampedMaxHeight : parts.requestedHeight;

        int headerWidth = 0;
        int headerHeight = 0;
        if (parts.headerView.getVisibility() == View.VISIBLE) {
            parts.headerView
                    .measure(MeasureSpec.makeMeasureSpec((desiredWidth == LayoutParams.WRAP_CONTENT) ? clampedMaxWidth : desiredWidth, MeasureSpec.AT_MOST),
                            MeasureSpec.makeMeasureSpec(clampedMaxHeight, MeasureSpec.AT_MOST));
            headerWidth = parts.headerView.getMeasuredWidth();
            headerHeight = parts.headerView.getMeasuredHeight();
        }

        int contentWidth = 0;
        int contentHeight = 0;
        if (parts.contentView != null) {
            // A first, AT_MOST measure of the content, used only to find its natural size for
            // wrap-content sizing.
            parts.contentView
                    .measure(MeasureSpec.makeMeasureSpec(((desiredWidth == LayoutParams.WRAP_CONTENT) ? clampedMaxWidth : desiredWidth) - startInset - endInset, MeasureSpec.AT_MOST),
                            MeasureSpec.makeMeasureSpec(clampedMaxHeight - rowSpacing, MeasureSpec.AT_MOST));
            contentWidth = parts.contentView.getMeasuredWidth();
            contentHeight = parts.contentView.getMeasuredHeight();
        }

        int partCount = 0;
        int childrenWidth = 0;
        int firstWidth = 0;
        // A button is measured at its natural width with an exact childHeight; if that is narrower
        // than minPartWidth it is measured again at exactly that width, so a 40 wide button with a
        // minimum of 64 becomes 64.
        if (parts.firstView.getVisibility() == View.VISIBLE) {
            parts.firstView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(parts.childHeight, MeasureSpec.EXACTLY));
            firstWidth = parts.firstView.getMeasuredWidth();

            if (firstWidth < parts.minPartWidth) {
                parts.firstView.measure(MeasureSpec.makeMeasureSpec(parts.minPartWidth,
                        MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(parts.childHeight, MeasureSpec.EXACTLY));
                firstWidth = parts.minPartWidth;
            }

            partCount++;
        }
        int secondWidth = 0;
        if (parts.secondView.getVisibility() == View.VISIBLE) {
            parts.secondView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(parts.childHeight, MeasureSpec.EXACTLY));
            secondWidth = parts.secondView.getMeasuredWidth();

            if (secondWidth < parts.minPartWidth) {
                parts.secondView.measure(MeasureSpec.makeMeasureSpec(parts.minPartWidth,
                        MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(parts.childHeight, MeasureSpec.EXACTLY));
                secondWidth = parts.minPartWidth;
            }

            partCount++;
        }
        int thirdWidth = 0;
        if (parts.thirdView.getVisibility() == View.VISIBLE) {
            parts.thirdView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(parts.childHeight, MeasureSpec.EXACTLY));
            thirdWidth = parts.thirdView.getMeasuredWidth();

            if (thirdWidth < parts.minPartWidth) {
                parts.thirdView.measure(MeasureSpec.makeMeasureSpec(parts.minPartWidth,
                        MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(parts.childHeight, MeasureSpec.EXACTLY));
                thirdWidth = parts.minPartWidth;
            }

            partCount++;
        }

        // Button widths plus a sideInset on each side plus one gap between each pair of visible
        // buttons; widths 100 and 120 with sideInset 8 and gap 8 give 220 + 16 + 8 = 244.
        childrenWidth += firstWidth + secondWidth + thirdWidth + parts.sideInset * 2;
        childrenWidth += Math.max(0, (partCount - 1)) * parts.gap;

        // For WRAP_CONTENT the width is the widest of the header, the inset content and the button
        // row, capped at clampedMaxWidth.
        int totalWidth = (desiredWidth == LayoutParams.WRAP_CONTENT) ? Math.min(clampedMaxWidth, Math.max(headerWidth, Math.max(contentWidth + startInset + endInset, childrenWidth))) : desiredWidth;
        // Buttons that don't fit side by side are stacked
        parts.multiLine = childrenWidth > totalWidth;

        // Height not given to the content: the header, the bottom gap, rowSpacing and then the
        // button rows.
        int fixedHeight = headerHeight + parts.gap + rowSpacing;
        if (parts.multiLine) {
            // Stacked: one row per visible button.
            fixedHeight += parts.rowHeight * partCount;
        } else {
            fixedHeight += (partCount > 0) ? parts.rowHeight : 0;
        }

        // For WRAP_CONTENT the height is the fixed parts plus the content's natural height, capped
        // at clampedMaxHeight.
        int totalHeight = (desiredHeight == LayoutParams.WRAP_CONTENT) ? Math.min(clampedMaxHeight, fixedHeight + contentHeight) : desiredHeight;

        if (parts.contentView != null) {
            // The content is measured again at exactly the space left over, so it fills the area
            // that onLayout later gives it.
            parts.contentView.measure(MeasureSpec.makeMeasureSpec(totalWidth - startInset - endInset, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(totalHeight - fixedHeight, MeasureSpec.EXACTLY));
        }

        // All sizes so far are inside the padding; the padding is added only here, and onLayout
        // takes it off again.
        totalWidth += getPaddingLeft() + getPaddingRight();
        totalHeight += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(totalWidth, totalHeight);
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        final boolean newValue = (layoutDirection == View.LAYOUT_DIRECTION_RTL);
        // Nothing changes when the direction stays the same, which avoids a needless layout pass.
        if (rtl != newValue) {
            rtl = newValue;
            final int direction = rtl ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR;
            parts.headerView.setTextDirection(direction);
            parts.firstView.setTextDirection(direction);
            parts.secondView.setTextDirection(direction);
            parts.thirdView.setTextDirection(direction);
            // The positions depend on rtl, so a new layout is needed to place the views in the new
            // direction.
            requestLayout();
        }
    }
}
