// Stand-in for the speech-recognition progress view (that library is not on Maven Central): a row of coloured bars that follow the voice level and forwards every recogniser callback to its listener.
package com.github.zagum.speechrecognitionview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.RecognitionListener;
import android.util.AttributeSet;
import android.view.View;

public class RecognitionProgressView extends View implements RecognitionListener {

    /** Bar width, gap between bars, bar amplitude while playing and idle bar height, in pixels. */
    public int k, l, m, n;
    /** Display density, for the callers' dp sizes. */
    public final float o;
    /** The listener every recogniser callback is handed on to. */
    public RecognitionListener r;

    private int[] colors = {0xff808080};
    private int[] heights = {20};
    private float level;
    private boolean playing;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecognitionProgressView(Context context) {
        this(context, null);
    }

    public RecognitionProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        o = context.getResources().getDisplayMetrics().density;
        k = l = n = (int) (2 * o);
        m = (int) (10 * o);
    }

    public void setRecognitionListener(RecognitionListener listener) {
        r = listener;
    }

    /** One bar per colour. */
    public void f(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    /** Highest height of each bar in dp. */
    public void e(int[] heights) {
        this.heights = heights;
        invalidate();
    }

    /** Starts the bars moving. */
    public void c() {
        playing = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = colors.length;
        float x = (getWidth() - count * k - (count - 1) * l) / 2f;
        float mid = getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < count; i++) {
            float max = heights[i % heights.length] * o;
            float h = n + level * (max - n);
            if (playing && level == 0) {
                h = n + m * (float) (1 + Math.sin(now / 150.0 + i)) / 2;
            }
            paint.setColor(colors[i]);
            canvas.drawRoundRect(x, mid - h / 2, x + k, mid + h / 2, k / 2f, k / 2f, paint);
            x += k + l;
        }
        if (playing && isShown()) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        if (r != null) r.onReadyForSpeech(params);
    }

    @Override
    public void onBeginningOfSpeech() {
        if (r != null) r.onBeginningOfSpeech();
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        // the recogniser reports about -2 dB (silence) to 10 dB (loud)
        level = Math.max(0, Math.min(1, (rmsdB + 2) / 12));
        invalidate();
        if (r != null) r.onRmsChanged(rmsdB);
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        if (r != null) r.onBufferReceived(buffer);
    }

    @Override
    public void onEndOfSpeech() {
        level = 0;
        invalidate();
        if (r != null) r.onEndOfSpeech();
    }

    @Override
    public void onError(int error) {
        level = 0;
        if (r != null) r.onError(error);
    }

    @Override
    public void onResults(Bundle results) {
        level = 0;
        if (r != null) r.onResults(results);
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        if (r != null) r.onPartialResults(partialResults);
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        if (r != null) r.onEvent(eventType, params);
    }
}
