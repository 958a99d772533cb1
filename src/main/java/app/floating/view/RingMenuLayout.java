package app.floating.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.rey.material.ui.ArcIndicatorView;
import com.rey.material.ui.RingMenuView;
import com.rey.material.ui.RoundMenu;

import app.settings.AppSettings;

import app.ringmenu.RingItemLayout;

/**
 * Container for the round menu; every key press except a release is consumed to notify the
 * settings.
 */
public final class RingMenuLayout extends RelativeLayout {
   public static int menuHeight;

   public static int menuRadius;

   public static int menuWidth;

   public View contentView;

   public RoundMenu roundMenu;

   public RingMenuLayout(Context context) {
      super(context);
   }

   /**
    * Empty on purpose, so outside key listeners are ignored.
    */
   public final void setOnKeyListener(OnKeyListener listener) {
   }

   public final boolean dispatchKeyEvent(KeyEvent event) {
      // Only key releases go through normal dispatch.
      if(event.getAction() == KeyEvent.ACTION_UP) {
         return super.dispatchKeyEvent(event);
      } else {
         AppSettings.onRingMenuKey();
         return true;
      }
   }

   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      this.roundMenu.onAttachedToWindow();
   }

   /**
    * Sets the menu and its parts to state 2, then turns the ring back to the rotation given by its
    * step.
    */
   public final void resetMenuState() {
      RoundMenu menu = this.roundMenu;
      menu.r = 2;
      RingItemLayout activeItem = menu.A;
      if (activeItem != null) {
         activeItem.reset();
      }
      menu.x.l = 2;
      menu.z.l = 2;
      ArcIndicatorView indicator = menu.y;
      indicator.l = 2;
      indicator.j = indicator.a(indicator.c);
      RingMenuView ringView = menu.k_3;
      ringView.m = 2;
      RingItemLayout[] items = ringView.c;
      int length = items.length;
      // Every ring item is reset to state 2.
      for (int i = 0; i < length; i++) {
         items[i].state = 2;
      }
      int step = ringView.j;
      // Rotation is b() times the step j.
      ringView.setRotation(ringView.b() * step);
      menu.d();
   }
}
