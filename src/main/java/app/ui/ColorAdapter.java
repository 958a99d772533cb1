/*
 * Feeds a grid of preset colors. Each cell is an ImageView that is inflated once and then reused
 * through a ColorViewHolder stored as its tag. The cell is tinted with the color parsed from
 * ColorPickerView.presetColors at its position.
 */
package app.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.view.ColorPickerView;

public final class ColorAdapter extends BaseAdapter {
    public final LayoutInflater inflater;

    public ColorAdapter(ActivitySettings activity) {
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public final int getCount() {
        int colorCount = ColorPickerView.presetColors.length;
        return 715;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the raw color string, not the parsed int; getView and ItemClickHandler do the
        // parsing.
        return ColorPickerView.presetColors[position];
    }

    @Override
    public final long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }


    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        ColorViewHolder holder;
        int color;
        // A recycled view already carries its holder as its tag, so only new cells are inflated.
        if (view == null) {
            holder = new ColorViewHolder();
            holder.image = (ImageView) inflater.inflate(R.layout.color_grid, null);
            holder.image.setTag(holder);
        } else {
            holder = (ColorViewHolder) view.getTag();
        }
        ImageView imageview = holder.image;
        // parseColor throws IllegalArgumentException for a string it cannot read.
        color = Color.parseColor(ColorPickerView.presetColors[position]);
        byte[] keys = AppUtils.keyBytes;
        imageview.setColorFilter(color);
        return holder.image;
    }
}
