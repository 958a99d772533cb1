/*
 * Routes clicks from many views through one listener, where kind, fixed at construction, decides
 * both the type that target is cast to and the action taken. Kind 0 steps a numeric AddAndSubView
 * up or down, kinds 2 and 3 forward the click to a floating button's own listener, and kind 4
 * shows a dialog for a word pair from a list. Kind 5 stores a theme choice in preferences, kind 6
 * routes dialog action buttons, kind 1 dismisses a snack bar, and any other kind sends ring menu
 * items to the host DictionaryActivity. Several branches read the clicked view's tag or id, so
 * these must be set to match. A kind that does not match the type of target fails with
 * ClassCastException on the first click.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.dictionary.ui.BaseListFragment;
import app.dictionary.ui.ThemeSettingFragment;
import app.model.WordPair;
import app.ui2.BaseWordAdapter;

import com.rey.material.widget.SnackBar;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.fab.FloatingActionButton;
import com.solrivo.android.main.fab.FloatingActionButtonSmall;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;
import com.solrivo.android.main.view.AddAndSubView;

import floatmenu.AppSettings;

import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragmentInternals;
import com.rey.material.widget.SnackBarInternals;

import ring.RingItem;
import ringmenu.RingItemLayout;

public final class ClickHandler implements android.view.View.OnClickListener {
    /**
     * Its runtime type must match kind; nothing checks this before onClick casts it.
     */
    public final Object target;
    public final int kind;

    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AddAndSubView addAndSub = (AddAndSubView) target;
                String text = addAndSub.valueText.getText().toString();
                // Only the presence of text is checked. The step then works on the stored value,
                // not on the text, and TextChangeHandler kind 0 writes that value from typed
                // input.
                if (text != null && !text.equals("")) {
                    // The tag must be non-null because equals is called on it; tags other than "+"
                    // and "-" leave everything unchanged.
                    if (view.getTag().equals("+")) {
                        // The step is applied first and undone only if it overflows past
                        // Integer.MAX_VALUE; like a typed value, "+" has no other upper limit.
                        if (++addAndSub.value < 0) {
                            // Example: at 2147483647 the increment wraps to -2147483648, this
                            // decrement wraps it back, and the text stays as it was.
                            addAndSub.value--;
                            Toast.makeText(addAndSub.getContext(), "Please enter a smaller number", 0).show();
                        } else {
                            addAndSub.valueText.setText(String.valueOf(addAndSub.value));
                        }
                    } else if (view.getTag().equals("-")) {
                        // "-" never takes value below 0.
                        if (--addAndSub.value < 0) {
                            // Example: at 0 the decrement gives -1, which is undone, so the value
                            // stays 0 and only the toast appears.
                            addAndSub.value++;
                            Toast.makeText(addAndSub.getContext(), "Please enter a number greater than 0", 0).show();
                        } else {
                            addAndSub.valueText.setText(String.valueOf(addAndSub.value));
                        }
                    }
                } else {
                    // Empty text resets both the stored value and the field to 0 without applying
                    // the step.
                    addAndSub.value = 0;
                    addAndSub.valueText.setText("0");
                }
                return;
            case 4:
                BaseListFragment fragment = (BaseListFragment) target;
                BaseWordAdapter adapter = fragment.adapter;
                // Without an adapter the click does nothing. Otherwise the tag is read as the item
                // position, and the host activity is cast to BottomSheetActivity to show the pair.
                if (adapter != null) {
                    WordPair pair = adapter.getItem((Integer) view.getTag());
                    ((com.solrivo.android.main.activity.BottomSheetActivity) fragment.getActivity()).showDialogWithPair(pair);
                    return;
                }
                return;
            case 5:
                // The tag packs two choices: intValue / 4 is stored under b52, and intValue % 4
                // sets two flags, with k99 true for remainders 2 and 3 and kl00 true for 1 and 3.
                // Example: tag 9 stores 2, and remainder 1 sets k99 false and kl00 true.
                int intValue = (Integer) view.getTag();
                ThemeSettingFragment themeFragment = (ThemeSettingFragment) target;
                Context activity = themeFragment.getActivity();
                byte[] keys = AppUtils.keyBytes;
                PrefUtils.putInt(activity.getApplicationContext(), intValue / 4, "b52");
                Toast.makeText(themeFragment.getActivity(), "Your Selected Theme Will Apply", 1).show();
                // A negative tag gives a negative remainder that matches no case, so both flags
                // keep their previous values.
                switch (intValue % 4) {
                    case 0:
                        PrefUtils.putBoolean(themeFragment.getActivity(), "k99", false);
                        PrefUtils.putBoolean(themeFragment.getActivity(), "kl00", false);
                        break;
                    case 1:
                        PrefUtils.putBoolean(themeFragment.getActivity(), "k99", false);
                        PrefUtils.putBoolean(themeFragment.getActivity(), "kl00", true);
                        break;
                    case 2:
                        PrefUtils.putBoolean(themeFragment.getActivity(), "k99", true);
                        PrefUtils.putBoolean(themeFragment.getActivity(), "kl00", false);
                        break;
                    case 3:
                        PrefUtils.putBoolean(themeFragment.getActivity(), "k99", true);
                        PrefUtils.putBoolean(themeFragment.getActivity(), "kl00", true);
                        break;
                }
                return;
            case 6:
                DialogFragmentInternals dialog = (DialogFragmentInternals) target;
                // Without an action listener every button does nothing, the neutral one included.
                if (dialog.actionListener != null) {
                    if (view.getId() == Dialog.ACTION_POSITIVE) {
                        dialog.actionListener.onPositiveActionClicked(dialog);
                        return;
                    } else if (view.getId() == Dialog.ACTION_NEGATIVE) {
                        dialog.actionListener.onNegativeActionClicked(dialog);
                        return;
                    } else if (view.getId() == Dialog.ACTION_NEUTRAL) {
                        // A failed dismiss is only printed, so the click never throws from here.
                        try {
                            dialog.dismiss();
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 3:
                FloatingActionButtonSmall fabSmall = (FloatingActionButtonSmall) target;
                View.OnClickListener listener = fabSmall.v;
                // The forwarded listener receives the button itself, not the clicked view; when no
                // listener is set, the click is ignored.
                if (listener != null) {
                    listener.onClick(fabSmall);
                    return;
                }
                return;
            case 2:
                FloatingActionButton fab = (FloatingActionButton) target;
                View.OnClickListener listener2 = fab.v;
                // Same forwarding as kind 3, for the regular-size button.
                if (listener2 != null) {
                    listener2.onClick(fab);
                    return;
                }
                return;
            case 1:
                SnackBar si = (SnackBar) target;
                int unused = SnackBarInternals.u;
                si.getClass();
                si.dismiss();
                return;
            default:
                // hostActivity is static and must be set before any ring item is clicked; if it is
                // null, getClass fails before onMenuAction runs.
                DictionaryActivity activity2 = RingItemLayout.hostActivity;
                RingItem item = (RingItem) target;
                int position = item.position;
                activity2.getClass();
                // Runs for every position, including 11 and unknown positions, which then do
                // nothing.
                AppSettings.onMenuAction();
                switch (position) {
                    case 0:
                        activity2.onArticleClick(null);
                        return;
                    case 1:
                        activity2.onGrammarClick(null);
                        return;
                    case 2:
                        activity2.onHomonym(null);
                        return;
                    case 3:
                        activity2.onHomophones(null);
                        return;
                    case 4:
                        activity2.onCategory(null);
                        return;
                    case 5:
                        activity2.onQuoteClick(null);
                        return;
                    case 6:
                        activity2.onVerbDrawerItemsClick(null);
                        return;
                    case 7:
                        activity2.onIdiomsClick(null);
                        return;
                    case 8:
                        activity2.onPrepositionClick(null);
                        return;
                    case 9:
                        activity2.onQuizClick(null);
                        return;
                    case 10:
                        activity2.onMCQClick(null);
                        return;
                    case 11:
                    default:
                        return;
                    case 12:
                        activity2.onHelpAndFeedBackClick(null);
                        return;
                    case 13:
                        activity2.onGameClick(null);
                        return;
                    case 14:
                        activity2.onSpellingGameClick(null);
                        return;
                    case 15:
                        activity2.onGame2048Click(null);
                        return;
                    case 16:
                        activity2.onGameProntestClick(null);
                        return;
                    // Positions 17 and 18 both open settings.
                    case 17:
                        activity2.onSettingClick(null);
                        return;
                    case 18:
                        activity2.onSettingClick(null);
                        return;
                    case 19:
                        activity2.onLWPSettingsClick(null);
                        return;
                    case 20:
                        activity2.onThemeChangeClick(null);
                        return;
                    case 21:
                        activity2.onTabReorderClick(null);
                        return;
                    case 22:
                        activity2.onAddOrEditClick(null);
                        return;
                    case 23:
                        activity2.onBackupAndRestoreClick(null);
                        return;
                    case 24:
                        activity2.onTranslateClick(null);
                        return;
                    case 25:
                        activity2.onFlashCardClick(null);
                        return;
                    case 26:
                        activity2.onDisplaySettingClick(null);
                        return;
                }
        }
    }
}
