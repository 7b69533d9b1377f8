/*
 * Binds an ItemEvent to the item_event layout as a card in a directional swipe view. bindViews
 * looks up six text views and the root LinearLayout and stores them on the item. resolveView then
 * has the item fill them, and bindClick routes taps on the root container to the item's onClick.
 * unbind clears every stored view and drops the binder's resolvers. All swipe, direction, touch,
 * long-click and position hooks are empty.
 */
package com.dorraria.mimundo.item;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.SwipeDecor;

public class ItemEvent$DirectionalViewBinder extends com.mindorks.placeholderview.SwipeDirectionalViewBinder<ItemEvent, com.mindorks.placeholderview.SwipePlaceHolderView.FrameView, com.mindorks.placeholderview.SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {
    public ItemEvent$DirectionalViewBinder(ItemEvent resolver) {
        super(resolver, R.layout.item_event, true);
    }

    /**
     * The listener captures this resolver, so each tap on the root container calls onClick on the
     * item that was bound here.
     */
    @Override protected void bindClick(final ItemEvent resolver, com.mindorks.placeholderview.SwipePlaceHolderView.FrameView boundView) {
        // If the layout lacks item_event_root_container, findViewById returns null and this call
        // throws.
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

    @Override protected void bindSwipeOutDirectional(com.mindorks.placeholderview.SwipeDirection direction) {}

    @Override protected void bindSwipeInDirectional(com.mindorks.placeholderview.SwipeDirection direction) {}

    @Override protected void bindSwipingDirection(com.mindorks.placeholderview.SwipeDirection direction) {}

    @Override protected void bindSwipeHead(ItemEvent resolver) {}

    @Override protected void bindSwipeView(com.mindorks.placeholderview.SwipePlaceHolderView.FrameView swipeView) {}

    @Override protected void bindSwipeTouch(float xStart, float yStart, float deltaX, float deltaY) {}

    @Override
    protected void resolveView(ItemEvent resolver) {
        // onResolved writes into all seven view fields, so bindViews must have filled them first.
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
        // Cleanup happens only when a resolver is still held and the base class reports the binder
        // as nullable.
        if(resolver != null && nullable) {
            // Clears every field that bindViews set, so the item holds no views from this card
            // after unbind.
            resolver.mTitle = null;
            resolver.mSubsType = null;
            resolver.mDescription = null;
            resolver.mDay = null;
            resolver.mMonth = null;
            resolver.mYear = null;
            resolver.mContainer = null;
            setResolver(null);
            setAnimationResolver(null);
        }
    }

    @Override
    protected void bindViews(ItemEvent resolver, com.mindorks.placeholderview.SwipePlaceHolderView.FrameView boundView) {
        // Each cast must match the widget type in the layout; a wrong type throws
        // ClassCastException, and a missing id leaves the field null so onResolved fails later.
        resolver.mTitle = (android.widget.TextView) boundView.findViewById(R.id.item_event_title);
        resolver.mSubsType = (android.widget.TextView) boundView.findViewById(R.id.item_event_subs);
        resolver.mDescription = (android.widget.TextView) boundView.findViewById(R.id.item_event_description);
        resolver.mDay = (android.widget.TextView) boundView.findViewById(R.id.item_event_day);
        resolver.mMonth = (android.widget.TextView) boundView.findViewById(R.id.item_event_month);
        resolver.mYear = (android.widget.TextView) boundView.findViewById(R.id.item_event_year);
        resolver.mContainer = (android.widget.LinearLayout) boundView.findViewById(R.id.item_event_root_container);
    }
}
