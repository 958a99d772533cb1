/*
 * Relative layout hosting a RoundMenu. It forwards window attachment to the menu and routes key
 * events other than key-up to AppSettings.onRingMenuKey. It can also restore the menu's items,
 * indicator and ring rotation to a resting state.
 */
package app.floating.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.rey.material.ui.ArcIndicatorView;
import com.rey.material.ui.RingMenuView;
import com.rey.material.ui.RoundMenu;

import floatmenu.AppSettings;

import w4.RingItemLayout;

public final class RingMenuLayout extends RelativeLayout {
   public static int screenHeight;

   public static int statusBarHeight;

   public static int screenWidth;

   public View cleanedAnimationView;

   public RoundMenu roundMenu;

   public RingMenuLayout(Context context) {
      super(context);
   }

   public final void setOnKeyListener(OnKeyListener listener) {
   }

   /**
    * Down and repeat actions are consumed here, so onRingMenuKey runs for each of them,
    * auto-repeats included, while key-up gets the normal dispatch.
    */
   public final boolean dispatchKeyEvent(KeyEvent event) {
      if(event.getAction() == KeyEvent.ACTION_UP) {
         return super.dispatchKeyEvent(event);
      } else {
         AppSettings.onRingMenuKey();
         return true;
      }
   }

   /**
    * roundMenu must be assigned before the view is attached, or this throws a
    * NullPointerException.
    */
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      this.roundMenu.onAttachedToWindow();
   }

   /**
    * Puts the items back (state 2) and the indicator on its slot, then turns the ring back to the
    * rotation given by its step.
    */
   public final void resetMenuState() {
      RoundMenu menu = this.roundMenu;
      RingItemLayout activeItem = menu.items;
      // The menu may have no active item; resetting it is then skipped.
      if (activeItem != null) {
         activeItem.reset();
      }
      ArcIndicatorView indicator = menu.indicatorView;
      // Moves the indicator's current arc back to the angle of the index it has selected.
      indicator.currentArc = indicator.angleForIndex(indicator.selectedIndex);
      RingMenuView ringView = menu.ringMenu;
      RingItemLayout[] items = ringView.segments;
      int length = items.length;
      for (int i = 0; i < length; i++) {
         items[i].state = 2;
      }
      int step = ringView.currentIndex;
      // Rotation is the direction angle times the step.
      ringView.setRotation(ringView.getDirectionAngle() * step);
      // Runs after the state and rotation are reset, so the views are rebuilt from the restored
      // values.
      menu.initViews();
   }
}
