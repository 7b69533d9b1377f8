/*
 * Binds the news card layout to an ItemNews in a stack of swipeable cards. bindViews stores the
 * image, title, subtitle, date and progress views on the ItemNews, and resolveView has it fill
 * them. The show-more button sends taps to ItemNews.onClick. unbind clears those references and
 * detaches the ItemNews. Every swipe hook has an empty body, so swiping a card does not change the
 * item.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;

public class ItemNews$SwipeViewBinder extends SwipeViewBinder<ItemNews, SwipePlaceHolderView.FrameView,
        SwipePlaceHolderView.SwipeOption, SwipeDecor> {

    public ItemNews$SwipeViewBinder(ItemNews resolver) {
        super(resolver, R.layout.item_news, true);
    }

    @Override
    protected void resolveView(ItemNews resolver) {
        // This depends on bindViews having run first, because onResolved calls setText on the
        // fields it assigns.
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
        // This only runs while an ItemNews is attached and the base class reports it as nullable.
        // Detaching it makes a repeat call do nothing.
        if (resolver != null && nullable) {
            // From here on, calling onResolved on this ItemNews would throw, since its text fields
            // are null.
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
        // A type mismatch with the layout throws a ClassCastException. A missing id leaves a null
        // that fails later in onResolved.
        resolver.mImage = (ImageView) target.findViewById(R.id.item_news_image);
        resolver.mTitle = (TextView) target.findViewById(R.id.item_news_title);
        resolver.mSubtitle = (TextView) target.findViewById(R.id.item_news_subtitle);
        resolver.mDate = (TextView) target.findViewById(R.id.item_news_date);
        resolver.mProgress = (ProgressBar) target.findViewById(R.id.item_news_progress);
    }

    @Override
    protected void bindClick(final ItemNews resolver, SwipePlaceHolderView.FrameView target) {
        // The resolver is captured as final, so the listener keeps calling the same ItemNews until
        // the view gets a new listener.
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
    protected void bindSwipeIn(ItemNews resolver) {

    }

    @Override
    protected void bindSwipeOut(ItemNews resolver) {

    }

    @Override
    protected void bindSwipeOutState() {

    }
}
