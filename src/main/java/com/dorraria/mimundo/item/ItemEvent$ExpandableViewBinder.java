/*
 * Binds an ItemEvent to the item_event layout as an expandable entry. bindViews stores six text
 * views and the root container on the item, and resolveView lets the item fill them. bindClick
 * sends taps on the root container to the item's onClick. bindToggle makes a tap on the whole
 * bound view flip between expanded and collapsed. unbind is empty, so the item's view fields stay
 * set after this binder is released.
 */
package com.dorraria.mimundo.item;

import com.dorraria.mimundo.R;

public class ItemEvent$ExpandableViewBinder extends com.mindorks.placeholderview.ExpandableViewBinder<ItemEvent, android.view.View> {

    public ItemEvent$ExpandableViewBinder(ItemEvent resolver) {
        super(resolver, R.layout.item_event, true, false, false);
    }

    @Override protected void bindClick(final ItemEvent resolver, android.view.View boundView) {
        // Taps on the root container reach the item's onClick, which passes the event on to the
        // item's listener if one was given.
        boundView.findViewById(R.id.item_event_root_container).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                resolver.onClick();
            }
        });
    }

    @Override protected void bindLongClick(ItemEvent resolver, android.view.View boundView) {}
    @Override protected void bindViewPosition(ItemEvent resolver, int viewPosition) {}
    @Override protected void bindExpand(ItemEvent resolver) {}
    @Override protected void bindCollapse(ItemEvent resolver) {}

    @Override
    @Deprecated
    protected void unbind() {}

    @Override
    @Deprecated
    protected void bindAnimation(int animationDir, int animationDuration, android.view.View boundView) {}

    @Override protected void bindToggle(ItemEvent resolver, android.view.View boundView) {
        // Set on the whole bound view; setOnClickListener replaces any earlier listener on that
        // same view.
        boundView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // Decided at tap time, so consecutive taps alternate between collapse and expand.
                if(isExpanded()) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
    }

    @Override protected void bindChildPosition(int childPosition) {}

    @Override protected void bindParentPosition(int parentPosition) {}

    @Override
    protected void resolveView(final ItemEvent resolver) {
        // Relies on bindViews having assigned all seven fields that onResolved writes into.
        resolver.onResolved();
    }

    @Override
    protected void recycleView() {
        ItemEvent resolver = getResolver();
    }

    @Override
    protected void bindViews(ItemEvent resolver, android.view.View boundView) {
        // The casts must match the layout's widget types; a missing id leaves the field null and
        // makes onResolved throw.
        resolver.mTitle = (android.widget.TextView) boundView.findViewById(R.id.item_event_title);
        resolver.mSubsType = (android.widget.TextView) boundView.findViewById(R.id.item_event_subs);
        resolver.mDescription = (android.widget.TextView) boundView.findViewById(R.id.item_event_description);
        resolver.mDay = (android.widget.TextView) boundView.findViewById(R.id.item_event_day);
        resolver.mMonth = (android.widget.TextView) boundView.findViewById(R.id.item_event_month);
        resolver.mYear = (android.widget.TextView) boundView.findViewById(R.id.item_event_year);
        resolver.mContainer = (android.widget.LinearLayout) boundView.findViewById(R.id.item_event_root_container);
    }
}
