/*
 * Adds the load-more callback to the plain ItemTVChannel list binder. bindLoadMore is empty, so a
 * load-more call triggers nothing here.
 */
package com.dorraria.mimundo.item;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;

public class ItemTVChannel$LoadMoreViewBinder extends ItemTVChannel$ViewBinder implements LoadMoreCallbackBinder<ItemTVChannel> {

	public ItemTVChannel$LoadMoreViewBinder(ItemTVChannel resolver) {
		super(resolver);
	}

	@Override
	public void bindLoadMore(ItemTVChannel resolver) {
	}
}
