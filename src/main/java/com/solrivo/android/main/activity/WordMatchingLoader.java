/*
 * Runs one of three jobs for ActivityWordMatching, chosen by mode: loading the word index file
 * once, starting the game, or snapshotting the grid view into a bitmap. The load and snapshot
 * paths first store their result on the activity and then post a DelayedAction to its uiHandler.
 * The follow-up therefore runs on that handler's thread and sees the new state.
 */
package com.solrivo.android.main.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.app.AnimationPlayer;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.PrefUtils;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

public final class WordMatchingLoader implements Runnable {
    
    public final int mode;
    public final ActivityWordMatching matching;
    
    public WordMatchingLoader(ActivityWordMatching activityWordMatching, int mode) {
        this.mode = mode;
        matching = activityWordMatching;
    }

    @Override
    public final void run() {
        switch (mode) {
        case 0:
            try {
                ActivityWordMatching inputgamewindow = matching;
                // Loads only once; a missing or short file throws IOException, leaving dictionary
                // null and posting nothing.
                if (inputgamewindow.dictionary == null) {
                  DataInputStream datainputstream = new DataInputStream(
                             new FileInputStream(PrefUtils.getIndexFile(inputgamewindow)));
                  // The file is a count i followed by i ints, read in big-endian order.
                  int i = datainputstream.readInt();
                  AnimationPlayer worddb = new AnimationPlayer(i);

                  worddb.d = i;
                  for (int k = 0; k < i; k++)
                      ((int[]) worddb.j)[k] = datainputstream.readInt();

                  matching.dictionary = worddb;
                  matching.uiHandler.post(new DelayedAction(this, 12));
                }
            } catch (IOException e) {
              e.printStackTrace();
            }
            break;
            
        case 1: {
              matching.startGame();
              break;
           }
           
        default: {
              ActivityWordMatching inputgamewindow = matching;
              // The previous snapshot is recycled first, so nothing may still be drawing it.
              if (inputgamewindow.bitmap != null && !inputgamewindow.bitmap.isRecycled())
                  inputgamewindow.bitmap.recycle();
            
              View view = inputgamewindow.findViewById(R.id.grid);     
              Bitmap bitmap;
              // snapshot of the grid view
              try {
                  // ARGB_8888 uses four bytes per pixel, so a 480 by 640 grid takes 1,228,800
                  // bytes; a zero-size, unmeasured view makes createBitmap throw, and the field is
                  // set to null.
                  bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                          Bitmap.Config.ARGB_8888);
                  Canvas canvas = new Canvas(bitmap);
                  view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                  view.draw(canvas);
              } catch (Exception e) {
                  e.printStackTrace();
                  bitmap = null;
              }
     
              inputgamewindow.bitmap = bitmap;
              inputgamewindow.uiHandler.post(new DelayedAction(this, 14));
        }
      }
    }
}
