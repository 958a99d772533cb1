/*
 * Feeds a flip pager with up to three pages built around a pair of word indices from a
 * FlashCardDeck. The middle page shows both words side by side, and each outer page shows the full
 * entry of the left or the right word. While it renders an outer page, it also starts a background
 * FlashCardLoaderTask when the deck's word list is close to its end. The deck's loading flag and
 * position field are shared with that loader and updated here.
 */
package flashcard.ui;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.flashcard.FlashCardActivity;
import com.solrivo.android.main.flashcard.FlashCardDeck;
import com.solrivo.android.main.flashcard.FlashCardLoaderTask;
import com.solrivo.android.main.flashcard.FlashCardViewHolder;
import com.solrivo.android.main.utility.AppUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import app.model.WordPair;

public final class FlashCardAdapter extends BaseAdapter {

    public final FlashCardDeck host;
    /**
     * Indices into the deck; a rightIndex of -1 means there is no second word.
     */
    public int leftIndex, rightIndex;

    public FlashCardAdapter(FlashCardDeck deck, final int left, final int right) {
        host = deck;
        leftIndex = left;
        rightIndex = right;
    }

    @Override
    public final int getCount() {
        // Three pages with a right word, two without: a rightIndex of -1 leaves only positions 0
        // and 1.
        int result = 3;
        if (rightIndex == -1)
            result = 2;

        return result;
    }
    @Override
    public final Object getItem(final int position) {
        return position;
    }
    @Override
    public final long getItemId(final int position) {
        return position;
    }
    @Override
    public final View getView(final int position, View itemView, final ViewGroup parent) {
        FlashCardViewHolder holder;

        int one = leftIndex;
        int two = rightIndex;
        FlashCardActivity context = host.activity;

        // Both layouts are inflated once per recycled view and share one holder. The merge page is
        // the view that carries the tag, and the detail view is reached through holder.divider.
        if (itemView == null) {
            holder = new FlashCardViewHolder();
            final LayoutInflater inflater = context.getLayoutInflater();

            final View firstView = inflater.inflate(R.layout.friends_merge_page, parent, false);
            itemView = firstView;

            holder.titleText = (TextView) itemView.findViewById(R.id.first);
            holder.subtitleText = (TextView) itemView.findViewById(R.id.second);
            holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.fontSettings.textSize);
            holder.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.fontSettings.textSize);
            holder.iconContainer = itemView.findViewById(R.id.image_right_to_left);

            final View secondView = context.getLayoutInflater().inflate(R.layout.friends_info, parent, false);
            holder.divider = secondView;

            holder.timeText = (TextView) holder.divider.findViewById(R.id.word_english);
            holder.countText = (TextView) holder.divider.findViewById( R.id.word_bangla);
            holder.timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.fontSettings.textSize);
            holder.countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.fontSettings.textSize);
            holder.leftIcon = (ImageView) holder.divider.findViewById( R.id.image_first);
            holder.rightIcon = (ImageView) holder.divider.findViewById( R.id.image_second);
            holder.rowLayout = (RelativeLayout) holder.divider.findViewById( R.id.layout_english_bangla);

            itemView.setTag(holder);
        } else
            holder = (FlashCardViewHolder) itemView.getTag();

        WordPair word1 = null;
        WordPair word2 = null;

        // Position 1 is the pair page and returns early, so the detail-view code below never runs
        // for it.
        if (position == 1) {
            final TextView itemName = holder.titleText;
            word1 = host.getEntry(one);

            // A null entry means the word is not loaded yet; otherwise flashEnabled picks the
            // meaning over the English word.
            if (word1 == null)
                itemName.setText("Loading....");
            else {
                if (context.flashEnabled) {
                    itemName.setText(word1.meaning);
                } else
                    itemName.setText(word1.english);
            }

            // Without a right word the second slot is hidden rather than left blank.
            if (two == -1) {
                holder.iconContainer.setVisibility(View.GONE);
            } else {
                holder.iconContainer.setVisibility(View.VISIBLE);
                final TextView itemName2 = holder.subtitleText;
                word2 = host.getEntry(two);

                if (word2 == null)
                    itemName2.setText("Loading....");
                else {
                    if (context.flashEnabled) {
                        itemName2.setText(word2.meaning);
                    } else
                        itemName2.setText(word2.english);
                }
            }

            return itemView;
        }

        // Position 0 shows the left word and position 2 the right one, so two is overwritten here
        // and pos follows the chosen index.
        if (position == 0)
            two = one;

        AtomicBoolean isLoading = host.loading;

        int pos = two;

        if (pos != -1) {

            word1 = host.getEntry(pos);

            if (word1 == null) {
                holder.timeText.setText("Loading....");
                holder.countText.setText("Loading....");
            } else {
                holder.timeText.setText(word1.english);
                holder.countText.setText(word1.meaning);
                // Odd indices show the right icon and even ones the left: index 5 shows right,
                // index 6 shows left.
                if (two % 2 == 1) {
                    holder.rightIcon.setVisibility(View.VISIBLE);
                    holder.leftIcon.setVisibility(View.GONE);
                } else {
                    holder.rightIcon.setVisibility(View.GONE);
                    holder.leftIcon.setVisibility(View.VISIBLE);
                }
            }

            // Shading follows leftIndex, not the word shown: leftIndex 8 gives white with a gray18
            // tint, and leftIndex 6 gives ice_white with a gray19 tint.
            if (one % 4 == 0) {
                holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                AppUtils.setImageTint(context.getApplicationContext(), holder.leftIcon, R.color.gray18);
                AppUtils.setImageTint(context.getApplicationContext(), holder.rightIcon, R.color.gray18);
            } else {
                holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.ice_white));
                AppUtils.setImageTint(context.getApplicationContext(), holder.leftIcon, R.color.gray19);
                AppUtils.setImageTint(context.getApplicationContext(), holder.rightIcon, R.color.gray19);
            }

            // Compared with the last index rendered, so paging backwards does not start a load.
            boolean turnedBack = (two < host.position);

            if (!isLoading.get() && !turnedBack) {
                // Looks up to 12 entries ahead. With pos 10, 15 words loaded and maxCount 100, i =
                // 5 reaches index 15, which is beyond the loaded list, so a load starts.
                for (int i = 1; i <= 12; i++) {
                    if ((i + pos) < host.maxCount && (i + pos) >= host.words.size()) {
                        // make loader request
                        int option = FlashCardActivity.DEFAULT_OPTION;
                        // With no database there is nothing to load from, so the search stops
                        // without setting the flag.
                        if (context.database == null)
                            break;
                        // The flag is set before the thread starts, so later getView calls see it
                        // and do not start a second loader.
                        isLoading.set(true);
                        new Thread(new FlashCardLoaderTask(host, 2)).start();
                        break;
                    }
                }
            }

            // Stored after the check, so the next call compares against this page's index.
            host.position = two;
        }

        holder.divider.setTag(holder);
        return holder.divider;
    }

}
