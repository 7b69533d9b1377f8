/*
 * Binds ItemLoadMore to the item_load_more layout as an expandable row, where tapping the row
 * itself toggles it between expanded and collapsed. Apart from that toggle, every callback is an
 * empty override, including the deprecated unbind and bindAnimation.
 */
package com.dorraria.mimundo.item;

import android.view.View;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.ExpandableViewBinder;

public class ItemLoadMore$ExpandableViewBinder extends ExpandableViewBinder <ItemLoadMore, View> {

    public ItemLoadMore$ExpandableViewBinder( ItemLoadMore resolver ) {
        // All three boolean options are passed as false, alongside the load-more layout.
        super( resolver, R.layout.item_load_more, false, false, false );
    }

    @Override
    protected void bindViewPosition( ItemLoadMore resolver, int position ) {

    }

    @Override
    protected void bindViews( ItemLoadMore resolver, View viewBinding ) {

    }

    @Override
    protected void bindToggle( ItemLoadMore resolver, final View mViewBinding ) {
        mViewBinding.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // The state is read through isExpanded() at each tap, not captured at bind time. A
                // row that was expanded or collapsed elsewhere therefore still flips to the
                // opposite state: expanded goes to collapse(), collapsed goes to expand().
                if(isExpanded()) {
                    collapse();
                }else{
                    expand();
                }
            }
        } );
    }

    @Override
    protected void bindParentPosition( int position ) {

    }

    @Override
    protected void bindChildPosition( int position ) {

    }

    @Override
    protected void bindExpand( ItemLoadMore resolver ) {

    }

    @Override
    protected void bindCollapse( ItemLoadMore resolver ) {

    }

    @Override
    protected void resolveView( ItemLoadMore resolver ) {

    }

    @Override
    protected void bindClick( ItemLoadMore resolver, View viewBinding ) {

    }

    @Override
    protected void bindLongClick( ItemLoadMore resolver, View viewBinding ) {

    }

    @Override
    protected void recycleView() {
        ItemLoadMore mResolver = getResolver();
    }

    @Deprecated
    @Override
    protected void unbind() {

    }

    @Deprecated
    @Override
    protected void bindAnimation( int position, int width, View viewBinding ) {

    }


}
