/*
 * Movement method that decides per touch sequence whether it is a tap or a long press on a
 * WordSpan. ACTION_DOWN finds the span under the finger and schedules a long-press runnable on the
 * handler. ACTION_UP runs the tap only if that runnable has not fired. pressed is the shared
 * state: clearing it on up or cancel disables a runnable that is still pending.
 */
package span;

import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * Touch handling for texts of WordSpans: a tap looks the word up, a long press runs the span's long
 * click, timed on the given handler.
 */
public final class WordMovementMethod extends LinkMovementMethod {

    public final Handler handler;
    public WordSpan pressed;
    public boolean longPressed;
    private Runnable longPress;

    public WordMovementMethod(Handler handler) {
        this.handler = handler;
    }

    /**
     * Builds a new instance on every call, so each text view keeps its own pressed state.
     */
    public static WordMovementMethod getInstance(Handler handler) {
        return new WordMovementMethod(handler);
    }

    @Override
    public boolean onTouchEvent(final TextView widget, Spannable buffer, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                Layout layout = widget.getLayout();
                if (layout == null) {
                    return false;
                }
                // Converts the touch point to layout coordinates by removing padding and adding
                // scroll.
                int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
                int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
                // A touch past a line's end maps to that line's last offset, so it can still hit a
                // span there.
                int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                WordSpan[] spans = buffer.getSpans(offset, offset, WordSpan.class);
                if (spans.length == 0) {
                    pressed = null;
                    // Returning false leaves the touch to the view's other handling.
                    return false;
                }
                pressed = spans[0];
                longPressed = false;
                final WordSpan span = pressed;
                if (longPress != null) {
                    // Drops the runnable of an earlier press so only the latest can fire.
                    handler.removeCallbacks(longPress);
                }
                longPress = new Runnable() {
                    @Override
                    public void run() {
                        // pressed is cleared on up or cancel, so a runnable that fires after
                        // release does nothing.
                        if (pressed == span) {
                            longPressed = true;
                            span.onLongClick(widget);
                        }
                    }
                };
                handler.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                return true;
            }
            case MotionEvent.ACTION_UP: {
                WordSpan span = pressed;
                pressed = null;
                // After a long press has fired, lifting the finger runs no tap.
                if (span != null && !longPressed) {
                    span.onClick(widget);
                }
                return span != null;
            }
            case MotionEvent.ACTION_CANCEL:
                // Cancel clears pressed, which also stops a long press that is still pending.
                pressed = null;
                return false;
            default:
                // A move never clears pressed, so the long press still fires when the finger
                // slides off the word.
                return pressed != null;
        }
    }
}
