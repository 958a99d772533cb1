/*
 * Drives a RecyclerView for the home and word-detail screen. allEntries holds every item in order,
 * and entries holds the rows actually shown. collectItems builds entries from allEntries, cutting
 * long runs of one type to a per-type limit and adding a Show More row after them. Adapter
 * position 0 is a spacer, so entry i sits at position i+1, and lists of twelve or fewer entries
 * get a second spacer at the end. Callers fill the data with setItems then buildEntries, or
 * replace it with showSearchResult; toggleShowMore and toggleGroup then edit entries in place. A
 * local broadcast receiver registered in the constructor must be released through
 * unregisterFavoriteReceiver.
 */
package app.ui2;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dictionary.ui.ButtonClickListener;
import app.dictionary.ui.HomeFragment;
import app.dictionary.ui.HomeTask;
import app.dictionary.ui.OrderDragCallback;
import app.model.DetailedPair;
import app.model.ExpandablePair;
import app.model.ItemList;
import app.model.Question;
import app.model.QuestionPair;
import app.model.NumberedSearchPair;
import app.model.SearchPair;
import app.model.SelectableWord;
import app.model.TypedItem;

import com.bddroid.android.bosnian.R;
import com.rey.material.widget.CompoundButton;
import com.solrivo.android.main.activity.ShareActivity;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;
import com.solrivo.android.main.utility.RecentWords;
import com.solrivo.android.main.utility.SettingsCache;
import com.solrivo.android.main.view.CustomFontTextView;
import com.solrivo.android.main.view.FlowLayout;

import app.support.DialogShower;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import database.DatabaseHelper;
import span.WordMovementMethod;
import span.WordSpan;
import scrolling.HeaderView;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class HomeAdapter extends RecyclerView.Adapter {
    /**
     * Set from outside this class; only stored here, never read by the shown methods.
     */
    public RecyclerView recyclerView;
    /**
     * Rows currently displayed. Entry i is bound at adapter position i+1 because of the leading
     * spacer, and onBindViewHolder tags each item view with that index i.
     */
    public ArrayList entries;
    /**
     * Full ordered item list that entries is built from. Items of one type must sit in one
     * contiguous run, because collectItems and toggleShowMore index runs by offset from the first
     * item of a type.
     */
    public ArrayList allEntries;
    /**
     * Maps each limited item type to the most rows shown before a Show More row is added. It is
     * built by buildEntries, and types missing from it are never cut.
     */
    public HashMap typeLimits;
    /**
     * Maps each item type to how many items of that type allEntries holds, counted in
     * buildEntries.
     */
    public HashMap typeTotals;
    public HeaderView headerView;
    /**
     * Four density-independent pixels in px, passed to several view holders as spacing.
     */
    public int itemSpacing = 0;
    /**
     * Shared long-press listener, given to every clickable word span and word view this adapter
     * creates.
     */
    public final LongClickListener longPressListener;
    /**
     * When true, the leading spacer created in onCreateViewHolder gets zero height.
     */
    public boolean nightMode;
    /**
     * Word whose text getWordText, ensureWordLoaded and shareWord work on; while it is null,
     * shareWord returns -1.
     */
    public DetailedPair currentWord;
    /**
     * Shared click listener in mode 0 for word spans and word views; other ItemClickListener
     * instances with modes 1 to 5 are created per view.
     */
    public final ItemClickListener clickListener;
    public final OrderDragCallback host;
    public final DatabaseHelper repository;
    /**
     * Main-looper handler, used to post UI work from setWordFavorite and passed to clickable-word
     * helpers and WordMovementMethod.
     */
    public final Handler mainHandler;
    public final Context context;
    /**
     * Process-wide SettingsCache supplying text sizes and the per-type row limits.
     */
    public final SettingsCache sizeConfig;
    public final String languageName;
    public final String languageInitial;
    /**
     * Receives the favorite-updated local broadcast; it is non-null only between the constructor
     * and unregisterFavoriteReceiver.
     */
    public AppBroadcastReceiver favoriteReceiver;

    /**
     * Builds the shared listeners and main handler, and reads the label text and spacing. It then
     * registers favoriteReceiver, so each adapter must later call unregisterFavoriteReceiver or
     * the receiver stays registered with the context's LocalBroadcastManager.
     */
    public HomeAdapter(Context context, DatabaseHelper repository, OrderDragCallback host) {
        this.longPressListener = new LongClickListener(this, 0);
        this.nightMode = false;
        this.currentWord = null;
        this.clickListener = new ItemClickListener(this, 0);
        this.host = host;
        this.repository = repository;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.context = context;

        SettingsCache settings = SettingsCache.getInstance(context);
        this.sizeConfig = settings;

        AppUtils.isNotNightMode(context);
        Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-LightItalic.ttf");
        this.itemSpacing = AppUtils.dpToPx(context.getResources(), 4);

        // The first character of this text, upper-cased, becomes languageInitial. The text must be
        // non-empty, or substring(0, 1) throws during construction.
        this.languageName = AppUtils.getTimeOfDay(context);
        this.languageInitial = this.languageName.substring(0, 1).toUpperCase();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.favorite.component.updated");
        // The field is still null on a new instance, so a receiver is always created here.
        if (this.favoriteReceiver == null) {
            this.favoriteReceiver = new AppBroadcastReceiver(this, 0);
        }

        LocalBroadcastManager.getInstance(context).registerReceiver(this.favoriteReceiver, intentFilter);
    }

    /**
     * Flips the selected flag of option i in the question and mirrors it onto the given checkbox;
     * the checkbox may be null, in which case only the model changes. Option i must exist, or get
     * throws.
     */
    public static void toggleOption(int i, Question question, CompoundButton compoundButton) {
        SelectableWord selectableWord = (SelectableWord) question.options.get(i);
        selectableWord.selected = !selectableWord.selected;
        if (compoundButton != null) {
            compoundButton.setChecked(selectableWord.selected);
        }
    }

    /**
     * Requests a partial rebind, carrying payload, for every shown entry of the given type. The
     * payload reaches the three-argument onBindViewHolder; for type 1001 a list holding just 1
     * prints as "[1]" and retints only the favorite icon.
     */
    public final void updateItemAfterType(int type, ArrayList payload) {
        if (this.entries != null) {
            for (int i = 0; i < this.entries.size(); i++) {
                if (((TypedItem) this.entries.get(i)).type == type) {
                    // Shift past the leading spacer, whose position is 0.
                    int position = i + 1;
                    try {
                        notifyItemRangeChanged(position, 1, payload);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Shows the ad view only when DialogShower has a primary object and the stored integer under
     * k106 is above 10. With no primary object the view is hidden, and with a primary object but a
     * count of 10 or less its visibility is left as it was. Any exception also hides it.
     */
    public final void updateLabelVisibility(QuoteHolder quoteHolder) {
        try {
            if (DialogShower.instance.primary != null) {
                if (PrefUtils.getInt(this.context, 0, "k106") > 10) {
                    quoteHolder.adsView.setVisibility(View.VISIBLE);
                }
                return;
            }
            quoteHolder.adsView.setVisibility(View.GONE);
        } catch (Exception e) {
            quoteHolder.adsView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the lookup for str on a new thread at priority 10, the highest Java thread priority.
     */
    public final void loadAsync(String str, boolean flag) {
        Thread thread = new Thread(new androidx.fragment.app.WordLookupTask(this, str, flag));
        thread.setPriority(10);
        thread.start();
    }

    /**
     * Colors a favorite icon: gold when selected, otherwise a theme color fetched through
     * AppUtils.getThemeColor.
     */
    public final void tintIcon(boolean selected, ImageView imageView) {
        Context context = this.context;
        if (selected) {
            AppUtils.setImageTint(context, imageView, R.color.gold);
            return;
        }
        AppUtils.setImageTint(context, imageView, AppUtils.getThemeColor(context, 9));
    }

    /**
     * Fetches the current word, falling back to the string stored under k44 when the current word
     * is missing or blank. Nothing happens without a repository or when both sources are null or
     * blank.
     */
    public final void ensureWordLoaded() {
        if (this.repository != null) {
            String wordText = getWordText();
            if (wordText == null || wordText.trim().isEmpty()) {
                wordText = PrefUtils.getString(this.context, "k44", null);
            }

            if (wordText != null && !wordText.trim().isEmpty()) {
                fetchWord(wordText);
            }
        }
    }

    /**
     * Hands the word to a background thread; no thread starts when there is no repository.
     */
    public final void fetchWord(final String str) {
        if (this.repository == null) {
            return;
        }
        new Thread(new androidx.core.provider.a_2(10, this, str, false)).start();
    }

    /**
     * Shows a word list as clickable words under its title view, or hides both views for a null or
     * empty list. The text comes from List.toString, so a list holding a and b is rendered from
     * "[a, b]". The last argument is not read.
     */
    public final void bindWordList(TextView textView, TextView textView2, List list, String str) {
        if (list == null || list.size() == 0) {
            textView.setVisibility(View.GONE);
            textView2.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView2.setVisibility(View.VISIBLE);
        AppUtils.setClickableWords(textView, list.toString(), this.clickListener, this.longPressListener, this.mainHandler);
    }

    /**
     * Fills a day-item header. Type 1003 uses the quote title with prefix Q/, type 1001 the word
     * title with W/, and any other type the history title with H/. For example, with
     * languageInitial D a 1001 row shows W/D in the circle. The bottom text is hidden when it is
     * null.
     */
    public final void bindWordHeader(QuoteHolder quoteHolder, SearchPair searchPair) {
        TextView title = quoteHolder.title;
        TextView circle = quoteHolder.circle;
        TextView highlight = quoteHolder.englishText;
        highlight.setText(searchPair.top);
        TextView hint = quoteHolder.banglaView;
        hint.setText(searchPair.bottom);
        if (searchPair.bottom == null) {
            hint.setVisibility(View.GONE);
        } else {
            hint.setVisibility(View.VISIBLE);
        }
        quoteHolder.circularImage.setImageDrawable(AppUtils.createButtonBackground(this.context));
        int i = searchPair.type;
        String str = this.languageName;
        String str2 = this.languageInitial;
        if (i == 1003) {
            String concat = kotlin.collections.unsigned.e_2.h("Quote of the ", str);
            String c = "Q/" + str2;
            title.setText(concat);
            circle.setText(c);
        } else if (i != 1001) {
            String concat2 = kotlin.collections.unsigned.e_2.h("History of the ", str);
            String c2 = "H/" + str2;
            title.setText(concat2);
            circle.setText(c2);
            // Non-quote, non-word headers hide the extra view and return before tintIcon, so only
            // types 1001 and 1003 are cast to DetailedPair here.
            quoteHolder.extraView.setVisibility(View.GONE);
            return;
        } else {
            String concat3 = kotlin.collections.unsigned.e_2.h("Word of the ", str);
            String c3 = "W/" + str2;
            title.setText(concat3);
            circle.setText(c3);
        }
        tintIcon(((DetailedPair) searchPair).selected, quoteHolder.favoriteIcon);
    }

    /**
     * Replaces the list with one search result. It resets the host's collapsing header to
     * translation 0, hides the not-found panel and clears both lists. A pair with a bottom or a
     * title becomes the single entry, and a background task is started for it. Otherwise, if a
     * host, a query and an attached activity all exist, the not-found panel is filled with the
     * query's words and action buttons. host.home must be non-null whenever host is.
     */
    public final void showSearchResult(DetailedPair pair, String str) {
        OrderDragCallback host = this.host;
        if (host != null) {
            HomeFragment fragment = host.home;
            HeaderView header = fragment.quickReturnHelper;
            if (header != null) {
                View view = header.header;
                if (view != null) {
                    view.setTranslationY(0);
                }
            }
            fragment.notFoundView.setVisibility(View.GONE);
            View contentView = fragment.orderRecyclerView;
            if (contentView != null) {
                contentView.setVisibility(View.VISIBLE);
            }
        }
        ArrayList entries = this.entries;
        if (entries != null) {
            entries.clear();
        }
        ArrayList allEntries = this.allEntries;
        if (allEntries != null) {
            allEntries.clear();
        }
        // Notifies right after clearing so the view drops the old rows before a result or the
        // not-found panel appears.
        notifyDataSetChanged();
        if (pair != null && (pair.bottom != null || pair.title != null)) {
            if (this.entries == null) {
                this.entries = new ArrayList<>();
            }
            this.entries.add(pair);
            notifyDataSetChanged();
            new Thread(new androidx.core.provider.a_2(12, this, pair, false)).start();
            return;
        }
        if (host != null) {
            HomeFragment fragment = host.home;
            if (str != null) {
                String text = AppUtils.normalizeText(str);
                if (fragment.getActivity() != null) {
                    FlowLayout layout = new FlowLayout(fragment.getActivity());
                    // The normalized query is split on single spaces, and each word becomes its
                    // own clickable view in the flow layout.
                    AppUtils.addWordViews(text.split(" "), layout, null, this.clickListener,
                            fragment.themeHelper, fragment.getActivity(), false);
                    fragment.notFoundView.setVisibility(View.VISIBLE);
                    fragment.notFoundView.removeAllViews();
                    fragment.notFoundView.addView(layout);
                    ViewGroup speakGroup = new FlowLayout(fragment.getActivity());
                    View speakButton = AppUtils.createButton(fragment.getActivity(), "Speak",
                            fragment.themeHelper.numberTextSize, AppUtils.getDefaultTextColor(fragment.getContext()));
                    // Each action button carries the normalized query as its tag, and its
                    // ButtonClickListener mode picks the action.
                    speakButton.setTag(text);
                    speakGroup.addView(speakButton);
                    fragment.notFoundView.addView(speakGroup);
                    speakButton.setOnClickListener(new ButtonClickListener(fragment, 5));
                    ViewGroup searchGroup = new FlowLayout(fragment.getActivity());
                    View searchButton = AppUtils.createButton(fragment.getActivity(), "Web Search",
                            fragment.themeHelper.numberTextSize, AppUtils.getDefaultTextColor(fragment.getContext()));
                    searchButton.setTag(text);
                    searchGroup.addView(searchButton);
                    searchButton.setOnClickListener(new ButtonClickListener(fragment, 0));
                    fragment.notFoundView.addView(searchGroup);
                    ViewGroup editGroup = new FlowLayout(fragment.getActivity());
                    View editButton = AppUtils.createButton(fragment.getActivity(), "Edit to Search",
                            fragment.themeHelper.numberTextSize, AppUtils.getDefaultTextColor(fragment.getContext()));
                    editButton.setTag(text);
                    editGroup.addView(editButton);
                    fragment.notFoundView.addView(editGroup);
                    editButton.setOnClickListener(new ButtonClickListener(fragment, 1));
                    // Translation is offered only for multi-word text, such as "good morning", and
                    // not for "good".
                    if (text.contains(" ")) {
                        ViewGroup translateGroup = new FlowLayout(fragment.getActivity());
                        View translateButton = AppUtils.createButton(fragment.getActivity(), "Translate Sentence",
                                fragment.themeHelper.numberTextSize, AppUtils.getDefaultTextColor(fragment.getContext()));
                        translateButton.setTag(text);
                        translateGroup.addView(translateButton);
                        fragment.notFoundView.addView(translateGroup);
                        translateButton.setOnClickListener(new ButtonClickListener(fragment, 2));
                    }
                    // Starts the fragment's HomeTask in mode 0 once the panel is built.
                    new Thread(new HomeTask(fragment, 0)).start();
                }
            }
        }
    }

    /**
     * Expands or collapses the group header at entries index i. Its childCount children are the
     * items that directly follow it in allEntries. For example, a header at allEntries index 10
     * with childCount 4 owns items 11 to 14. Expanding inserts collectItems(11, 15) right after
     * the header, so per-type limits and Show More rows apply again. Collapsing removes those
     * children from entries, then removes up to five Show More or Show Less rows that follow the
     * header.
     */
    public final void toggleGroup(int i) {
        ExpandablePair pair = (ExpandablePair) this.entries.get(i);
        pair.expanded = !pair.expanded;
        int count = pair.childCount;
        int indexOf = this.allEntries.indexOf(pair);
        if (!pair.expanded) {
            int pairIndex = this.entries.indexOf(pair);
            ArrayList entries = this.entries;
            ArrayList allEntries = this.allEntries;
            indexOf++;
            // removeAll drops every entry equal to any child, wherever it sits in entries, rather
            // than just a positional range.
            entries.removeAll(allEntries.subList(indexOf, count + indexOf));
            // Also drop the "Show More..." / "Show Less..." rows that followed the group
            for (int i2 = 0; i2 < 5; i2++) {
                // After each removal the next row shifts into pairIndex + 1, so the loop keeps
                // checking that same position until it meets a row that is not type 6 or 7.
                int next = pairIndex + 1;
                if (next >= this.entries.size() || ((TypedItem) this.entries.get(next)).type != 6
                        && ((TypedItem) this.entries.get(next)).type != 7) {
                    break;
                }
                this.entries.remove(next);
            }
        } else {
            ArrayList entries = this.entries;
            int insertAt = entries.indexOf(pair) + 1;
            indexOf++;
            entries.addAll(insertAt, collectItems(indexOf, count + indexOf));
        }
        // The inserted or removed count varies with limits and toggle rows, so the whole list is
        // refreshed.
        notifyDataSetChanged();
    }

    /**
     * Records the current word as a shared or visited word and returns the value from
     * AppUtils.saveToSearchHistory. It returns -1 when there is no current word or no word text.
     */
    public final int shareWord() {
        if (this.currentWord == null) {
            return -1;
        }
        String wordText = getWordText();
        if (wordText == null) {
            return -1;
        }
        ensureWordLoaded();
        int sdk = Build.VERSION.SDK_INT;
        Context context = this.context;
        // Launcher shortcuts exist only from Android 8.0 (API 26). The old shortcut is removed
        // before a new one is created, labeled word text, a dash and the top text; for example
        // bottom apple and top X give apple-X.
        if (sdk >= 26) {
            AppUtils.removeLauncherShortcut(context, ShareActivity.class, 5);
            AppUtils.createShortcut(context, wordText + "-" + this.currentWord.top, 2131231158, ShareActivity.class, 5);
        }
        int shareGroup = AppUtils.saveToSearchHistory(wordText, this.currentWord.top, this.repository, context);
        com.android.billingclient.api.WordHistory.b().e(wordText);
        RecentWords.getInstance(context).addRecentWord(wordText);
        return shareGroup;
    }

    /**
     * Entry count plus spacers. Five entries give 7 positions: 0 and 6 are spacers and 1 to 5 are
     * entries. Twenty entries give 21 positions with only the leading spacer. A null list gives 0.
     */
    @Override
    public final int getItemCount() {
        if (this.entries == null) {
            return 0;
        }
        if (this.entries.size() > 12) {
            return this.entries.size() + 1;
        }
        return this.entries.size() + 2;
    }

    @Override
    public final int getItemViewType(int i) {
        // Both spacer positions report type -1. When there are more than twelve entries, position
        // size + 1 is past the item count and is never asked for.
        if (i == 0 || i == this.entries.size() + 1) {
            return -1;
        }
        // Entry types double as view types, so onCreateViewHolder must know every type that
        // entries can hold.
        return ((TypedItem) this.entries.get(i - 1)).type;
    }

    /**
     * Full bind for adapter position i, with i - 1 as the entries index. It branches first on the
     * item type and then on the holder class created in onCreateViewHolder. Each branch casts the
     * item to the model class that type is expected to carry.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        int i2 = i - 1;
        View itemView = holder.itemView;
        // The entries index is stored on the item view; the spacer at position 0 gets tag -1.
        itemView.setTag(Integer.valueOf(i2));
        if (holder instanceof SpacerViewHolder) {
            return;
        }
        final TypedItem typedItem = (TypedItem) this.entries.get(i2);
        final int type = typedItem.type;
        // Types 1008 and 22 are collapsed to zero height instead of being bound.
        if (type == 1008 || type == 22) {
            itemView.getLayoutParams().height = 0;
            return;
        }
        if (type == 24) {
            return;
        }
        // Plain label rows show only the bottom text.
        if (type >= 1011 && type <= 1016 || type == 1006 || type == 1000 || type == 1010 || type == 1005
                || type == 1002 || type == 1031) {
            SimpleTextHolder simpleTextHolder = (SimpleTextHolder) holder;
            SearchPair searchPair = (SearchPair) typedItem;
            simpleTextHolder.label.setText(searchPair.bottom);
            return;
        }
        // The word-of-the-day header also refreshes its ad label, which the quote and history
        // headers skip.
        if (type == 1001) {
            QuoteHolder quoteHolder = (QuoteHolder) holder;
            bindWordHeader(quoteHolder, (SearchPair) typedItem);
            updateLabelVisibility(quoteHolder);
            return;
        }
        if (type == 1003 || type == 1007) {
            bindWordHeader((QuoteHolder) holder, (SearchPair) typedItem);
            return;
        }
        final Context context = this.context;
        if (type == 1004) {
            DetailRowHolder temporaryCleaner = (DetailRowHolder) holder;
            QuestionPair questionPair = (QuestionPair) typedItem;
            // A question row without a question starts a DataUpdateRunnable thread and stays
            // unbound for now.
            if (questionPair.question == null) {
                new Thread(new DataUpdateRunnable(0, this, false)).start();
                return;
            }
            ImageView circularImageView = temporaryCleaner.iconView;
            View[] viewArr = temporaryCleaner.rowViews;
            circularImageView.setImageDrawable(AppUtils.createButtonBackground(context));
            String str = "MCQ of the " + this.languageName;
            String str2 = "M/" + this.languageInitial;
            TextView textView = temporaryCleaner.subtitleView;
            TextView textView2 = temporaryCleaner.countView;
            textView.setText(str);
            textView2.setText(str2);
            Question question = questionPair.question;
            ArrayList arrayList = question.options;
            CompoundButton[] compoundButtonArr = temporaryCleaner.checkBoxes;
            TextView[] textViewArr = temporaryCleaner.valueViews;
            // Exactly four option rows are filled, so question.options must hold at least four
            // SelectableWord items. Every answer marker is hidden first, so a recycled view does
            // not show stale markers.
            for (int i5 = 0; i5 < 4; i5++) {
                viewArr[i5].setVisibility(View.GONE);
                compoundButtonArr[i5].setChecked(((SelectableWord) arrayList.get(i5)).selected);
                textViewArr[i5].setText(((SelectableWord) arrayList.get(i5)).word);
            }
            // The title view shows the integer stored under k81, defaulting to 0.
            temporaryCleaner.titleView.setText(String.valueOf(PrefUtils.getInt(context, 0, "k81")));
            temporaryCleaner.footerView.setText(question.title);
            if (questionPair.isAnswered) {
                // Once answered, the markers for each index in answerIndexes are shown; every
                // index must be between 0 and 3.
                for (int i6 : question.answerIndexes) {
                    viewArr[i6].setVisibility(View.VISIBLE);
                }
            }
            return;
        }
        SettingsCache sizeConfig = this.sizeConfig;
        Handler handler = this.mainHandler;
        ItemClickListener clickListener = this.clickListener;
        LongClickListener longPressListener = this.longPressListener;
        // Meaning header for a word. When the pair's title equals its top text, the clickable line
        // comes from the bottom text; otherwise it comes from the top text. Both lines are skipped
        // when title is null. The note and source lines hide when their field is null.
        if (type == 4) {
            MeaningViewHolder meaningviewholder = (MeaningViewHolder) holder;
            TextView textView3 = meaningviewholder.otherAppsMeaning;
            TextView charText = meaningviewholder.charText;
            DetailedPair pair = (DetailedPair) typedItem;
            String str2 = pair.title;
            if (str2 != null) {
                TextView label = meaningviewholder.englishText;
                TextView hint = meaningviewholder.banglaView;
                label.setText(str2);
                if (pair.title.equals(pair.top)) {
                    AppUtils.setClickableWords(hint, pair.bottom, clickListener, longPressListener, handler);
                } else {
                    AppUtils.setClickableWords(hint, pair.top, clickListener, longPressListener, handler);
                }
            }
            if (pair.note != null) {
                charText.setVisibility(View.VISIBLE);
                charText.setText(pair.note);
            } else {
                charText.setVisibility(View.GONE);
            }
            if (pair.source != null) {
                textView3.setVisibility(View.VISIBLE);
                AppUtils.setClickableWords(textView3, pair.source, clickListener, longPressListener, handler);
                textView3.setTextSize(0, sizeConfig.searchItemMeaningSize);
            } else {
                textView3.setVisibility(View.GONE);
            }
            boolean z = pair.selected;
            ImageView favoriteButton = meaningviewholder.favoriteButton;
            View forwardButton = meaningviewholder.forwardButton;
            View secondaryButton = meaningviewholder.backwardButton;
            tintIcon(z, favoriteButton);
            com.android.billingclient.api.WordHistory.b().d(secondaryButton, forwardButton);
            // New listeners are attached on every bind, in modes 1 and 2, for the two navigation
            // buttons.
            secondaryButton.setOnClickListener(new ItemClickListener(this, 1));
            forwardButton.setOnClickListener(new ItemClickListener(this, 2));
            return;
        }
        // Toggle rows show their current label, Show More... or Show Less..., in the suggestion
        // color.
        if (type == 6 || type == 7) {
            TextView moreLessView = ((EnglishViewHolder) holder).englishText;
            moreLessView.setText(((SearchPair) typedItem).bottom);
            moreLessView.setTextColor(context.getResources().getColor(R.color.suggesion_primary));
            return;
        }
        // Group header rows for types 0 to 3. The divider carries the item type as its tag, and
        // the icon shows compress when expanded and enlarge when collapsed.
        if (holder instanceof IconLabelHolder) {
            IconLabelHolder iconLabelHolder = (IconLabelHolder) holder;
            SearchPair searchPair2 = (SearchPair) typedItem;
            TextView expandableView = iconLabelHolder.labelView;
            ImageView icon = iconLabelHolder.iconView;
            expandableView.setText(searchPair2.bottom);
            iconLabelHolder.dividerView.setTag(Integer.valueOf(searchPair2.type));
            if (((ExpandablePair) searchPair2).expanded) {
                AppUtils.setImageFromTheme(context, icon, R.drawable.thin_compress);
                return;
            }
            AppUtils.setImageFromTheme(context.getApplicationContext(), icon, R.drawable.thin_enlarge);
            return;
        }
        // Sub-header rows for type 5: the bottom text is always shown as clickable words, and the
        // top text only when it is non-empty.
        if (holder instanceof ExtendedTextHolder) {
            AppUtils.setClickableWords(((LabelHolder) holder).labelView, ((SearchPair) getItem(i2)).bottom,
                    clickListener, longPressListener, handler);
            TextView description = ((ExtendedTextHolder) holder).label;
            String str3 = ((SearchPair) getItem(i2)).top;
            if (str3 != null && !str3.isEmpty()) {
                description.setVisibility(View.VISIBLE);
                AppUtils.setClickableWords(description, str3, clickListener, longPressListener, handler);
                return;
            }
            description.setVisibility(View.GONE);
            return;
        }
        // Derived-forms row for type 19. List index 0 to 3 maps to the Noun, Verb, Adjective and
        // Adverb groups, so items must hold at most four lists. A list with run and go renders
        // Verb:, run, a comma and go as separate views. A null or empty list hides its group.
        if (holder instanceof RowGroupViewHolder) {
            ViewGroup[] viewGroupArr = ((RowGroupViewHolder) holder).rowGroups;
            ItemList itemList = (ItemList) typedItem;
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
            List list = itemList.items;
            String[] strArr = {"Noun: ", "Verb: ", "Adjective: ", "Adverb: "};
            for (int i11 = 0; i11 < list.size(); i11++) {
                List list2 = (List) list.get(i11);
                if (list2 != null && list2.size() > 0) {
                    viewGroupArr[i11].setVisibility(View.VISIBLE);
                    // Old child views are cleared because holders are recycled, and every bind
                    // rebuilds the group.
                    viewGroupArr[i11].removeAllViews();
                    ViewGroup flowLayout = (FlowLayout) viewGroupArr[i11];
                    TextView customFontTextView = new CustomFontTextView(context);
                    customFontTextView.setText(strArr[i11]);
                    customFontTextView.setTypeface(typeface);
                    customFontTextView.setTextSize(0, sizeConfig.searchItemExampleMeaningSize);
                    customFontTextView.setTextColor(AppUtils.getDefaultTextColor(context));
                    flowLayout.addView(customFontTextView);
                    for (int i12 = 0; i12 < list2.size(); i12++) {
                        CustomFontTextView customFontTextView2 = new CustomFontTextView(context);
                        customFontTextView2.setText((CharSequence) list2.get(i12));
                        customFontTextView2.setTextSize(0, sizeConfig.searchItemExampleMeaningSize);
                        customFontTextView2.setTextColor(AppUtils.getDefaultTextColor(context));
                        flowLayout.addView(customFontTextView2);
                        customFontTextView2.setOnClickListener(clickListener);
                        customFontTextView2.setOnLongClickListener(longPressListener);
                        // The comma view goes between words only, never after the last one.
                        if (i12 < list2.size() - 1) {
                            TextView textView4 = new com.rey.material.widget.TextView(context);
                            textView4.setText(", ");
                            textView4.setTextSize(0, sizeConfig.searchItemExampleMeaningSize);
                            textView4.setTextColor(AppUtils.getDefaultTextColor(context));
                            flowLayout.addView(textView4);
                        }
                    }
                } else {
                    viewGroupArr[i11].setVisibility(View.GONE);
                }
            }
            return;
        }
        // All remaining types are bound as plain text from the bottom field. The two holder
        // subclasses below add a second part.
        EnglishViewHolder englishViewHolder = (EnglishViewHolder) holder;
        SearchPair searchPair3 = (SearchPair) typedItem;
        AppUtils.setClickableWords(englishViewHolder.englishText, searchPair3.bottom, clickListener, longPressListener, handler);
        if (englishViewHolder instanceof DetailWordViewHolder) {
            DetailWordViewHolder detailWordViewHolder = (DetailWordViewHolder) englishViewHolder;
            int itemType = searchPair3.type;
            // Example rows show the item's number, except types 19 and 21, which show an empty
            // number.
            if (itemType != 19 && itemType != 21) {
                detailWordViewHolder.meaningView.setText(String.valueOf(((NumberedSearchPair) searchPair3).number));
            } else {
                detailWordViewHolder.meaningView.setText("");
            }
            if (searchPair3.top == null) {
                detailWordViewHolder.wordView.setVisibility(View.GONE);
            } else {
                TextView mainDetailView = detailWordViewHolder.wordView;
                mainDetailView.setVisibility(View.VISIBLE);
                String str4 = searchPair3.top;
                if (str4 != null) {
                    // Examples are separated by "::" and shown as a bullet list
                    String[] split = str4.split("::");
                    StringBuilder sb = new StringBuilder("");
                    int i9 = 0;
                    // Every piece but the last becomes a bullet line. For a::b::c this yields
                    // bullet a and bullet b lines. The last piece is then appended, and all double
                    // quotes are removed from the result.
                    while (i9 < split.length - 1) {
                        sb.append("• ").append(split[i9].trim()).append("\n");
                        i9++;
                    }
                    String replaceAll = androidx.privacysandbox.ads.adservices.java.internal.a_2.w(sb.toString(), "• ")
                            .append(split[i9].trim()).toString().replaceAll("\"", "");
                    mainDetailView.setVisibility(View.VISIBLE);
                    // The movement method makes the word spans set below respond to touches.
                    mainDetailView.setMovementMethod(WordMovementMethod.getInstance(handler));
                    mainDetailView.setText(replaceAll, TextView.BufferType.SPANNABLE);
                    Spannable spannable = (Spannable) mainDetailView.getText();
                    BreakIterator wordIterator = BreakIterator.getWordInstance(Locale.US);
                    wordIterator.setText(replaceAll);
                    int start = wordIterator.first();
                    // BreakIterator returns DONE, which is -1, after the last boundary. Each
                    // segment whose first character is a letter or digit becomes a WordSpan, so
                    // "go home" gets spans at 0 to 2 and 3 to 7 but not on the space. Flag 33 is
                    // SPAN_EXCLUSIVE_EXCLUSIVE.
                    for (int end = wordIterator.next(); end != -1; end = wordIterator.next()) {
                        String word = replaceAll.substring(start, end);
                        if (Character.isLetterOrDigit(word.charAt(0))) {
                            spannable.setSpan(new WordSpan(word, clickListener, longPressListener), start, end, 33);
                        }
                        start = end;
                    }
                } else {
                    mainDetailView.setVisibility(View.GONE);
                }
            }
            TextView synonymsView = detailWordViewHolder.exampleView;
            TextView synonymsTitle = detailWordViewHolder.antonymView;
            NumberedSearchPair numberedPair = (NumberedSearchPair) searchPair3;
            // Synonyms come from the choices list and antonyms from the answers list, each hidden
            // with its title when empty.
            bindWordList(synonymsView, synonymsTitle, numberedPair.choices, "synonym");
            bindWordList(detailWordViewHolder.synonymView, detailWordViewHolder.noteView, numberedPair.answers, "antonym");
            return;
        }
        // Word rows for types 10 to 14, 20 and 21 also show the top text as clickable words.
        if (englishViewHolder instanceof BanglaWordViewHolder) {
            AppUtils.setClickableWords(((BanglaWordViewHolder) englishViewHolder).banglaView, searchPair3.top,
                    clickListener, longPressListener, handler);
        }
    }

    /**
     * Partial bind. With no payloads it falls back to a full bind, and an index outside entries is
     * logged and ignored. For type 1001 a first payload printing as "[1]" retints the favorite
     * icon and any other payload refreshes the ad label. For types 1003 and 4 any payload retints
     * the favorite icon.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i, List list) {
        if (list == null || list.isEmpty()) {
            onBindViewHolder(holder, i);
            return;
        }
        TypedItem typedItem;
        try {
            typedItem = (TypedItem) this.entries.get(i - 1);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        int i2 = typedItem.type;
        if (i2 == 1001) {
            if (list.get(0).toString().equals("[1]")) {
                tintIcon(((DetailedPair) typedItem).selected, ((QuoteHolder) holder).favoriteIcon);
                return;
            } else {
                updateLabelVisibility((QuoteHolder) holder);
                return;
            }
        } else if (i2 == 1003) {
            tintIcon(((DetailedPair) typedItem).selected, ((QuoteHolder) holder).favoriteIcon);
        } else if (i2 == 4) {
            tintIcon(((DetailedPair) typedItem).selected, ((MeaningViewHolder) holder).favoriteButton);
        }
    }

    /**
     * Creates the holder for a view type. Each type must match the holder class that
     * onBindViewHolder casts to. Any type not listed here throws a RuntimeException, so a new item
     * type needs a case here.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Both ad types use the same layout; binding then gives them zero height.
        if (i == 1008) {
            return new AdViewHolder(androidx.versionedparcelable.ViewHelpers.h(viewGroup, R.layout.ad_unified, viewGroup, false));
        }
        if (i == 22) {
            return new AdViewHolder(androidx.versionedparcelable.ViewHelpers.h(viewGroup, R.layout.ad_unified, viewGroup, false));
        }
        SettingsCache sizeConfig = this.sizeConfig;
        if (i == 24) {
            return new SimpleTextHolder(androidx.versionedparcelable.ViewHelpers.h(viewGroup, R.layout.immediate_interestitial, viewGroup, false), sizeConfig);
        }
        if (i == 1006 || i == 1031 || i == 1010 || i == 1000 || i == 1005) {
            return new SimpleTextHolder(androidx.versionedparcelable.ViewHelpers.h(viewGroup, R.layout.instant_scanning_item, viewGroup, false), sizeConfig);
        }
        int i2 = this.itemSpacing;
        if (i == 1001) {
            return new QuoteHolder(androidx.versionedparcelable.ViewHelpers.h(viewGroup, R.layout.word_of_day_item, viewGroup, false), sizeConfig, i2);
        }
        if (i == 1003) {
            return new CircularImageViewHolder(androidx.versionedparcelable.ViewHelpers.h(viewGroup, R.layout.quotes_of_day_item, viewGroup, false), sizeConfig, i2);
        }
        if (i == 1007) {
            View inflate = androidx.versionedparcelable.ViewHelpers.h(viewGroup, R.layout.quotes_of_day_item, viewGroup, false);
            IndexedLabelHolder indexedLabelHolder = new IndexedLabelHolder(inflate, sizeConfig, i2);
            inflate.findViewById(R.id.bottom_half_dp).setVisibility(View.GONE);
            return indexedLabelHolder;
        } else if (i == 1004) {
            View inflate2 = androidx.versionedparcelable.ViewHelpers.h(viewGroup, R.layout.home_mcq_item, viewGroup, false);
            DetailRowHolder detailrowholder = new DetailRowHolder(inflate2);
            TextView textView = (TextView) inflate2.findViewById(R.id.title);
            detailrowholder.subtitleView = textView;
            detailrowholder.countView = (TextView) inflate2.findViewById(R.id.circle);
            detailrowholder.titleView = (TextView) inflate2.findViewById(R.id.score);
            ImageView imageView = (ImageView) inflate2.findViewById(R.id.circular_image);
            detailrowholder.iconView = imageView;
            detailrowholder.checkBoxes = new CompoundButton[4];
            detailrowholder.rowViews = new View[4];
            detailrowholder.valueViews = new TextView[4];
            int i3 = 0;
            int[] iArr = {R.id.icon1, R.id.icon2, R.id.icon3, R.id.icon4};
            int[] iArr2 = {R.id.cb_option1, R.id.cb_option2, R.id.cb_option3, R.id.cb_option4};
            int[] iArr3 = {R.id.text_view_option1, R.id.text_view_option2, R.id.text_view_option3, R.id.text_view_option4};
            while (i3 < 4) {
                detailrowholder.rowViews[i3] = inflate2.findViewById(iArr[i3]);
                detailrowholder.checkBoxes[i3] = (CompoundButton) inflate2.findViewById(iArr2[i3]);
                detailrowholder.valueViews[i3] = (TextView) inflate2.findViewById(iArr3[i3]);
                detailrowholder.valueViews[i3].setTextSize(0, sizeConfig.homeScreenMeaningSize);
                i3++;
            }
            TextView textView2 = (TextView) inflate2.findViewById(R.id.question);
            detailrowholder.footerView = textView2;
            TextView textView3 = (TextView) inflate2.findViewById(R.id.id_done);
            TextView textView4 = (TextView) inflate2.findViewById(R.id.id_exam);
            TextView textView5 = (TextView) inflate2.findViewById(R.id.id_new);
            detailrowholder.subtitleView.setTextSize(0, sizeConfig.homeScreenTitleSize);
            textView2.setTextSize(0, sizeConfig.homeScreenWordSize);
            detailrowholder.countView.setTextSize(0, sizeConfig.circleTextSize);
            textView5.setTextSize(0, sizeConfig.homeScreenSettingTextSize);
            textView4.setTextSize(0, sizeConfig.homeScreenSettingTextSize);
            textView3.setTextSize(0, sizeConfig.homeScreenSettingTextSize);
            return detailrowholder;
        } else if (i == 1002) {
            return new RemoveAdsViewHolder(androidx.versionedparcelable.ViewHelpers.h(viewGroup, R.layout.remove_ads_item, viewGroup, false), sizeConfig);
        } else if (i >= 1011 && i <= 1016) {
            return new RemoveAdsViewHolder(androidx.versionedparcelable.ViewHelpers.h(viewGroup, R.layout.tithi_apps_item, viewGroup, false), sizeConfig);
        } else if (i == -1) {
            View inflate3 = androidx.versionedparcelable.ViewHelpers.h(viewGroup, R.layout.view_header_placeholder, viewGroup, false);
            if (this.nightMode) {
                inflate3.getLayoutParams().height = 0;
            }
            return new SpacerViewHolder(inflate3);
        } else if (i == 4) {
            View inflate4 = androidx.versionedparcelable.ViewHelpers.h(viewGroup, R.layout.meaning_header, viewGroup, false);
            return new MeaningViewHolder(this, inflate4, this.sizeConfig, this.context, this.itemSpacing);
        } else if (i == 10 || i == 11 || i == 12 || i == 13 || i == 14 || i == 21 || i == 20) {
            return new BanglaWordViewHolder(androidx.versionedparcelable.ViewHelpers.h(viewGroup, R.layout.top_bottom, viewGroup, false), sizeConfig, i2);
        } else if (i == 6 || i == 7) {
            View inflate5 = androidx.versionedparcelable.ViewHelpers.h(viewGroup, R.layout.more_less, viewGroup, false);
            // Clicks anywhere on a Show More or Show Less row go to an ItemClickListener in mode
            // 3.
            inflate5.setOnClickListener(new ItemClickListener(this, 3));
            return new EnglishViewHolder(inflate5, sizeConfig);
        } else if (i == 19) {
            // Four group containers in the fixed Noun, Verb, Adjective, Adverb order that
            // onBindViewHolder's label array follows.
            ViewGroup[] viewGroupArr = new ViewGroup[4];
            View inflate6 = androidx.versionedparcelable.ViewHelpers.h(viewGroup, R.layout.derived_layout, viewGroup, false);
            RowGroupViewHolder rowgroupviewholder = new RowGroupViewHolder(inflate6);
            viewGroupArr[0] = (ViewGroup) inflate6.findViewById(R.id.noun_derived);
            viewGroupArr[1] = (ViewGroup) inflate6.findViewById(R.id.verb_derived);
            viewGroupArr[2] = (ViewGroup) inflate6.findViewById(R.id.adjective_derived);
            viewGroupArr[3] = (ViewGroup) inflate6.findViewById(R.id.adverb_derived);
            rowgroupviewholder.rowGroups = viewGroupArr;
            return rowgroupviewholder;
        } else if (i == 15 || i == 16 || i == 17 || i == 18) {
            View inflate7 = androidx.versionedparcelable.ViewHelpers.h(viewGroup, R.layout.english_example, viewGroup, false);
            DetailWordViewHolder detailWordViewHolder = new DetailWordViewHolder(inflate7, sizeConfig);
            TextView exampleText = detailWordViewHolder.wordView = (TextView) inflate7.findViewById(R.id.example);
            TextView numberingText = detailWordViewHolder.meaningView = (TextView) inflate7.findViewById(R.id.numbering);
            exampleText.setTextSize(0, sizeConfig.searchItemExampleMeaningSize);
            numberingText.setTextSize(0, sizeConfig.numberTextSize);
            TextView synonymsText = detailWordViewHolder.exampleView = (TextView) inflate7.findViewById(R.id.synonyms);
            TextView synonymsTitle = detailWordViewHolder.antonymView = (TextView) inflate7.findViewById(R.id.synonyms_title);
            TextView antonymsText = detailWordViewHolder.synonymView = (TextView) inflate7.findViewById(R.id.antonyms);
            TextView antonymsTitle = detailWordViewHolder.noteView = (TextView) inflate7.findViewById(R.id.antonyms_title);
            synonymsText.setTextSize(0, sizeConfig.synonymTextSize);
            synonymsTitle.setTextSize(0, sizeConfig.synonymTextSize);
            antonymsText.setTextSize(0, sizeConfig.synonymTextSize);
            antonymsTitle.setTextSize(0, sizeConfig.synonymTextSize);
            return detailWordViewHolder;
        } else if (i == 5) {
            View inflate8 = androidx.versionedparcelable.ViewHelpers.h(viewGroup, R.layout.sub_header, viewGroup, false);
            ExtendedTextHolder extendedTextHolder = new ExtendedTextHolder(inflate8, sizeConfig);
            TextView label = (TextView) inflate8.findViewById(R.id.info);
            extendedTextHolder.label = label;
            label.setTextSize(0, sizeConfig.searchItemUccharonSize);
            return extendedTextHolder;
        } else if (i == 3 || i == 2 || i == 0 || i == 1) {
            View inflate9 = androidx.versionedparcelable.ViewHelpers.h(viewGroup, R.layout.master_header, viewGroup, false);
            // The header root listens in mode 4 and its toggle view in mode 5; the toggle view is
            // also the divider whose tag is set during binding.
            inflate9.setOnClickListener(new ItemClickListener(this, 4));
            inflate9.findViewById(R.id.basic_toggle_settings).setOnClickListener(new ItemClickListener(this, 5));
            IconLabelHolder iconLabelHolder = new IconLabelHolder(inflate9, sizeConfig);
            iconLabelHolder.iconView = (ImageView) inflate9.findViewById(R.id.basic_toggle_pointer);
            iconLabelHolder.dividerView = inflate9.findViewById(R.id.basic_toggle_settings);
            return iconLabelHolder;
        } else {
            String message = androidx.privacysandbox.ads.adservices.java.internal.a_2.e(i,
                    "there is no type that matches the type ",
                    " + make sure your using types correctly");
            throw new RuntimeException(message);
        }
    }

    /**
     * Appends straight to entries without touching allEntries or notifying the view.
     */
    public final void addItem(TypedItem item) {
        if (this.entries == null) {
            this.entries = new ArrayList<>();
        }
        this.entries.add(item);
    }

    /**
     * Appends items to allEntries, creating both lists first. A null argument still leaves both
     * lists created. entries is only filled later by buildEntries.
     */
    public final void setItems(List items) {
        if (this.entries == null) {
            this.entries = new ArrayList<>();
        }
        if (this.allEntries == null) {
            this.allEntries = new ArrayList<>();
        }
        if (items == null) {
            return;
        }
        this.allEntries.addAll(items);
    }

    /**
     * Sets the favorite flag on the first type-1001 entry, if there is one, then posts
     * ActionRunnable2 in mode 1 to the main thread. The post happens even when no such entry
     * exists, and a failed cast is logged.
     */
    public final void setWordFavorite(boolean isFavorite) {
        int index = indexOfType(1001);
        if (index != -1) {
            TypedItem item = getItem(index);
            if (item != null) {
                try {
                    ((DetailedPair) item).selected = isFavorite;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        ActionRunnable2 _runnable = new ActionRunnable2(this, 1);
        mainHandler.post(_runnable);
    }

    /**
     * Unregisters the receiver registered in the constructor and clears the field, so repeated
     * calls do nothing. Exceptions are logged.
     */
    public final void unregisterFavoriteReceiver() {
        try {
            if (this.favoriteReceiver != null) {
                LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.favoriteReceiver);
                this.favoriteReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the visible list from allEntries; setItems must have run first so both lists exist.
     * It fills typeLimits for the eleven listed types from SettingsCache and counts each type in
     * allEntries into typeTotals. It then appends collectItems over the whole list to entries,
     * notifies the view, and starts ActionRunnable2 in mode 0 on a new thread.
     */
    public final void buildEntries() {
        int[] types = {10, 11, 12, 13, 14, 15, 16, 17, 18, 20, 21};
        this.typeLimits = new HashMap<>();
        this.typeTotals = new HashMap<>();
        for (int i = 0; i < 11; i++) {
            HashMap limits = this.typeLimits;
            Integer key = types[i];
            int type = types[i];
            SettingsCache sizeConfig = this.sizeConfig;
            int limit;
            if (type == 18) {
                limit = sizeConfig.maxItemsType18;
            } else if (type == 19) {
                limit = 4;
            } else {
                limit = type == 15 ? sizeConfig.maxItemsType15
                        : type == 16 ? sizeConfig.maxItemsType16
                        : type == 17 ? sizeConfig.maxItemsType17
                        : type == 10 ? sizeConfig.maxItemsType10
                        : type == 11 ? sizeConfig.maxItemsType11
                        : type == 12 ? sizeConfig.maxItemsType12
                        : type == 13 ? sizeConfig.maxItemsType13
                        : type == 14 ? sizeConfig.maxItemsType14
                        : type == 20 ? sizeConfig.maxItemsType20
                        : type == 21 ? sizeConfig.maxItemsType21 : 5;
            }
            limits.put(key, limit);
        }
        // Count how many entries there are of each type
        for (int i = 0; i < this.allEntries.size(); i++) {
            int count;
            // A type not yet in the map starts from 0, so the first item of a type stores a count
            // of 1.
            if (this.typeTotals.get(((TypedItem) this.allEntries.get(i)).type) == null) {
                count = 0;
            } else {
                count = (Integer) this.typeTotals.get(((TypedItem) this.allEntries.get(i)).type);
            }
            HashMap totals = this.typeTotals;
            Integer key = ((TypedItem) this.allEntries.get(i)).type;
            count++;
            totals.put(key, count);
        }
        int size = this.allEntries.size();
        // Appends rather than replaces, so entries should be empty beforehand to avoid duplicated
        // rows.
        this.entries.addAll(collectItems(0, size));
        notifyDataSetChanged();
        new Thread(new ActionRunnable2(this, 0)).start();
    }

    /**
     * Returns the current word's bottom text, or its title when bottom is null, or null when there
     * is no current word.
     */
    public final String getWordText() {
        DetailedPair currentWord = this.currentWord;
        if (currentWord == null) {
            return null;
        }
        String bottom = currentWord.bottom;
        if (bottom != null) {
            return bottom;
        }
        return currentWord.title;
    }

    /**
     * Returns the entry at index i, or null for a null list or an index out of range.
     */
    public final TypedItem getItem(int i) {
        try {
            return (TypedItem) this.entries.get(i);
        } catch (Exception e) {
            return null;
        }
    }

    // Sections longer than their limit are cut and followed by a "Show More..." row
    public final ArrayList collectItems(int i, int end) {
        ArrayList list = new ArrayList<>();
        for (; i < end; i++) {
            TypedItem item = (TypedItem) this.allEntries.get(i);
            if (this.typeLimits.get(item.type) == null) {
                list.add(item);
            } else if (((Integer) this.typeLimits.get(item.type)).intValue() >= ((Integer) this.typeTotals.get(item.type)).intValue()) {
                list.addAll(this.allEntries.subList(i, ((Integer) this.typeTotals.get(Integer.valueOf(item.type))).intValue() + i));
                i = ((Integer) this.typeTotals.get(item.type)).intValue() + i - 1;
            } else if (((Integer) this.typeLimits.get(item.type)).intValue() < ((Integer) this.typeTotals.get(item.type)).intValue()) {
                try {
                    list.addAll(this.allEntries.subList(i, ((Integer) this.typeLimits.get(Integer.valueOf(item.type))).intValue() + i));
                    i = i + ((Integer) this.typeTotals.get(item.type)).intValue() - 1;
                    list.add(new SearchPair(6, "Show More..."));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Returns the first multiple-choice entry, type 1004, or null. entries must be non-null here.
     */
    public final QuestionPair findQuestionPair() {
        for (int i = 0; i < this.entries.size(); i++) {
            if (((TypedItem) this.entries.get(i)).type == 1004) {
                return (QuestionPair) this.entries.get(i);
            }
        }
        return null;
    }

    /**
     * Returns the first entry of the given type, or null when there is none or entries is null.
     */
    public final TypedItem findItemByType(int type) {
        if (this.entries != null) {
            for (int i = 0; i < this.entries.size(); i++) {
                if (((TypedItem) this.entries.get(i)).type == type) {
                    return (TypedItem) this.entries.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Returns the entries index of the first item of the given type, or -1. Its adapter position
     * is one more.
     */
    public final int indexOfType(int type) {
        if (this.entries != null) {
            try {
                for (int i = 0; i < this.entries.size(); i++) {
                    if (((TypedItem) this.entries.get(i)).type == type) {
                        return i;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Handles a click on the toggle row at entries index i, whose previous row is the last visible
     * item of its section. Show More inserts the section's hidden items after that row and
     * relabels it Show Less. Show Less removes them again and relabels it Show More. Later rows
     * are rebound so their stored index tags stay current. An index outside entries is ignored.
     */
    public final void toggleShowMore(int i) {
        TypedItem item;
        try {
            item = (TypedItem) this.entries.get(i);
        } catch (Exception e) {
            return;
        }
        int type = item.type;
        if (type == 6) {
            TypedItem previous = (TypedItem) this.entries.get(i - 1);
            int indexOf = this.allEntries.indexOf(previous);
            ArrayList entries = this.entries;
            ArrayList allEntries = this.allEntries;
            int start = indexOf + 1;
            // With total 5 and limit 3, the 2 hidden items following the previous row in
            // allEntries are inserted at index i. The toggle row moves to i + 2.
            entries.addAll(i,
                    allEntries.subList(start,
                    ((Integer) this.typeTotals.get(Integer.valueOf(previous.type))).intValue() + start
                    - ((Integer) this.typeLimits.get(Integer.valueOf(previous.type))).intValue()));
            SearchPair toggle = (SearchPair) item;
            toggle.type = 7;
            toggle.bottom = "Show Less...";
            int position = i + 1;
            notifyItemRangeInserted(position, ((Integer) this.typeTotals.get(previous.type)).intValue()
                    - ((Integer) this.typeLimits.get(previous.type)).intValue());
            // With Show More at index 7, total 5 and limit 3, the insert is announced at position
            // 8 with count 2, and each position from 10 up to entries.size() - 1 is marked
            // changed.
            for (int i4 = ((Integer) this.typeTotals.get(previous.type)).intValue() + position
                    - ((Integer) this.typeLimits.get(previous.type)).intValue(); i4 < this.entries.size(); i4++) {
                notifyItemChanged(i4);
            }
        } else if (type == 7) {
            TypedItem previous = (TypedItem) this.entries.get(i - 1);
            int indexOf = this.allEntries.indexOf(previous);
            // With Show Less at index 9, total 5 and limit 3, position is 9 - 2 = 7, and the 2
            // items that end at the previous row in allEntries are removed.
            int position = i - (((Integer) this.typeTotals.get(previous.type)).intValue()
                    - ((Integer) this.typeLimits.get(previous.type)).intValue());
            ArrayList entries = this.entries;
            ArrayList allEntries = this.allEntries;
            int end = indexOf + 1;
            // removeAll drops each entry equal to one of those items.
            entries.removeAll(allEntries.subList(end - (((Integer) this.typeTotals.get(previous.type)).intValue()
                    - ((Integer) this.typeLimits.get(previous.type)).intValue()), end));
            SearchPair toggle = (SearchPair) item;
            toggle.type = 6;
            toggle.bottom = "Show More...";
            notifyItemRangeRemoved(position, ((Integer) this.typeTotals.get(previous.type)).intValue()
                    - ((Integer) this.typeLimits.get(previous.type)).intValue());
            for (; position < this.entries.size(); position++) {
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Marks every shown entry of the given type as changed at its adapter position, i + 1. Any
     * exception from the notify call is swallowed.
     */
    public final void refreshItemAfterType(int type) {
        if (this.entries != null) {
            for (int i = 0; i < this.entries.size(); i++) {
                if (((TypedItem) this.entries.get(i)).type == type) {
                    try {
                        notifyItemChanged(i + 1);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }
}
