/*
 * Lists verbs by joining "shihab_derived" rows with "words", paging from the startPrefix word
 * onward in word order. Each row also shows a line of the verb's derived forms, built from
 * AppUtils.queryDerivedForms. WordListAdapter2 runs the queries, and this class supplies the SQL,
 * the item builder, the layout and the holder.
 */
package app.ui2;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.activity.DBhandlerActivity;
import com.solrivo.android.main.utility.PrefUtils;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.SettingsCache;

import app.ads.BaseViewHolder;
import app.model.ExamplePair;
import app.model.WordPair;
import listener.ResultListener;
import app.ads.TextViewHolder;

import java.util.ArrayList;

public final class VerbListAdapter extends WordListAdapter2 {

    @Override
    public final void bindViewHolder(BaseViewHolder holder, int position) {
        TextViewHolder viewHolder = (TextViewHolder) holder;
        super.bindViewHolder(holder, position);
        ExamplePair item = (ExamplePair) this.getItem(position);
        viewHolder.titleView.setText(item.example);
    }

    @Override
    public final String buildPageQuery() {
        // Single quotes in the prefix are doubled for SQL. The offset leaves out inserted ads.
        // Example: 25 list entries with 2 ads and a page size of 20 give "limit 23,20".
        return "select words.word,words.meaning,(shihab_derived.id1+333) as wordid from shihab_derived,words where id2=2 and (shihab_derived.id1+333)=words.wordid and words.word>='"
                + String.valueOf(startPrefix).replace("'", "''") + "' order by words.word limit " + (this.items.size()-this.adInsertCount)+"," + this.pageSize;
    }

    @Override
    public final WordPair buildItem(Cursor cursor, int startIndex, int endIndex) {

        String word1 = cursor.getString(0);
        String meaning=cursor.getString(1);
        int id=cursor.getInt(2);
        ArrayList forms= AppUtils.queryDerivedForms(id,this.database);
        // the first group of derived forms, shown as "a  | b  | c"
        String ss=forms.size()>0?forms.get(0).toString().replace("[","").replace("]","").replace(",","  | "):null;

        ExamplePair item =new ExamplePair(word1,meaning);
        item.example=ss;
        return item;
    }

    @Override
    public final String buildFilterClause() {
        // The same prefix quoting as the page query, applied to shihab_derived.word.
        return "id2=2 and shihab_derived.word >= '" + String.valueOf(startPrefix).replace("'", "''") + "'";
    }

    @Override
    public final int getLayoutId() {
        // "k95" defaults to 0: 1 picks item_verb2, 2 picks item_verb3, and any other value picks
        // item_verb.
        int k95_ = PrefUtils.getInt(this.context, 0, "k95");
        if (k95_ != 1) {
            if (k95_ != 2) {
                return R.layout.item_verb;
            } else {
                return R.layout.item_verb3;
            }
        }
        return R.layout.item_verb2;
    }

    @Override
    public final String getTableName() {
        return "shihab_derived";
    }

    @Override
    public final BaseViewHolder createViewHolder(View v, View.OnClickListener listener, LongClickListener longClickListener, View.OnClickListener clickHandler) {
        Context context = this.context;
        TextViewHolder viewHolder = new TextViewHolder(context, v, listener, longClickListener, clickHandler);
        SettingsCache appSettings = SettingsCache.getInstance(context);
        viewHolder.titleView = (TextView) v.findViewById(R.id.verb1);
        // Text size is applied in pixels from the cached search-item setting.
        viewHolder.titleView.setTextSize(0, appSettings.searchItemMoreOrLessSize);
        return viewHolder;
    }

    public VerbListAdapter(ResultListener resultListener, DBhandlerActivity dBhandlerActivity, Handler handler, String filter, RecyclerView recyclerView) {
        super(resultListener, dBhandlerActivity, handler, filter, recyclerView);
    }

}
