/*
 * Binds an ItemTVFilter to the item_tv_filter layout as a plain list row. bindViews stores the
 * row's name and checkbox views on the filter, resolveView fills them through onResolved, and
 * bindClick forwards container taps to the filter. unbind can release those references when the
 * binder is nullable. The load-more binder extends this class and inherits all of this behaviour.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.ViewBinder;

public class ItemTVFilter$ViewBinder extends ViewBinder<ItemTVFilter, View> {

    public ItemTVFilter$ViewBinder(ItemTVFilter filter) {
        super(filter, R.layout.item_tv_filter, true);
    }

    protected void resolveView(ItemTVFilter filter) {
        filter.onResolved();
    }

    protected void recycleView() {
        ItemTVFilter resolver = this.getResolver();
    }

    /**
     * Both conditions must hold: a resolver is attached and isNullable() is true. Once cleared,
     * the filter needs bindViews again before onResolved.
     */
    protected void unbind() {
        ItemTVFilter resolver = this.getResolver();
        boolean nullable = this.isNullable();
        if(resolver != null && nullable) {
            resolver.name = null;
            resolver.checkbox = null;
            this.setResolver(null);
            this.setAnimationResolver(null);
        }

    }

    protected void bindViewPosition(final ItemTVFilter resolver, int position) {
    }

    /**
     * The casts fail if these ids point to other widget types. A missing id leaves the field null.
     */
    protected void bindViews(ItemTVFilter resolver, View view) {
        resolver.name = (TextView)view.findViewById(R.id.item_tv_filter_name);
        resolver.checkbox = (ImageView)view.findViewById(R.id.item_tv_filter_checkbox);
    }

    /**
     * Taps go to the container child found by id, and each one calls the filter's onClick.
     */
    protected void bindClick(final ItemTVFilter resolver, View view) {
        View container = view.findViewById(R.id.item_tv_filter_container);
        container.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {
                resolver.onClick();
            }
        });
    }

    protected void bindLongClick(ItemTVFilter resolver, View view) {
    }
}
