package com.ixnofen.sunlight.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.ixnofen.sunlight.R;
import com.ixnofen.sunlight.connection.Connection;

public class Ultraviolet extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ultraviolet);
		TextView risk = findViewById(R.id.value_ultraviolet);
        TextView recommended = findViewById(R.id.recommended);
        View circle = findViewById(R.id.circle);
        // The circle's background must be a GradientDrawable, or this cast throws
        // ClassCastException.
        GradientDrawable gradientDrawable = (GradientDrawable) circle.getBackground();
		Connection.getInstance();
		String ultraviolet = Connection.getUltraviolet();
        risk.setText(ultraviolet);
        // The index must be a numeric string, since Double.parseDouble throws on anything else.
        double uv = Double.parseDouble(ultraviolet);
        // Bands are checked in rising order, and each upper bound is the next band's lower bound.
        // A reading of 5, for example, gives the yellow band. Negative values and anything above
        // 10.9 land in the final violet branch.
        if (uv >= 0 && uv <= 2.9) {
            gradientDrawable.setColor(Color.parseColor("#32CD32"));
            recommended.setText(R.string.msg_uv_green);
            recommended.setTextColor(Color.parseColor("#32CD32"));
        }
        else if (uv > 2.9 && uv <= 5.9) {
            gradientDrawable.setColor(Color.parseColor("#FFD700"));
            recommended.setText(R.string.msg_uv_yellow);
            recommended.setTextColor(Color.parseColor("#FFD700"));
        }
        else if (uv > 5.9 && uv <= 7.9) {
            gradientDrawable.setColor(Color.parseColor("#FF8C00"));
            recommended.setText(R.string.msg_uv_orange);
            recommended.setTextColor(Color.parseColor("#FF8C00"));
        }
        else if (uv > 7.9 && uv <= 10.9) {
            gradientDrawable.setColor(Color.parseColor("#FF0000"));
            recommended.setText(R.string.msg_uv_red);
            recommended.setTextColor(Color.parseColor("#FF0000"));
        }
        else {
            gradientDrawable.setColor(Color.parseColor("#9400D3"));
            recommended.setText(R.string.msg_uv_violet);
            recommended.setTextColor(Color.parseColor("#9400D3"));
        }
	}
}
