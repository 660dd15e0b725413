package com.telvarex.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over an internal copy of a list. Subclasses build each row from its item.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	/**
	 * Owned by the adapter; the caller's list is copied in, so later changes to it don't show
	 * here.
	 */
	protected final List<T> items = new ArrayList<T>();

	/**
	 * A null argument leaves the adapter empty.
	 */
	public void setItems(List<T> datalist) {
		items.clear();
		if (datalist != null)
			items.addAll(datalist);
		notifyDataSetChanged();
	}

	public abstract View getView(int position, View convertView, ViewGroup parent, T item);

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getView(position, convertView, parent, getItem(position));
	}
}
