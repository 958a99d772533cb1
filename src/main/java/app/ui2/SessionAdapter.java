/*
 * RecyclerView adapter listing HistoryItem sessions. Each row shows a title, url and count, with a
 * toggle checked for the session whose timestamp equals currentId. Its fields are public and no
 * constructor here sets them, so sessions, settings and currentId are assigned from outside.
 */
package app.ui2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import database.DatabaseHelper;
import app.model.HistoryItem;
import app.dispatch.DelayedTask;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.activity.SessionActivity;

import java.util.ArrayList;

public final class SessionAdapter extends RecyclerView.Adapter {

    public SessionActivity activity;
    public ArrayList<HistoryItem> sessions;

    public DatabaseHelper settings;
    public SessionActivity parent;
    public long currentId;

    /**
     * The list is emptied, and the view told so, before the settings check, so with no settings
     * the adapter simply shows nothing.
     */
    public final void reloadSessions() {
        sessions.clear();
        notifyDataSetChanged();

        if(settings == null) return;
        // The reload runs on a new thread, so the list fills later through that task, not through
        // this method.
        new Thread(new DelayedTask(this, 20)).start();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return sessions == null ? 0 : sessions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SwitchItemHolder sessionHolder = (SwitchItemHolder) holder;
        HistoryItem history = (HistoryItem) sessions.get(position);
        sessionHolder.title.setText(history.title);
        sessionHolder.subtitle.setText(history.url);
        // The count is turned into text, since setText with an int would be read as a string
        // resource id.
        sessionHolder.value.setText(history.count + "");

        // The timestamp serves as the session id here; a row is checked when its timestamp equals
        // currentId.
        sessionHolder.toggle.setChecked(history.timestamp == currentId);
        // The toggle and the delete view both carry the row index into sessions.
        sessionHolder.toggle.setTag(position);
        sessionHolder.divider.setTag(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = androidx.versionedparcelable.ViewHelpers.h(parent, R.layout.session_item,parent,false);
        SwitchItemHolder sessionHolder = new SwitchItemHolder(convertView);
        TextView name = (TextView) convertView.findViewById(R.id.title);
        sessionHolder.title = name;
        sessionHolder.value = (TextView) convertView.findViewById(R.id.count);
        // The delete view is stored in the divider field.
        sessionHolder.divider = convertView.findViewById(R.id.delete);
        sessionHolder.subtitle = (TextView) convertView.findViewById(R.id.date);
        sessionHolder.toggle = (CompoundButton) convertView.findViewById(R.id.current);
        return sessionHolder;
    }
}
