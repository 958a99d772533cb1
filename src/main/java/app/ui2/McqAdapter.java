/*
 * Shows a multiple-choice quiz as a RecyclerView. Row 0 is a placeholder header, and row n shows
 * questions[n - 1] with up to four options. Each option shows its word and checked state, plus a
 * correct-answer icon chosen from the revealAll and showAnswers flags. The static textSizes must
 * be set before any question row is created, and dictionary must be set before binding while
 * revealAll is on.
 */
package app.ui2;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Question;
import app.model.SelectableWord;

import com.bddroid.android.bosnian.R;
import com.rey.material.widget.CompoundButton;
import com.solrivo.android.main.activity.MCQActivity;
import com.solrivo.android.main.utility.AppUtils;

import java.util.ArrayList;

public final class McqAdapter extends RecyclerView.Adapter {
    /**
     * Static fields, so every McqAdapter instance shares the same text sizes and activity.
     */
    public static com.solrivo.android.main.utility.SettingsCache textSizes;
    public static MCQActivity activity;
    public ArrayList<Question> questions;
    public database.DatabaseHelper dictionary;
    public boolean showAnswers;
    public boolean revealAll;

    public void refresh() {
        notifyDataSetChanged();
    }

    public void refreshAll() {
        notifyDataSetChanged();
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets type 0, the header; every other position is a question row.
        if (position == 0) return 0;
        else return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 1) {
            View view = androidx.versionedparcelable.ViewHelpers.h(parent, R.layout.mcq_item, parent, false);
            MultiViewHolder holder = new MultiViewHolder(view);
            // Each question holder is fixed to four option slots, so a question may have at most
            // four options.
            holder.rowLayouts = new RelativeLayout[4];
            holder.icons = new ImageView[4];
            holder.checkBoxes = new CompoundButton[4];
            holder.valueViews = new TextView[4];
            holder.titleView = view.findViewById(R.id.question_number);
            holder.subtitleView = view.findViewById(R.id.question);
            holder.valueViews[0] = view.findViewById(R.id.text_view_option1);
            holder.valueViews[1] = view.findViewById(R.id.text_view_option2);
            holder.valueViews[2] = view.findViewById(R.id.text_view_option3);
            holder.valueViews[3] = view.findViewById(R.id.text_view_option4);
            holder.icons[0] = view.findViewById(R.id.icon1);
            holder.icons[1] = view.findViewById(R.id.icon2);
            holder.icons[2] = view.findViewById(R.id.icon3);
            holder.icons[3] = view.findViewById(R.id.icon4);
            holder.rowLayouts[0] = view.findViewById(R.id.mcq_linear1);
            holder.rowLayouts[1] = view.findViewById(R.id.mcq_linear2);
            holder.rowLayouts[2] = view.findViewById(R.id.mcq_linear3);
            holder.rowLayouts[3] = view.findViewById(R.id.mcq_linear4);
            holder.checkBoxes[0] = view.findViewById(R.id.cb_option1);
            holder.checkBoxes[1] = view.findViewById(R.id.cb_option2);
            holder.checkBoxes[2] = view.findViewById(R.id.cb_option3);
            holder.checkBoxes[3] = view.findViewById(R.id.cb_option4);

            // All four option texts take the share-item size; the number and question text take
            // the example size.
            for (int i = 0; i < holder.valueViews.length; i++) {
                holder.valueViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.shareItemTextSize);
            }

            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.searchItemExampleEnglishSize);
            holder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.searchItemExampleEnglishSize);
            return holder;
        } else if (viewType == 0) {
            View view = androidx.versionedparcelable.ViewHelpers.h(parent, R.layout.view_header_placeholder, parent, false);
            return new AdViewHolder(view, 0);
        } else {
            throw new RuntimeException("there is no type that matches the type " +
                    viewType + " + make sure your using types correctly");
        }
    }

    @Override
    public int getItemCount() {
        // Counts one extra row for the header, so the count is 1 even when questions is null or
        // empty.
        return questions == null ? 1 : questions.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MultiViewHolder) {
            MultiViewHolder multiViewHolder = (MultiViewHolder) holder;

            // Shifts past the header: for example, position 3 binds questions.get(2).
            int index = position - 1;
            final Question question = (Question) questions.get(index);
            if (revealAll) AppUtils.fillDescriptions(question, dictionary);

            ArrayList options = question.options;
            SelectableWord selectableWord;
            boolean checked;
            int[] rightChoices = question.answerIndexes;
            boolean hasRight = question.hasMatchingIndex();
            boolean isRightChoice;
            RelativeLayout[] rowLayouts = multiViewHolder.rowLayouts;
            ImageView[] icons = multiViewHolder.icons;
            int i = 0;
            // Rows in use are set VISIBLE each time, because a recycled holder may have had them
            // hidden by a question with fewer options.
            while (i < options.size()) {
                rowLayouts[i].setVisibility(View.VISIBLE);
                isRightChoice = false;
                // An option counts as correct when its index appears anywhere in answerIndexes;
                // for example, {1, 3} marks options 1 and 3.
                for (int k : rightChoices) {
                    if (k == i) {
                        isRightChoice = true;
                        break;
                    }
                }

                selectableWord = (SelectableWord) options.get(i);
                checked = selectableWord.selected;

                // Appending "" turns the word into a string, so a null word is shown as "null".
                multiViewHolder.valueViews[i].setText(selectableWord.word + "");
                multiViewHolder.checkBoxes[i].setChecked(checked);
                int finalI = index;
                // The tag records "questionIndex:optionIndex", for example "2:1" for the second
                // option of the third question, so a click handler can find both.
                rowLayouts[i].setTag(finalI + ":" + i);

                // The icon shows on a correct option when revealAll is on. With showAnswers on, it
                // also shows when that option is checked or when hasMatchingIndex is true. Every
                // other case hides it.
                if (revealAll && isRightChoice)
                    icons[i].setVisibility(View.VISIBLE);
                else if (isRightChoice && checked && showAnswers)
                    icons[i].setVisibility(View.VISIBLE);
                else if (isRightChoice && hasRight && showAnswers)
                    icons[i].setVisibility(View.VISIBLE);
                else icons[i].setVisibility(View.GONE);
                i++;
            }

            // Hides the unused trailing slots: with 3 options, only slot 3 is set GONE.
            int size = options.size();
            while (size < 4) rowLayouts[size++].setVisibility(View.GONE);

            multiViewHolder.subtitleView.setText(androidx.privacysandbox.ads.adservices.java.internal.a_2.q(position, "Q", ". ")
                    .append(question.title).toString());
        }
    }
}
