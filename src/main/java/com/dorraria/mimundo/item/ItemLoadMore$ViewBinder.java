/*
 * Binds ItemLoadMore to the item_load_more layout as a plain placeholder row, and is also the base
 * that the load-more binder extends. The binding, click and long-click callbacks are empty. unbind
 * releases the resolver references when that is allowed.
 */
package com.dorraria.mimundo.item;

import android.view.View;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.ViewBinder;

public class ItemLoadMore$ViewBinder extends ViewBinder <ItemLoadMore, View> {

    public ItemLoadMore$ViewBinder( ItemLoadMore resolver ) {
        super( resolver, R.layout.item_load_more, false );
    }

    @Override
    protected void bindViewPosition( ItemLoadMore resolver, int position ) {

    }

    @Override
    protected void bindViews( ItemLoadMore resolver, View viewBinding ) {

    }

    @Override
    protected void resolveView( ItemLoadMore resolver ) {

    }

    @Override
    protected void bindClick( ItemLoadMore resolver, View viewBinding ) {

    }

    @Override
    protected void bindLongClick( ItemLoadMore resolver, View viewBinding ) {

    }

    @Override
    protected void recycleView() {
        ItemLoadMore mResolver = getResolver();
    }

    @Override
    protected void unbind() {
        ItemLoadMore mResolver = getResolver();
        boolean isNullable = isNullable();
        // The resolver and animation resolver are set to null only if a resolver is present and
        // isNullable() is true.
        if (mResolver != null && isNullable) {
            setResolver( null );
            setAnimationResolver( null );
        }
    }
}
