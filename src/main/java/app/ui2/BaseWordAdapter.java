/*
 * Feeds a RecyclerView with word rows, header placeholder rows and native ad slots, all drawn from
 * one list, items, in which a null entry marks an ad slot. Adapter position p maps to items[p -
 * 1], which leaves position 0 and position items.size() + 1 for placeholders, so getItemViewType,
 * getItem and onBindViewHolder all subtract one. Subclasses supply the row layout, holder
 * creation, per-row binding and loading. This class binds the shared word and meaning text, fills
 * ad templates from adItems, and flips favourite state on a background thread before redrawing the
 * row.
 */
package app.ui2;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.bosnian.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.solrivo.android.main.activity.DictionaryCallback;
import com.solrivo.android.main.ads.admob.TemplateView;
import com.solrivo.android.main.utility.AppUtils;

import app.ads.BaseViewHolder;
import app.compat.Dispatcher;
import database.DatabaseHelper;
import app.model.WordPair;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseWordAdapter extends RecyclerView.Adapter

{
	public final Context context;
	public final DatabaseHelper database;
	public final Handler handler;

	public final boolean adsEnabled = true;
	public RecyclerView recyclerView;

	public View emptyView;
	public View.OnClickListener clickListener;
	public LongClickListener holderTypeHandler;
	/**
	 * Holds WordPair entries plus null ad slots; getWordCount counts both, so it stops being a
	 * pure word count once ads are inserted.
	 */
	public List items;
	// Words found but not shown yet; flush shows them.
	public List pending;
	/**
	 * Loaded ads are reused by adapter position modulo their count, so with fewer ads than slots
	 * the same ad appears more than once.
	 */
	public List adItems;
	public boolean speciality;
	/**
	 * When true, onCreateViewHolder gives header placeholder rows zero height.
	 */
	public boolean placeholderFullHeight = false;
	public int adInsertCount = 0;
	public int wordCount = 0;
	public View.OnClickListener itemClickSource;
	// Index into AppUtils.getTimeRangeLabels(); 8 is a custom range.
	public int timeRange;
	public boolean editMode;

	public BaseWordAdapter(Context context, Handler loaderHandler)
	{
		this.context = context;
		this.handler = loaderHandler;
		this.items = new ArrayList<>();
		this.database = AppUtils.openWordDatabase(context);
		// isEnabled is abstract and runs here, before the subclass constructor body, so an
		// override must not read subclass fields that body sets.
		speciality = isEnabled();
	}

	public void refresh()
	{
		reload();
	}

	public void onProgressUpdate(long current, long max)
	{
	}

	public abstract void saveSortOrder(int maxCount);

	public abstract void setSortOrder(int position);

	public abstract void saveEnabled(boolean isLoading);

	public void setEditMode(boolean editMode)
	{
		// Every row is bound again so each one picks up the new flag.
		this.editMode = editMode;
		notifyDataSetChanged();
	}

	public abstract boolean isEnabled();

	public abstract void bindViewHolder(BaseViewHolder holder, int position);

	public abstract BaseViewHolder createViewHolder(View view, View.OnClickListener longClickListener, LongClickListener typeHandler, View.OnClickListener source);

	public abstract int getLayoutId();

	public void onEmptyChanged()
	{
	}

	public abstract int getSortOrder();

	public abstract String getTableName();

	public abstract void reload();

	public abstract void removeAt(int position);

	public void applyDefaultRange()
	{
	}

	public void setTimeRange(long start, long end)
	{
	}

	/**
	 * Precondition: pending must be non-null, since it is cleared to null here and addAll throws
	 * on a null collection; each batch is appended after existing items, ad slots included.
	 */
	public final void flush()
	{
		items.addAll(pending);
		pending = null;
		notifyDataSetChanged();
	}

	public void reloadAsync(DictionaryCallback refreshCallback)
	{
		// Each call starts a fresh thread, so overlapping calls can run at the same time; the
		// callback is handed to the task.
		new Thread(new androidx.core.provider.a_2(9, this, refreshCallback, false)).start();
	}

	public void refreshAsync(DictionaryCallback callback)
	{
		new Thread(new androidx.core.provider.a_2(7, this, callback, false)).start();
	}

	/**
	 * Needs items to be non-null; a null ad slot counts as content, so a list holding only null
	 * entries keeps the empty view hidden.
	 */
	public final void updateEmptyView()
	{
		if (emptyView == null)
		{
			return;
		}
		if (items.size() == 0)
		{
			emptyView.setVisibility(View.VISIBLE);
			return;
		}
		emptyView.setVisibility(View.GONE);
	}

	// -1: header placeholder, 2: ad slot (null entry), 0: word item
	@Override
	public final int getItemViewType(int position)
	{
		// Example: with 20 items, positions 0 and 21 are placeholders and positions 1 to 20 read
		// items[0] to items[19].
		if (position == 0 || position == items.size() + 1)
		{
			return -1;
		}
		// An out-of-range read is logged and falls through to a word row.
		try
		{
			if (items.get(position - 1) == null)
			{
				return 2;
			}
		}
		catch (Exception exx)
		{
			exx.printStackTrace();
		}
		return 0;

	}

	@Override
	public void onBindViewHolder(
		RecyclerView.ViewHolder holder,
		int position)
	{
		// Header placeholders carry no data, so nothing is bound.
		if (holder instanceof PlaceholderViewHolder)
		{
			return;
		}

		// A failed read also binds as a word row; bindWordItem then gets null from getItem and
		// shows the loading text.
		try
		{
			if (items.get(position - 1) != null)
			{
				bindWordItem(holder, position);
				return;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			bindWordItem(holder, position);
			return;
		}

		// Ads cycle by adapter position: with 3 ads, the slot at position 14 shows adItems[14 %
		// 3], the third ad; with no ads, or a null ad, the slot is collapsed.
		int adPosition = -1;
		if (adItems != null && adItems.size() != 0)
		{
			adPosition = position % adItems.size();
		}
		if (adPosition == -1)
		{
			hideItemView(holder);
			return;
		}
		Object adObject = adItems.get(adPosition);
		if (adObject == null)
		{
			hideItemView(holder);
			return;
		}
		if (adObject instanceof NativeAd)
		{
			NativeAd nativeAd = (NativeAd) adObject;
			// The cast relies on onCreateViewHolder having built an AdViewHolder2 for type 2 rows
			// when adItems is empty or starts with a NativeAd.
			AdViewHolder2 adHolder = (AdViewHolder2) holder;
			TemplateView templateView = adHolder.adView;
			String store = null;

			store = nativeAd.getStore();
			String advertiser = nativeAd.getAdvertiser();
			String headline = nativeAd.getHeadline();
			String body = nativeAd.getBody();
			String cta = nativeAd.getCallToAction();
			Double starRating = nativeAd.getStarRating();
			NativeAd.Image icon = nativeAd.getIcon();

			templateView.nativeAdView.setCallToActionView(templateView.ctaButton);
			templateView.nativeAdView.setHeadlineView(templateView.primaryText);
			templateView.nativeAdView.setMediaView(templateView.mediaView);
			templateView.secondaryText.setVisibility(View.VISIBLE);


			String storeCheck = nativeAd.getStore();
			String advertiserCheck = nativeAd.getAdvertiser();

			// The secondary line is registered as the store view only when there is a store and no
			// advertiser; otherwise an advertiser takes it, and with neither the text is empty.
			if (!TextUtils.isEmpty(storeCheck) && TextUtils.isEmpty(advertiserCheck))
			{
				templateView.nativeAdView.setStoreView(templateView.secondaryText);
			}
			else if (!TextUtils.isEmpty(advertiser))
			{
				store = advertiser;
				templateView.nativeAdView.setAdvertiserView(templateView.secondaryText);
			}
			else
			{
				store = "";
			}

			templateView.primaryText.setText(headline);
			templateView.ctaButton.setText(cta);

			// A positive rating replaces the secondary text with a five-star bar, so the store or
			// advertiser text is shown only for unrated ads.
			if (starRating != null && starRating > 0.0)
			{
				templateView.secondaryText.setVisibility(View.GONE);
				templateView.ratingBar.setVisibility(View.VISIBLE);
				templateView.ratingBar.setMax(5);
				templateView.ratingBar.setRating(starRating.floatValue());
				templateView.nativeAdView.setStarRatingView(templateView.ratingBar);
			}
			else
			{
				templateView.secondaryText.setText(store);
				templateView.secondaryText.setVisibility(View.VISIBLE);
				templateView.ratingBar.setVisibility(View.GONE);
			}

			if (icon != null)
			{
				templateView.iconView.setVisibility(View.VISIBLE);
				templateView.iconView.setImageDrawable(icon.getDrawable());
			}
			else
			{
				templateView.iconView.setVisibility(View.GONE);
			}

			// The template may have no body view, so the body is bound only when that view exists.
			if (templateView.bodyText != null)
			{
				templateView.bodyText.setText(body);
				templateView.nativeAdView.setBodyView(templateView.bodyText);
			}

			// Called after every asset view is registered, so the ad is attached to the finished
			// layout.
			templateView.nativeAdView.setNativeAd(nativeAd);
		}
	}

	/**
	 * Collapses the row to zero width and height as well as hiding it, so an empty ad slot leaves
	 * no gap; the holder's layout params must be RecyclerView.LayoutParams.
	 */
	public static void hideItemView(RecyclerView.ViewHolder holder)
	{
		holder.itemView.setVisibility(View.GONE);
		RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
		layoutParams.height = 0;
		layoutParams.width = 0;
		holder.itemView.setLayoutParams(layoutParams);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(
		ViewGroup parent,
		int viewType)
	{
		if (viewType == 2 && (adItems == null || adItems.isEmpty() || adItems.get(0) instanceof NativeAd))
		{
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.admob_template, parent, false);
			AdViewHolder2 viewHolder = new AdViewHolder2(itemView);
			Dispatcher dispatcher = new Dispatcher(27);
			TemplateView templateView = (TemplateView) itemView.findViewById(R.id.my_template);
			viewHolder.adView = templateView;
			templateView.nativeAd = dispatcher;
			templateView.invalidate();
			templateView.requestLayout();
			return viewHolder;
		}
		if (viewType == 0)
		{
			View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
			// Every word row gets the same shared listeners; the subclass decides how to attach
			// them.
			return createViewHolder(itemView, clickListener, holderTypeHandler, itemClickSource);
		}
		if (viewType != -1)
		{
			// getItemViewType only produces -1, 0 and 2, so any other type means a caller error.
			throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
		}
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header_placeholder, parent, false);
		if (placeholderFullHeight)
		{
			itemView.getLayoutParams().height = 0;
		}
		return new PlaceholderViewHolder(itemView);
	}

	// Inserts null entries as ad slots; returns the number of slots expected.
	public final int insertAds(List items)
	{
		// Returns 0 and leaves the list untouched when it is null, empty or ads are suppressed.
		if (items == null || items.size() == 0)
		{
			return 0;
		}
		if (AppUtils.isAdsSuppressed(context))
		{
			return 0;
		}
		// Finds the last existing ad slot, so a later call continues the spacing after it rather
		// than starting over.
		int startIndex = 0;
		for (int i = items.size() - 1; i >= 0; i--)
		{
			if (items.get(i) == null)
			{
				startIndex = i;
				break;
			}
		}
		// With no slot yet, the first goes at index 3, or at the end of a list shorter than 3.
		if (startIndex == 0)
		{
			startIndex = items.size();
			if (startIndex == 0)
			{
				startIndex = -1;
			}
			else if (startIndex >= 3)
			{
				items.add(3, null);
				startIndex = 3;
			}
			else
			{
				items.add(startIndex, null);
			}
		}
		if (startIndex < 0)
		{
			return 0;
		}
		// Then one slot every 11 entries, which leaves 10 words between slots. Example: 25 words
		// get a slot at 3, making 26 entries; count is (26 - 3) / 10 = 2, slots go to 14 and 25,
		// and the method returns 3.
		int oldSize = items.size();
		int count = (items.size() - startIndex) / 10;
		int multiplier = 11;
		for (int i = startIndex + multiplier; i < oldSize + count; i += multiplier)
		{
			items.add(i, null);
		}
		return count + 1;
	}

	public void bindWordItem(RecyclerView.ViewHolder holder, int i)
	{
		// i is an adapter position, so getItem reads items[i - 1]; a null result, from a bad
		// index, shows the loading text instead.
		WordPair wordPair = getItem(i);
		BaseViewHolder viewHolder = (BaseViewHolder) holder;
		if (wordPair == null)
		{
			viewHolder.primaryText.setText("Loading....");
			viewHolder.secondaryText.setVisibility(View.VISIBLE);
			return;
		}
		TextView wordView = viewHolder.primaryText;
		TextView meaningView = viewHolder.secondaryText;

		wordView.setText(wordPair.english);
		// A null or empty meaning gets a prompt instead of blank text.
		if (wordPair.meaning != null && !wordPair.meaning.isEmpty())
		{
			meaningView.setText(wordPair.meaning);
		}
		else
		{
			meaningView.setText("Tap to see available details...");
		}

		// The tag is reset on every bind, so a recycled view never keeps the position of its
		// previous row.
		viewHolder.groupView.setTag(Integer.valueOf(i));

		// Subclass binding runs last, so it can override the text set above.
		bindViewHolder(viewHolder, i);
	}

	/**
	 * Maps an adapter position to items[i - 1]; out-of-range positions, including the
	 * placeholders, are logged and give null, as do ad slots.
	 */
	public final WordPair getItem(int i)
	{
		try
		{
			return (WordPair) items.get(i - 1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public WordPair removeFavoriteAt(int i)
	{
		WordPair wordItem = getItem(i);
		if (wordItem == null)
		{
			return null;
		}

		// The task runs on its own thread while the row switches to state 0 at once, so the UI
		// does not wait for it; the returned pair already carries the new state.
		Thread t = new Thread(new WordActionTask(this, wordItem, 0));
		t.start();
		wordItem.state = 0;
		notifyItemChanged(i);
		return wordItem;
	}

	public WordPair addFavoriteAt(int i)
	{
		WordPair wordItem = getItem(i);
		if (wordItem == null)
		{
			return null;
		}

		// Same pattern as removeFavoriteAt, with 1 as both the task argument and the new state.
		Thread t = new Thread(new WordActionTask(this, wordItem, 1));
		t.start();
		wordItem.state = 1;
		notifyItemChanged(i);
		return wordItem;
	}

	public final void updateFavorite(WordPair wordItem, boolean isFavouriteEnabled)
	{
		// Walks raw list indices rather than adapter positions, matches on the English word, and
		// updates only the first match; with no match nothing changes and nothing is redrawn.
		for (int i = 0; i < items.size(); i++)
		{
			if (items.get(i) != null && ((WordPair) items.get(i)).english.equals(wordItem.english))
			{
				WordPair wordPair = (WordPair) items.get(i);
				if (isFavouriteEnabled)
				{
					wordPair.state = 1;
				}
				else
				{
					wordPair.state = 0;
				}
				notifyDataSetChanged();
				break;
			}
		}
	}

	public final void updateStateIcon(int i, WordPair wordPair, ImageView favouriteIconView, ImageView checkmarkIconView)
	{
		// State -1 starts a background task for this pair and position and leaves both icons as
		// they are; 1 shows the checkmark, and any other value shows the favourite icon.
		if (wordPair.state == -1)
		{
			(new Thread(new android.support.v4.os.c_2(this, wordPair, i, 7, false))).start();
			return;
		}
		boolean isExtended = (wordPair.state == 1);
		if (isExtended)
		{
			favouriteIconView.setVisibility(View.GONE);
			checkmarkIconView.setVisibility(View.VISIBLE);
			return;
		}
		checkmarkIconView.setVisibility(View.GONE);
		favouriteIconView.setVisibility(View.VISIBLE);
	}

	public final int getWordCount()
	{
		// Counts ad slots as well as words, and gives 0 when items is null.
		if (items == null)
		{
			return 0;
		}
		return items.size();
	}

	public abstract void clearAll();
}
