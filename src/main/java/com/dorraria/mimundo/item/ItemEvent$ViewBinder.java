/*
 * Binds an ItemEvent to the item_event layout in a plain list. bindViews looks up the title,
 * subscription, description, day, month and year text views and the root LinearLayout and stores
 * them on the item. resolveView asks the item to fill them, and bindClick forwards taps on the
 * root container to the item's onClick. unbind clears the stored views. The load-more binder
 * extends this class unchanged.
 */
package com.dorraria.mimundo.item;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.ViewBinder;

public class ItemEvent$ViewBinder extends ViewBinder<ItemEvent, android.view.View> {

    public ItemEvent$ViewBinder(ItemEvent resolver) {
        super(resolver, R.layout.item_event, true);
    }

    @Override protected void bindClick(final ItemEvent resolver, android.view.View boundView) {
        // Each call installs a fresh listener that captures the item passed in, replacing any
        // listener from an earlier call on the same view.
        boundView.findViewById(R.id.item_event_root_container).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                resolver.onClick();
            }
        });
    }

    @Override protected void bindLongClick(ItemEvent resolver, android.view.View boundView) {}
    @Override protected void bindViewPosition(ItemEvent resolver, int viewPosition) {}

    @Override
    protected void resolveView(ItemEvent resolver) {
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
        // Without a resolver, or when the base class does not mark the binder nullable, the fields
        // are left as they are.
        if(resolver != null && nullable) {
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
    protected void bindViews(ItemEvent resolver, android.view.View boundView) {
        // A missing id leaves its field null, and onResolved then throws on that field.
        resolver.mTitle = (android.widget.TextView) boundView.findViewById(R.id.item_event_title);
        resolver.mSubsType = (android.widget.TextView) boundView.findViewById(R.id.item_event_subs);
        resolver.mDescription = (android.widget.TextView) boundView.findViewById(R.id.item_event_description);
        resolver.mDay = (android.widget.TextView) boundView.findViewById(R.id.item_event_day);
        resolver.mMonth = (android.widget.TextView) boundView.findViewById(R.id.item_event_month);
        resolver.mYear = (android.widget.TextView) boundView.findViewById(R.id.item_event_year);
        resolver.mContainer = (android.widget.LinearLayout) boundView.findViewById(R.id.item_event_root_container);
    }
}
