/*
 * Shows the pages of a ListAdapter one at a time and turns between them with a 3D page flip driven
 * by one angle, at 180 degrees per page. setAdapter builds a FlipPage for each adapter position,
 * then setAngle maps the angle to currentIndex and rebinds the previous, current and next pages
 * whenever that index changes. Horizontal drags move the angle in onTouchEvent, and on release a
 * Scroller animates it to a whole page. dispatchDraw steps the Scroller, draws the still halves
 * and the turning half, and once settled stores the current page in the deck's settings map. A tap
 * on a resting pager is reported as a card click to a ListView two levels up.
 */
package com.solrivo.android.main.flashcard.flipviewpager.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.EdgeEffect;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import androidx.appcompat.app.AnimationPlayer;

import com.solrivo.android.main.flashcard.FlashCardDeck;

import java.util.HashMap;

import flip.FlipPage;

public class FlipViewPager extends FrameLayout
{
  /**
   * Holds pages by adapter position; their views go back to the adapter as convertView on the next
   * setAdapter.
   */
  public final HashMap viewCache = new HashMap();
  public final FlipPage prevPage = new FlipPage(this);
  public final FlipPage currentPage = new FlipPage(this);
  public final FlipPage nextPage = new FlipPage(this);
  public final Rect rightRect = new Rect();
  public final Rect leftRect = new Rect();
  public final Camera camera = new Camera();
  public final Matrix matrix = new Matrix();
  public final Paint shadowPaint = new Paint(1);
  public final Paint highlightPaint = new Paint(1);
  public final Scroller scroller;
  public ListAdapter adapter;
  /**
   * The angle is in degrees, with page n at n*180. setAdapter resets currentIndex and angle to -1
   * so that setAngle(0) sees a change and rebinds.
   */
  public int pageCount = -1;
  public int currentIndex = -1;
  /**
   * pageOffset is the list row this pager shows, so its cards are pageOffset*2 and pageOffset*2+1;
   * itemCount is the total card count.
   */
  public int pageOffset = 0;
  public float angle = -1.0F;
  public boolean dragging;
  public float lastX = -1.0F;
  public float lastY = -1.0F;
  public int activePointerId = -1;
  public boolean overscrolling;
  public final int touchSlop;
  public final int minFlingVelocity;
  public final int maxFlingVelocity;
  public VelocityTracker velocityTracker;
  public final EdgeEffect leftEdge;
  public final EdgeEffect rightEdge;
  public AnimationPlayer flipListener;
  public int itemCount;

  public FlipViewPager(Context c, AttributeSet a)
  {
    super(c, a);

    ViewConfiguration localViewConfiguration = ViewConfiguration.get(getContext());
    this.scroller = new Scroller(getContext(), new LinearInterpolator());
    this.touchSlop = localViewConfiguration.getScaledPagingTouchSlop();
    this.minFlingVelocity = localViewConfiguration.getScaledMinimumFlingVelocity();
    this.maxFlingVelocity = localViewConfiguration.getScaledMaximumFlingVelocity();

    this.leftEdge = new EdgeEffect(getContext());
    this.rightEdge = new EdgeEffect(getContext());
    this.itemCount = 0;

    // Opaque black for the shadow and opaque white for the highlight; dispatchDraw sets their
    // alpha each frame.
    this.shadowPaint.setColor(-16777216);
    this.highlightPaint.setColor(-1);
  }

  /**
   * The page index is the angle divided by 180 and rounded, so 250 degrees shows page 1 and 280
   * shows page 2. Pages are rebound only when that rounding crosses half a page.
   */
  public final void setAngle(float angle)
  {
    if (angle == this.angle) return;
    this.angle = angle;
    angle /= 180.0F;
    angle = Math.round(angle);

    if (this.currentIndex != angle) {
      this.currentIndex = ((int)angle);

      // All three page views are removed, then only neighbours that exist are bound: no previous
      // page at index 0 and no next page at the last index.
      FlipPage localFlipPage = this.prevPage;

      localFlipPage.pager.removeView(localFlipPage.view);

      localFlipPage = this.currentPage;

      localFlipPage.pager.removeView(localFlipPage.view);

      localFlipPage = this.nextPage;

      localFlipPage.pager.removeView(localFlipPage.view);

      if (this.currentIndex > 0) {
        localFlipPage = this.prevPage;
        int i = this.currentIndex - 1;

        localFlipPage.bind(i);
      }

      if ((this.currentIndex >= 0) && (this.currentIndex < this.pageCount)) {
        localFlipPage = this.currentPage;
        int j = this.currentIndex;
        localFlipPage.bind(j);
      }

      if (this.currentIndex < this.pageCount - 1) {
        localFlipPage = this.nextPage;
        int k = this.currentIndex + 1;

        localFlipPage.bind(k);
      }
    }

    invalidate();
  }

  /**
   * Folds the angle into the range from 0 up to 180, the turn within the current pair of pages:
   * 250 gives 70 and -30 gives 150.
   */
  public final float getNormalizedAngle()
  {
    float angle = this.angle % 180.0F;
    if (angle < 0.0F) {
      angle += 180.0F;
    }
    return angle / 180.0F * 180.0F;
  }

  public final void setAdapter(ListAdapter adapter, int currIndex, int pageIndex, int itemCount)
  {
    this.adapter = adapter;
    removeAllViews();
    HashMap cache = this.viewCache;

    // The cache is cleared when it holds more pages than the adapter has, so pageCount, taken from
    // its size, equals the adapter count.
    if (cache.size() > adapter.getCount()) {
      cache.clear();
    }
    for (int i = 0; i < adapter.getCount(); i++) {
      FlipPage page = cache.containsKey(Integer.valueOf(i)) ? (FlipPage)cache.get(Integer.valueOf(i)) : new FlipPage(this);

      View view = cache.containsKey(Integer.valueOf(i)) ? ((FlipPage)cache.get(Integer.valueOf(i))).view : null;

      page.view = adapter.getView(i, view, this);

      cache.put(Integer.valueOf(i), page);
    }
    this.pageCount = cache.size();
    this.pageOffset = pageIndex;
    this.itemCount = itemCount;
    this.currentIndex = -1;
    this.angle = -1.0F;

    // setAngle(0) binds the first pages, then the Scroller runs from 0 to currIndex*180. The
    // duration works out to 0, so the first draw lands straight on the target; currIndex 2 puts
    // the pager at 360 degrees, page 2.
    setAngle(0.0F);
    float currAngle = angle;
    int desiredAngle = currIndex * 180;
    int diff = (int)(desiredAngle - currAngle);
    int duration = 0;
    int preferredDur = (int)(Math.sqrt(Math.abs(0) / 180.0F) * 300.0D);
    duration = preferredDur;

    this.scroller.startScroll(0, (int)currAngle, 0, diff, duration);
  }

  /**
   * While dragging, the parent is asked not to intercept, so the list does not scroll during a
   * page turn.
   */
  public final void setDragging(boolean flag)
  {
    this.dragging = flag;
    getParent().requestDisallowInterceptTouchEvent(flag);
  }

  /**
   * When the tracked pointer lifts, tracking moves to the other of the first two pointers, and the
   * velocity history is cleared so it does not mix two fingers.
   */
  public final void handlePointerUp(MotionEvent event) {
    int index = event.getActionIndex();
    int pointerId = event.getPointerId(index);
    if (pointerId == this.activePointerId)
    {
      index = index == 0 ? 1 : 0;
      this.lastX = event.getX(index);
      this.activePointerId = event.getPointerId(index);
      if (this.velocityTracker != null)
      {
        this.velocityTracker.clear();
      }
    }
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event)
  {
    // Velocity is tracked for every event. The action codes are the MotionEvent ones: 0 down, 1
    // up, 2 move, 3 cancel, 5 and 6 a secondary pointer down and up.
    int action = event.getAction();

    if (this.velocityTracker == null) {
      this.velocityTracker = VelocityTracker.obtain();
    }
    this.velocityTracker.addMovement(event);
    switch (action & 0xFF)
    {
    case 0:
      this.lastX = event.getX();
      this.lastY = event.getY();
      this.activePointerId = event.getPointerId(0);
      break;
    case 1:
    case 3:
      // A release without a drag counts as a tap only for an up event that stayed within the touch
      // slop of the down point in both directions.
      if (!this.dragging) {
        boolean performCheck = false;
        if ((action & 0xFF) == 1) {
          performCheck = Math.abs(event.getX() - this.lastX) <= this.touchSlop && Math.abs(event.getY() - this.lastY) <= this.touchSlop;
        }

        if (performCheck) {
          AdapterView.OnItemClickListener listener = null;
          if ((getParent().getParent() instanceof ListView)) {
            listener = ((ListView)getParent().getParent()).getOnItemClickListener();
          }
          if (listener != null) {
            // On the middle page, a tap on the left half reports card pageOffset*2 and a tap on
            // the right half reports pageOffset*2+1, both with id -1. The right card is skipped
            // when it does not exist, as with pageOffset 3 and itemCount 7. Pages 0 and 2 report
            // the left and right card with id 0.
            if ((this.currentIndex == 1) && (this.leftRect.contains((int)event.getX(), (int)event.getY())))
            {
              listener.onItemClick(null, this, this.pageOffset * 2, -1L);
              return false;
            }

            if ((this.currentIndex == 1) && (this.rightRect.contains((int)event.getX(), (int)event.getY())))
            {
              if (this.itemCount > this.pageOffset * 2 + 1) {
                listener.onItemClick(null, this, this.pageOffset * 2 + 1, -1L);
                return false;
              }

            }

            if (this.currentIndex == 0) {
              listener.onItemClick(null, this, this.pageOffset * 2, 0L);
              return false;
            }if (this.currentIndex == 2) {
              listener.onItemClick(null, this, this.pageOffset * 2 + 1, 0L);
              return false;
            }
          }
          // Any up or cancel without a drag returns false here, while other events are consumed.
          return false;
        }

      }
      else
      {
        // Velocity in pixels per second picks the page: a fling right rounds the page number down,
        // a fling left rounds it up, and anything slower rounds to the nearest. At 200 degrees, a
        // fling right or a slow release targets page 1, and a fling left targets page 2.
        this.velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);

        int velocity = (int)this.velocityTracker.getXVelocity(this.activePointerId);

        if (velocity > this.minFlingVelocity) {
          velocity = (int)Math.floor(this.angle / 180.0F);
        }
        else if (velocity < -this.minFlingVelocity) {
          velocity = (int)Math.ceil(this.angle / 180.0F);
        }
        else {
          velocity = Math.round(this.angle / 180.0F);
        }

        // The target is clamped to the first and last page and turned back into degrees.
        velocity = Math.min(Math.max(velocity, 0), this.pageCount - 1) * 180;

        int diff = velocity - (int)this.angle;

        setDragging(false);
        if (this.velocityTracker != null) {
          this.velocityTracker.recycle();
          this.velocityTracker = null;
        }

        velocity = (int)this.angle;
        // The settle takes 300 ms for a full page, scaled by the square root of the distance: 180
        // degrees takes 300 ms and 45 degrees takes 150 ms.
        int duration = (int)(Math.sqrt(Math.abs(diff) / 180.0F) * 300.0D);

        this.scroller.startScroll(0, velocity, 0, diff, duration);
        invalidate();
        this.activePointerId = -1;
        this.leftEdge.onRelease();
        this.rightEdge.onRelease();
      }
      break;
    case 6:
    {
      handlePointerUp(event);
      int index = event.findPointerIndex(this.activePointerId);
      this.lastX = event.getX(index);
      this.lastY = event.getY(index);

      break;
    }
    case 2:
      if (!this.dragging) {
        int index = event.findPointerIndex(this.activePointerId);
        if (index == -1) {
          this.activePointerId = -1;
          break;
        }
        float x = event.getX(index);
        float xDiff = Math.abs(x - this.lastX);
        float y = event.getY(index);
        float yDiff = Math.abs(y - this.lastY);

        // A drag starts only once horizontal travel passes the touch slop and is larger than
        // vertical travel.
        if ((xDiff > this.touchSlop) && (xDiff > yDiff)) {
          setDragging(true);
          this.lastX = x;
          this.lastY = y;
        }
      }

      if (this.dragging) {
        int index = event.findPointerIndex(this.activePointerId);
        if (index == -1) {
          this.activePointerId = -1;
          break;
        }
        float x = event.getX(index);
        float xDiff = this.lastX - x;
        this.lastX = event.getX(index);
        this.lastY = event.getY(index);
        // getWidth()/180 is a whole number of pixels per degree, so on a 1080-pixel view a
        // 60-pixel move left adds 10 degrees.
        float nullEdgeDiff = xDiff / (getWidth() / 180);
        setAngle(this.angle + nullEdgeDiff);
        nullEdgeDiff = 0.0F;
        // Past the last page the overshoot, divided by the width, pulls leftEdge; before the first
        // page it pulls rightEdge. The angle is then clamped back to the limit.
        float limitToEdge = (this.pageCount - 1) * 180;
        if ((this.angle < nullEdgeDiff) || (this.angle > limitToEdge)) {
          this.overscrolling = true;
          setDragging(this.dragging);
          nullEdgeDiff = this.angle - (this.angle < 0.0F ? nullEdgeDiff : limitToEdge);
          if (nullEdgeDiff > 0.0F) {
            this.leftEdge.onPull(nullEdgeDiff / getWidth());
          } else if (nullEdgeDiff < 0.0F) {
            this.rightEdge.onPull(-nullEdgeDiff / getWidth());
          }

          setAngle(this.angle < 0.0F ? 0.0F : limitToEdge);
        }
        else if (this.overscrolling) {
          this.overscrolling = false;
        }
      }
      break;
    // A new finger becomes the tracked pointer.
    case 5:
      int pointerIndex = event.getActionIndex();
      this.lastX = event.getX(pointerIndex);
      this.lastY = event.getY(pointerIndex);
      this.activePointerId = event.getPointerId(pointerIndex);
      break;
    case 4:
    default:
      break;
    }

    return true;
  }

  @Override
  public final boolean onInterceptTouchEvent(MotionEvent ev)
  {
    // Up and cancel end any drag and drop the velocity tracker; other events apart from down are
    // ignored unless a drag is running.
    int action = ev.getAction();
    switch (action & 0xFF) {
    case 3:
    case 1:
      setDragging(false);
      this.activePointerId = -1;
      if (this.velocityTracker != null) {
        this.velocityTracker.recycle();
        this.velocityTracker = null;
      }
      return false;
    case 0:
      break;
    default:
      if (!this.dragging)
        return false;
    }
    switch (action & 0xFF) {
    // Uses the same slop test as onTouchEvent to start a drag.
    case 2:
      int activePointerId = this.activePointerId;
      if (activePointerId != -1)
      {
        int pointerIndex = ev.findPointerIndex(activePointerId);
        if (pointerIndex == -1)
        {
          this.activePointerId = -1;
        }
        else
        {
          float x = ev.getX(pointerIndex);
          float iX = Math.abs(x - this.lastX);
          float y = ev.getY(pointerIndex);
          float iY = Math.abs(y - this.lastY);

          if ((iX > this.touchSlop) && (iX > iY)) {
            setDragging(true);
            this.lastX = x;
            this.lastY = y;
          }
        }
      }
      break;
    case 0:
      this.lastX = ev.getX(this.activePointerId = ev.getAction() & 0xFF00);
      this.lastY = ev.getY(this.activePointerId);
      // A down during a running settle animation starts dragging at once, so the moving page can
      // be caught.
      setDragging(!this.scroller.isFinished());
      break;
    case 6:
      handlePointerUp(ev);
      break;
    default:
      break;
    }

    if (!this.dragging) {
      if (this.velocityTracker == null) {
        this.velocityTracker = VelocityTracker.obtain();
      }
      this.velocityTracker.addMovement(ev);
    }
    // Returns true, taking events from the children, while no drag is running.
    return !this.dragging;
  }

  @Override
  public final void dispatchDraw(Canvas canvas)
  {
    // Each frame advances a running settle animation and asks for another frame.
    if ((!(this.scroller.isFinished())) && 
      (this.scroller.computeScrollOffset())) {
      setAngle(this.scroller.getCurrY());
      invalidate();
    }

    // While moving, the left half shows the previous page once the turn passes 90 degrees and the
    // current page before that; the right half shows the current page past 90 and the next page
    // before.
    if ((this.dragging) || (!(this.scroller.isFinished()))) {
      FlipPage currentPage;
      float normalizedAngle = getNormalizedAngle();

      canvas.save();
      canvas.clipRect(this.leftRect);

      currentPage = (normalizedAngle >= 90.0F) ? this.prevPage : this.currentPage;
      drawChild(canvas, currentPage.view, 0L);
      canvas.restore();

      canvas.save();
      canvas.clipRect(this.rightRect);

      if (getNormalizedAngle() >= 90.0F) {
        currentPage = this.currentPage;
      }
      else currentPage = this.nextPage;

      drawChild(canvas, currentPage.view, 0L);

      canvas.restore();
      canvas.save();

      // The turning half is the current page, rotated about a vertical axis through the view's
      // centre. Under 90 degrees its right half turns by minus the angle; past 90 its left half
      // turns by 180 minus the angle. Scaling by 0.25 before the camera and by 4 after keeps the
      // page size while weakening the perspective.
      float scaleY = 0.25F;
      float scaleFactor = 4.0F;
      int shadow_alpha = 0;
      Rect clip = null;
      Camera camera = this.camera;

      camera.save();
      float cameraRotation = 0.0F;
      if (getNormalizedAngle() > 90.0F) {
        cameraRotation = 180.0F - getNormalizedAngle();
        clip = this.leftRect;
      } else{
        cameraRotation = -getNormalizedAngle();
        clip = this.rightRect;
      }

      canvas.clipRect(clip);

      camera.rotateY(cameraRotation);
      Matrix matrix = this.matrix;
      camera.getMatrix(matrix);

      matrix.preScale(scaleY, scaleY);
      matrix.postScale(scaleFactor, scaleFactor);
      matrix.preTranslate(-getWidth() / 2, -getHeight() / 2);
      matrix.postTranslate(getWidth() / 2, getHeight() / 2);

      canvas.concat(matrix);

      drawChild(canvas, this.currentPage.view, 0L);

      // At most 130 of 255 alpha: at 60 degrees the right half gets a white layer with alpha 86,
      // and at 120 the left half gets a black layer with alpha 86.
      if (getNormalizedAngle() < 90.0F) {
        shadow_alpha = (int)(getNormalizedAngle() / 90.0F * 130.0F);
        this.highlightPaint.setAlpha(shadow_alpha);
        canvas.drawRect(this.rightRect, this.highlightPaint);
      }
      else {
        shadow_alpha = (int) (130.0F * (Math.abs(getNormalizedAngle() - 180.0F) / 90.0F));
        this.shadowPaint.setAlpha(shadow_alpha);
        canvas.drawRect(this.leftRect, this.shadowPaint);
      }

      camera.restore();
      canvas.restore();
    }
    else {
      // At rest only the current page is drawn, and its index is stored in the deck's settings map
      // under the listener's key; FlashCardDeck.getView reads that map by row position to reopen
      // the row on that page.
      this.scroller.abortAnimation();
      drawChild(canvas, this.currentPage.view, 0L);

      if (this.flipListener != null) {

        int position = this.currentIndex;

        AnimationPlayer settings = ((FlashCardDeck)(this.flipListener.j)).settings;

        ((HashMap)settings.j).put(Integer.valueOf(this.flipListener.d), Integer.valueOf(position));
      }
    }

    boolean invalidate = false;
    // Only one glow is drawn per frame, the right one when it is active. The canvas is turned 270
    // degrees for the right glow and 90 for the left, and another frame is requested while the
    // glow still animates.
    if ((!(this.rightEdge.isFinished())) || (!(this.leftEdge.isFinished()))) {
      canvas.save();
      int height = getHeight();
      int width = getWidth();
      this.rightEdge.setSize(height, width);
      float rotateAngle = 90.0F;
      if (!(this.rightEdge.isFinished()))
        rotateAngle = 270.0F;
      canvas.rotate(rotateAngle);
      float translateX = 0.0F;
      if (!(this.rightEdge.isFinished()))
        translateX = -getHeight();
      float translateY = 0.0F;
      if (this.rightEdge.isFinished())
        translateY = -getWidth();
      canvas.translate(translateX, translateY);
      EdgeEffect edge = (!(this.rightEdge.isFinished())) ? this.rightEdge : this.leftEdge;
      boolean draw = edge.draw(canvas);
      invalidate |= draw;
      canvas.restore();

    }

    if (invalidate)
      invalidate();
  }

  @Override
  public final void onLayout(boolean changed, int l, int t, int r, int b)
  {
    super.onLayout(!changed, l, t, r, b);

    // Splits the view into halves: a 1080 by 600 view gives left (0,0,540,600) and right
    // (540,0,1080,600).
    int w2 = getWidth() / 2;
    int h = getHeight();
    this.leftRect.set(0, 0, w2, h);

    int left = getWidth() / 2;
    int right = getWidth();
    h = getHeight();
    this.rightRect.set(left, 0, right, h);
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Children are measured with the same specs, and the pager takes the spec sizes, or 0 when a
    // spec is unspecified.
    measureChildren(widthMeasureSpec, heightMeasureSpec);
    setMeasuredDimension(View.getDefaultSize(0, widthMeasureSpec), View.getDefaultSize(0, heightMeasureSpec));
  }
}
