/*
 * Screen where the user picks a city, sometimes with no way to back out. start and startForResult
 * both build their intent through createIntent, which carries the closable and requestData flags.
 * onCreate reads closable and sets up the title bar and back handling from it. It hands
 * citySelectListener to the fragment, subscribes to the city-list-loaded event and fills the list
 * at once; each later event runs loadCities again. Picking or closing is handled by
 * CitySelectCallback and CloseClickListener, which set the result and finish.
 */
package com.branoro.airquality.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.branoro.airquality.AirQualityApp;
import com.branoro.airquality.R;
import com.branoro.airquality.model.City;
import com.branoro.airquality.ui.base.AppActivity;
import com.branoro.airquality.ui.fragment.AddCityFragment;
import com.branoro.airquality.ui.fragment.CitySelectListener;
import com.branoro.airquality.weather.CityManager;
import com.telvarex.app.event.EventListener;
import com.telvarex.app.event.main.MainThreadEventHandler;
import com.telvarex.app.util.ToastUtils;
import com.telvarex.app.view.TitleBarView;

import java.util.List;

public class AddCityActivity extends AppActivity {

	public static void startForResult(Activity activity, int requestCode, boolean closable, boolean requestData) {
		activity.startActivityForResult(createIntent(activity, closable, requestData), requestCode);
	}

	public static void start(Context context, boolean closable, boolean requestData) {
		context.startActivity(createIntent(context, closable, requestData));
	}

	/**
	 * Both flags are always written here, so readers fall back to their defaults only when the
	 * activity is started by some other intent.
	 */
	private static Intent createIntent(Context context, boolean closable, boolean requestData) {
		Intent intent = new Intent(context, AddCityActivity.class);
		intent.putExtra("INTENT_CLOSABLE", closable);
		intent.putExtra("INTENT_REQUEST_DATA", requestData);

		return intent;
	}

	private TitleBarView titleBar;

	private boolean closable;

	private AddCityFragment addCityFragment;

	/**
	 * Handle returned by addListener; removeListener needs this same handle to drop the
	 * subscription.
	 */
	private EventListener cityListLoadedSubscription;
	private MainThreadEventHandler cityListLoadedListener = new CityListLoadedListener(this);
	private CitySelectListener citySelectListener = new CitySelectCallback(this);

	private void subscribeCityListLoaded() {
		cityListLoadedSubscription = AirQualityApp.getInstance().getEventDispatcher().addListener(
				"EVENT_CITY_LIST_LOADED", cityListLoadedListener, 0);
	}

	private void unsubscribeCityListLoaded() {
		AirQualityApp.getInstance().getEventDispatcher().removeListener(cityListLoadedSubscription);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_city);

		// Defaults to true when the extra is missing, so a bare intent gives a closable screen.
		closable = getIntent().getBooleanExtra("INTENT_CLOSABLE", true);

		titleBar = (TitleBarView) findViewById(R.id.viewTitleBar);
		if (closable) {
			titleBar.setLeftButtonVisible(true);
			titleBar.setOnLeftButtonClickListener(new CloseClickListener(this));
		} else {
			titleBar.setLeftButtonVisible(false);
		}

		addCityFragment = (AddCityFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentAddCity);
		addCityFragment.setCityChooseListener(citySelectListener);

		// Subscribing before the first load means a list-loaded event that arrives after the load
		// still refreshes the fragment.
		subscribeCityListLoaded();

		loadCities();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unsubscribeCityListLoaded();
	}

	final void loadCities() {
		CityManager cityManager = AirQualityApp.getInstance().getDataManager();
		List<City> cities = cityManager.getRecentCities();
		addCityFragment.setCities(cities);
	}

	@Override
	public void onBackPressed() {
		// When the screen is not closable, back only shows a toast, so the user has to pick a city
		// to leave.
		if (!closable)
			ToastUtils.showResToast(this, R.string.pleaseChooseOneCity);
		else
			super.onBackPressed();
	}

	@Override
	public void finish() {
		super.finish();

		// 退出之后就取消订阅.
		unsubscribeCityListLoaded();
	}
}
