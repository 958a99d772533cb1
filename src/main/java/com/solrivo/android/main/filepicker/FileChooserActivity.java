/*
 * The list rows and the entries array are built together in showFolder and share the same indexes,
 * so a row position reads its File directly. When a parent exists, its row is always index 0.
 * onCreate opens the start folder, or the root when the extra is missing. Every result goes back
 * through returnPath, which finishes the activity.
 */
package com.solrivo.android.main.filepicker;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;
import java.util.stream.Stream;

/**
 * Picks a file for the subtitle translator (request 100): lists the entries of the folder
 * input_start_folder, under a ".." row for its parent; a tap on a folder opens it, a tap on a file
 * returns its path as extra "path".
 * In folder mode (input_folder_mode) a long press returns a folder itself.
 */
public class FileChooserActivity extends ListActivity {
    public File folder;
    public File[] entries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String start = getIntent().getStringExtra("input_start_folder");
        showFolder(new File(start == null ? "/" : start));
        if (getIntent().getBooleanExtra("input_folder_mode", false)) {
            // A long press returns any row, whether file or folder, including the ".." row.
            getListView().setOnItemLongClickListener((parent, view, position, id) -> {
                returnPath(entries[position]);
                return true;
            });
        }
    }

    public final void showFolder(File dir) {
        folder = dir;
        File[] files = dir.listFiles();
        // listFiles gives null for an unreadable folder or a plain file; an empty list is shown in
        // that case.
        entries = files == null ? new File[0] : files;
        // Sorted by File's natural order, which compares the paths as text, so capitals sort
        // before lower case.
        Arrays.sort(entries);
        if (dir.getParentFile() != null) {
            // The parent is prepended after sorting, so ".." stays on top. The root has no parent
            // and therefore no ".." row.
            entries = Stream.concat(Stream.of(dir.getParentFile()), Arrays.stream(entries)).toArray(File[]::new);
        }
        String[] names = new String[entries.length];
        for (int i = 0; i < entries.length; i++) {
            // Only the parent row is shown as ".."; folders get a trailing "/", files their plain
            // name.
            names[i] = entries[i].equals(dir.getParentFile()) ? ".." : entries[i].getName() + (entries[i].isDirectory() ? "/" : "");
        }
        setTitle(dir.getAbsolutePath());
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        // Tapping a folder replaces the list in place; no result is sent.
        if (entries[position].isDirectory()) {
            showFolder(entries[position]);
        } else {
            returnPath(entries[position]);
        }
    }

    public final void returnPath(File file) {
        // The absolute path goes back under "path", always with RESULT_OK.
        setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
        finish();
    }
}
