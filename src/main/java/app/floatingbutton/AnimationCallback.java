/*
 * Implements one animation listener shared by several widgets, where the integer mode decides both
 * how the target is cast and what runs when an animation ends. Mode 0 detaches the close-button
 * holder window and mode 1 handles a snack bar. Modes 2 to 5 handle two panel types, a delayed
 * runner and an arc view, and every other mode resets a round menu.
 */
package app.floatingbutton;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.emoji2.text.l_2;

import com.rey.material.ui.ArcOutsideView;
import com.rey.material.ui.RoundMenu;
import com.rey.material.widget.SnackBarInternals;

import views.DelayedRunner;
import views.PanelController;
import views.SlidingPanel;

public final class AnimationCallback implements Animation.AnimationListener {

	public final Object target;
	public final int mode;

	public AnimationCallback(Object target, int mode) {
		this.mode = mode;
		this.target = target;
	}

	/**
	 * The second argument is ignored, and mode 6 falls through to the default branch, so the
	 * target is always treated as a round menu.
	 */
	public AnimationCallback(RoundMenu target, l_2 source) {
		this.mode = 6;
		this.target = target;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Only mode 1 does anything when the animation begins.
		switch (mode) {
			case 0:
				break;
			case 1:
				SnackBarInternals snackBar = (SnackBarInternals) target;
				if (snackBar.s != 3) {
					snackBar.s = 3;
				}
				break;
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		switch (mode) {
			case 0:
				XButtonHolder bh = (XButtonHolder) target;
				// Removal is skipped when the holder is already detached, and a failing removal is
				// only logged.
				if (bh.holderView != null && bh.holderView.getParent() != null) {
					try {
						bh.windowManager.removeView(bh.holderView);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case 1:
				SnackBarInternals snackBar = (SnackBarInternals) target;
				if (snackBar.o && snackBar.getParent() != null && snackBar.getParent() instanceof ViewGroup) {
					ViewGroup parent = (ViewGroup) snackBar.getParent();
					parent.removeView(snackBar);
				}
				if (snackBar.s != 0) {
					snackBar.s = 0;
				}
				snackBar.setVisibility(View.GONE);
				break;
			case 2:
				SlidingPanel panel = (SlidingPanel) target;
				panel.currentAnimation = null;
				// Posting endTask makes it run from the panel handler's queue after this callback
				// returns, not inside it.
				panel.handler.post(panel.endTask);
				break;
			case 3:
				PanelController controller = (PanelController) target;
				controller.panel.currentAnimation = null;
				break;
			case 4:
				DelayedRunner runner = (DelayedRunner) target;
				runner.handler.post(runner.pendingTask);
				break;
			case 5:
				ArcOutsideView adapterView = (ArcOutsideView) target;
				adapterView.setAlpha(0f);
				break;
			default:
				RoundMenu menu = (RoundMenu) target;
				try {
					menu.centerButton.setAlpha(0f);
					menu.items = menu.ringMenu.getSelectedSegment();
					menu.items.reset();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
