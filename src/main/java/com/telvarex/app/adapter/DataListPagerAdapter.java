/*
 * Backs a ViewPager with a list of items of type T and leaves creating, binding, releasing and
 * recycling views to subclasses. instantiateItem creates and binds a page and adds it to the
 * pager. It returns an ItemHolder that pairs the view with its item, and isViewFromObject uses
 * that holder as the page key. The page count follows the internal list, which setItems refills.
 */
package com.telvarex.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class DataListPagerAdapter<T> extends PagerAdapter {
	/**
	 * The adapter's own copy of the data; getItems returns this live list, so direct edits need
	 * notifyDataSetChanged.
	 */
	protected final List<T> items = new ArrayList<T>();

	public DataListPagerAdapter() {
	}

	public List<T> getItems() {
		return this.items;
	}

	public void setItems(List<T> datalist, boolean notifyChange) {
		// Passing getItems() itself is ignored, because clearing first would empty the source;
		// null or empty input only clears.
		if (this.items != datalist) {
			this.items.clear();
			if ((datalist != null) && (!datalist.isEmpty()))
				this.items.addAll(datalist);
			if (notifyChange)
				notifyDataSetChanged();
		}
	}

	protected abstract View createView(ViewGroup parent, int position,
			T data);
	
	protected abstract void recycleView(ViewGroup parent, int position,
			View view, T data);

	protected abstract void bindView(ViewGroup parent, int position, View view,
			T data);

	protected void releaseView(ViewGroup parent, int position, View view,
			T data) {
	}

	public T getItem(int position) {
		return this.items.get(position);
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		ItemHolder holder = (ItemHolder) object;
		T item = (T) holder.item;
		// Release runs while the view is still attached, and recycling runs after removal.
		releaseView(container, position, holder.view, item);
		container.removeView(holder.view);
		
		recycleView(container, position, holder.view, item);
	}

	public int getCount() {
		return this.items.size();
	}

	public Object instantiateItem(ViewGroup container, int position) {
		View view = createView(container, position, getItem(position));

		T data = getItem(position);

		bindView(container, position, view, data);

		((ViewPager) container).addView(view, 0);

		ItemHolder holder = new ItemHolder();
		holder.view = view;
		holder.item = data;

		return holder;
	}

	public boolean isViewFromObject(View view, Object object) {
		if (object instanceof ItemHolder)
			return view == ((ItemHolder) object).view;
		return false;
	}
}
