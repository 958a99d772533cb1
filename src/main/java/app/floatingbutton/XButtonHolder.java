/*
 * Builds the close-button overlay from a layout and shows it as a separate window at the bottom
 * centre of the screen. FloatingIcon calls show on each press and adjusts the button's padding
 * while dragging. It then plays hideAnimation with a callback that removes the window when the
 * slide ends.
 */
package app.floatingbutton;

import android.app.Service;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AnimationPlayer;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.service.DictionaryService;
import com.solrivo.android.main.utility.PrefUtils;

public final class XButtonHolder {
	public boolean enabled;
	public final View closeButton;
	public final ImageView closeIcon;
	/**
	 * Bottom padding read from the layout, the base from which FloatingIcon.moveBy subtracts its
	 * drag-dependent amount.
	 */
	public final int basePadding;
	public final View shadowView;
	public final AnimationPlayer fadeInAnimation;
	public final AnimationPlayer fadeOutAnimation;
	public boolean paddingEnabled = true;

	public XButtonHolder(DictionaryService serv) {
		this.enabled = true;
		this.holderView = LayoutInflater.from(serv).inflate(R.layout.x_button_holder, null);
		this.closeButton = this.holderView.findViewById(R.id.xButton);
		this.closeIcon = (ImageView) this.holderView.findViewById(R.id.xButtonImg);
		this.closeIcon.setImageResource(R.drawable.ic_cancel_white_24dp);
		this.basePadding = closeButton.getPaddingBottom();
		this.shadowView = this.holderView.findViewById(R.id.shadow);
		this.windowManager = (WindowManager) serv.getSystemService(Service.WINDOW_SERVICE);
		this.showAnimation = new AnimationPlayer(R.anim.up_from_bottom, closeButton);
		this.hideAnimation = new AnimationPlayer(R.anim.slide_footer_down, closeButton);
		this.fadeInAnimation = new AnimationPlayer(android.R.anim.fade_in, shadowView);
		this.fadeOutAnimation = new AnimationPlayer(android.R.anim.fade_out, shadowView);
		// The k109 preference overrides the true value set at the start of the constructor.
		this.enabled = PrefUtils.getBoolean(serv, "k109", false);
	}

	public View holderView;
	/**
	 * Stays null until show first builds it; FloatingIcon.moveBy checks it before reading the
	 * button height.
	 */
	public WindowManager.LayoutParams params;
	public WindowManager windowManager;
	public final AnimationPlayer showAnimation;
	public final AnimationPlayer hideAnimation;

	/**
	 * Adds the window only when enabled and not already attached, choosing the overlay window type
	 * by API level, and the window never takes focus. A failing add is ignored, and the fade-in
	 * and slide-in animations start on every enabled call, attached or not.
	 */
	public void show() {
		if (!this.enabled) {
			return;
		}
		if (this.holderView != null && this.holderView.getParent() == null) {
			View viewToAdd = this.holderView;
			if (this.enabled) {
				try {
					int type;
					if (Build.VERSION.SDK_INT >= 26) {
						type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
					} else {
						type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
					}
					this.params = new WindowManager.LayoutParams(
							WindowManager.LayoutParams.WRAP_CONTENT,
							WindowManager.LayoutParams.WRAP_CONTENT,
							type,
							WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
							PixelFormat.TRANSLUCENT);
					params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
					params.verticalWeight = 0;
					((WindowManager) windowManager).addView(viewToAdd, params);
				} catch (Exception e) {
				}
			}
		}
		this.fadeInAnimation.g(null);
		this.showAnimation.g(null);
	}
}
