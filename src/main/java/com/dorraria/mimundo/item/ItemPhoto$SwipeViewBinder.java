/*
 * Connects an ItemPhoto to the item_photo layout for a swipe card stack without per-direction
 * callbacks. bindViews fills the ItemPhoto's image and progress fields, resolveView has it load
 * the photo into them and bindClick forwards image taps to ItemPhoto.onClick. All swipe state,
 * swipe-in, swipe-out, head and long-click hooks are empty. unbind drops the references when the
 * binder allows it.
 */
package com.dorraria.mimundo.item;

import android.view.View;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;

public class ItemPhoto$SwipeViewBinder extends com.mindorks.placeholderview.SwipeViewBinder<ItemPhoto, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {

    public ItemPhoto$SwipeViewBinder(ItemPhoto resolver) {
        super(resolver, R.layout.item_photo, true);

    }

    @Override
    protected void resolveView(ItemPhoto resolver) {
        // Relies on bindViews having set mImage and mProgress first, since onResolved loads into
        // them.
        resolver.onResolved();
    }

    @Override
    protected void bindViewPosition(final ItemPhoto resolver, int position) {

    }

    @Override
    protected void bindSwipeCancelState() {

    }

    @Override
    protected void bindClick(final ItemPhoto resolver, SwipePlaceHolderView.FrameView view) {
        // The listener captures the final resolver, so it keeps calling the same ItemPhoto for as
        // long as the view holds the listener.
        view.findViewById(R.id.item_photo_image).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolver.onClick();
            }
        });

    }

    @Override
    protected void bindSwipeIn(final ItemPhoto resolver) {

    }

    @Override
    protected void bindSwipeHead(final ItemPhoto resolver) {

    }

    @Override
    protected void bindViews(ItemPhoto resolver, SwipePlaceHolderView.FrameView view) {
        resolver.mImage = (android.widget.ImageView) view.findViewById(R.id.item_photo_image);
        resolver.mProgress = (android.widget.ProgressBar) view.findViewById(R.id.item_photo_progress);
    }

    @Override
    protected void unbind() {
        com.dorraria.mimundo.item.ItemPhoto resolver = getResolver();
        boolean nullable = isNullable();
        // Only when a resolver exists and isNullable is true are the ItemPhoto's views and options
        // nulled and the binder's resolver and animation resolver released.
        if(resolver != null && nullable) {
            resolver.mImage = null;
            resolver.mProgress = null;
            resolver.mDisplayImageOptions = null;
            setResolver(null);
            setAnimationResolver(null);
        }
    }

    @Override
    protected void bindLongClick(ItemPhoto resolver, SwipePlaceHolderView.FrameView view) {

    }

    @Override
    protected void bindSwipeView(SwipePlaceHolderView.FrameView view) {

    }

    @Override
    protected void bindSwipeInState() {

    }

    @Override
    protected void recycleView() {
        ItemPhoto resolver = getResolver();
    }

    @Override
    protected void bindSwipeOutState() {

    }

    @Override
    protected void bindSwipeOut(final ItemPhoto resolver) {

    }
}
