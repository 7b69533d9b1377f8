/*
 * Binds ItemTVChannel into an expandable list. bindViews fills the name and picture fields,
 * resolveView shows the channel, and bindClick sends container taps to the item's onClick.
 * bindToggle adds a second listener, on the whole item view, that switches between expanded and
 * collapsed, while the expand and collapse callbacks do nothing. unbind is empty here, so the view
 * references stay on the resolver.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.ExpandableViewBinder;

public class ItemTVChannel$ExpandableViewBinder extends ExpandableViewBinder<ItemTVChannel, View> {

	public ItemTVChannel$ExpandableViewBinder(ItemTVChannel resolver) {
		super(resolver,R.layout.item_tv_channel,true,false,false);
	}

	@Override
	protected void resolveView(ItemTVChannel resolver) {
             resolver.onResolved();
	}

	@Override
	@Deprecated
	protected void unbind() {}

	@Override
	protected void recycleView() {
            final ItemTVChannel resolver = getResolver();
	}

	@Override
	protected void bindViews(ItemTVChannel resolver, View view) {
		// These are the same field assignments the other binders make, and onResolved needs them
		// in place before it runs.
		resolver.name = (TextView) view.findViewById(R.id.item_tv_channel_name);
		resolver.picture = (ImageView) view.findViewById(R.id.item_tv_channel_picture);
	}

	@Override
	protected void bindClick(final ItemTVChannel resolver, View view) {
        view.findViewById(R.id.item_tv_channel_container).setOnClickListener(new View.OnClickListener() {
        	@Override
            public void onClick(View view) {
                resolver.onClick();
            }
        });
	}

	@Override
	protected void bindViewPosition(ItemTVChannel resolver, int position) {
	}

	@Override
	protected void bindChildPosition(int position) {
	}

	@Override
	protected void bindParentPosition(int position) {
	}

	@Override
	protected void bindLongClick(ItemTVChannel resolver, View view) {
	}

	@Override
	protected void bindToggle(ItemTVChannel resolver, View view) {
        // The listener reads the state at the moment of the tap, so each tap reverses it: an
        // expanded item collapses and a collapsed one expands.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isExpanded()) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
	}

	@Override
	protected void bindExpand(ItemTVChannel resolver) {
        // Do nothing
	}

	@Override
	protected void bindCollapse(ItemTVChannel resolver) {
        // Do nothing
	}

	@Override
	@Deprecated
	protected void bindAnimation(int i, int i1, View view) {}
}
