/*
 * One RecyclerView adapter serves three row kinds, chosen by the final mode. Mode 0 shows language
 * pairs (LanguageEntry), mode 1 shows devices (DeviceInfo), and any other value shows deletable
 * locales (LocaleItem). Creation and binding switch on the same mode, so every element of items
 * must be the class that mode casts to. In device mode, refreshItem updates an entry when new info
 * arrives, and clearExpired drops entries not heard from for over ten seconds.
 */
package app.ui2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.bosnian.R;

import app.model.DeviceInfo;
import app.model.LanguageEntry;
import app.model.LocaleItem;

import java.util.ArrayList;
import java.util.Iterator;

public final class ItemAdapter extends RecyclerView.Adapter {

	public final int	mode;

	public ArrayList	items;

	/**
	 * Removes devices whose lastReceivedInfoTime is more than 10000 ms old, then redraws the whole
	 * list. For example, one last heard 12 s ago goes and one heard 9 s ago stays. The iterator's
	 * own remove avoids a ConcurrentModificationException, and items must hold only DeviceInfo.
	 */
	public void clearExpired() {
		for (Iterator<DeviceInfo> it = this.items.iterator(); it.hasNext();)
			if (System.currentTimeMillis() - it.next().lastReceivedInfoTime > 10 * 1000)
				it.remove();
		notifyDataSetChanged();
	}

	@Override
	public final int getItemCount() {
		switch (this.mode) {
			case 0:
				return this.items.size();

			case 1:
				return this.items.size();

			default:
				return this.items.size();
		}
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (this.mode) {
			case 0: {
				LanguagePairHolder h = (LanguagePairHolder) holder;
				LanguageEntry data = (LanguageEntry) this.items.get(position);
				h.nativeName.setText(data.code);
				h.targetName.setText(data.name);
				break;
			}

			case 1: {
				DeviceHolder h = (DeviceHolder) holder;
				DeviceInfo data = (DeviceInfo) this.items.get(position);
				h.device.setText(data.deviceModel);
				// Produces text of the form "History: <history>, Favorite: <favorite>, Log View:
				// <logview>" from the device's three fields.
				StringBuilder str = new StringBuilder();
				str.append("History: ");
				str.append(data.history);
				str.append(", ");
				str.append("Favorite: ");
				str.append(data.favorite);
				str.append(", ");
				str.append("Log View: ");
				str.append(data.logview);
				h.description.setText(str);
				break;
			}

			default: {
				LanguageDeletionHolder h = (LanguageDeletionHolder) holder;
				LocaleItem data = (LocaleItem) this.items.get(position);
				h.nativeName.setText(data.getDisplayName2());
				// The row index is stored on the delete button as a boxed Integer, so code reading
				// that tag knows which locale the row shows.
				h.deleteButton.setTag(Integer.valueOf(position));
				break;
			}
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch (this.mode) {
			case 0: {
				View itemView = androidx.versionedparcelable.ViewHelpers.h(parent, R.layout.conversation_item, parent, false);
				LanguagePairHolder holder = new LanguagePairHolder(itemView);
				holder.nativeName = (TextView) itemView.findViewById(R.id.name_native_language);
				holder.targetName = (TextView) itemView.findViewById(R.id.name_target_language);
				return holder;
			}

			case 1: {
				View itemView = androidx.versionedparcelable.ViewHelpers.h(parent, R.layout.device_item, parent, false);
				DeviceHolder holder = new DeviceHolder(itemView);
				holder.device = (TextView) itemView.findViewById(R.id.device);
				holder.description = (TextView) itemView.findViewById(R.id.description);
				return holder;
			}

			default: {
				View itemView = androidx.versionedparcelable.ViewHelpers.h(parent, R.layout.language_deletion_item, parent, false);
				LanguageDeletionHolder holder = new LanguageDeletionHolder(itemView);
				holder.nativeName = (TextView) itemView.findViewById(R.id.name_native_language);
				holder.deleteButton = (TextView) itemView.findViewById(R.id.delete);
				return holder;
			}
		}
	}

	/**
	 * Finds the stored entry equal to the argument through indexOf and copies the three counters
	 * onto it. It stamps the entry with the current time, so clearExpired keeps it, and redraws
	 * only that row. The argument must match an entry already in items.
	 */
	public void refreshItem(DeviceInfo entry) {
		ArrayList<DeviceInfo> items = this.items;
		int pos = items.indexOf(entry);
		items.get(pos).lastReceivedInfoTime = System.currentTimeMillis();
		items.get(pos).logview = entry.logview;
		items.get(pos).history = entry.history;
		items.get(pos).favorite = entry.favorite;
		notifyItemChanged(pos);
	}

	public ItemAdapter(ArrayList items) {
		this.mode = 0;
		this.items = items;
	}

	/**
	 * Mode 2 leaves items null, so the caller must assign a list before the adapter is shown; any
	 * other mode starts with an empty list.
	 */
	public ItemAdapter(int mode) {
		this.mode = mode;
		switch (mode) {
			case 2:
				break;

			default:
				this.items = new ArrayList();
				break;
		}
	}
}
