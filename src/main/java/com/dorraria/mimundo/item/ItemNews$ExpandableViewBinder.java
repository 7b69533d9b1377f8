/*
 * Binds the same news card layout to an ItemNews in an expandable list. The views are wired,
 * filled and linked to the show-more button as in the other binders. A tap anywhere else on the
 * card toggles expand and collapse. unbind and the expand, collapse and position hooks have empty
 * bodies, so view references stay on the ItemNews after unbinding.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.ExpandableViewBinder;

public class ItemNews$ExpandableViewBinder extends ExpandableViewBinder<ItemNews, View> {

    public ItemNews$ExpandableViewBinder(ItemNews resolver) {
        // The same layout is used here as in the other binders, so the ids below must exist in it.
        super(resolver, R.layout.item_news, true, false, false);
    }

    @Override
    protected void resolveView(ItemNews resolver) {
        resolver.onResolved();
    }

    @Override
    protected void recycleView() {
        ItemNews resolver = getResolver();
    }

    @Deprecated
    @Override
    protected void unbind() {

    }

    @Override
    protected void bindViewPosition(ItemNews resolver, int viewPosition) {

    }

    @Override
    protected void bindViews(ItemNews resolver, View target) {
        // If a cast does not match the layout's widget type, a ClassCastException is thrown here.
        // A missing id stores null, which onResolved later dereferences.
        resolver.mImage = (ImageView) target.findViewById(R.id.item_news_image);
        resolver.mTitle = (TextView) target.findViewById(R.id.item_news_title);
        resolver.mSubtitle = (TextView) target.findViewById(R.id.item_news_subtitle);
        resolver.mDate = (TextView) target.findViewById(R.id.item_news_date);
        resolver.mProgress = (ProgressBar) target.findViewById(R.id.item_news_progress);
    }

    @Override
    protected void bindClick(final ItemNews resolver, View target) {
        // This child has its own click listener, so Android sends taps on the button here and not
        // to the card's toggle listener.
        target.findViewById(R.id.item_news_show_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resolver.onClick();
            }
        });
    }

    @Override
    protected void bindToggle(ItemNews resolver, View target) {
        // The root view is the target, so any tap outside the show-more button flips the state.
        // The state is read from isExpanded at the moment of the tap: an expanded item collapses
        // and a collapsed one expands.
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isExpanded()) {
                    collapse();
                }
                else {
                    expand();
                }
            }
        });
    }

    @Override
    protected void bindLongClick(ItemNews resolver, View target) {

    }

    @Override
    protected void bindExpand(ItemNews resolver) {

    }

    @Override
    protected void bindCollapse(ItemNews resolver) {

    }

    @Override
    protected void bindParentPosition(int parentPosition) {

    }

    @Override
    protected void bindChildPosition(int childPosition) {

    }

    @Deprecated
    @Override
    protected void bindAnimation(int duration, int delay, View target) {

    }
}
