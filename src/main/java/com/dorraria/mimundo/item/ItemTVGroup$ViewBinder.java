/*
 * Binds an ItemTVGroup to the item_tv_group layout as a plain list row. bindViews stores the
 * nested PlaceHolderView and the title on the group, and resolveView calls onResolved to build the
 * horizontal channel row. No click handling is added at group level. The load-more binder extends
 * this class and inherits its binding.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.PlaceHolderView;
import com.mindorks.placeholderview.ViewBinder;

public class ItemTVGroup$ViewBinder extends ViewBinder<ItemTVGroup, View> {

    public ItemTVGroup$ViewBinder(ItemTVGroup group) {
        super(group, R.layout.item_tv_group, true);
    }

    protected void resolveView(ItemTVGroup group) {
        group.onResolved();
    }

    protected void recycleView() {
        ItemTVGroup resolver = this.getResolver();
    }

    /**
     * Clears references only when a resolver is attached and isNullable() is true. Afterwards
     * onResolved needs bindViews to run again first.
     */
    protected void unbind() {
        ItemTVGroup resolver = this.getResolver();
        boolean nullable = this.isNullable();
        if(resolver != null && nullable) {
            resolver.mPlaceHolderView = null;
            resolver.name = null;
            this.setResolver(null);
            this.setAnimationResolver(null);
        }

    }

    protected void bindViewPosition(final ItemTVGroup resolver, int position) {
    }

    /**
     * The nested PlaceHolderView must be found before onResolved, which configures and fills it.
     */
    protected void bindViews(ItemTVGroup resolver, View view) {
        PlaceHolderView placeHolderView = (PlaceHolderView)view.findViewById(R.id.item_tv_group_name_placeholder);
        resolver.mPlaceHolderView = placeHolderView;
        resolver.name = (TextView)view.findViewById(R.id.item_tv_group_name);
    }

    protected void bindClick(ItemTVGroup resolver, View view) {
    }

    protected void bindLongClick(ItemTVGroup resolver, View view) {
    }
}
