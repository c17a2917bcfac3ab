/*
 * Sorts the visible-light reading kept in Connection into a named band and shows the reading with
 * its label. A seek bar's position is echoed in a text view. The reading is the string Parse
 * passed to Connection.setVisibleLight, so this screen expects that fetch to have succeeded before
 * it opens.
 */
package com.ixnofen.sunlight.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixnofen.sunlight.R;
import com.ixnofen.sunlight.connection.Connection;
import com.ixnofen.sunlight.util.Constants;

public class VisibleLight extends AppCompatActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visible_light);
		TextView value = findViewById(R.id.value);
        TextView type = findViewById(R.id.type);
        TextView progress = findViewById(R.id.progress);
		Connection.getInstance();
		String valueLight = Connection.getVisibleLight();
        value.setText(valueLight);
        // The reading may be a fraction such as "0.1"; Double.parseDouble throws on a non-number.
        double visibleLight = Double.parseDouble(valueLight);
        String valueType;
        // Dark is checked first, so it takes 0.01 to 0.02, where it overlaps moonlight. Values
        // outside every range, such as 0.3 to 4 or 1001 to 1399, fall through to TYPE_LUMEN_NORMAL.
        // For example, 550 gives TYPE_LUMEN_SUITABLE and 1200 gives TYPE_LUMEN_NORMAL.
        if (visibleLight >= 0 && visibleLight < 0.02) {
            valueType = Constants.TYPE_LUMEN_DARK;
        } else if (visibleLight > 0.01 && visibleLight < 0.3) {
            valueType = Constants.TYPE_LUMEN_MOONLIGHT;
        } else if (visibleLight >= 5 && visibleLight < 500) {
            valueType = Constants.TYPE_LUMEN_CLOUDY;
        } else if (visibleLight > 600 && visibleLight <= 1000) {
            valueType = Constants.TYPE_LUMEN_SUNNY;
        } else if (visibleLight >= 500 && visibleLight <= 600) {
            valueType = Constants.TYPE_LUMEN_SUITABLE;
        } else if (visibleLight >= 1400) {
            valueType = Constants.TYPE_LUMEN_HOME_VIDEO;
        } else {
            valueType = Constants.TYPE_LUMEN_NORMAL;
        }
        type.setText(valueType);
        // The label starts at 0, matching the starting value of valueProgress below.
        progress.setText(getResources().getString(R.string.progress) + " " + String.valueOf(0));
        SeekBar seekBar = findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Holds the last progress seen, so the label can change once when a drag ends rather
            // than on every step.
            int valueProgress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                valueProgress = progressValue;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // This uses the value stored by onProgressChanged. A change made without a drag
                // updates valueProgress, but the label only shows it after the next drag ends.
                progress.setText(getResources().getString(R.string.progress) + " " + String.valueOf(valueProgress));
            }
        });
	}
}
