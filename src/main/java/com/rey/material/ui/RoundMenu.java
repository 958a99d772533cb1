/*
 * Builds a circular corner menu from an inflated layout: a background, three arc views, a center
 * button and a rotating ring of item segments, scaled in from the corner when attached. Touch
 * input flows through onTouchEvent: DOWN records the start point and angles and arms a drag, MOVE
 * turns the change in angle into live rotation of the ring and the indicator arc, and UP hands off
 * to onTouchRelease. onTouchRelease either settles a drag on its target or handles a tap on an
 * indicator position, a ring item or the center. selectPosition keeps the indicator's
 * selectedIndex and the ring's selectedPosition, currentIndex and targetIndex in step across three
 * positions.
 */
package com.rey.material.ui;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.core.CheckForLongPress;

import java.util.ArrayList;

import floatmenu.AppSettings;
import app.solver.TileStatus;

import w4.ArcAnimationListener;
import w4.Density;
import w4.RingItemLayout;
import w4.TouchActionMap;

/**
 * The drag state fields below are written by onTouchEvent and read back by onTouchRelease, so both
 * methods must be kept in agreement.
 */
public class RoundMenu extends RelativeLayout
{
    public final View        background;
    public final ArcIndicatorView            indicatorView;
    public final ArcMiddleView middleView;
    public final ArcOutsideView outsideView;
    public ImageView       centerButton = null;
    public RingMenuView    ringMenu     = null;

    /**
     * 1 keeps the layout RelativeLayout gives; any other value pins the children to the
     * bottom-right corner in onLayout and reverses the drag rotation in onTouchEvent.
     */
    public int             direction = 1;
    /**
     * Replaced in the constructor by 100 dp in pixels; used as the pivot of the center button's
     * scale-in.
     */
    public int             radius    = 100;

    /**
     * armed is set on a DOWN over a draggable target, and becomes dragging once the finger moves
     * more than 10 px.
     */
    public boolean dragging          = false;
    public boolean armed             = false;
    /**
     * Hit-test angle and indicator arc captured on DOWN; each MOVE measures its rotation against
     * these.
     */
    public float   startAngle        = 0.0f;
    public int     currentPosition   = 0;
    public float   startIndicatorAngle = 0.0f;
    /**
     * Screen coordinates with the status bar height taken off, so DOWN and later points compare in
     * the same frame.
     */
    public float   rawX, rawY;
    public float   downX, downY;

    /**
     * Static cache shared by every instance; 0 means the height has not been found yet.
     */
    public static int statusBarHeight = 0;

    /**
     * Reads the platform's internal status_bar_height dimen by reflection. If the lookup throws,
     * the stack trace is printed, the cache stays 0 and the next call tries again.
     */
    public final int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                int id = (Integer) c.getField("status_bar_height").get(c.newInstance());
                statusBarHeight = getResources().getDimensionPixelSize(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    public RoundMenu(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setLayerType(LAYER_TYPE_HARDWARE, null);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout's views directly as children, so the
        // findViewById calls below find them.
        inflater.inflate(R.layout.round_menu, this);

        background = (View) findViewById(R.id.round_menu_background);
        indicatorView = (ArcIndicatorView) findViewById(R.id.fanIndicatorView);
        // Back-references the arc views use to reach the menu and the indicator.
        indicatorView.menu = this;
        middleView = (ArcMiddleView) findViewById(R.id.fanMiddleView);
        middleView.indicator = indicatorView;
        outsideView = (ArcOutsideView) findViewById(R.id.fanOutsideView);
        centerButton = (ImageView) findViewById(R.id.center_menu);
        ringMenu = (RingMenuView) findViewById(R.id.ring_menu);

        // Density scale times 100, rounded to nearest: at density 2.0 this gives (int)(200.5) =
        // 200 px.
        radius = (int)(Density.get(context) * 100 + 0.5f);

        // Must run after every child is found, since it touches all of them.
        initViews();
    }

    /**
     * Hides the animated views with alpha 0 so onAttachedToWindow can reveal them, and caches and
     * resets the ring's selected segment in items.
     */
    public final void initViews() {
        centerButton.setAlpha(0.0f);
        middleView.setAlpha(0.0f);
        indicatorView.setAlpha(0.0f);
        outsideView.setAlpha(0.0f);

        items = ringMenu.getSelectedSegment();
        items.reset();
    }

    /**
     * Moves the selection among positions 0 to 2 and rotates the ring to match. A jump between 0
     * and 2 hides the middle segment, refills the far segment, animates one step and moves
     * currentIndex by two. Example: currentIndex 5, from 0 to 2 animates to angle*4 and leaves
     * currentIndex and targetIndex at 3. An adjacent move from 1 to 2 with currentIndex 5 sets
     * currentIndex to 4 and rotates to angle*4. The steps are the same for either ring direction.
     */
    public final void selectPosition(int idx) {
        // Same or out-of-range indexes return early, so no animation restarts.
        if (idx == currentPosition) return;
        if (idx < 0 || idx > 2) return;

        currentPosition = idx;
        // The indicator snaps only when its own index differs.
        if (indicatorView.selectedIndex != idx) {
            indicatorView.selectedIndex = idx;
            indicatorView.targetArc = indicatorView.angleForIndex(idx);
            indicatorView.animateSnap(false);
        }

        RingItemLayout[] segments = ringMenu.segments;
        int previous = ringMenu.selectedPosition;
        if (previous != idx) {
            if (ringMenu.direction == 1) {
                if (idx == 2 && previous == 0) {
                    segments[1].setVisibility(View.INVISIBLE);
                    ringMenu.fillSegment(segments[2], ringMenu.segmentItems(ringMenu.currentIndex, 1));
                    int index = ringMenu.currentIndex - 1;
                    ringMenu.animateRotation(ringMenu.getDirectionAngle() * index);
                    ringMenu.targetIndex = ringMenu.currentIndex -= 2;
                } else if (idx == 0 && previous == 2) {
                    segments[1].setVisibility(View.INVISIBLE);
                    ringMenu.fillSegment(segments[0], ringMenu.segmentItems(ringMenu.currentIndex, 1));
                    int index = ringMenu.currentIndex + 1;
                    ringMenu.animateRotation(ringMenu.getDirectionAngle() * index);
                    ringMenu.targetIndex = ringMenu.currentIndex += 2;
                } else {
                    int index = ringMenu.currentIndex -= idx - previous;
                    ringMenu.animateRotation(ringMenu.getDirectionAngle() * index);
                    ringMenu.targetIndex = ringMenu.currentIndex;
                }
            } else if (idx == 2 && previous == 0) {
                segments[1].setVisibility(View.INVISIBLE);
                ringMenu.fillSegment(segments[2], ringMenu.segmentItems(ringMenu.currentIndex, 1));
                int index = ringMenu.currentIndex - 1;
                ringMenu.animateRotation(ringMenu.getDirectionAngle() * index);
                ringMenu.targetIndex = ringMenu.currentIndex -= 2;
            } else if (idx == 0 && previous == 2) {
                segments[1].setVisibility(View.INVISIBLE);
                ringMenu.fillSegment(segments[0], ringMenu.segmentItems(ringMenu.currentIndex, 1));
                int index = ringMenu.currentIndex + 1;
                ringMenu.animateRotation(ringMenu.getDirectionAngle() * index);
                ringMenu.targetIndex = ringMenu.currentIndex += 2;
            } else {
                int index = ringMenu.currentIndex -= idx - previous;
                ringMenu.animateRotation(ringMenu.getDirectionAngle() * index);
                ringMenu.targetIndex = ringMenu.currentIndex;
            }
            // Stored so the next call measures its step from this position.
            ringMenu.selectedPosition = idx;
        }
    }

    /**
     * Reveals the menu in stages with scale animations from 0 to 1, lasting 50, 150 and 320 ms.
     * The pivot is the bottom-left corner (0, size) when direction is 1 and the bottom-right
     * corner (size, size) otherwise.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        Drawable d = getResources().getDrawable(R.drawable.fan_background);
        //noinspection deprecation
        background.setBackground(d);

        Animation animation;
        float pivotX;
        float pivotY;

        centerButton.setAlpha(1.0f);
        if (direction == 1) {
            pivotX = 0;
            pivotY = radius;
        } else {
            pivotX = radius;
            pivotY = radius;
        }
        animation = new ScaleAnimation(0, 1, 0, 1, pivotX, pivotY);
        animation.setDuration(50);
        centerButton.startAnimation(animation);

        middleView.setAlpha(1.0f);
        if (middleView.direction == 1) {
            pivotX = 0;
            pivotY = middleView.size;
        } else {
            pivotX = middleView.size;
            pivotY = pivotX;
        }
        animation = new ScaleAnimation(0, 1, 0, 1, pivotX, pivotY);
        animation.setDuration(150);
        animation.setAnimationListener(new ArcAnimationListener(middleView, 0));
        middleView.startAnimation(animation);

        outsideView.setAlpha(1.0f);
        if (outsideView.direction == 1) {
            pivotX = 0;
            pivotY = outsideView.size;
        } else {
            pivotX = outsideView.size;
            pivotY = pivotX;
        }
        animation = new ScaleAnimation(0, 1, 0, 1, pivotX, pivotY);
        animation.setDuration(320);
        outsideView.startAnimation(animation);

        // The selected segment's items then play their own prepared animations, index for index.
        RingItemLayout segment = ringMenu.getSelectedSegment();
        ArrayList views = segment.views;
        segment.setAlpha(1.0f);
        // Stops at nine items or the list size, whichever is smaller; animations must hold at
        // least that many entries.
        for (int i = 0; i < views.size() && i < 9; i++) {
            ((View) views.get(i)).startAnimation((Animation) segment.animations.get(i));
        }
    }

    /**
     * The selected ring segment, cached by initViews.
     */
    public RingItemLayout items;

    /**
     * RelativeLayout positions everything first. When direction is not 1, each child's
     * bottom-right corner is then pinned to (r, b), and the ring is centered on that corner point.
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int middleViewWidth = middleView.getMeasuredWidth();
        int middleViewHeight = middleView.getMeasuredHeight();
        int indicatorViewWidth = indicatorView.getMeasuredWidth();
        int indicatorViewHeight = indicatorView.getMeasuredHeight();
        int outsideViewWidth = outsideView.getMeasuredWidth();
        int outsideViewHeight = outsideView.getMeasuredHeight();
        int ringMenuWidth = ringMenu.getMeasuredWidth();
        int ringMenuHeight = ringMenu.getMeasuredHeight();

        if (direction != 1) {
            // The center button switches to the right-hand image for this side.
            centerButton.setImageResource(R.drawable.ic_center_menu_right);

            centerButton.layout(
                    r - centerButton.getMeasuredWidth(),
                    b - centerButton.getMeasuredHeight(),
                    r,
                    b);

            middleView.layout(
                    r - middleViewWidth,
                    b - middleViewHeight,
                    r,
                    b);

            indicatorView.layout(
                    r - indicatorViewWidth,
                    b - indicatorViewHeight,
                    r,
                    b);

            outsideView.layout(
                    r - outsideViewWidth,
                    b - outsideViewHeight,
                    r,
                    b);

            ringMenu.layout(
                    r - (ringMenuWidth / 2),
                    b - (ringMenuHeight / 2),
                    r + (ringMenuWidth / 2),
                    b + (ringMenuHeight / 2));
        }

        // The pivot is set at the ring's center so setRotation turns it around its middle, the
        // corner point in the right-hand layout.
        ringMenu.setPivotX(ringMenuWidth / 2);
        ringMenu.setPivotY(ringMenuHeight / 2);
    }

    /**
     * Runs on UP, and from MOVE when a drag leaves the arc. A drag settles here: the ring commits
     * targetIndex as currentIndex and animates there, and the drag state is cleared. Anything else
     * is treated as a tap on whatever the hit test finds.
     */
    public final void onTouchRelease(MotionEvent event) {
        rawX = event.getRawX();
        rawY = event.getRawY() - getStatusBarHeight();

        if (dragging) {
            // Animations already running are left alone; only idle views are snapped.
            if (indicatorView.animator == null)
                indicatorView.animateSnap(true);

            if (ringMenu.animator == null) {
                ringMenu.currentIndex = ringMenu.targetIndex;
                ringMenu.animateRotation(ringMenu.getDirectionAngle() * ringMenu.currentIndex);
            }
            dragging = false;
            startAngle = 0;
            startIndicatorAngle = 0;
        } else {
            float touchX = event.getX();
            float touchY = event.getY();

            w4.TouchTarget target;
            target = touchedTarget = indicatorView.hitTest(touchX, touchY);
            switch (TouchActionMap.actions[TileStatus.decrement(target.type)]) {
                case 2:
                    selectPosition(target.index);
                    break;
                case 3:
                    // Counts as a tap only if the finger stayed under 10 px on both axes: downX
                    // 100, rawX 108 passes, rawX 111 does not.
                    if (Math.abs(downX - rawX) < 10 && Math.abs(downY - rawY) < 10) {
                        RingItemLayout indicator = ringMenu.getSelectedSegment();
                        boolean cont = true;
                        for (int i=0; i<indicator.views.size(); i++) {
                            View v = (View) indicator.views.get(i);
                            // Each item's drawing rect is moved to screen coordinates so it can be
                            // compared with raw touch points.
                            Rect hitRect = new Rect();
                            int[] location = new int[2];
                            v.getDrawingRect(hitRect);
                            v.getLocationOnScreen(location);
                            hitRect.offset(location[0], location[1]);
                            // The rect is shifted outward only when the segment has item
                            // animations.
                            if (indicator.animations.size() > 0)
                                test(indicator, hitRect, i);
                            // Uses the unadjusted raw point, because getLocationOnScreen also
                            // includes the status bar.
                            if (hitRect.contains((int)event.getRawX(), (int)event.getRawY())) {
                                v.callOnClick();
                                cont = false;
                                break;
                            }
                        }
                        // A hit ends the switch; otherwise control falls into the center-tap case.
                        if (!cont) {
                            break;
                        }
                    }
                    // no item was hit: fall through to the center tap check
                case 4:
                    if (Math.abs(downX - rawX) < 10 && Math.abs(downY - rawY) < 10) {
                        AppSettings.onCenterTapped();
                    }
                    break;
            }
        }
    }

    // Shifts the hit rect along the direction from the segment center to the item
    private void test(RingItemLayout indicator, Rect hitRect, int i) {
        // Moves the rect along the unit vector from the segment center to item i, scaled by that
        // item's radius. Example: offset (30, 40) gives distance 50; with radius 10 that is d = 6
        // and d2 = 8, so the rect moves by (6, -8).
        Point pos = indicator.getPosition(i);
        Point center = indicator.getCenter();
        Point directional = new Point(pos.x - center.x, pos.y - center.y);
        double distance = Math.sqrt(Math.pow(directional.x, 2) + Math.pow(directional.y, 2));
        // Items 0 to 3 use radii[0] and the rest use radii[1].
        int slot = i < 4 ? 0 : 1;
        int d = (int)(indicator.radii[slot] * directional.x / distance);
        int d2 = (int)(indicator.radii[slot] * directional.y / distance);
        // y is negated, so a positive d2 moves the rect up on screen.
        hitRect.offset(d, -d2);
    }


    /**
     * Result of the latest hit test from DOWN, MOVE or release.
     */
    public w4.TouchTarget touchedTarget = null;

    public final long longPressTimeout = 300L;
    /**
     * Posted 300 ms after DOWN and removed on any MOVE or UP, so it runs only if the finger is
     * held without moving.
     */
    public final CheckForLongPress longPressChecker = new CheckForLongPress(this, 24);

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // While the menu is disabled, returning false leaves the event unconsumed.
        if (!AppSettings.menuEnabled) return false;

        // The ring sees every event before this view's own handling.
        ringMenu.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getHandler().postDelayed(
                        longPressChecker,
                        longPressTimeout);

                // A new touch stops any running animation. The indicator jumps to its target arc
                // first, so it rests at its end position rather than partway.
                if (indicatorView.animator != null || ringMenu.animator != null) {
                    if (indicatorView.animator != null) {
                        indicatorView.currentArc = indicatorView.targetArc;
                        indicatorView.animator.cancel();
                    }
                    if (ringMenu.animator != null) {
                        ringMenu.animator.cancel();
                    }
                }

                float touchX = event.getX();
                float touchY = event.getY();

                w4.TouchTarget target;
                target = touchedTarget = indicatorView.hitTest(touchX, touchY);
                // Only targets mapping to 3 or 4 arm a drag and record the starting angles.
                switch (TouchActionMap.actions[TileStatus.decrement(target.type)]) {
                    case 3:
                    case 4:
                        dragging = false;
                        startAngle = target.angle;
                        startIndicatorAngle = indicatorView.currentArc;
                        armed = true;
                        break;
                }
                // The DOWN point is the reference for the 10 px tap and drag thresholds.
                downX = event.getRawX();
                downY = event.getRawY() - getStatusBarHeight();

                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                break;

            case MotionEvent.ACTION_MOVE:
                getHandler().removeCallbacks(longPressChecker);

                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();

                float xMove = event.getX();
                float yMove = event.getY();

                target = touchedTarget = indicatorView.hitTest(xMove, yMove);
                switch (TouchActionMap.actions[TileStatus.decrement(target.type)]) {
                    case 3:
                    case 4:
                        // Once armed and moved more than 10 px on either axis, the gesture becomes
                        // a drag; armed is cleared so this happens once.
                        if (!armed || Math.abs(downX - rawX) <= 10 && Math.abs(downY - rawY) <= 10) {
                        } else if (armed) {
                            dragging = true;
                            armed = false;
                        }
                        if (!dragging) break;
                        // A negative angle from the hit test ends the drag through onTouchRelease.
                        if (target.angle < 0) {
                            onTouchRelease(event);
                            break;
                        }
                        if (!dragging) break;
                        // The change in angle is clamped to ±90 and turned into progress in -1..1;
                        // changes under 1 degree are ignored. Example: startAngle 60, angle 33
                        // gives delta 27 and progress 0.3. That is over 0.2, so the step is -1,
                        // and the ring turns 27 degrees (-27 when direction is not 1).
                        float delta = startAngle - target.angle;
                        if (delta > 90) delta = 90;
                        if (!(delta >= -90)) delta = -90;
                        if (Math.abs(delta) < 1) break;
                        float progress = delta / 90f;
                        if (progress < -1 || progress > 1) break;
                        // This local shadows the direction field, hence this.direction below.
                        int direction = 0;
                        if (Math.abs(progress) > 0.2f)
                            direction = progress < 0 ? 1 : -1;
                        if (this.direction != 1)
                            progress = -progress;
                        float angle = 90f * progress;

                        // Live rotation applies only while the ring is idle. targetIndex becomes
                        // currentIndex minus the step, e.g. currentIndex 4 with step -1 gives 5.
                        if (ringMenu.animator == null) {
                            ringMenu.angle = angle;
                            ringMenu.setRotation(ringMenu.getDirectionAngle() * ringMenu.currentIndex + ringMenu.angle);
                            if (direction != 0) {
                                ringMenu.targetIndex = ringMenu.currentIndex - direction;
                            }
                        }
                        // xMove is reused as the indicator arc, 30 degrees per unit of progress:
                        // progress 0.3 takes 9 off the starting arc.
                        xMove = startIndicatorAngle - progress * 30f;
                        if (indicatorView.animator == null) {
                            indicatorView.currentArc = xMove;
                            if (direction != 0) {
                                // Wraps into 0..2: index 0 with step -1 becomes 2.
                                int target1 = indicatorView.selectedIndex + direction;
                                if (target1 >= 3)
                                    target1 -= 3;
                                else if (target1 < 0)
                                    target1 += 3;
                                indicatorView.targetArc = indicatorView.angleForIndex(target1);
                            }
                            // The new arc is drawn on the next frame.
                            indicatorView.invalidate();
                        }
                        break;
                }
                break;

            case MotionEvent.ACTION_UP:
                // The pending long press is dropped before the release is handled.
                getHandler().removeCallbacks(longPressChecker);
                onTouchRelease(event);
                break;
        }

        return true;
    }

    /**
     * Always intercepting routes every touch to this view; item clicks are delivered by hand
     * through callOnClick in onTouchRelease.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
