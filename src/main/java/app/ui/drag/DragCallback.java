/*
 * Steers a DraggableView's drag view while it is dragged. tryCaptureView lets only dragView move,
 * and the two clamp methods accept or reject each proposed offset. onViewPositionChanged rescales,
 * moves and fades views as the drag view travels, and onViewReleased picks close-left,
 * close-right, maximize or minimize. The minimized, bottom and right states it tests are read from
 * the DraggableView and its transformer.
 */
package app.ui.drag;

import android.view.View;

import com.solrivo.android.main.view.pedrovgs.DraggableView;

import app.util.FeatureRegistry;

public final class DragCallback extends FeatureRegistry {
    public final View dragView;
    public final DraggableView draggableView;

    public DragCallback(View view, DraggableView draggableView) {
        this.draggableView = draggableView;
        this.dragView = view;
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int left, int dx) {
        // Returning the current left cancels the horizontal move. For example, a minimized view
        // dragged with dx 3 stays put, while dx 6 is accepted.
        int leftPosition = this.dragView.getLeft();
        DraggableView draggableView = this.draggableView;
        // Keeps the current left unless a drag of the minimized view moved more than 5 px or the
        // view sits at the bottom already moved off its right edge.
        return ((draggableView.isMinimized() && Math.abs(dx) > 5)
                || (draggableView.transformer.isViewAtBottom() && !draggableView.transformer.isViewAtRight()))
                ? left : leftPosition;
    }

    @Override
    public final int clampViewPositionVertical(View view, int top, int dy) {
        DraggableView draggableView = this.draggableView;
        // Accepted moves are clamped between the top padding and the minimized top. With a height
        // of 1000, a minimized height of 200 and zero padding, a proposed top of 900 becomes 800.
        int topPosition = draggableView.getHeight() - draggableView.transformer.getMinimizedHeight();
        // A minimized view moves up only past the 15 px threshold; a view at the bottom that is
        // not minimized (dragged aside) stays at the minimized top.
        return ((draggableView.isMinimized() && Math.abs(dy) >= 15)
                || (!draggableView.isMinimized() && !draggableView.transformer.isViewAtBottom()))
                ? Math.min(Math.max(top, draggableView.getPaddingTop()),
                        (draggableView.getHeight() - draggableView.transformer.getMinimizedHeight()) - this.dragView.getPaddingBottom())
                : topPosition;
    }

    @Override
    public final void onViewPositionChanged(int top, View capturedChild) {
        DraggableView draggableView = this.draggableView;
        if (draggableView.transformer.isViewAtBottom()) {
            if (draggableView.fadeOnHorizontalDrag) {
                // Fades in proportion to horizontal travel. For example, left -540 in a 1080-wide
                // view gives alpha 0.5.
                float alpha = 1.0f - (Math.abs(draggableView.dragView.getLeft())
                        / (float) draggableView.getWidth());
                // A drag of exactly the full width would give alpha 0, which is reset to 1 instead
                // of hiding the view.
                if (alpha == 0.0f) {
                    alpha = 1.0f;
                }
                draggableView.dragView.setAlpha(alpha);
            }
            // At the bottom only the fade applies, so horizontal drags never rescale or reposition
            // the view.
            return;
        }
        // Restores full opacity once the view leaves the bottom after a faded horizontal drag.
        if (draggableView.fadeOnHorizontalDrag && draggableView.dragView.getAlpha() < 1.0f) {
            draggableView.dragView.setAlpha(1.0f);
        }
        // The fraction runs from 0 at the top to 1 at the minimized top. For example, top 400 over
        // a range of 800 gives 0.5, used for scale, position and the second view's alpha of 0.5.
        draggableView.transformer.updateScale(draggableView.dragView.getTop()
                / (float) (draggableView.getHeight() - draggableView.transformer.getMinimizedHeight()));
        draggableView.transformer.updatePosition(draggableView.dragView.getTop()
                / (float) (draggableView.getHeight() - draggableView.transformer.getMinimizedHeight()));
        draggableView.secondView.setAlpha(1.0f - (draggableView.dragView.getTop()
                / (float) (draggableView.getHeight() - draggableView.transformer.getMinimizedHeight())));
        // Keeps the second view attached under the drag view's bottom edge.
        draggableView.secondView.setY(draggableView.dragView.getBottom());
    }

    @Override
    public final void onViewReleased(View releasedChild, float finalLeft, float finalTop) {
        DraggableView draggableView = this.draggableView;
        if (draggableView.transformer.isViewAtBottom() && !draggableView.transformer.isViewAtRight()) {
            // Values beyond ±1500 close to that side directly. Smaller values close only next to a
            // bound, otherwise the view goes back to minimized.
            if (finalLeft < 0.0f && finalLeft <= -1500.0f) {
                draggableView.closeToLeft();
                return;
            }
            if (finalLeft > 0.0f && finalLeft >= 1500.0f) {
                draggableView.closeToRight();
                return;
            }
            if (draggableView.transformer.isNextToLeftBound()) {
                draggableView.closeToLeft();
                return;
            } else if (draggableView.transformer.isNextToRightBound()) {
                draggableView.closeToRight();
                return;
            } else {
                draggableView.minimize();
                return;
            }
        }
        // Values at or beyond ±1000 decide directly, with negative maximizing and positive
        // minimizing. Values in between fall through to the center test.
        if (finalTop < 0.0f && finalTop <= -1000.0f) {
            draggableView.maximize();
            return;
        }
        if (finalTop > 0.0f && finalTop >= 1000.0f) {
            draggableView.minimize();
            return;
        }
        // maximize when the view's center lies above the middle of the parent
        if (draggableView.transformer.view.getHeight() * 0.5f + draggableView.transformer.view.getY()
                < draggableView.transformer.parentView.getHeight() * 0.5) {
            // For example, a 400 px view at y 250 in a 1000 px parent has its center at 450, above
            // the middle at 500, so it maximizes.
            draggableView.maximize();
        } else {
            draggableView.minimize();
        }
    }

    @Override
    public final boolean tryCaptureView(View view) {
        // Only the stored drag view can be captured, and any other child is refused.
        return view.equals(this.dragView);
    }
}
