/*
 * One adapter serves three lists, chosen by viewType. Mode 0 is a drawer of Entry rows mixed with
 * non-Entry divider items, mode 1 is an FAQ built from parallel question and answer arrays, and
 * any other value lists ExtendedPair app rows with an Open or Install Now button. data holds the
 * items, and extra holds the per-mode context: a SettingsCache in mode 0, the answers array in
 * mode 1 and a Context otherwise. Callers set both fields after construction, and getItemCount
 * treats null data as empty.
 */
package app.ui2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.SettingsCache;

import app.model.Entry;
import app.model.ExtendedPair;

import java.util.ArrayList;

public final class MenuAdapter extends RecyclerView.Adapter {

	public final int	viewType;

	public Object		data;
	public Object		extra;

	/**
	 * Returns the first Entry whose description equals "onSetLWPClick", or null if there is none.
	 * Non-Entry items such as dividers are skipped, and data must be a list.
	 */
	public Entry findLwpItem() {
		Entry res = null;
		for (Object o : (ArrayList<?>) this.data) {
			if (o instanceof Entry) {
				Entry item = (Entry) o;
				if (item.description.equals("onSetLWPClick")) {
					res = item;
					break;
				}
			}
		}
		return res;
	}

	@Override
	public final int getItemCount() {
		switch (this.viewType) {
			case 0: {
				ArrayList list = (ArrayList) this.data;
				return list == null ? 0 : list.size();
			}

			// Counts the shorter array so binding never reads past either one; for example, 10
			// questions and 8 answers show 8 rows.
			case 1: {
				String[] questions = (String[]) this.data;
				if (questions != null) {
					String[] answers = (String[]) this.extra;
					if (answers != null)
						return Math.min(questions.length, answers.length);
				}
				return 0;
			}

			default: {
				ArrayList list = (ArrayList) this.data;
				return list == null ? 0 : list.size();
			}
		}
	}

	@Override
	public int getItemViewType(int position) {
		switch (this.viewType) {
			case 0:
				// Entry items get row type 0 and anything else gets -1, which onCreateViewHolder
				// maps to the divider layout.
				return (((ArrayList) this.data).get(position) instanceof Entry) ? 0 : -1;

			default:
				break;
		}
		return super.getItemViewType(position);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (this.viewType) {
			case 0: {
				DrawerItemHolder h = (DrawerItemHolder) holder;
				// A divider item is not an Entry, so the cast throws and the catch leaves that row
				// as its layout drew it instead of failing the bind.
				try {
					Entry item = (Entry) ((ArrayList) this.data).get(position);
					// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the cached secondary size is
					// applied as pixels.
					h.description.setTextSize(0, ((SettingsCache) this.extra).secondaryTextSize);
					h.description.setText(item.title);
					h.itemView.setTag(item.description);
					h.icon.setImageResource(item.type);
				} catch (Exception localException) {
				}
			}
			break;

			case 1: {
				FaqHolder h = (FaqHolder) holder;
				h.question.setText(((String[]) this.data)[position]);
				h.answer.setText(((String[]) this.extra)[position]);
				break;
			}

			default: {
				OurAppHolder h = (OurAppHolder) holder;
				ExtendedPair quote = (ExtendedPair) ((ArrayList) this.data).get(position);
				h.appName.setText(quote.description);
				h.shortDescription.setText(quote.title);
				// The position tag lets code holding the button know which row it belongs to.
				h.downloadButton.setTag(position);
				try {
					h.icon.setImageResource(quote.type);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// extra must be a Context here. quote.extra is the package name checked, and the
				// button reads Open when that package is installed and Install Now otherwise.
				if (AppUtils.isPackageInstalled((android.content.Context) this.extra, quote.extra))
					h.downloadButton.setText("Open");
				else
					h.downloadButton.setText("Install Now");
				break;
			}
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch (this.viewType) {
			case 0: {
				View itemView = null;
				// Type -1 picks the divider layout and type 0 the drawer item layout; both are
				// wrapped in a DrawerItemHolder.
				if (viewType != -1) {
					if (viewType == 0)
						itemView = androidx.versionedparcelable.ViewHelpers.h(parent, R.layout.drawer_item, parent, false);
				} else
					itemView = androidx.versionedparcelable.ViewHelpers.h(parent, R.layout.drawer_items_divider, parent, false);
				DrawerItemHolder holder = new DrawerItemHolder(itemView);
				holder.description = (TextView) itemView.findViewById(R.id.description);
				holder.icon = (ImageView) itemView.findViewById(R.id.icon_view);
				return holder;
			}

			case 1: {
				View itemView = androidx.versionedparcelable.ViewHelpers.h(parent, R.layout.faq_item, parent, false);
				FaqHolder holder = new FaqHolder(itemView);
				holder.question = (TextView) itemView.findViewById(R.id.question);
				holder.answer = (TextView) itemView.findViewById(R.id.answer);
				return holder;
			}

			default: {
				View itemView = androidx.versionedparcelable.ViewHelpers.h(parent, R.layout.our_apps_item, parent, false);
				OurAppHolder holder = new OurAppHolder(itemView);
				holder.appName = (TextView) itemView.findViewById(R.id.apps_name);
				holder.shortDescription = (TextView) itemView.findViewById(R.id.apps_short_description);
				holder.downloadButton = (TextView) itemView.findViewById(R.id.btn_download);
				holder.icon = (ImageView) itemView.findViewById(R.id.icon_view);
				return holder;
			}
		}
	}

	public MenuAdapter(int viewType) {
		this.viewType = viewType;
	}
}
