/*
 * Holds a word-book category row and starts a drag for it on long press. The adapter comes from
 * the owner and the host is cast to WordBookActivity. The drag carries the category and its
 * height, and its shadow is anchored where the activity last recorded a touch.
 */
package app.ui2;

import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.activity.WordBookActivity;

import app.drag.DragItemData;
import app.drag.DragShadow;
import app.model.Settings2;

public final class WordBookViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder implements View.OnLongClickListener {
    public final TextView category;
    public final TextView count;
    public final ImageView childImage;
    public final ImageView parentImage;
    public final TextView meaning;
    public final android.support.v4.media.c_2 owner;

    public WordBookViewHolder(View v, android.support.v4.media.c_2 owner) {
        super(v);
        this.category = v.findViewById(R.id.cat);
        this.childImage = v.findViewById(R.id.child_image);
        this.parentImage = v.findViewById(R.id.parent_image);
        this.meaning = v.findViewById(R.id.meaning);
        this.count = v.findViewById(R.id.count);
        this.owner = owner;
        v.setOnLongClickListener(this);
        // Text sizes come from the static CategoryAdapter.appSettings, which must be set before
        // any holder is created.
        category.setTextSize(0,CategoryAdapter.appSettings.searchItemMeaningSize);
        meaning.setTextSize(0, CategoryAdapter.appSettings.searchItemMeaningSize);
        count.setTextSize(0,CategoryAdapter.appSettings.searchItemUccharonSize);
    }

    @Override
    public final boolean onLongClick(View v) {
        // A holder no longer in the adapter reports NO_POSITION (-1), which would make the
        // category lookup throw.
        final int i= getAdapterPosition();
        CategoryAdapter categoryAdapter=(CategoryAdapter) this.owner.d;
        CategoryHost categoryHost = categoryAdapter.host;
        final Settings2 category = (Settings2) categoryAdapter.categories.get(i);
        // The host must be a WordBookActivity, or this cast fails.
        WordBookActivity wordBookActivity = (WordBookActivity) categoryHost;
        wordBookActivity.dragHiddenView.setVisibility(View.GONE);
        DragItemData dragItemData=new DragItemData(category,category.height);
        // the shadow is anchored at the last touch point, relative to this item
        DragShadow dragShadow = new DragShadow(v, new Point((int) (wordBookActivity.touchPoint.x - v.getX()), (int) (wordBookActivity.touchPoint.y - v.getY())));
        dragShadow.onProvideShadowMetrics(new Point(), new Point());
        // The drag has no ClipData; the category travels as the drag's local state, and returning
        // true consumes the long press.
        v.startDrag(null, dragShadow, dragItemData, 0);
        return true;
    }
}
