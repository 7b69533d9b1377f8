/*
 * Binds ItemLoadMore to the item_load_more layout for a swipe placeholder view that reports swipe
 * direction. Every swipe, touch, click and binding callback is an empty override, so the card
 * shows the layout and reacts to nothing. The only work is in unbind, which drops the resolver and
 * animation resolver, and in recycleView, which only reads the resolver.
 */
package com.dorraria.mimundo.item;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;
import com.mindorks.placeholderview.SwipePlaceHolderView;

public class ItemLoadMore$DirectionalViewBinder extends SwipeDirectionalViewBinder <ItemLoadMore,SwipePlaceHolderView.FrameView,SwipeDirectionalView.SwipeDirectionalOption,SwipeDecor> {
    public ItemLoadMore$DirectionalViewBinder( ItemLoadMore resolver ) {
        // Inflates R.layout.item_load_more for the given resolver, with the boolean argument
        // passed as false.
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
    protected void bindSwipingDirection( SwipeDirection swipeDirection ) {

    }

    @Override
    protected void bindSwipeInDirectional( SwipeDirection swipeDirection ) {

    }

    @Override
    protected void bindSwipeOutDirectional( SwipeDirection swipeDirection ) {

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
    protected void bindSwipeTouch( float xStart, float yStart, float xCurrent, float yCurrent ) {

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
        // Nothing is cleared unless a resolver is still held and isNullable() is true. A null
        // resolver, or a false flag, leaves both references as they are, so a second call never
        // changes anything.
        if (mResolver != null && isNullable) {
            setResolver( null );
            setAnimationResolver( null );
        }
    }
}
