/*
 * Handles clicks from HomeFragment views; the action code fixed at construction picks the branch.
 * Codes 0, 2 and 4 call into the activity. Codes 1 and 2 use the clicked view's tag as a word.
 * Code 3 scrolls the result list to a section. Any other code speaks the tag.
 */
package app.dictionary.ui;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui2.HomeAdapter;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.PrefUtils;

public final class ButtonClickListener implements View.OnClickListener {

    /**
     * Codes above 4 fall through to the speak branch.
     */
    public final int action;


    public final HomeFragment fragment;

    public ButtonClickListener(HomeFragment fragment, int action) {

        this.action = action;
        this.fragment = fragment;

    }

    @Override
    public final void onClick(View view) {

        switch (action) {

            case 0: {

                ((DictionaryActivity) (this.fragment).getActivity()).onWebSearchClick(view);

                return;

            }

            case 1: {

                HomeFragment homeFragment = this.fragment;

                // The view must carry a tag; its text is added after what is already typed.
                homeFragment.searchInput.append(view.getTag().toString());

                ((DictionaryActivity) homeFragment.getActivity()).openSearchBar();

                return;

            }

            case 2: {

                DictionaryActivity activity = (DictionaryActivity) this.fragment.getActivity();

                activity.pendingWord = view.getTag().toString();

                activity.showSelectedWord();

                return;

            }

            case 3: {

                TextView textView = (TextView) view.findViewById(R.id.fragment_name);

                HomeFragment homeFragment5 = this.fragment;

                HomeAdapter homeAdapter = homeFragment5.resultAdapter;

                // Trimming lets padded section labels still match the single letters below.
                String sectionName = textView.getText().toString().trim();

                // Maps the section letter to its position in the list
                int position;
                try {
                    // Letters map to adapter types in pairs: E and D go to 1, T and P go to 0. S
                    // goes to 2 and A to 3. Any other letter gives −1, so nothing scrolls. For
                    // example, "P" looks up indexOfType(0).
                    if (sectionName.equals("E") || sectionName.equals("D")) {
                        position = homeAdapter.indexOfType(1);
                    } else if (sectionName.equals("T") || sectionName.equals("P")) {
                        position = homeAdapter.indexOfType(0);
                    } else if (sectionName.equals("S")) {
                        position = homeAdapter.indexOfType(2);
                    } else if (sectionName.equals("A")) {
                        position = homeAdapter.indexOfType(3);
                    } else {
                        position = -1;
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                    position = -1;
                }

                if (position != -1) {

                    View header = homeFragment5.quickReturnHelper.header;

                    // Only the header translation is used here, unlike
                    // BaseListFragment.scrollToOffset, which also adds the footer offset.
                    int offset = (int) ((header == null ? 0.0F : header.getTranslationY()) + 0);

                    homeFragment5.layoutManager.scrollToPositionWithOffset(position + 1, offset);

                }

                return;

            }

            case 4: {

                Fragment fragment2 = this.fragment;
                // Preference "k77" decides: when it is true, onGoClick runs; when it is false or
                // missing, the right menu opens.
                if (PrefUtils.getBoolean(fragment2.getActivity(), "k77", false)) {
                    ((DictionaryActivity) fragment2.getActivity()).onGoClick(null);
                } else {
                    ((DictionaryActivity) fragment2.getActivity()).onRightMenuOpen(null);
                }
                return;

            }


            default: {


                // A missing tag ends up here as an exception, which is printed and ignored.
                try {
                    String replaceText = view.getTag().toString();
                    ((DictionaryActivity) this.fragment.getActivity()).speakWord2(replaceText);
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
                return;

            }


        }


    }
}
