/*
 * Plain ItemSong row binding extended with the library's load-more callback interface, whose
 * bindLoadMore hook takes no action.
 */
package com.dorraria.mimundo.item;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;

public class ItemSong$LoadMoreViewBinder extends ItemSong$ViewBinder implements LoadMoreCallbackBinder<ItemSong> {
	
	public ItemSong$LoadMoreViewBinder(ItemSong itemSong) {
		super(itemSong);
	}

	@Override
	public void bindLoadMore(ItemSong itemSong) {
	}

}
