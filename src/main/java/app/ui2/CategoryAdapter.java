/*
 * Shows word categories as rows with a tinted icon, an image, an optional meaning line and a word
 * count, and lets the user drag them into a new order. Word counts come from a colon-separated
 * string cached under "k98" and mapped through the saved order under "k96". When no cached string
 * exists, they come from CategoryCountRunnable on its own thread. A drag moves the item in both
 * this adapter's list and the host activity's categoryList, then stores the new order under "k96".
 * The host must be a WordBookActivity, because dismiss and move cast it to one.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import database.DatabaseHelper;
import app.model.Settings2;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.activity.WordBookActivity;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;
import com.solrivo.android.main.utility.SettingsCache;

import java.util.ArrayList;

public final class CategoryAdapter extends RecyclerView.Adapter implements app.drag.ReorderListener {
    public static SettingsCache appSettings;
    public final ArrayList<Settings2> categories;

    public final CategoryHost host;
    public final Context context;
    public final DatabaseHelper dbHelper;
    /**
     * Compared with each category's height in onBindViewHolder, and matching rows are hidden. It
     * holds the state passed to onItemSelect, not a position, and is -1 until the first call.
     */
    public int selectedPosition = -1;

    
    public CategoryAdapter(ArrayList<Settings2> categories,
                           Context context,
                           DatabaseHelper dbHelper,
                           CategoryHost host) {
        this.categories = categories;
        this.context = context;
        this.dbHelper = dbHelper;
        this.host = host;
        // Cached word counts ("k98") are looked up through the saved category order ("k96")
        String sizes = PrefUtils.getString(context, "k98", null);
        if (sizes != null) {
            String order = PrefUtils.getString(context, "k96", AppUtils.buildIndexRange(categories.size()));
            String[] orderArray = order.split(":");
            String[] sizeArray = sizes.split(":");
            int count = categories.size();
            for (int i = 0; i < count; i++) {
                Settings2 category = categories.get(i);
                // Each entry of the order string indexes into the sizes string, and the count
                // lands in width, which the row shows after "Words:". Example: order "2:0:1" and
                // sizes "5:7:9" give categories 0, 1 and 2 the counts 9, 5 and 7. The order string
                // needs one valid index per category, or a parse or bounds exception ends the
                // constructor.
                category.width = Integer.parseInt(sizeArray[Integer.parseInt(orderArray[i])]);
            }
            notifyDataSetChanged();
        } else {
            new Thread(new CategoryCountRunnable(this, 0)).start();
        }
        // Static, so every adapter instance shares the last cache loaded.
        appSettings = SettingsCache.getInstance(context);
    }

    @Override
    public int indexOf(Object match) {
        return categories.indexOf(match);
    }

    @Override
    public void onItemDismiss(int type) {
        View hintView = ((WordBookActivity) host).hintView;
        hintView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Removing and then inserting at the target turns a move from 0 to 2 in [A, B, C] into [B,
        // C, A]. categoryList gets the same move below and must stay in step with categories.
        Settings2 item = categories.remove(fromPosition);
        categories.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
        WordBookActivity activity = (WordBookActivity) host;
        ArrayList<String> categoryList = activity.categoryList;
        String key = categoryList.remove(fromPosition);
        categoryList.add(toPosition, key);
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < categoryList.size() - 1; i++) {
            value.append(categoryList.get(i));
            value.append(":");
        }
        // The last key is added without a trailing colon. The list is never empty here, since a
        // key was just reinserted.
        value.append(categoryList.get(categoryList.size() - 1));
        PrefUtils.putString(activity, "k96", value.toString());
    }

    @Override
    public void onItemSelect(int position, int state) {
        selectedPosition = state;
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = androidx.versionedparcelable.ViewHelpers.h(parent, R.layout.item_category, parent, false);
        return new WordBookViewHolder(view, new android.support.v4.media.c_2(this, 17));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        WordBookViewHolder viewHolder = (WordBookViewHolder) holder;
        View container = viewHolder.itemView;
        TextView meaningView = viewHolder.meaning;
        ImageView imageView = viewHolder.childImage;
        // 8 is View.GONE and 0 is View.VISIBLE.
        int index = selectedPosition == categories.get(position).height ? 8 : 0;
        container.setVisibility(index);
        container.setTag(position);
        viewHolder.category.setText(categories.get(position).key);
        viewHolder.parentImage.setColorFilter(
                context.getResources().getColor(categories.get(position).x)
        );
        imageView.setImageResource(0);
        imageView.setImageDrawable(
                context.getResources().getDrawable(categories.get(position).y)
        );
        if (AppUtils.isEnglish()) {
            meaningView.setVisibility(View.GONE);
        } else {
            meaningView.setText(categories.get(position).path);
        }
        TextView countText = viewHolder.count;
        countText.setText("Words:" + categories.get(position).width);
    }
}
