/*
 * Page key that pairs a pager view with the item it shows.
 */
package com.telvarex.app.adapter;

import android.view.View;

class ItemHolder {
	public View view;
	public Object item;
}
