/*
 * Binds an ItemFanClubUser to the item_fanclub_user layout as an expandable list entry. bindViews
 * stores the six child views on the item, bindClick sends the delete and accept taps to it, and
 * resolveView lets it fill its title, image and accept button. bindToggle makes a tap on the rest
 * of the row switch between expanded and collapsed. The expand, collapse, position and animation
 * hooks do nothing, and unbind leaves the item's fields set.
 */
package com.dorraria.mimundo.item;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.ExpandableViewBinder;

public class ItemFanClubUser$ExpandableViewBinder extends ExpandableViewBinder<ItemFanClubUser, android.view.View> {
    public ItemFanClubUser$ExpandableViewBinder(ItemFanClubUser resolver) {
        super(resolver, R.layout.item_fanclub_user, true,false,false);
    }

    /**
     * This unbind is empty, so unlike the other binders it never clears the item's view fields or
     * detaches the item.
     */
    @Deprecated
    @Override
    protected void unbind() {

    }

    @Override
    protected void bindViewPosition(ItemFanClubUser resolver, int position) {

    }

    @Override
    protected void resolveView(ItemFanClubUser resolver) {
        // This depends on bindViews having filled the item's view fields. Without them, onResolved
        // writes to null views.
        resolver.onResolved();

    }

    @Override
    protected void bindViews(ItemFanClubUser resolver, android.view.View view) {
        resolver.mImage = (ImageView) view.findViewById(R.id.item_fanclub_image);
        resolver.mTitle = (TextView) view.findViewById(R.id.item_fanclub_title);
        resolver.mBtnSubscribe = (TextView) view.findViewById(R.id.item_fanclub_btn_subscribe);
        resolver.mProgress = (ProgressBar) view.findViewById(R.id.item_fanclub_progress);
        resolver.mBtnAcceptUser = (FrameLayout) view.findViewById(R.id.item_fanclub_btn_accept_user);
        resolver.mBtnDeleteUseR = (FrameLayout) view.findViewById(R.id.item_fanclub_btn_delete_user);
    }

    @Override
    protected void bindClick(final ItemFanClubUser resolver, android.view.View view) {
        view.findViewById(R.id.item_fanclub_btn_delete_user).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                resolver.onClick();
            }
        });
        view.findViewById(R.id.item_fanclub_btn_accept_user).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                resolver.onClickOnSubscribe();
            }
        });

    }

    @Override
    protected void bindLongClick(ItemFanClubUser resolver, android.view.View view) {

    }

    @Override
    protected void bindToggle(ItemFanClubUser resolver, android.view.View view) {

        // The listener is set on the row itself, and Android delivers a tap to the innermost
        // clickable view, so taps on the two buttons go to their own listeners from bindClick.
        // Each tap reads the state at that moment: starting collapsed, the first tap expands and
        // the second collapses.
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                //Toggle expand collapse on click
                if (isExpanded()) {
                    collapse();
                } else {
                    expand();
                }
            }
        });

    }

    @Deprecated
    @Override
    protected void bindAnimation(int duration, int animationDirectionFlag, android.view.View view) {

    }

    @Override
    protected void bindExpand(ItemFanClubUser resolver) {

    }

    @Override
    protected void bindCollapse(ItemFanClubUser resolver) {

    }

    @Override
    protected void recycleView() {

    }

    @Override
    protected void bindChildPosition(int position) {

    }

    @Override
    protected void bindParentPosition(int position) {

    }
}
