/*
 * Binds an ItemEvent to the item_event layout as a card in a swipe view. bindViews stores six text
 * views and the root LinearLayout on the item. resolveView has the item fill them, and bindClick
 * sends taps on the root container to the item's onClick. unbind clears those fields and the
 * binder's own resolvers. Swipe, long-click and position hooks are empty.
 */
package com.dorraria.mimundo.item;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.SwipeDecor;

public class ItemEvent$SwipeViewBinder extends com.mindorks.placeholderview.SwipeViewBinder<ItemEvent, com.mindorks.placeholderview.SwipePlaceHolderView.FrameView, com.mindorks.placeholderview.SwipePlaceHolderView.SwipeOption, SwipeDecor> {

    public ItemEvent$SwipeViewBinder(ItemEvent resolver) {
        super(resolver, R.layout.item_event, true);
    }

    /**
     * The anonymous listener captures the resolver passed in, so the tap always reaches the item
     * bound in this call.
     */
    @Override protected void bindClick(final ItemEvent resolver, com.mindorks.placeholderview.SwipePlaceHolderView.FrameView boundView) {
        boundView.findViewById(R.id.item_event_root_container).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                resolver.onClick();
            }
        });
    }

    @Override protected void bindLongClick(ItemEvent resolver, com.mindorks.placeholderview.SwipePlaceHolderView.FrameView boundView) {}
    @Override protected void bindSwipeIn(ItemEvent resolver) {}
    @Override protected void bindSwipeOut(ItemEvent resolver) {}
    @Override protected void bindSwipeInState() {}
    @Override protected void bindSwipeOutState() {}
    @Override protected void bindSwipeCancelState() {}
    @Override protected void bindViewPosition(ItemEvent resolver, int viewPosition) {}
    @Override protected void bindSwipeHead(ItemEvent resolver) {}
    @Override protected void bindSwipeView(com.mindorks.placeholderview.SwipePlaceHolderView.FrameView swipeView) {}

    @Override
    protected void resolveView(ItemEvent resolver) {
        // onResolved writes into every view field, so bindViews must already have run.
        resolver.onResolved();
    }

    @Override
    protected void recycleView() {
        ItemEvent resolver = getResolver();
    }

    @Override
    protected void unbind() {
        ItemEvent resolver = getResolver();
        boolean nullable = isNullable();
        // Both a held resolver and a nullable binder are required; otherwise the item keeps its
        // view references.
        if(resolver != null && nullable) {
            resolver.mTitle = null;
            resolver.mSubsType = null;
            resolver.mDescription = null;
            resolver.mDay = null;
            resolver.mMonth = null;
            resolver.mYear = null;
            resolver.mContainer = null;
            // Releases the binder's hold on the item and its animation resolver once the item's
            // view fields are cleared.
            setResolver(null);
            setAnimationResolver(null);
        }
    }

    @Override
    protected void bindViews(ItemEvent resolver, com.mindorks.placeholderview.SwipePlaceHolderView.FrameView boundView) {
        // Each cast must match the widget type in item_event, or a ClassCastException is thrown
        // while binding.
        resolver.mTitle = (android.widget.TextView) boundView.findViewById(R.id.item_event_title);
        resolver.mSubsType = (android.widget.TextView) boundView.findViewById(R.id.item_event_subs);
        resolver.mDescription = (android.widget.TextView) boundView.findViewById(R.id.item_event_description);
        resolver.mDay = (android.widget.TextView) boundView.findViewById(R.id.item_event_day);
        resolver.mMonth = (android.widget.TextView) boundView.findViewById(R.id.item_event_month);
        resolver.mYear = (android.widget.TextView) boundView.findViewById(R.id.item_event_year);
        resolver.mContainer = (android.widget.LinearLayout) boundView.findViewById(R.id.item_event_root_container);
    }
}
