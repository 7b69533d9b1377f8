/*
 * Binds the news card layout to an ItemNews inside a stack of swipeable cards that also report
 * swipe direction. bindViews finds the image, title, subtitle, date and progress views and stores
 * them on the ItemNews. resolveView then has the ItemNews fill those views, and the show-more
 * button passes taps to ItemNews.onClick. unbind undoes the binding by clearing those references
 * and detaching the ItemNews. The swipe and direction hooks, including the one that gets touch
 * positions, have empty bodies, so swiping never touches the item.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;
import com.mindorks.placeholderview.SwipePlaceHolderView;

public class ItemNews$DirectionalViewBinder extends SwipeDirectionalViewBinder<ItemNews,
        SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {

    /**
     * bindViews and bindClick look up their ids in the layout passed up here, so the layout must
     * contain every one of them.
     */
    public ItemNews$DirectionalViewBinder(ItemNews resolver) {
        super(resolver, R.layout.item_news, true);
    }

    @Override
    protected void resolveView(ItemNews resolver) {
        // This reads the fields that bindViews sets, so binding must come first. If a view is
        // missing, its field stays null and onResolved throws a NullPointerException.
        resolver.onResolved();
    }

    @Override
    protected void recycleView() {
        ItemNews resolver = getResolver();
    }

    @Override
    protected void unbind() {
        ItemNews resolver = getResolver();
        boolean nullable = isNullable();
        // Clearing runs only while an ItemNews is still attached and the base class reports it as
        // nullable. Once setResolver(null) has run, a second unbind finds null and does nothing.
        if (resolver != null && nullable) {
            // With these fields set to null, the same ItemNews cannot be resolved again:
            // onResolved would throw when it reaches mTitle.setText.
            resolver.mImage = null;
            resolver.mTitle = null;
            resolver.mSubtitle = null;
            resolver.mDate = null;
            resolver.mProgress = null;

            resolver.mDisplayImageOptions = null;

            setResolver(null);
            setAnimationResolver(null);
        }
    }

    @Override
    protected void bindViewPosition(ItemNews resolver, int viewPosition) {

    }

    @Override
    protected void bindViews(ItemNews resolver, SwipePlaceHolderView.FrameView target) {
        // Each cast must match the widget type in the layout, or a ClassCastException is thrown.
        // An id that is absent from the layout gives null.
        resolver.mImage = (ImageView) target.findViewById(R.id.item_news_image);
        resolver.mTitle = (TextView) target.findViewById(R.id.item_news_title);
        resolver.mSubtitle = (TextView) target.findViewById(R.id.item_news_subtitle);
        resolver.mDate = (TextView) target.findViewById(R.id.item_news_date);
        resolver.mProgress = (ProgressBar) target.findViewById(R.id.item_news_progress);
    }

    @Override
    protected void bindClick(final ItemNews resolver, SwipePlaceHolderView.FrameView target) {
        // The listener is on the show-more child only, so taps elsewhere on the card reach no
        // handler set here.
        target.findViewById(R.id.item_news_show_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resolver.onClick();
            }
        });
    }

    @Override
    protected void bindLongClick(ItemNews resolver, SwipePlaceHolderView.FrameView target) {

    }

    @Override
    protected void bindSwipeHead(ItemNews resolver) {

    }

    @Override
    protected void bindSwipeInState() {

    }

    @Override
    protected void bindSwipeCancelState() {

    }

    @Override
    protected void bindSwipeView(SwipePlaceHolderView.FrameView target) {

    }

    @Override
    protected void bindSwipingDirection(SwipeDirection dir) {

    }

    @Override
    protected void bindSwipeOutDirectional(SwipeDirection dir) {

    }

    @Override
    protected void bindSwipeInDirectional(SwipeDirection dir) {

    }

    @Override
    protected void bindSwipeIn(ItemNews resolver) {

    }

    @Override
    protected void bindSwipeOut(ItemNews resolver) {

    }

    @Override
    protected void bindSwipeOutState() {

    }

    @Override
    protected void bindSwipeTouch(float posX, float posY, float adapterX, float adapterY) {

    }
}
