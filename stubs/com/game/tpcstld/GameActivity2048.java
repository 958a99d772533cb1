// Stand-in for the 2048 game library (not served by any registry): an empty screen the drawer row can open.
package com.game.tpcstld;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class GameActivity2048 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows one line of text instead of the 2048 game board.
        TextView view = new TextView(this);
        view.setText("2048: this game is outside code that is not part of this build.");
        setContentView(view);
    }
}
