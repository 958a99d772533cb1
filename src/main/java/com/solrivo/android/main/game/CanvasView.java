/*
 * Draws the current tile-selection path as straight segments on top of a square grid, one segment
 * for each consecutive pair of cell indices in path. The owning layout assigns gridSize, cellSize
 * and path, and each index encodes row * gridSize + column.
 */
package com.solrivo.android.main.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CanvasView extends View {
    public int gridSize;
    public int cellSize;
    public byte[] path;
    public final Paint paint = new Paint();

    /**
     * Color and stroke width come from the gestureColor and gestureStrokeWidth attributes in the
     * android namespace, falling back to holo_purple and 1.0.
     */
    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String ns = "http://schemas.android.com/apk/res/android";
        int styleId = attrs.getAttributeResourceValue(ns, "gestureColor", android.R.color.holo_purple);
        this.paint.setColor(getResources().getColor(styleId));
        this.paint.setStrokeWidth(attrs.getAttributeFloatValue(ns, "gestureStrokeWidth", 1.0f));
        this.paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (this.path != null && this.gridSize > 0) {
            int i = 0;
            while (true) {
                byte[] bArr = this.path;
                if (i < bArr.length - 1) {
                    byte start = bArr[i];
                    byte end = bArr[i + 1];
                    i++;
                    // The path ends at the first negative entry
                    if (start < (byte) 0 || end < (byte) 0) {
                        return;
                    }
                    float f;
                    int endX = end % this.gridSize;
                    int startX = start % this.gridSize;
                    int diffX = endX - startX;
                    // Each segment is stretched by 0.013 of a cell at both ends along its
                    // direction of travel. With gridSize 4, start 5 and end 6, dx is 0.013 and f
                    // is 0, so x runs from 1.287 to 2.313 cells at a height of 1.3 cells.
                    float dx = diffX == 0 ? 0.0f : diffX > 0 ? 0.013f : -0.013f;
                    int endY = end / this.gridSize;
                    int startY = start / this.gridSize;
                    int diffY = endY - startY;
                    if (diffY == 0) {
                        f = 0.0f;
                    } else if (diffY > 0) {
                        f = 0.013f;
                    } else {
                        f = -0.013f;
                    }
                    float size = this.cellSize;
                    // Endpoints sit 0.3 of a cell from each cell's top-left corner and are then
                    // scaled by cellSize into pixels.
                    float lineStartX = (((float) startX) + 0.3f) - dx;
                    canvas.drawLine(lineStartX * size, ((((float) startY) + 0.3f) - f) * size, (((float) endX) + 0.3f + dx) * size, (((float) endY) + 0.3f + f) * size, this.paint);
                } else {
                    return;
                }
            }
        }
    }
}
