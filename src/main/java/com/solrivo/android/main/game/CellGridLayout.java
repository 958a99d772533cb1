/*
 * Lays out a square grid of TextView cells and turns touch drags across them into a path of
 * adjacent cell indices. onLayout sizes the grid from a stored preference, resets the selection,
 * positions the cells and hands the same selectedTiles array to canvasView, so later touch updates
 * reach the drawn line without copying. onTouchEvent grows that array, and showResult restyles the
 * selected cells by a result code. A -1 entry follows the last selected index, which is where
 * CanvasView stops drawing.
 */
package com.solrivo.android.main.game;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.core.CheckForLongPress;
import com.solrivo.android.main.utility.PrefUtils;

import app.solver.TileStatus;

import grid.SharedState;
import grid.GridGenerator;

public class CellGridLayout extends RelativeLayout {
    public int cellSize = 0;
    /**
     * Backs isEnabled and setEnabled instead of the View's own enabled state. It starts false, so
     * touches are ignored until setGrid or setEnabled(true) runs.
     */
    public boolean enabled;
    public GridGenerator wordGrid;
    public CanvasView canvasView;
    public final int gestureColor;
    public final int alreadyColor;
    public final int englishColor;

    public int gridSize;
    /**
     * Sized gridSize * gridSize + 1 so that even a path through every cell keeps room for the
     * trailing -1.
     */
    public byte[] selectedTiles;
    public byte selectedCount;

    public CellGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Creates the shared SharedState instance on first construction if none exists yet.
        if (SharedState.instance == null)
            SharedState.instance = new SharedState();
        gestureColor = getResources().getColor(R.color.gestureColor);
        alreadyColor = getResources().getColor(R.color.alreadyColor);
        englishColor = getResources().getColor(R.color._english);
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setSelectedStyle(int bgRes, int textColor) {
        for (int i = 0; i < selectedCount; i++) {
            TextView tv = (TextView) getChildAt(selectedTiles[i]);
            tv.setBackgroundResource(bgRes);
            tv.setTextColor(textColor);
        }
    }

    public final void showResult(int result) {
        // Outcomes 0 and 1 color the selection and post a CheckForLongPress with code 14 to the
        // main thread after 200 ms. Any other outcome only colors the tiles and returns.
        switch (TileStatus.decrement(result)) {
            case 0:
                setSelectedStyle(R.drawable.dogword_found_tile_bg, gestureColor);
                break;
            case 1:
                setSelectedStyle(R.drawable.dog_word_tile_bg, alreadyColor);
                break;
            default:
                setSelectedStyle(R.drawable.dog_word_tile_bg, englishColor);
                return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new CheckForLongPress(this, 14), 200);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int size = Math.min(right - left, bottom - top);
        // A k64 preference equal to 1 selects a 4x4 grid, otherwise 3x3. Each layout pass also
        // clears the selection.
        boolean is4x4 = PrefUtils.getInt(getContext(), 0, "k64") == 1;
        int gridCount = (int) Math.sqrt(is4x4 ? 16 : 9);
        this.gridSize = gridCount;
        this.selectedTiles = new byte[(gridCount * gridCount) + 1];
        for (int i = 0; i < this.selectedTiles.length; i++) {
            this.selectedTiles[i] = (byte) -1;
        }
        this.selectedCount = (byte) 0;
        // Cells are square and fit the shorter side; with 480 x 600 pixels and a 4x4 grid,
        // cellSize is 120.
        this.cellSize = size / this.gridSize;

        // Layout child cells
        for (int idx = gridSize * gridSize - 1; idx >= 0; idx--) {
            TextView tv = (TextView) getChildAt(idx);
            int row = idx / gridSize;
            int col = idx % gridSize;
            // Each cell is inset by cellSize / 6 on every side. With cellSize 120, a cell at row
            // 1, column 2 spans 260..340 horizontally and 140..220 vertically.
            tv.layout(cellSize * col + cellSize / 6,
                    cellSize * row + cellSize / 6,
                    cellSize * (col + 1) - cellSize / 6,
                    cellSize * (row + 1) - cellSize / 6);
        }

        // Update grid if available
        if (this.wordGrid != null) {
            setGrid(this.wordGrid);
        }

        // Layout canvas
        if (canvasView != null) {
            canvasView.layout(left, top, right, bottom);
            canvasView.gridSize = gridSize;
            canvasView.cellSize = cellSize;
            canvasView.path = selectedTiles;
        }
    }

    public final void setGrid(GridGenerator grid) {
        this.wordGrid = grid;
        this.enabled = true;
        // Text is filled only after a layout has set cellSize. onLayout calls this again, so a
        // grid set earlier still appears.
        if (this.cellSize != 0) {
            for (int y = 0; y < grid.rows; y++) {
                for (int x = 0; x < grid.columns; x++) {
                    int index = y * grid.columns + x;
                    TextView tv = (TextView) getChildAt(index);
                    tv.setText(String.valueOf(grid.cells[index]));
                    tv.setTextScaleX(1.0f);
                }
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions are measured with the larger of the two raw spec values.
        int size = Math.max(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(size, size);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;

        int action = event.getActionMasked();
        // Lifting the finger returns false and leaves the selection unchanged.
        if (action == MotionEvent.ACTION_UP) return false;

        int cellY = (int) event.getY() / this.cellSize;
        int cellX = (int) event.getX() / this.cellSize;
        int index = cellY * gridSize + cellX; // Default to grid index

        // Ignore touches outside the circle around the cell center
        double dy = event.getY() - this.cellSize * (cellY + 0.5);
        double dx = event.getX() - this.cellSize * (cellX + 0.5);
        // A touch counts only within a circle of squared radius cellSize² / 6 around the cell
        // center. With cellSize 120 the limit is 2400, a radius of about 49 pixels, so points near
        // cell corners and edges are skipped.
        if ((dx * dx + dy * dy) > this.cellSize * this.cellSize / 6) {
            index = -1;
        }

        // Out-of-bounds check
        if (index < 0 || index >= gridSize * gridSize) {
            // Returning true even here keeps this view receiving the rest of the gesture.
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A down event starts a new path. Because this index is now stored, the duplicate
                // check below returns, and the down event ends there.
                selectedTiles[0] = (byte) index;
                selectedTiles[1] = -1;
                selectedCount = 1;
                View startTile = getChildAt(index);
                if (startTile != null) {
                    startTile.setBackgroundResource(R.drawable.dogword_selected_tile_bg);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                return true;
        }

        // Check if index is already selected
        for (int j = selectedCount - 1; j >= 0; j--) {
            if (selectedTiles[j] == index) {
                return true;
            }
        }

        // Adjacency check
        if (selectedCount > 0) {
            byte prev = selectedTiles[selectedCount - 1];
            int x1 = prev % gridSize;
            int y1 = prev / gridSize;
            int x2 = index % gridSize;
            int y2 = index / gridSize;

            // Only the eight surrounding cells are accepted: the larger of the row and column
            // differences must be exactly 1.
            int distance = Math.max(Math.abs(y1 - y2), Math.abs(x1 - x2));
            if (distance != 1) return true;

            // Sorting the coordinates makes the invalidated rectangle cover both cells. In a 4x4
            // grid, going from 5 to 0 gives x1 = y1 = 0 and x2 = y2 = 1, a 2 x 2 cell area.
            if (x1 > x2) {
                int tmp = x2; x2 = x1; x1 = tmp;
            }
            if (y1 > y2) {
                int tmp = y2; y2 = y1; y1 = tmp;
            }

            canvasView.invalidate(cellSize * x1, cellSize * y1,
                    cellSize * (x2 + 1), cellSize * (y2 + 1)
            );
        }

        // Appends the index and moves the -1 terminator one slot on. The array has room for this
        // because no index repeats.
        selectedTiles[selectedCount] = (byte) index;
        selectedCount++;
        selectedTiles[selectedCount] = -1;

        View tile = getChildAt(index);
        if (tile != null) {
            tile.setBackgroundResource(R.drawable.dogword_selected_tile_bg);
        }

        return true;
    }
}
