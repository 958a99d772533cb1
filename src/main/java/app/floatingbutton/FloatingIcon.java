/*
 * Drives a draggable overlay icon shown in its own window. onTouch turns touch events into drags,
 * taps and long presses, while PositionAnimator moves the icon toward targets set by snapToEdge,
 * moveToLeftEdge and restorePosition, calling moveBy each frame. moveBy updates the window layout
 * and shifts the close button held by XButtonHolder. The close button is shown on press and slid
 * away on release, and an icon that settles on it can be torn down through destroy.
 * updateScreenBounds must run before snapToEdge reads maxX.
 */
package app.floatingbutton;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AnimationPlayer;

import app.util.WrapperAdapter;

import com.rey.material.widget.ImageView;
import com.solrivo.android.main.service.DictionaryService;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

public final class FloatingIcon implements View.OnTouchListener {

	public ImageView iconView;
	public WindowManager windowManager;
	public WindowManager.LayoutParams layoutParams;
	public WrapperAdapter serviceRef;
	public int maxX;
	public PositionAnimator animator;
	public DictionaryService service;
	public GestureDetector gestureDetector;
	public XButtonHolder buttonHolder;
	/**
	 * True between ACTION_DOWN and ACTION_UP; while it is false, moveBy also checks whether the
	 * icon has come to rest over the close button.
	 */
	public boolean dragging;
	public long pressTime;
	public float lastRawX;
	public float lastRawY;
	public float downRawX;
	public float downRawY;
	public int savedX;
	public int savedY;
	public boolean draggable;
	public int iconSize;

	/**
	 * Removes the icon and, if attached, the close-button window, then drops the holder's
	 * references and clears the service's reference to this icon. It also stores the k108
	 * preference as false and shows a toast saying how to turn the icon back on.
	 */
	public void destroy() {
		if (this.windowManager != null && this.iconView != null) {
			try {
				this.windowManager.removeView(this.iconView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (this.buttonHolder != null) {
			try {
				if (this.buttonHolder.holderView != null) {
					if (this.buttonHolder.holderView.getParent() != null) {
						this.buttonHolder.windowManager.removeView(this.buttonHolder.holderView);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				this.buttonHolder.holderView = null;
				this.buttonHolder.windowManager = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (this.serviceRef != null) {
			try {
				DictionaryService serv = (DictionaryService) this.serviceRef.target;
				serv.magnetView = null;
				PrefUtils.setPrefProp(serv, "k108", false);
				AppUtils.showToast(serv, Toast.LENGTH_LONG, "Floating icon is destroyed, to view again please move to Settings->Background Features tab");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.service = null;
	}

	/**
	 * Animates the icon to x 0 and y half the display height, then destroys it when the close
	 * button is enabled; PositionAnimator stops on its next frame once the icon has no parent.
	 */
	public void moveToLeftEdge() {
		DisplayMetrics metrics = this.service.getResources().getDisplayMetrics();

		int screenY = metrics.heightPixels / 2;

		PositionAnimator anim = this.animator;
		float tx = 0;
		float ty = screenY;

		anim.targetX = tx;
		anim.targetY = ty;
		anim.startTime = System.currentTimeMillis();
		anim.handler.post(anim);

		try {
			if (this.buttonHolder != null && buttonHolder.enabled) {
				this.destroy();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Picks the side from the sign of layoutParams.x and clamps y to three quarters of half the
	 * screen height. With a 1080-wide display and a 120-pixel icon, maxX is 480 and the target x
	 * is 480 + 60 = 540 (or -540); with a 1920-high screen, y is limited to ±(960 - 240) = ±720.
	 */
	public void snapToEdge() {
		float screenEdgeX = (this.layoutParams.x >= 0) ? maxX : -maxX;

		float targetX;
		if (screenEdgeX > 0) {
			targetX = screenEdgeX + (this.iconView.getMeasuredWidth() / 2);
		} else {
			targetX = screenEdgeX - (this.iconView.getMeasuredWidth() / 2);
		}

		int currentY = this.layoutParams.y;
		int screenHeight = AppUtils.getScreenHeight(this.service);
		int screenY = screenHeight / 2;
		if (currentY < 0) {
			int validHeight = screenY - (screenY / 4);
			if (Math.abs(currentY) > validHeight) {
				this.layoutParams.y = -validHeight;
			}
		} else {
			int validHeight = screenY - (screenY / 4);
			if (currentY > validHeight) {
				this.layoutParams.y = validHeight;
			}
		}

		float tx = targetX;
		float ty = this.layoutParams.y;

		this.animator.targetX = tx;
		this.animator.targetY = ty;

		this.animator.startTime = System.currentTimeMillis();
		this.animator.handler.post(this.animator);
	}

	public void moveBy(float dx, float dy) {
		XButtonHolder bh = this.buttonHolder;
		if (this.draggable) {
			this.layoutParams.x += dx;
			this.layoutParams.y += dy;
			if (bh != null) {
				View view2Set = bh.closeButton;
				float tempX = this.layoutParams.x;
				if (bh.paddingEnabled && bh.enabled) {
					// Shift the close button sideways the further the icon is from the center
					int logicalWidth = view2Set.getContext().getResources().getDisplayMetrics().widthPixels;
					int maxWidth = logicalWidth / 2;
					int overwhelmedPadding = 100;
					// With a 1080-pixel width, maxWidth is 540 and x = 270 gives perc 50. The
					// button then gets 50 pixels of side padding, and its bottom padding drops by
					// 50 / 5 = 10 from basePadding; the side padding goes on the right when x is
					// negative.
					float perc = (overwhelmedPadding * tempX) / maxWidth;
					int pad2Set = (int) Math.abs(perc);
					int divisor = 5;
					int bottomPad = bh.basePadding - pad2Set / divisor;
					if (tempX < 0) {
						view2Set.setPadding(0, 0, pad2Set, bottomPad);
					} else {
						view2Set.setPadding(pad2Set, 0, 0, bottomPad);
					}
				}
			}
			this.windowManager.updateViewLayout(this.iconView, this.layoutParams);
			if (this.serviceRef != null) {
				int x = this.layoutParams.x;
			}
			// Only checked outside a drag, that is during animator frames after release.
			if (dragging == false) {
				int height2Use;
				// With no params yet, 10000 makes the threshold negative (1920 / 2 - 10000 =
				// -9040), so the check below can never match.
				if (this.buttonHolder.params == null) {
					height2Use = 10000;
				} else {
					height2Use = this.buttonHolder.closeButton.getMeasuredHeight();
				}
				// With a 1920-high screen and a 120-pixel button the threshold is 840, so x within
				// ±49 and |y| between 791 and 889 count as a hit.
				int screenHeight = AppUtils.getScreenHeight(this.service);
				int screenCenter = screenHeight / 2;
				int threshHold = screenCenter - height2Use;
				// Icon ended up over the close button
				if (Math.abs(this.layoutParams.x) < 50 && Math.abs(Math.abs(this.layoutParams.y) - threshHold) < 50) {
					moveToLeftEdge();
				}
			}
		}
	}

	@Override
	public boolean onTouch(View iconView, MotionEvent event) {
		XButtonHolder bh = this.buttonHolder;
		// When the gesture detector reports the event as handled, the icon goes to moveToLeftEdge
		// and none of the press, release or drag handling below runs, including the
		// lastRawX/lastRawY update.
		boolean gd = this.gestureDetector.onTouchEvent(event);
		if (gd) {
			moveToLeftEdge();
			return gd;
		}
		float rawX = event.getRawX();
		float rawY = event.getRawY();
		final int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			if (bh != null) {
				try {
					bh.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			pressTime = System.currentTimeMillis();
			this.animator.handler.removeCallbacks(this.animator);
			updateScreenBounds();
			this.dragging = true;
			this.downRawX = rawX;
			this.downRawY = rawY;
		} else if (action == MotionEvent.ACTION_UP) {
			// Releases under 200 ms open the share activity. Releases over 1000 ms that moved
			// under 20 pixels on each axis open the settings screen, and anything in between only
			// snaps to the edge.
			if (System.currentTimeMillis() - this.pressTime < 200) {
				if (this.serviceRef != null) {
					DictionaryService serv = (DictionaryService) this.serviceRef.target;
					Intent i = new Intent().setClassName(serv, AppUtils.SHARE_ACTIVITY);
					i.setType("floating");
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					serv.startActivity(i);
				}
			} else if (System.currentTimeMillis() - this.pressTime > 1000) {
				if (this.serviceRef != null && (Math.abs(this.downRawX - rawX) < 20 && Math.abs(this.downRawY - rawY) < 20)) {
					DictionaryService serv = (DictionaryService) this.serviceRef.target;
					Intent i = new Intent().setClassName(serv.getApplicationContext(), AppUtils.ACTIVITY_SETTINGS);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("layout_id", 34);
					i.putExtra("tab", 2);
					serv.startActivity(i);
				}
			}
			if (bh != null) {
				try {
					AnimationPlayer hideAnimation = bh.hideAnimation;
					AnimationPlayer fadeOutAnimation = bh.fadeOutAnimation;
					if (fadeOutAnimation != null && hideAnimation != null && bh.windowManager != null && bh.holderView != null) {
						// Both close-button animations run only while the holder window is
						// present; the mode 0 callback removes that window when the slide-down
						// ends.
						fadeOutAnimation.g(null);
						hideAnimation.g(new AnimationCallback(bh, 0));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			this.dragging = false;
			snapToEdge();
		} else if (action == MotionEvent.ACTION_MOVE && this.dragging) {
			float deltaX = rawX - this.lastRawX;
			float deltaY = rawY - this.lastRawY;
			this.moveBy(deltaX, deltaY);
		}
		this.lastRawX = rawX;
		this.lastRawY = rawY;
		return false;
	}

	/**
	 * Re-reads draggability and the close-button setting on every call, but re-applies the a1
	 * value to the icon only when it differs from the last one seen.
	 */
	public void refresh() {
		this.draggable = PrefUtils.getBoolean(this.service, "k111", true);
		this.buttonHolder.enabled = PrefUtils.getBoolean(this.service, "k109", false);
		int newIconSize = PrefUtils.getInt(this.service, 50, "a1");
		if (this.iconSize != newIconSize) {
			this.iconSize = newIconSize;
			if (this.iconView != null) {
				try {
					AppUtils.setFloatingImageAlpha(this.service, this.iconView, PrefUtils.getInt(this.service, 50, "a1"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * When both saved coordinates are -1 it snaps to the nearest edge; otherwise it animates to x
	 * at half the screen width and y at savedY.
	 */
	public void restorePosition() {
		updateScreenBounds();
		if (this.savedX == -1 && this.savedY == -1) {
			snapToEdge();
			return;
		}

		int restoredX = AppUtils.getScreenWidth(this.service) / 2;
		int restoredY = savedY;

		PositionAnimator anim = this.animator;
		float tx = restoredX;
		float ty = restoredY;

		anim.targetX = tx;
		anim.targetY = ty;
		anim.startTime = System.currentTimeMillis();
		anim.handler.post(anim);
	}

	public void updateScreenBounds() {
		DisplayMetrics metrics = new DisplayMetrics();
		Display display = this.windowManager.getDefaultDisplay();
		display.getMetrics(metrics);
		// For a 1080-pixel display and a 120-pixel icon, maxX is (1080 - 120) / 2 = 480; the icon
		// must already be laid out, or its width reads as 0.
		this.maxX = (metrics.widthPixels - this.iconView.getWidth()) / 2;
		this.iconView.getHeight();
	}
}
