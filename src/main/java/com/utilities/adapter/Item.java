package com.utilities.adapter;

import android.content.Context;
import android.view.View;

/**
 * A row of AdapterGeneric: it builds or rebinds its own view.
 */
public interface Item {
	View getView(View convertView, Context context);

	Object getData();

	void setData(Object data);
}
