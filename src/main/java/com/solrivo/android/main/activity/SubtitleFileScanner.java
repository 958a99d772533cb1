/*
 * Collects .txt and .srt files from the public Download and Documents directories into a new
 * listedFiles list on the activity. It then posts the total to the UI thread as
 * SubtitleCountRunnable kind 0. Because the list is replaced on each run, repeated scans do not
 * pile up old results.
 */
package com.solrivo.android.main.activity;

import android.os.Environment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import com.solrivo.android.main.utility.AppUtils;

/**
 * Kind 0 sets up the activity's speech engines; any other kind scans public storage for subtitle files and
 * reports the count.
 */
public final class SubtitleFileScanner implements Runnable {

    public final ActivitySubtitle subtitle;
    public final int kind;

    public SubtitleFileScanner(ActivitySubtitle subtitle, int kind) {
        this.kind = kind;
        this.subtitle = subtitle;

    }

    public final void run() {
        switch (this.kind) {
            case 0:
                this.subtitle.initializeTTSParameter();
                break;
            default:
                ArrayList files = new ArrayList<>();
                ActivitySubtitle activitySubtitle = this.subtitle;
                // The new list is assigned before scanning, so anything reading listedFiles during
                // the scan sees a list that is still filling.
                activitySubtitle.listedFiles = files;
                ArrayList extraFiles = new ArrayList<>();
                ArrayList moreFiles = new ArrayList<>();
                // A LinkedHashSet keeps the scan order and drops a path that appears twice.
                Set<String> directories = new LinkedHashSet<>();

                directories.add(Environment.getExternalStoragePublicDirectory("Download").getAbsolutePath());
                directories.add(Environment.getExternalStoragePublicDirectory("Documents").getAbsolutePath());
                Iterator<String> iterator = directories.iterator();
                while (iterator.hasNext()) {
                    String directory = iterator.next();
                    // findFiles appends matches directly into listedFiles, filtered by the two
                    // extensions.
                    AppUtils.findFiles(directory, activitySubtitle.listedFiles, new String[]{".txt", ".srt"});
                }
                activitySubtitle.listedFiles.addAll(extraFiles);
                activitySubtitle.listedFiles.addAll(moreFiles);
                int count = activitySubtitle.listedFiles.size();
                // The count is taken on this thread and only the view update is posted to the UI
                // thread.
                activitySubtitle.runOnUiThread(new SubtitleCountRunnable(activitySubtitle, count, 0));
                break;
        }
    }

}
