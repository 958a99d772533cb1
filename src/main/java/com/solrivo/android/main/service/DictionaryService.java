/*
 * Long-running service that, depending on two stored flags, watches the clipboard and shows a
 * draggable floating icon in an overlay window. onStartCommand re-reads the flags on every start.
 * Below SDK 29 it re-registers the clipboard listener when k67 is set; when k108 is set it builds
 * the FloatingIcon once, adds its image view to the window manager and restores its position, and
 * with k108 off it destroys the icon. onCreate registers a local broadcast receiver. onDestroy
 * removes the clipboard listener, the icon and that receiver, and schedules a restart broadcast
 * while either flag is still on.
 */
package com.solrivo.android.main.service;

import android.app.Service;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bddroid.android.bosnian.R;
import com.rey.material.widget.ImageView;
import com.solrivo.android.main.DictionaryApplication;
import com.solrivo.android.main.receiver.BootTimeReceiver;
import com.solrivo.android.main.utility.PrefUtils;
import com.solrivo.android.main.utility.AppUtils;

import app.floatingbutton.FloatingIcon;
import app.floatingbutton.SwipeDownListener;
import app.floatingbutton.PositionAnimator;
import app.floatingbutton.XButtonHolder;

import app.util.WrapperAdapter;

import app.overlay.ClipboardWatcher;
import app.overlay.ForegroundTracker;

import app.ui2.AppBroadcastReceiver;

public class DictionaryService extends Service {

	/**
	 * Created in the constructor and kept for the service's life, so the same listener instance is
	 * removed in onStartCommand and in onDestroy.
	 */
	public final ClipboardWatcher clipboardListener;
	/**
	 * Non-null only while the overlay icon exists; this is the check that stops onStartCommand
	 * from building a second icon.
	 */
	public FloatingIcon magnetView;

	public AppBroadcastReceiver clipboardReceiver;

	public long lastShownTime;

	public DictionaryService() {
		super();
		clipboardListener = new ClipboardWatcher(this);
	}

	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {

		// Re-applies the icon position after a configuration change such as rotation, when the
		// screen dimensions can differ.
		if(magnetView != null)
			magnetView.restorePosition();
	}

	@Override
	public final void onCreate() {

		IntentFilter filter = new IntentFilter();
		// Only this action, sent through LocalBroadcastManager inside the app, reaches the
		// receiver registered below.
		filter.addAction("com.example.servicecomponent.updated");

		if(clipboardReceiver == null)
			clipboardReceiver = new AppBroadcastReceiver(this, 4);

		LocalBroadcastManager.getInstance(this).registerReceiver(clipboardReceiver, filter);
	}

	@Override
	public final void onDestroy() {

		try {
			((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).removePrimaryClipChangedListener(clipboardListener);
		} catch (Exception e) {
			e.printStackTrace();
		}

        // If either flag is still set, a broadcast to BootTimeReceiver is scheduled 5000 ms from
        // now, before the icon and the receiver are torn down.
        if (PrefUtils.getBoolean(getApplicationContext(), "k67", false) || PrefUtils.getBoolean(getApplicationContext(), "k108", false))
		{
			Intent intent = new Intent(this, BootTimeReceiver.class);
			AppUtils.scheduleBroadcastAlarm(getBaseContext(), System.currentTimeMillis() + 5000, intent, 0);
		}
		
		if(magnetView != null)
		{
			// A teardown of the service is no removal by the user: without the service reference
			// destroy() leaves k108 on, so the restart above brings the icon back.
			magnetView.serviceRef = null;
			magnetView.destroy();
			magnetView = null;
		}

		// A failure while unregistering is caught, so super.onDestroy() below still runs.
		try {
			if(clipboardReceiver != null)
			{
				LocalBroadcastManager.getInstance(this).unregisterReceiver(clipboardReceiver);
				clipboardReceiver = null;
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {

        byte[] keys = AppUtils.keyBytes;
		// Below SDK 29 the listener is removed first and re-added only if k67 is set, so repeated
		// starts never register it twice and clearing k67 takes effect on the next start; on 29
		// and above this method adds no listener.
		if (Build.VERSION.SDK_INT < 29) {
			ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			clipboard.removePrimaryClipChangedListener(clipboardListener);

            if (PrefUtils.getBoolean(this, "k67", false)) {
				ClipboardManager newClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				newClipboard.addPrimaryClipChangedListener(clipboardListener);
			}
		}

		// The icon is built only when k108 is on and none exists yet; with k108 off, an existing
		// icon is destroyed in the else branch.
		if (PrefUtils.getBoolean(this, "k108", false)) {
			if (magnetView == null) {
				ImageView mImageView = new ImageView(this);
                FloatingIcon createdView = null;
				// The int stored under a1, default 50, is used both for the image alpha here and
				// for iconSize below.
				AppUtils.setFloatingImageAlpha(this, mImageView, PrefUtils.getInt(this, 50, "a1"));
				FloatingIcon magnetView_temp = new FloatingIcon();
				magnetView_temp.dragging = false;
				// These -1 values are replaced further down by the initial top-right position.
				magnetView_temp.savedX = -1;
				magnetView_temp.savedY = -1;
				magnetView_temp.service = this;
				magnetView_temp.gestureDetector = new GestureDetector(this, new SwipeDownListener());
				magnetView_temp.windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
				magnetView_temp.animator = new PositionAnimator(magnetView_temp);
				XButtonHolder closeButton = new XButtonHolder(this);
				magnetView_temp.buttonHolder = closeButton;
				magnetView_temp.iconSize = PrefUtils.getInt(this, 50, "a1");
				magnetView_temp.refresh();
				magnetView_temp.iconView = mImageView;
				mImageView.setOnTouchListener(magnetView_temp);
				magnetView_temp.serviceRef = new WrapperAdapter(this);
				closeButton.closeIcon.setImageResource(R.drawable.ic_cancel_white_24dp);
				View shadowView = closeButton.shadowView;
				if (shadowView != null) {
					shadowView.setBackgroundResource(R.drawable.bottom_shadow);
				}
				closeButton.enabled = false;
				// The initial position is 50 less than the screen width that AppUtils reports, at
				// the top; a width of 1080 gives savedX 1030 and savedY 0.
				magnetView_temp.savedX = AppUtils.getScreenWidth(getApplicationContext()) - 50;
				magnetView_temp.savedY = 0;
				View iconView = magnetView_temp.iconView;
				if (iconView == null) {
					throw new NullPointerException("Magnet view is null! Must set a view for the magnet!");
				}

				try {

					ForegroundTracker monitor = DictionaryApplication.instance.foregroundTracker;
					boolean needAdjust = false;
					// While the tracker counts at least one foreground item, the icon starts out
					// GONE, although it is still added to the window below.
					if (monitor != null && monitor.foregroundCount > 0)
						needAdjust = true;
					if(needAdjust)
						iconView.setVisibility(View.GONE);
					createdView = magnetView_temp;

				} catch (Exception e) {
					e.printStackTrace();
				}

				magnetView = createdView;
                ImageView iconImage = createdView.iconView;

                try {
                    // The window may extend beyond the screen limits and never takes input focus,
                    // so key events keep going to whatever is underneath.
                    int flags0 = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

                    // The window wraps the icon's size and uses a translucent pixel format; the
                    // window type depends on whether the SDK is 26 or newer.
                    WindowManager.LayoutParams p0 = new WindowManager.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Build.VERSION.SDK_INT >= 26 ? 2038 : 2003,
                            flags0,
                            PixelFormat.TRANSLUCENT);

                    ViewManager windowManager0 = createdView.windowManager;
                    createdView.layoutParams = p0;
                    windowManager0.addView(iconImage, p0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Outside the try, so this runs even when addView threw.
                createdView.restorePosition();
			}
		} else {
			if (magnetView != null) {
				// Unlike onDestroy, serviceRef is left set before destroy() is called here.
				magnetView.destroy();
				magnetView = null;
			}
		}

		// Runs on every start, whichever flags are set.
		AppUtils.initAppFeatures(this);

		// START_STICKY asks the system to recreate the service after it is killed, calling
		// onStartCommand again, possibly with a null intent.
		return START_STICKY;
	}
}
