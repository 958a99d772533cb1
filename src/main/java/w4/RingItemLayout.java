/*
 * Builds one square FrameLayout per category and fills it with white TextViews for the category's
 * non-empty titles, plus one TranslateAnimation per view. views and animations are parallel lists,
 * so entry i of one belongs to entry i of the other, and fill rebuilds both together. The sizes
 * fixed in the constructor set both the square and the two radii that getPosition spreads the
 * items over.
 */
package w4;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.ui.ClickHandler;
import ring.RingItem;

/**
 * One quarter of the ring menu holding the items of one category. The item views sit at the ring's
 * centre (the quarter's bottom-left corner) and their animations move them out to their place on
 * the ring: the first four on the inner radius, the rest on the outer one.
 */
public class RingItemLayout extends FrameLayout {
    public static final String[] categories = {"Tool", "Game", "Settings"};
    /**
     * Rows match categories by index. An empty title leaves a hole, so later titles keep their
     * positions; for example, Help at index 12 of Tool gets position 0 + 12 = 12.
     */
    public static final String[][] titles = {
            {"Article", "Grammar", "Homonyms", "Homophones", "Category", "Quotes", "Verbs", "Idioms", "Prepositions", "Quiz", "MCQ", "", "Help"},
            {"Word Finder", "Spelling", "2048", "Pronunciation"},
            {"Settings", "Settings", "Wallpaper", "Theme", "Tabs", "Modify Word", "Backup", "Subtitle", "Flash Card", "Display"}};
    /** Item positions (ClickHandler's) of the first item of each category. */
    public static final int[] firstPosition = {0, 13, 17};

    public final int index;
    public final ArrayList views = new ArrayList();
    public final ArrayList animations = new ArrayList();
    /**
     * Inner and outer ring radius in pixels, chosen per item by getPosition.
     */
    public final int[] radii = new int[2];
    public final int size;
    public int state;

    public RingItemLayout(Context context, int index) {
        super(context);
        this.index = index;
        float density = Density.get(context);
        // Converts dp to pixels, rounding to the nearest: at density 2.0 the square is 1400 px and
        // the radii are 920 and 1240.
        size = (int) (700 * density + 0.5f);
        radii[0] = (int) (460 * density + 0.5f);
        radii[1] = (int) (620 * density + 0.5f);
        // fill must come after the radii are set, because building the animations calls
        // getPosition, which reads them.
        fill(items(index));
    }

    /** The items of category c (0 Tool, 1 Game, 2 Settings). */
    public static ArrayList items(int c) {
        ArrayList list = new ArrayList();
        for (int i = 0; i < titles[c].length; i++) {
            // A skipped empty title still advances i, so the positions of the items after it keep
            // the gap.
            if (!titles[c][i].isEmpty()) list.add(new RingItem(firstPosition[c] + i, titles[c][i]));
        }
        return list;
    }

    public final void fill(ArrayList items) {
        // Clearing the children and both lists first lets fill run again without leaving views or
        // animations behind.
        removeAllViews();
        views.clear();
        animations.clear();
        for (int i = 0; i < items.size(); i++) {
            RingItem item = (RingItem) items.get(i);
            TextView view = new TextView(getContext());
            view.setText(item.title);
            view.setTextColor(Color.WHITE);
            view.setOnClickListener(new ClickHandler(item, -1));
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            views.add(view);
        }
        // The animations are built in a second pass because getPosition reads views.size(), which
        // must already count every item.
        for (int i = 0; i < views.size(); i++) {
            Point p = getPosition(i);
            // Screen y grows downwards, so the upward y from getPosition is negated to move the
            // view up.
            Animation animation = new TranslateAnimation(0, p.x, 0, -p.y);
            // Each later item runs 30 ms longer: item 0 takes 200 ms, item 5 takes 350 ms, so the
            // items spread out one after another.
            animation.setDuration(200 + 30 * i);
            animation.setFillAfter(true);
            animations.add(animation);
        }
    }

    /** Where item i goes, from the centre, y upwards. */
    public final Point getPosition(int i) {
        int r = radii[i < 4 ? 0 : 1];
        int count = i < 4 ? Math.min(4, views.size()) : views.size() - 4;
        int slot = i < 4 ? i : i - 4;
        // With 6 items, the first four split the inner quarter into 4 slots, putting item 1 at 90
        // × 1.5 / 4 = 33.75°; items 4 and 5 split the outer quarter into 2, putting item 4 at
        // 22.5°. The max keeps the divisor at least 1.
        double angle = Math.toRadians(90.0 * (slot + 0.5) / Math.max(count, 1));
        // The int casts truncate: radius 920 at 45° gives 650 for both x and y.
        return new Point((int) (r * Math.cos(angle)), (int) (r * Math.sin(angle)));
    }

    /**
     * The ring centre in getPosition's coordinates, which are measured from the centre itself.
     */
    public final Point getCenter() {
        return new Point(0, 0);
    }

    /** Back to the centre and hidden, ready to be played in again. */
    public final void reset() {
        // Clearing each animation drops its fill-after transform, so the view returns to the
        // corner where onLayout placed it.
        for (Object view : views) {
            ((View) view).clearAnimation();
        }
        // The whole quarter stays invisible until a caller raises its alpha again.
        setAlpha(0.0f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // The children are measured with the parent's specs, but the layout always claims its
        // fixed square, whatever the specs allow.
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (Object o : views) {
            View view = (View) o;
            // Each child's bottom-left corner sits on the square's bottom-left corner, the point
            // every animation starts from.
            view.layout(0, size - view.getMeasuredHeight(), view.getMeasuredWidth(), size);
        }
    }
}
