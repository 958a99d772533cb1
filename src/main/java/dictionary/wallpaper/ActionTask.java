/*
 * Runs one wallpaper action chosen by an integer id against a WordWallpaperEngine. Ids 0, 3 and 4
 * go to the previous page, id 2 and any other unlisted id go to the next page, and id 1 moves to
 * the next word and restarts the engine's timer.
 */
package dictionary.wallpaper;

import com.solrivo.android.main.utility.AppUtils;

import database.DatabaseHelper;

public final class ActionTask implements Runnable {


    public ActionTask(WordWallpaperEngine self, int actionId) {

        this.actionId = actionId;
        this.settings = self;
    }

    public final WordWallpaperEngine settings;
    public final int actionId;

    @Override
    public final void run() {
        switch (actionId) {
            case 0:
                settings.previousPage();
                break;
            case 1: {

                // Keep-screen-on mode always advances without looking at the database.
                if (settings.keepScreenOn) {
                    settings.wordIndex++;
                    settings.refreshWord();
                } else {
                    // With no database, an empty current word, or a word missing from the current
                    // table, the index advances; only a word found in the table keeps the current
                    // index, and every path still restarts the timer.
                    DatabaseHelper database = AppUtils.openWordDatabase(settings.liveService.getApplicationContext());
                    if (database != null) {
                        if (settings.currentWord == null || settings.currentWord.isEmpty()) {
                            settings.wordIndex++;
                            settings.refreshWord();
                        } else {
                            // The current word is escaped before it is put between quotes in the
                            // query.
                            var key = AppUtils.escapeSql(settings.currentWord);
                            var cursor = database.query("select word from " + settings.tableName + " where word='" + key + "'");
                            if (cursor != null && cursor.moveToFirst()) {
                                cursor.close();
                            } else {
                                if (cursor != null) {
                                    cursor.close();
                                }
                                settings.wordIndex++;
                                settings.refreshWord();
                            }
                        }
                    } else {
                        settings.wordIndex++;
                        settings.refreshWord();
                    }
                }

                settings.resetTimer();

                break;
            }
            case 2:
                settings.nextPage();
                break;
            case 3:
                settings.previousPage();
                break;
            case 4:
                settings.previousPage();
                break;
            default:
                settings.nextPage();

        }
    }


}
