/*
 * Binds the news card layout to an ItemNews in a plain list. bindViews copies the child views into
 * the ItemNews fields, resolveView has the ItemNews fill them from its News, and the show-more
 * button sends taps to ItemNews.onClick. unbind clears those fields and detaches the ItemNews.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.ViewBinder;

public class ItemNews$ViewBinder extends ViewBinder<ItemNews, View> {

    public ItemNews$ViewBinder(ItemNews resolver) {
        super(resolver, R.layout.item_news, true);
    }

    @Override
    protected void resolveView(ItemNews resolver) {
        // onResolved dereferences the fields set in bindViews, so both views and fields must
        // already be bound.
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
        // Nothing is cleared unless an ItemNews is attached and the base class reports it as
        // nullable. After setResolver(null), a repeat call does nothing.
        if (resolver != null && nullable) {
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
    protected void bindViews(ItemNews resolver, View target) {
        // Each lookup must find a widget of the cast type. A wrong type throws a
        // ClassCastException, and a missing id leaves null for onResolved to fail on.
        resolver.mImage = (ImageView) target.findViewById(R.id.item_news_image);
        resolver.mTitle = (TextView) target.findViewById(R.id.item_news_title);
        resolver.mSubtitle = (TextView) target.findViewById(R.id.item_news_subtitle);
        resolver.mDate = (TextView) target.findViewById(R.id.item_news_date);
        resolver.mProgress = (ProgressBar) target.findViewById(R.id.item_news_progress);
    }

    @Override
    protected void bindClick(final ItemNews resolver, View target) {
        // The anonymous listener holds the ItemNews it was bound with.
        target.findViewById(R.id.item_news_show_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resolver.onClick();
            }
        });
    }

    @Override
    protected void bindLongClick(ItemNews resolver, View target) {

    }
}
