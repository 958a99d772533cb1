/*
 * Record-entry screen. It shows the time from the TIME extra, fills the field with the last saved
 * player name, and on save stores the trimmed name before returning result 1.
 */
package com.solrivo.android.main.wordsearch;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.FeatureRegistry;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

/**
 * A new word-search record: asks the player's name (k52) for it. Saving answers result code 1,
 * which makes WordSearchActivity store the record; cancelling shows the records.
 */
public class PlayerNameInputActivity extends AppCompatActivity {
    public EditText nameInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate and setContentView, so that the inflated
        // views use it.
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_name_input);
        // TIME is the game's clock in 10 ms ticks, as the records screen shows it.
        int time = getIntent().getIntExtra("TIME", 0);
        ((TextView) findViewById(R.id.record_time)).setText("New record: " + FeatureRegistry.formatDuration(time, true));
        nameInput = findViewById(R.id.player_name);
        // The field is filled with the last name saved, or left empty before any name has been
        // saved.
        nameInput.setText(PrefUtils.getString(this, "k52", ""));
    }

    public void onSaveNameClick(View view) {
        // The name is trimmed, so a name of only spaces counts as empty and the screen stays open.
        String name = nameInput.getText().toString().trim();
        if (name.isEmpty()) {
            AppUtils.showToast(this, 0, "Please enter your name");
            return;
        }
        // The name is stored before finishing, so the next record starts with it already filled
        // in.
        PrefUtils.putString(this, "k52", name);
        setResult(1);
        finish();
    }

    public void onCancelNameClick(View view) {
        // RESULT_CANCELED is also the activity's default result, so the back key and this button
        // look the same to the caller.
        setResult(RESULT_CANCELED);
        finish();
    }
}
