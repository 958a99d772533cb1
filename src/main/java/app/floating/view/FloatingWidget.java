/*
 * Floating view that watches drags on itself. A down event records the start point, and each move
 * event updates the current point and tests it against the direction thresholds chosen by
 * touchMode. On a match it calls AppSettings.onWidgetSwiped and removes AppSettings.floatButton
 * from the window manager if it is shown. Every touch event is consumed.
 */
package app.floating.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import floatmenu.AppSettings;

import app.solver.TileStatus;

public final class FloatingWidget extends LinearLayout {
   /** R8 switch map: touchMode (1..4, as index touchMode-1) to the swipe direction it checks. */
   static final class SwitchMaps {
      static final int[] touchMode = {1, 2, 3, 4};
   }

   /**
    * Shared by all instances; 0 means not yet resolved, so a failed lookup is retried on the next
    * call.
    */
   public static int statusBarHeight;

   public float downX;

   public float downY;

   public WindowManager.LayoutParams layoutParams;

   public float startX;

   public float startY;

   public int touchMode;

   public FloatingWidget(Context context) {
      super(context);
   }

   /**
    * Reads the status bar height through reflection on the framework's internal dimen class, then
    * converts that resource to pixels; if any step throws, the trace is printed and 0 is returned.
    */
   public final int getStatusBarHeight() {
      if(statusBarHeight == 0) {
         try {
            Class dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimen = dimenClass.newInstance();
            int resourceId = ((Integer)dimenClass.getField("status_bar_height").get(dimen)).intValue();
            statusBarHeight = this.getResources().getDimensionPixelSize(resourceId);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return statusBarHeight;
   }

   public final boolean onTouchEvent(MotionEvent event) {
      int mode = this.touchMode;
      int action = event.getAction();
      // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE; up, cancel and other actions return true
      // without changing any state.
      if(action != 0) {
         if(action != 2) {
            return true;
         }

         this.downX = event.getRawX();
         // The same status bar offset is subtracted from both start and current Y, so it cancels
         // out in the swipe differences.
         this.downY = event.getRawY() - (float)this.getStatusBarHeight();
         // each mode checks only its own swipe direction
         switch(SwitchMaps.touchMode[TileStatus.decrement(mode)]) {
         // startY - downY is positive when the pointer moved up, since screen Y grows downward;
         // for example, start (100, 500) to (108, 493) gives 8 right and 7 up, both above 5, so
         // the swipe fires.
         case 1:
            if(this.downX - this.startX > 5.0F && this.startY - this.downY > 5.0F) {
               AppSettings.onWidgetSwiped();
               // The test runs on every qualifying move event, so onWidgetSwiped can be called
               // several times in one drag, but removal happens once because the shown flag is
               // cleared.
               if(AppSettings.floatButton != null) {
                  if(AppSettings.floatingWidgetShown) {
                     try {
                        AppSettings.windowManager.removeView(AppSettings.floatButton);
                     } catch (Exception e) {
                        e.printStackTrace();
                     }

                     AppSettings.floatingWidgetShown = false;
                  }
               }

               return true;
            }
            return true;
         case 2:
            if(this.startX - this.downX > 5.0F && this.startY - this.downY > 5.0F) {
               AppSettings.onWidgetSwiped();
               if(AppSettings.floatButton != null) {
                  if(AppSettings.floatingWidgetShown) {
                     try {
                        AppSettings.windowManager.removeView(AppSettings.floatButton);
                     } catch (Exception e) {
                        e.printStackTrace();
                     }

                     AppSettings.floatingWidgetShown = false;
                  }
               }

               return true;
            }
            return true;
         case 3:
            // Same directions as case 1, but only 2 pixels of upward movement are needed.
            if(this.downX - this.startX > 5.0F && this.startY - this.downY > 2.0F) {
               AppSettings.onWidgetSwiped();
               if(AppSettings.floatButton != null) {
                  if(AppSettings.floatingWidgetShown) {
                     try {
                        AppSettings.windowManager.removeView(AppSettings.floatButton);
                     } catch (Exception e) {
                        e.printStackTrace();
                     }

                     AppSettings.floatingWidgetShown = false;
                  }
               }

               return true;
            }
            return true;
         case 4:
            if(this.startX - this.downX > 5.0F) {
               if(this.startY - this.downY > 2.0F) {
                  AppSettings.onWidgetSwiped();
                  if(AppSettings.floatButton != null && AppSettings.floatingWidgetShown) {
                     try {
                        AppSettings.windowManager.removeView(AppSettings.floatButton);
                     } catch (Exception e) {
                        e.printStackTrace();
                     }

                     AppSettings.floatingWidgetShown = false;
                     return true;
                  }
               }
            }

            return true;
         default:
            return true;
         }
      } else {
         // These return values are discarded; only the raw coordinates are used.
         event.getX();
         event.getY();
         this.startX = event.getRawX();
         this.startY = event.getRawY() - (float)this.getStatusBarHeight();
         this.downX = event.getRawX();
         this.downY = event.getRawY() - (float)this.getStatusBarHeight();
         return true;
      }
   }
}
