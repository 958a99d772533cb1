/*
 * Lets the user create, pick, close and delete named sessions stored as rows of the "bsession"
 * table, and shows which session is active. reloadData builds a SessionAdapter that holds the
 * session list and the active id. The dialog callbacks and click handlers all read and change that
 * shared adapter state. Each change to the active id is written to preferences and to
 * sessionAdapter.currentId, then followed by a refresh of the list and of the current_session
 * label. Deleting a session also resets the session_id of its history rows to -1.
 */
package com.solrivo.android.main.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui2.SessionAdapter;
import app.support.DialogShower;
import app.callback.SuccessCallback;
import database.DatabaseHelper;
import androidx.appcompat.widget.PopupMenu;
import app.model.HistoryItem;

import com.bddroid.android.bosnian.R;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;

public class SessionActivity extends DBhandlerActivity implements PopupMenu.OnMenuItemClickListener,SuccessCallback {

    /**
     * Created in reloadData. Only onSuccess checks it for null; the click, close and dialog
     * handlers expect it to exist already.
     */
    public SessionAdapter sessionAdapter;
    public RecyclerView sessionList;
    /**
     * Replaced with a new EditText on each showOptionDialog call, and the dialog callbacks read
     * whichever one is current.
     */
    public EditText sessionTitleInput;

    @Override
    public final void onCreate(Bundle saveIntensInstance) {
        // The theme is applied before super.onCreate so the window is created with it.
        // getSupportActionBar returns null when the theme has no action bar, so the home and Up
        // setup is wrapped in a try and only logged.
        AppUtils.applyTheme(this);
        super.onCreate(saveIntensInstance);
        setContentView(R.layout.activity_session);
        AppUtils.applyWindowSettings(SessionActivity.this);
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // configure Ads
        initAdsView("YOUR_AD_UNIT_ID");
    }

    @Override
    public final void prepareContent() {

    }

    @Override
    public final void reloadData(){
        // Builds the list from scratch. The adapter starts with an empty list and the stored
        // active id, which is -1 when none is set. It gets this activity as both activity and
        // parent and the database as settings, and reloadSessions then fills it.
        sessionList = ((RecyclerView) findViewById(R.id.rv));
        LinearLayoutManager llm = new WrapContentLinearLayoutManager(LinearLayoutManager.VERTICAL);
        sessionList.setLayoutManager(llm);
        sessionList.addItemDecoration(new DividerItemDecoration(SessionActivity.this, AppUtils.getDividerDrawable(SessionActivity.this)));
        DatabaseHelper database = this.database;
        SessionAdapter adapter = new SessionAdapter();
        adapter.activity = this;
        adapter.sessions = new ArrayList<>();
        LayoutInflater.from(this);
        // "a7" holds the id of the active session
        adapter.currentId = PrefUtils.getLongValue(this, "a7", -1L);
        adapter.parent = this;
        adapter.settings = database;
        sessionAdapter = adapter;
       sessionList.setAdapter(sessionAdapter);
        sessionAdapter.reloadSessions();
    }

    @Override
    public final void showOptionDialog(final int type) {
        // A fresh input view per dialog, centred and grey. It is attached as the dialog content in
        // onBuildDone before the default build finishes.
        sessionTitleInput =new EditText(this);
        sessionTitleInput.setGravity(Gravity.CENTER_HORIZONTAL);
        sessionTitleInput.setTextColor(getResources().getColor(R.color.gray21));
        // The dialog style follows night mode: the light style when night mode is off, the dark
        // one otherwise.
        SimpleDialog.Builder wordInputDialogBuilder = new SimpleDialog.Builder(AppUtils.isNotNightMode(this) ? R.style.SimpleDialogLight : R.style.SimpleDialog) {
            @Override
            protected final void onBuildDone(Dialog dialog) {
                dialog.contentView(sessionTitleInput);
                super.onBuildDone(dialog);
            }

            @Override
            public final void onNegativeActionClicked(DialogFragment dialogFactory) {
                super.onNegativeActionClicked(dialogFactory);
                // Cancel only dismisses the dialog and hides the keyboard; nothing is written.
                AppUtils.hideSoftKeyboard(SessionActivity.this, sessionTitleInput);
            }

            @Override
            public final void onPositiveActionClicked(DialogFragment fragment) {
                super.onPositiveActionClicked(fragment);
                DatabaseHelper database = SessionActivity.this.database;
                // The title is trimmed before the duplicate check and the insert, so " Movie " and
                // "Movie" count as the same session. A duplicate shows a toast and returns before
                // any insert.
                String title = sessionTitleInput.getText().toString().trim();
                if (AppUtils.wordExistsInTable(database, title, "bsession")) {
                    AppUtils.showToast(SessionActivity.this, 1, "Session '" + title + "' already exists");
                    return;
                }
                long rowId = -1;
                try {
                    ContentValues values = new ContentValues();
                    // ins_time stores the creation time in epoch milliseconds.
                    values.put("ins_time", System.currentTimeMillis());
                    values.put("word", title);
                    rowId = database.insert("bsession", values);
                } catch (Exception ex) {
                    // a failed insert leaves rowId at -1
                }
                // Only a positive row id counts as success. The new session then becomes the
                // active one, in preferences and in the adapter, before the list reloads. When the
                // insert fails, no toast appears and only the keyboard is hidden.
                if (rowId > 0) {
                    PrefUtils.setLongValue(SessionActivity.this,"a7",rowId);
                    sessionAdapter.currentId=rowId;
                    sessionAdapter.reloadSessions();
                    AppUtils.showToast(SessionActivity.this,1,"Session '"+sessionTitleInput.getText().toString()+"'"+" Created Successfully");
                }
                AppUtils.hideSoftKeyboard(SessionActivity.this, sessionTitleInput);
            }
        };
        // Only type 0 sets a title and the OK and Cancel actions; any other type shows the dialog
        // without them.
        switch (type) {
            case 0:
                wordInputDialogBuilder.title("Type Session Title");
                wordInputDialogBuilder.positiveAction("OK");
                wordInputDialogBuilder.negativeAction("Cancel");
                break;
        }
        DialogFragment dialogFragment = DialogFragment.newInstance(wordInputDialogBuilder);
        // A failure to show the dialog is only logged, and no dialog appears.
        try {
            dialogFragment.show(getSupportFragmentManager(), null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void dismissPopups(){

    }
    @Override
    public final void dismissBottomSheet() {

    }
    @Override
    public final void onCompletedUtterance(String id) {

    }
    @Override
    public final void onSuccess(){
        // Finds the list index of the active session by comparing each item's timestamp with
        // currentId, because this code keeps the session row id in that field. For example, with
        // currentId 7 and timestamps [3, 7] the index is 1. With currentId -1, or an id not in the
        // list, the index stays -1 and the label reads "No Active Session".
        if (sessionAdapter==null)
            return;
        ArrayList<HistoryItem>sessions=sessionAdapter.sessions;
        int position=-1;
        long currentId=sessionAdapter.currentId;
        if (currentId!=-1){
            for (int i=0;i<sessions.size();i++){
                if (sessions.get(i).timestamp==sessionAdapter.currentId){
                    position=i;
                    break;
                }
            }
        }
        showActiveSession(position);
    }
    /**
     * A position of -1 means no active session. Any other value must be a valid index into
     * sessionAdapter.sessions, and it is narrowed to int.
     */
    public final void showActiveSession(long position) {
        ((TextView)findViewById(R.id.current_session)).setText(position==-1? "No Active Session":sessionAdapter.sessions.get((int) position).title);
    }

    @Override
    public final void handleIntent(Intent intent){

    }
    @Override
    public final void onBackPressed() {
        try {
            // Tries to show an ad on leaving and logs any error from it. The activity then
            // finishes either way, without calling the default back handling.
            DialogShower.instance.showAd();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finish();
    }
    public  void onDelClick(View v){
        // The row view's tag holds its list index. The session row is deleted first, then
        // wn_history_new rows that pointed to it get session_id -1.
        int position=(int)v.getTag();
        final long rowId=sessionAdapter.sessions.get(position).timestamp;
        DatabaseHelper database = this.database;
        database.delete("bsession", "_id=" + rowId);
        // history entries of the deleted session no longer belong to any session
        ContentValues values = new ContentValues();
        values.put("session_id", -1);
        database.update("wn_history_new", values, "session_id=" + rowId);
        // Removes the item from the in-memory list so it matches the table without a reload. If
        // the deleted session was the active one, onCloseSession also clears the preference and
        // the label.
        sessionAdapter.sessions.remove(position);
        sessionAdapter.notifyItemRemoved(position);
        sessionAdapter.notifyDataSetChanged();
        if (rowId==sessionAdapter.currentId)
            onCloseSession(null);
    }
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Sets the action bar title to the flash_card_from_random string whichever item was
        // clicked, and always reports the click as handled.
        String title=getResources().getString(R.string.flash_card_from_random);
        try {
            getSupportActionBar().setTitle(title);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.session_menu, menu);
        AppUtils.tintMenuIcons(SessionActivity.this, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // "question" opens a help bottom sheet and "option" opens the session popup. Every other
        // id, including the Up button, tries to show an ad and finishes.
        switch (item.getItemId()) {
             case R.id.question:
                 View customView=showBottomSheetDialog(R.layout.flash_card_help,false);
                 ((TextView) customView.findViewById(R.id.title)).setText("What is Session?");
                 TextView textview = (TextView) customView.findViewById(R.id.text_details);
                 textview.setText("Session helps to group your search history. You may start wathching a movie by creating and activate a session by movie name." +
                         " All the words you search will be saved under that session. In history tab you can select the session and you can only see the words you " +
                         "searched on the specific session. You can close any session and can activate session from list. Please check manage sessions for details");
                 break;
            case R.id.option:
                showPopup(findViewById(R.id.option));
                break;
            default:
                try {
                    DialogShower.instance.showAd();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                finish();
        }
        return true;
    }


    public void showPopup(View anchor) {
        final PopupMenu popupMenu = AppUtils.createThemedPopupMenu(this, anchor);
        // Clicks on this popup go to ActionCallbackListener with code 5, not to this activity's
        // onMenuItemClick. Item ids 0 and 1 both sit in group 1.
        popupMenu.setOnMenuItemClickListener(new ActionCallbackListener(SessionActivity.this,5));
        Menu menu = popupMenu.getMenu();
        menu.add(1, 0, 0, "Delete All Session");
        menu.add(1, 1, 0, "Close Active Session");
       popupMenu.show();
    }

    public void onCreateNewClick(View v) {
        showOptionDialog(0);
    }

    public void onCloseSession(View v) {
        // Clears the active session in preferences and in the adapter, then sets the label to show
        // no session. The view argument is unused, so onDelClick calls this with null.
        PrefUtils.setLongValue(this,"a7",-1);
        sessionAdapter.currentId=-1;
        sessionAdapter.notifyDataSetChanged();
        showActiveSession(-1);
    }

    public void onLayoutClick(View view) {
        // Only shows a "clicked" toast.
        AppUtils.showToast(SessionActivity.this,1,"clicked");
    }

    public void onRadioClick(View v) {
        // Makes the tapped row's session active. Its row id, read from timestamp as in onDelClick,
        // is saved under the same preference key and in the adapter, and the label then shows that
        // row's title.
        int position=(int)v.getTag();
        final long rowId=sessionAdapter.sessions.get(position).timestamp;
        PrefUtils.setLongValue(this,"a7",rowId);
        sessionAdapter.currentId=rowId;
        sessionAdapter.notifyDataSetChanged();
        showActiveSession(position);
    }
}
