/*
 * Shows the latest visible, ultraviolet and infrared readings and opens the visible-light and
 * ultraviolet screens. Each resume starts a new Parse task. That task fills the three text views,
 * stores the readings the other two screens read, and finishes this activity if the fetch fails.
 */
package com.ixnofen.sunlight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.TextView;

import com.ixnofen.sunlight.R;
import com.ixnofen.sunlight.util.Parse;

public class SplashScreen extends AppCompatActivity {

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs in onResume, not onCreate, so coming back from either detail screen fetches
		// the readings again and sets the button listeners again.
		TextView valueVLight = findViewById(R.id.value_v1);
		TextView valueUV = findViewById(R.id.value_uv);
		TextView valueInfrared = findViewById(R.id.value_ir);
		new Parse(valueVLight, valueUV, valueInfrared, SplashScreen.this).execute();
		
		Button buttonVLight = findViewById(R.id.button_vl);
		Button buttonUV = findViewById(R.id.button_uv);
		
		final Intent intentVL = new Intent(this, VisibleLight.class);
		final Intent intentUV = new Intent(this, Ultraviolet.class);
		
		buttonVLight.setOnClickListener(view -> startActivity(intentVL));

		buttonUV.setOnClickListener(view -> startActivity(intentUV));
	}
}
