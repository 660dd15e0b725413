/*
 * Shows the user's chosen cities in a list, with a title bar whose left button opens the map and a
 * button that opens the add-city screen. Row taps remove a city at once through cityListener,
 * while long presses first ask in a dialog whose confirm button goes to a CityDeleteListener. The
 * listener objects are built with the fragment and read cityAdapter and cityListener directly.
 * updateCities and the row listeners need onCreateView to have created the adapter.
 */
package com.branoro.airquality.ui.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.branoro.airquality.R;
import com.branoro.airquality.model.City;
import com.branoro.airquality.ui.activity.AddCityActivity;
import com.branoro.airquality.ui.activity.MainActivity;
import com.branoro.airquality.ui.adapter.CityListAdapter;
import com.branoro.airquality.ui.base.BaseFragment;
import com.telvarex.app.util.ProguardCheck;
import com.telvarex.app.view.TitleBarView;

import java.util.List;

public class CityListFragment extends BaseFragment {

	private View.OnClickListener leftButtonListener = new OpenMapClickListener(this);
	private TitleBarView titleBar;
	private ListView cityListView;
	
	/**
	 * Package-private so the click and long-click listeners can look up the City at a row
	 * position.
	 */
	CityListAdapter cityAdapter;
	/**
	 * Removal callback, read by CityItemClickListener; may be null.
	 */
	CityRemoveCallback cityListener;

	private View.OnClickListener addCityListener = new AddCityClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new CityItemClickListener(this);
	private AdapterView.OnItemLongClickListener itemLongClickListener = new CityItemLongClickListener(this);

	/** 打开添加city。 */
	final void openAddCity() {
		// Inside MainActivity the add-city screen opens through it; from any other activity
		// AddCityActivity is started with the same two flags.
		if (getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).openAddCity(true, false);
		} else {
			AddCityActivity.start(getActivity(), true, false);
		}
	}

	/** 显示删除City对话框。 */
	void showRemoveCityDialog(City city) {
		FragmentActivity activity = getActivity();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// The cancel button has no listener, so it only dismisses; confirm hands the city to
		// CityDeleteListener.
		builder.setMessage(R.string.tipQueryRemoveCity).setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.confirm, new CityDeleteListener(this, city));
		builder.show();
	}

	public void setCityListener(CityRemoveCallback listener) {
		this.cityListener = listener;
	}

	public void updateCities(List<City> selectedCities) {
		// The list goes to the adapter even when null; logging only runs in debug builds and
		// reports null separately.
		cityAdapter.setItems(selectedCities);
		if (ProguardCheck.DEBUG) {
			if (selectedCities == null) {
				Log.i(getClass().getSimpleName(), String.format("update city list, but {cities} is null."));
			} else {
				Log.i(getClass().getSimpleName(), String.format("update city list : %s item(s).", selectedCities.size()));
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_city_list, container, false);

		// 标题
		titleBar = (TitleBarView) view.findViewById(R.id.viewTitleBar);
		// The left button opens AQIMapActivity through OpenMapClickListener.
		titleBar.setOnLeftButtonClickListener(leftButtonListener);

		// 列表
		cityAdapter = new CityListAdapter();
		cityListView = (ListView) view.findViewById(R.id.viewCityList);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(itemClickListener);
		cityListView.setOnItemLongClickListener(itemLongClickListener);
		// 添加城市按钮
		View addCityButton = view.findViewById(R.id.viewAddCityButton);
		addCityButton.setOnClickListener(addCityListener);

		return view;
	}

}
