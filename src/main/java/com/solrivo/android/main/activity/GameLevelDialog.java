/*
 * Builds the options dialog; on OK with id 0 it stores the chosen grid-size index under "k64" and
 * restarts ActivityWordMatching so the new size is used when the screen starts again.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;

import com.rey.material.app.SimpleDialog;
import com.solrivo.android.main.utility.PrefUtils;

import com.rey.material.app.DialogFragment;

/**
 * Level-choice dialog. The level field holds the dialog id passed by showOptionDialog, and only
 * id 0 (game level) is handled.
 */
class GameLevelDialog extends SimpleDialog.Builder {

    public final ActivityWordMatching game;
    public final int level;
    
    public GameLevelDialog( ActivityWordMatching game, int style, int level){
        super( style);
        this.game = game;
        this.level = level;
    }

    @Override
    public final void onNegativeActionClicked( DialogFragment  dialog){
        super.onNegativeActionClicked( dialog);
    }
    
    @Override
    public final void onPositiveActionClicked(DialogFragment dialog) {
        super.onPositiveActionClicked(dialog);
        int selectedRadioId = getSelectedIndex();
        final int GAME_LEVEL = 0; 
        switch( level ){
        case GAME_LEVEL: 
            // With no choice made (a negative index), 0 is used, which is "3*3".
            if( selectedRadioId <0)
                selectedRadioId = 0;
            PrefUtils.putInt(game, selectedRadioId, "k64");
            // The current screen is closed and a new one is started, so the stored level is read
            // afresh.
            game.finish();
            Intent intent = new Intent(game, ActivityWordMatching.class );
            game.startActivity(intent);
            break;
        }
    }
    
}
