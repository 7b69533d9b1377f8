/*
 * Binds an ItemFanClub to an expandable list row built from the item_fanclub layout. View caching,
 * the subscribe-button click and resolution through onResolved work as in the plain binder.
 * bindToggle also makes a tap anywhere else on the row switch it between expanded and collapsed.
 * Its unbind body is empty, so this binder never clears the item's view fields.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.ExpandableViewBinder;

public class ItemFanClub$ExpandableViewBinder extends ExpandableViewBinder<ItemFanClub, View> {
    public ItemFanClub$ExpandableViewBinder(ItemFanClub resolver) {
        super(resolver, R.layout.item_fanclub, true, false, false);
    }

    @Override
    protected void bindViews(final ItemFanClub resolver, View view) {
        resolver.mImage = (ImageView) view.findViewById(R.id.item_fanclub_image);
        resolver.mTitle = (TextView) view.findViewById(R.id.item_fanclub_title);
        resolver.mBtnSubscribe = (TextView) view.findViewById(R.id.item_fanclub_btn_subscribe);
        resolver.mPremiumCover = (ImageView) view.findViewById(R.id.item_fanclub_premium_image);
        resolver.mProgress = (ProgressBar) view.findViewById(R.id.item_fanclub_progress);
    }

    @Override
    protected void bindClick(final ItemFanClub resolver, View view) {
        view.findViewById(R.id.item_fanclub_btn_subscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolver.onClick();
            }
        });
    }

    @Override
    protected void bindLongClick(ItemFanClub resolver, View view) {

    }

    @Override
    protected void bindExpand(ItemFanClub resolver) {

    }

    @Override
    protected void bindCollapse(ItemFanClub resolver) {

    }

    @Override
    protected void bindToggle(ItemFanClub resolver, View view) {
        // The listener sits on the row root. The subscribe button has its own click listener, so
        // Android delivers taps on that button to the button rather than to this toggle.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read at tap time: starting collapsed, one tap calls expand() and
                // the next calls collapse().
                if (isExpanded()) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
    }

    @Override
    @Deprecated
    protected void bindAnimation(int i, int i1, View view) {

    }

    @Override
    protected void bindChildPosition(int i) {

    }

    @Override
    @Deprecated
    protected void unbind() {

    }

    @Override
    protected void resolveView(ItemFanClub resolver) {
        resolver.onResolved();
    }

    @Override
    protected void recycleView() {
        ItemFanClub resolver = getResolver();
    }

    @Override
    protected void bindViewPosition(ItemFanClub resolver, int position) {

    }

    @Override
    protected void bindParentPosition(int i) {

    }
}
