package com.utilities.listener;

import android.view.View;

/**
 * Click on a list item: the clicked view (may be null) and the item's data.
 */
public interface OnItemClickListenerPlus {
	void onClick(View view, Object data);
}
