/*
 * Lets the user choose a city to add: a SearchTextWatcher on the search box refills the grid with
 * recent or matching cities through setCities, and a HotCityClickListener passes the tapped city
 * to cityChooseListener. Both helpers are built with the fragment and read its package-private
 * fields directly. Those view and adapter fields exist only once onCreateView has run, so
 * setCities and text changes need it first.
 */
package com.branoro.airquality.ui.fragment;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.branoro.airquality.R;
import com.branoro.airquality.model.City;
import com.branoro.airquality.ui.adapter.HotCityAdapter;
import com.branoro.airquality.ui.base.BaseFragment;

import java.util.List;

public class AddCityFragment extends BaseFragment {

	private TextWatcher searchWatcher = new SearchTextWatcher(this);
	private AdapterView.OnItemClickListener hotCityClickListener = new HotCityClickListener(this);

	/**
	 * Package-private so SearchTextWatcher can read the query text.
	 */
	EditText searchEditor;
	View hotCityTitle;
	/**
	 * Package-private so HotCityClickListener can map a grid position to a City.
	 */
	HotCityAdapter adapter;
	private GridView hotCityGrid;
	CitySelectListener cityChooseListener;

	public void setCityChooseListener(CitySelectListener listener) {
		this.cityChooseListener = listener;
	}

	/**
	 * Needs adapter from onCreateView.
	 */
	public void setCities(List<City> cities){
		adapter.setItems(cities);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_add_city, container, false);

		// 搜索框
		searchEditor = (EditText) view.findViewById(R.id.viewSearchEditor);
		// Each edit runs SearchTextWatcher.afterTextChanged, which chooses between recent cities
		// and search results.
		searchEditor.addTextChangedListener(searchWatcher);

		// 热点城市列表
		hotCityTitle = view.findViewById(R.id.viewHotCityTitle);

		adapter = new HotCityAdapter();
		hotCityGrid = (GridView) view.findViewById(R.id.viewHotCities);
		hotCityGrid.setAdapter(adapter);
		hotCityGrid.setOnItemClickListener(hotCityClickListener);

		return view;
	}
}
