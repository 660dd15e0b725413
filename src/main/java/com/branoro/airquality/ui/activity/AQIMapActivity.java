/*
 * Shows the AQI map screen: start launches it with a plain intent, and onCreate inflates the
 * layout and wires the title bar's left button to AqiMapBackClickListener, which finishes the
 * activity.
 */
package com.branoro.airquality.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.branoro.airquality.R;
import com.branoro.airquality.ui.base.AppActivity;
import com.telvarex.app.view.TitleBarView;

public class AQIMapActivity extends AppActivity {

	public static void start(Context context) {
		context.startActivity(new Intent(context, AQIMapActivity.class));
	}

	private TitleBarView titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aqi_map);

		titleBar = (TitleBarView) findViewById(R.id.viewTitleBar);
		titleBar.setOnLeftButtonClickListener(new AqiMapBackClickListener(this));
	}

}
