/*
 * Binds ItemLoadMore to the item_load_more layout for a swipe placeholder view without direction
 * reporting. Every swipe, state, click and binding callback is an empty override. Only unbind does
 * work, releasing the resolver and animation resolver when that is allowed.
 */
package com.dorraria.mimundo.item;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;

public class ItemLoadMore$SwipeViewBinder extends SwipeViewBinder <ItemLoadMore,SwipePlaceHolderView.FrameView,SwipePlaceHolderView.SwipeOption,SwipeDecor> {

    public ItemLoadMore$SwipeViewBinder( ItemLoadMore resolver ) {
        // Uses the same load-more layout as the other binders, with the boolean argument passed as
        // false.
        super( resolver, R.layout.item_load_more, false );
    }

    @Override
    protected void bindViewPosition( ItemLoadMore resolver, int position ) {

    }

    @Override
    protected void bindViews( ItemLoadMore resolver, SwipePlaceHolderView.FrameView viewBinding ) {

    }

    @Override
    protected void bindSwipeView( SwipePlaceHolderView.FrameView viewBinding ) {

    }

    @Override
    protected void bindSwipeHead( ItemLoadMore resolver ) {

    }

    @Override
    protected void bindSwipeIn( ItemLoadMore resolver ) {

    }

    @Override
    protected void bindSwipeOut( ItemLoadMore resolver ) {

    }

    @Override
    protected void bindSwipeCancelState() {

    }

    @Override
    protected void bindSwipeInState() {

    }

    @Override
    protected void bindSwipeOutState() {

    }

    @Override
    protected void resolveView( ItemLoadMore resolver ) {

    }

    @Override
    protected void bindClick( ItemLoadMore resolver, SwipePlaceHolderView.FrameView viewBinding ) {

    }

    @Override
    protected void bindLongClick( ItemLoadMore resolver, SwipePlaceHolderView.FrameView viewBinding ) {

    }

    @Override
    protected void recycleView() {
        ItemLoadMore mResolver = getResolver();
    }

    @Override
    protected void unbind() {
        ItemLoadMore mResolver = getResolver();
        boolean isNullable = isNullable();
        // Both checks must pass before anything is cleared. A resolver that is already null, or
        // isNullable() returning false, leaves both references untouched, so repeated calls after
        // a clear change nothing.
        if (mResolver != null && isNullable) {
            setResolver( null );
            setAnimationResolver( null );
        }
    }
}
