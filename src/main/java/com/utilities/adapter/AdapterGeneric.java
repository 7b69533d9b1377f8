/*
 * Backs a list with a List of Item objects, handing each row's view to its own item.
 */
package com.utilities.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over Items; each item makes its own row view.
 */
public class AdapterGeneric extends BaseAdapter {
	private final Context context;
	private final List<Item> items;

	public AdapterGeneric(Context context, List<Item> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Item getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they do not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView may be a recycled row built by any item, so each Item has to check it can
		// reuse it.
		return items.get(position).getView(convertView, context);
	}
}
