/*
 * Clickable span that hands its word to shared listeners through the view's tag.
 */
package span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * One word of a text that looks the word up when tapped; the word is put in the view's tag while
 * the listeners run.
 */
public final class WordSpan extends ClickableSpan {

    public final String word;
    public final View.OnClickListener clickListener;
    public final View.OnLongClickListener longClickListener;

    public WordSpan(String word, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        this.word = word;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    @Override
    public void onClick(View widget) {
        // Both listeners must be non-null. The tag is null afterwards, so any tag the view had
        // before is lost.
        widget.setTag(word);
        clickListener.onClick(widget);
        widget.setTag(null);
    }

    public void onLongClick(View widget) {
        widget.setTag(word);
        longClickListener.onLongClick(widget);
        widget.setTag(null);
    }

    /**
     * Not calling super leaves out ClickableSpan's underline and link colour.
     */
    @Override
    public void updateDrawState(TextPaint paint) {
        // The words keep the text's own look.
    }
}
