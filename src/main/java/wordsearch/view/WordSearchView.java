/*
 * Draws a word-search letter grid on a SurfaceView, highlights found words with translucent
 * strokes, lists unfound words in a footer, and turns touch drags into straight-line selections
 * that are checked against placed words and a dictionary. The first onDraw reads three
 * preferences, sizes and allocates the grid, and starts a RedrawTask on a new thread. Every later
 * draw reuses that grid and refreshes the cell rectangles that drawLine reads. onTouchEvent edits
 * the shared grid state (selection, selectedCells, words, remainingWords) and calls redraw, which
 * locks the surface canvas and runs onDraw. A DelayedTask on a 10 ms Timer starts in the
 * constructor, is started again in surfaceCreated if it was stopped, and is cancelled by stopTimer
 * when the surface is destroyed or the last word is found.
 */
package wordsearch.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.media.c_2;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import androidx.recyclerview.widget.k1;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.activity.DelayedTask;
import com.solrivo.android.main.activity.WordSearchActivity;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import puzzle.PlacedWord;
import puzzle.TimerCounter;

import java.util.Timer;
import java.util.Vector;

public final class WordSearchView extends SurfaceView implements SurfaceHolder.Callback {
    public int maxWords;
    /**
     * Pixel values for 0 to 199 dp, indexed by dp and filled once in the constructor; dpToPx
     * computes any value outside that range directly.
     */
    public int[] pixelCache = null;
    /**
     * Holds 21 colors, each with alpha 85 of 255 (about one-third opacity), so letters stay
     * readable under highlight strokes; onDraw hands them out by word position modulo 21.
     */
    public final int[] highlightColors;

    public final TextView statusTextView;
    public TimerCounter grid;
    public c_2 timerHolder;
    /**
     * Dictionary for bonus finds: onTouchEvent tests the lowercased selection text with contains,
     * so only lowercase entries can ever match.
     */
    public Vector validWords;
    public boolean isSelecting;
    /**
     * Set by touch handling when the selection changes and cleared after each draw; onTouchEvent
     * redraws only while it is true.
     */
    public boolean hasChanged;
    public boolean isActive;
    /**
     * Stays -1 until the first onDraw, and that sentinel is what triggers the one-time grid setup
     * there.
     */
    public int viewWidth;
    public int viewHeight;
    public int refreshDelay;
    /**
     * Stays -1 until onDraw sizes the grid; onTouchEvent divides by the cell sizes only after
     * isInitialized is true, so it never sees the sentinel.
     */
    public int cellWidth;
    public int cellHeight;
    public Rect footerRect;
    public Rect footerLine;
    /**
     * Footer height in pixels: starts at 50 dp, then also takes the leftover height that cannot
     * hold a whole row.
     */
    public int bottomMargin;
    /**
     * Becomes true only at the end of the first onDraw setup, and gates all touch handling.
     */
    public boolean isInitialized;
    public final boolean isLightMode;
    public float density;
    /**
     * Canvas locked in redraw, kept in a field so the finally block can post the same canvas it
     * locked.
     */
    public Canvas currentCanvas;

    public final WordSearchActivity wordSearchActivity;
    public final WordSearchActivity wordsearchSuccessListener;
    public final Handler handler;

    public WordSearchView(WordSearchActivity context, WordSearchActivity successListener, Vector words, TextView textView, Handler handler) {
        super(context);

        this.highlightColors = new int[]{Color.argb(85, 191, 0, 0), Color.argb(85, 191, 0, 136), Color.argb(85, 191, 0, 191), Color.argb(85, 191, 136, 0), Color.argb(85, 191, 136, 136), Color.argb(85, 191, 136, 191), Color.argb(85, 191, 191, 0), Color.argb(85, 136, 0, 191), Color.argb(85, 136, 136, 0), Color.argb(85, 136, 136, 191), Color.argb(85, 136, 191, 0), Color.argb(85, 136, 191, 136), Color.argb(85, 136, 191, 191), Color.argb(85, 0, 0, 136), Color.argb(85, 0, 0, 191), Color.argb(85, 0, 136, 0), Color.argb(85, 0, 136, 136), Color.argb(85, 0, 136, 191), Color.argb(85, 0, 191, 0), Color.argb(85, 0, 191, 136), Color.argb(85, 0, 191, 191)};
        this.refreshDelay = 400;
        this.isSelecting = false;
        this.hasChanged = false;
        // Placeholder only; the real display density replaces it a few lines below.
        this.density = new Float(0.0f).floatValue();
        this.currentCanvas = null;
        this.isInitialized = false;
        this.cellHeight = -1;
        this.cellWidth = -1;
        this.isActive = false;
        this.validWords = null;
        this.bottomMargin = -1;
        this.grid = null;
        this.footerRect = null;
        this.footerLine = null;
        this.viewHeight = -1;
        this.viewWidth = -1;
        this.timerHolder = null;
        this.handler = handler;
        this.statusTextView = textView;
        // 0 is View.VISIBLE; stopTimer later sets 8, which is View.GONE.
        this.statusTextView.setVisibility(0);
        this.density = getResources().getDisplayMetrics().density;
        if (this.pixelCache == null) {
            // Rounds by adding 0.5 before truncating: at density 1.5, 3 dp gives 4.5 + 0.5 = 5.0,
            // so 5 px, and 50 dp gives 75.5, so 75 px.
            this.pixelCache = new int[200];
            for (int dp = 0; dp < 200; dp++) {
                this.pixelCache[dp] = (int) ((((float) dp) * this.density) + 0.5f);
            }
        }
        // Night mode also decides the background, letter and cell colors in onDraw.
        this.isLightMode = AppUtils.isNotNightMode(context);
        if (this.isLightMode) {
            this.statusTextView.setTextColor(getResources().getColor(R.color.black));
        } else {
            this.statusTextView.setTextColor(getResources().getColor(R.color.ice_white));
        }
        this.wordsearchSuccessListener = successListener;
        this.validWords = words;
        c_2 holder = new c_2(29);
        holder.d = null;
        this.timerHolder = holder;
        // The task sits in the holder's d field, which stopTimer and surfaceCreated test against
        // null to cancel it or schedule a new one.
        holder.d = new DelayedTask(holder, this);
        // First run comes after 10 ms, then every 10 ms on the Timer's own thread, not the UI
        // thread.
        new Timer().scheduleAtFixedRate((DelayedTask) holder.d, 10, 10);
        this.wordSearchActivity = context;
        // Registers this view for the surfaceCreated, surfaceChanged and surfaceDestroyed
        // callbacks below.
        getHolder().addCallback(this);
    }

    /**
     * Draws a round-capped stroke between the centres of two cells, 70% of a cell wide: with 120
     * px cells the centre offset is 60 px and the stroke is 84 px. A null line draws nothing,
     * which covers the case with no current selection. The cell rectangles come from grid.cells,
     * so onDraw must store them before it calls this method.
     */
    public final void drawLine(Canvas canvas, k1 line) {
        int width = this.cellWidth / 2;
        int halfHeight = this.cellHeight / 2;
        int strokeWidth = (int) (((double) this.cellWidth) * 0.7d);
        if (line != null) {
            Path path = new Path();
            // The stroke starts at the cell indexed by the line's b and d fields.
            Rect rect = this.grid.cells[line.b][line.d];
            path.moveTo((float) (rect.left + width), (float) (rect.top + halfHeight));
            // The stroke ends at the cell indexed by the line's c and e fields.
            Rect rect2 = this.grid.cells[line.c][line.e];
            path.lineTo((float) (rect2.left + width), (float) (rect2.top + halfHeight));
            Paint paint = new Paint();
            // The line's a field sets the color; for found words onDraw copies it from
            // highlightColors.
            paint.setColor(line.a);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth((float) strokeWidth);
            canvas.drawPath(path, paint);
        }
    }

    public final int dpToPx(int dp) {
        // Negative dp values and values of 200 or more skip the cache and use the same rounding
        // formula.
        return (dp < 0 || dp >= 200) ? (int) ((((float) dp) * this.density) + 0.5f) : this.pixelCache[dp];
    }

    /**
     * Draws at once on the calling thread. The canvas is posted in finally, so the surface is not
     * left locked if onDraw throws. Nothing is drawn when lockCanvas returns null, for example
     * before the surface exists.
     */
    public final void redraw() {
        SurfaceHolder holder = getHolder();
        if (holder != null) {
            try {
                this.currentCanvas = holder.lockCanvas();
                if (this.currentCanvas != null) {
                    onDraw(this.currentCanvas);
                    this.hasChanged = false;
                }
            } finally {
                if (this.currentCanvas != null) {
                    holder.unlockCanvasAndPost(this.currentCanvas);
                }
            }
        }
    }

    /**
     * Refits cells to the current view size while keeping the grid's column and row counts, so
     * cells may stop being square after a resize. The grid must already exist.
     */
    public final void layoutGrid() {
        this.viewWidth = getWidth();
        this.viewHeight = getHeight();
        this.cellWidth = this.viewWidth / this.grid.columns;
        this.cellHeight = (this.viewHeight - this.bottomMargin) / this.grid.rows;
        // The footer takes the remainder: a height of 1800 with 13 rows of 120 px leaves 240 px.
        this.bottomMargin = this.viewHeight - (this.cellHeight * this.grid.rows);
        this.footerRect = new Rect(0, this.viewHeight - this.bottomMargin, this.viewWidth, this.viewHeight);
        this.footerLine = new Rect(0, this.viewHeight - this.bottomMargin, this.viewWidth, (this.viewHeight - this.bottomMargin) + 1);
    }

    public final void stopTimer() {
        this.statusTextView.setVisibility(8);
        // The null check lets repeated calls pass harmlessly, for example surfaceDestroyed after
        // the last word has already stopped the timer.
        if (this.timerHolder.d != null) {
            ((DelayedTask) this.timerHolder.d).cancel();
            this.timerHolder.d = null;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (canvas != null) {
            // The grid is built only on the first draw; later draws skip this block.
            if (this.viewWidth == -1) {
                this.viewWidth = getWidth();
                this.viewHeight = getHeight();
                this.bottomMargin = dpToPx(50);
                if (this.grid == null) {
                    // Preference b18 equal to 0 shows the word list, b16 picks a size index
                    // (default 5 means automatic), and b17 equal to 1 removes the word cap.
                    int question = PrefUtils.getInt(getContext(), 0, "b18");
                    int size = PrefUtils.getInt(getContext(), 5, "b16");
                    int limitMode = PrefUtils.getInt(getContext(), 0, "b17");
                    int columns;
                    if (size == 0) {
                        columns = 6;
                    } else if (size == 1) {
                        columns = 8;
                    } else if (size == 2) {
                        columns = 10;
                    } else if (size == 3) {
                        columns = 15;
                    } else if (size == 4) {
                        columns = 20;
                    } else {
                        // The automatic width aims for cells of about 40 dp: a 1080 px wide view
                        // at density 2.75 gets dpToPx(40) = 110, so 9 columns of 120 px.
                        columns = this.viewWidth / dpToPx(40);
                    }
                    this.cellWidth = this.viewWidth / columns;
                    this.cellHeight = this.cellWidth;
                    int available = this.viewHeight - this.bottomMargin;
                    int cellSize = this.cellWidth;
                    // The same view 1800 px tall has dpToPx(50) = 138, so 1662 / 120 = 13 rows,
                    // and the footer grows to 1800 - 1560 = 240 px.
                    int rows = available / cellSize;
                    this.bottomMargin = this.viewHeight - (cellSize * rows);
                    TimerCounter self = new TimerCounter();
                    self.selection = null;
                    self.letters = null;
                    self.remainingWords = 0;
                    self.words = null;
                    self.gridVisible = false;
                    self.cells = null;
                    self.showWordList = true;
                    self.counter = 0;
                    self.selectedCells = null;
                    self.columns = columns;
                    self.rows = rows;
                    // All grid arrays are indexed [column][row], matching the x-then-y order used
                    // by touch handling.
                    self.letters = new char[columns][rows];
                    self.cells = new Rect[columns][rows];
                    self.selectedCells = new boolean[columns][rows];
                    for (int col = 0; col < columns; col++) {
                        for (int row = 0; row < rows; row++) {
                            self.letters[col][row] = '\0';
                            self.cells[col][row] = null;
                            self.selectedCells[col][row] = false;
                        }
                    }
                    self.gridVisible = false;
                    this.grid = self;
                    this.grid.showWordList = question == 0;
                    this.grid.remainingWords = 0;
                    for (int col = 0; col < this.grid.columns; col++) {
                        for (int row = 0; row < this.grid.rows; row++) {
                            this.grid.letters[col][row] = '\0';
                        }
                    }
                    // About one word per ten cells: 9 × 13 = 117 cells gives 11, and grids under
                    // 20 cells still get 2.
                    int length = (this.grid.columns * this.grid.rows) / 10;
                    if (length < 2) {
                        length = 2;
                    }
                    this.maxWords = limitMode == 1 ? Integer.MAX_VALUE : length;
                    // Until gridVisible becomes true, cells are drawn without letters and touches
                    // are ignored.
                    new Thread(new RedrawTask(this, 0)).start();
                }
                // For a freshly built grid this gives the same sizes as above, because
                // bottomMargin was just set to the exact leftover.
                layoutGrid();
                this.isInitialized = true;
            }
            if (this.isLightMode) {
                canvas.drawColor(Color.parseColor("#9acebd"));
            } else {
                canvas.drawColor(Color.parseColor("#232323"));
            }
            // Letters are 60% of the cell width tall.
            int letterSize = (int) (((double) this.cellWidth) * 0.6d);
            Paint paint = new Paint();
            if (this.isLightMode) {
                paint.setColor(-16777216);
            } else {
                paint.setColor(getContext().getResources().getColor(R.color.gray));
            }
            paint.setTextSize((float) letterSize);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint paint2 = new Paint();
            if (this.isLightMode) {
                paint2.setColor(this.wordSearchActivity.getResources().getColor(R.color.close_white));
            } else {
                paint2.setColor(this.wordSearchActivity.getResources().getColor(R.color.black));
            }
            int left = 0;
            for (int col = 0; col < this.grid.columns; col++) {
                int top = 0;
                for (int row = 0; row < this.grid.rows; row++) {
                    // The 1 px inset on every side leaves a 2 px gap of background between cells,
                    // which acts as grid lines.
                    Rect rect = new Rect(left + 1, top + 1, (this.cellWidth + left) - 1, (this.cellHeight + top) - 1);
                    canvas.drawRect(rect, paint2);
                    // The rectangles are stored on every draw because drawLine reads them later in
                    // this same pass.
                    this.grid.cells[col][row] = rect;
                    if (this.grid.gridVisible) {
                        String ch = Character.toString(this.grid.letters[col][row]);
                        // Places the baseline so the glyph is centred vertically: a 120 px cell
                        // with 72 px text puts the baseline 96 px below the cell top.
                        canvas.drawText(ch, (float) ((this.cellWidth / 2) + left), (float) ((this.cellHeight + top) - ((this.cellHeight - letterSize) / 2)), paint);
                        // trim removes characters at or below a space, so a cell still holding
                        // '\0' also gets an "@" drawn over it.
                        if (ch == null || ch.length() == 0 || ch.trim().length() == 0) {
                            canvas.drawText("@", (float) ((this.cellWidth / 2) + left), (float) ((this.cellHeight + top) - ((this.cellHeight - letterSize) / 2)), paint);
                        }
                    }
                    top += this.cellHeight;
                }
                left += this.cellWidth;
            }
            PlacedWord[] wordArr = this.grid.words;
            if (wordArr != null) {
                int[] colors = this.highlightColors;
                int colorIndex = 0;
                for (PlacedWord placedWord : wordArr) {
                    if (placedWord != null && placedWord.found) {
                        if (placedWord.line == null) {
                            placedWord.line = new k1(placedWord.startX, placedWord.startY, placedWord.endX, placedWord.endY);
                            // The color is fixed once, when the line is first made. The index
                            // advances for every array slot, found, unfound or null, so a word at
                            // position 22 gets colors[1].
                            placedWord.line.a = colors[colorIndex];
                        }
                        drawLine(canvas, placedWord.line);
                    }
                    colorIndex++;
                    if (colorIndex >= colors.length) {
                        colorIndex = 0;
                    }
                }
                // The live selection is drawn after the found words, so it sits on top.
                drawLine(canvas, this.grid.selection);
            }
            // Fits three text lines in the footer: a 240 px footer with dpToPx(2) = 6 gives (234 /
            // 3) - 6 = 72 px text.
            int footerTextSize = ((this.bottomMargin - dpToPx(2)) / 3) - dpToPx(2);
            Paint paint3 = new Paint();
            paint3.setColor(-1);
            paint3.setTextSize((float) footerTextSize);
            paint3.setTextAlign(Paint.Align.LEFT);
            // The width of "A" is used as the gap between listed words.
            int measureText = (int) paint3.measureText("A");
            int textX = dpToPx(4);
            // The first baseline sits one text height below the footer's top edge.
            int textY = (footerTextSize + (this.viewHeight - this.bottomMargin)) + dpToPx(0);
            Paint paint4 = new Paint();
            paint4.setColor(Color.argb(170, 51, 51, 85));
            canvas.drawRect(this.footerRect, paint4);
            paint4.setColor(-1);
            canvas.drawRect(this.footerLine, paint4);
            // The list appears only once letters are visible and the b18 preference allowed it.
            if (!(this.grid == null || wordArr == null || !this.grid.gridVisible || !this.grid.showWordList)) {
                int length2 = wordArr.length;
                int wrappedLines = 0;
                for (int index = 0; index < length2; index++) {
                    PlacedWord placedWord2 = wordArr[index];
                    if (placedWord2 != null && !placedWord2.found) {
                        String str = placedWord2.word;
                        int wordWidth = (int) paint3.measureText(str);
                        // wrap to the next line; at most two wraps fit in the footer
                        if (dpToPx(4) + (textX + wordWidth) > this.viewWidth) {
                            textX = dpToPx(4);
                            textY += footerTextSize + dpToPx(2);
                            wrappedLines++;
                            if (wrappedLines == 3) {
                                break;
                            }
                        }
                        // A line whose baseline would fall within 4 dp of the bottom edge is not
                        // drawn, but x still advances past the word.
                        if (textY <= this.viewHeight - dpToPx(4)) {
                            canvas.drawText(str, (float) textX, (float) textY, paint3);
                        }
                        textX = textX + wordWidth + measureText;
                    }
                }
            }
            // A RedrawTask is queued on the handler after each completed draw.
            this.handler.post(new RedrawTask(this, 1));
            this.hasChanged = false;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Masked action codes: 0 is down, 1 is up, 2 is move.
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        // Touches before the grid is built and visible do nothing, but a pending hasChanged can
        // still trigger a redraw below.
        if (this.isInitialized && this.grid.gridVisible) {
            int column = ((int) motionEvent.getX()) / this.cellWidth;
            int row = ((int) motionEvent.getY()) / this.cellHeight;
            TimerCounter self = this.grid;
            k1 selection = self.selection;
            // Positions outside the grid, including the footer, are ignored.
            if (column >= 0 && row >= 0 && column < self.columns && row < self.rows) {
                // A down event, or any event while no selection exists, goes to the else branch
                // and starts a new selection.
                if (action != 0 && selection != null) {
                    int startY = selection.d;
                    int startX = selection.b;
                    if (action == 2) {
                        int oldEndX = selection.c;
                        int oldEndY = selection.e;
                        // While moving, the selection's b and d cell stays fixed; only c and e
                        // follow the finger.
                        double bestDistance = Double.MAX_VALUE;
                        int bestRow = -1;
                        int bestColumn = -1;
                        // snap the end of the selection to the nearest cell in line with its start
                        for (int col = 0; col < this.grid.columns; col++) {
                            for (int r = 0; r < this.grid.rows; r++) {
                                if (this.grid.selectedCells[col][r]) {
                                    int dx = column - col;
                                    int dy = row - r;
                                    double sqrt = Math.sqrt((double) ((dy * dy) + (dx * dx)));
                                    // The strict less-than keeps the first cell found in the
                                    // column-major scan when distances tie. Example: start (2,2)
                                    // with the finger at (5,3) snaps to (5,2), at distance 1.
                                    if (sqrt < bestDistance) {
                                        bestRow = r;
                                        bestDistance = sqrt;
                                        bestColumn = col;
                                    }
                                }
                            }
                        }
                        if (bestColumn != -1 && bestRow != -1) {
                            selection.c = bestColumn;
                            selection.e = bestRow;
                        }
                        PlacedWord match = null;
                        // First pass matches exact endpoints in either direction when reversible,
                        // and can match words already found.
                        for (int index = 0; match == null && index < this.grid.words.length; index++) {
                            PlacedWord candidate = this.grid.words[index];
                            int candidateStartX = candidate.startX;
                            if ((candidateStartX == startX && candidate.startY == startY && candidate.endX == selection.c && candidate.endY == selection.e)
                                    || (candidate.reversible && candidateStartX == selection.c && candidate.startY == selection.e && candidate.endX == startX && candidate.endY == startY)) {
                                match = candidate;
                            }
                        }
                        if (match == null) {
                            // Second pass matches by text, ignoring case, but only among unfound
                            // words.
                            String lowerCase = this.grid.getSelectionText(selection).toLowerCase();
                            for (int index = 0; match == null && index < this.grid.words.length; index++) {
                                PlacedWord candidate = this.grid.words[index];
                                if (candidate.word.equalsIgnoreCase(lowerCase) && !candidate.found) {
                                    match = candidate;
                                }
                            }
                            if (match != null) {
                                // Moves the placed word to the player's cells, so its highlight is
                                // drawn where the player actually traced it.
                                match.startX = startX;
                                match.startY = startY;
                                match.endX = selection.c;
                                match.endY = selection.e;
                            }
                        }
                        if (match == null) {
                            String selectionText = this.grid.getSelectionText(selection);
                            // Third pass accepts any dictionary word longer than one letter as a
                            // bonus find appended to the words array.
                            if (selectionText.length() > 1 && this.validWords.contains(selectionText.toLowerCase())) {
                                TimerCounter self2 = this.grid;
                                PlacedWord placedWord = new PlacedWord(selectionText, selection.b, selection.d, selection.c, selection.e);
                                PlacedWord[] wordArr = self2.words;
                                int length = wordArr.length;
                                PlacedWord[] wordArr2 = new PlacedWord[length + 1];
                                System.arraycopy(wordArr, 0, wordArr2, 0, length);
                                wordArr2[length] = placedWord;
                                self2.words = wordArr2;
                                // This increment is cancelled by the decrement just below, so a
                                // bonus word leaves the count needed to finish unchanged.
                                self2.remainingWords++;
                                match = placedWord;
                            } else {
                                match = null;
                            }
                        }
                        // The found check stops an already found word from counting twice.
                        if (match != null && !match.found) {
                            this.grid.remainingWords--;
                            if (this.grid.remainingWords == 0) {
                                stopTimer();
                                // The timer stops before the listener hears of success.
                                this.wordsearchSuccessListener.onSuccess();
                            }
                            match.found = true;
                            // Clearing the selection means any further move in the same gesture
                            // lands in the else branch and starts a fresh selection at the current
                            // cell.
                            this.grid.selection = null;
                        }
                        // A redraw is needed only when the end cell actually moved.
                        if (selection.c != oldEndX || selection.e != oldEndY) {
                            this.hasChanged = true;
                        }
                    } else if (action == 1) {
                        // Lifting the finger drops an unmatched selection.
                        self.selection = null;
                        this.hasChanged = true;
                    }
                } else {
                    self.selection = new k1(column, row, column, row);
                    int selectedColumn = self.selection.b;
                    int selectedRow = self.selection.d;
                    // mark every cell reachable in a straight line from the touched cell
                    if (selectedColumn != -1 && selectedRow != -1) {
                        for (int col = 0; col < self.columns; col++) {
                            for (int r = 0; r < self.rows; r++) {
                                // Marks the eight straight directions: same column, same row, or
                                // equal column and row distance (a diagonal). From (2,2), the
                                // cells (5,5) and (0,4) are marked, but (4,3) is not.
                                self.selectedCells[col][r] = col == selectedColumn || r == selectedRow || Math.abs(col - selectedColumn) == Math.abs(r - selectedRow);
                            }
                        }
                    }
                    this.hasChanged = true;
                }
            }
        }
        // Touch feedback is drawn at once on the UI thread instead of waiting for a scheduled
        // refresh.
        if (this.hasChanged) {
            redraw();
        }
        // Consuming every event keeps move and up events coming to this view after a down.
        return true;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Relies on the redraw in surfaceCreated having built the grid first, since layoutGrid
        // divides by its column and row counts.
        layoutGrid();
        redraw();
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Schedules a new task on a new Timer when stopTimer cleared the previous one.
        if (this.timerHolder.d == null) {
            this.timerHolder.d = new DelayedTask(this.timerHolder, this);
            new Timer().scheduleAtFixedRate((DelayedTask) this.timerHolder.d, 10, 10);
        }
        redraw();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The timer does not run while there is no surface; surfaceCreated starts it again.
        stopTimer();
    }
}
