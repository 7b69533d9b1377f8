/*
 * Shows one Group as a titled, horizontally scrolling row of channel items inside a nested
 * PlaceHolderView. A binder first sets mPlaceHolderView and name, then calls onResolved.
 * onResolved configures the nested list, replaces its children with one item per channel and sets
 * the title. The same click callback is passed to every channel item. verticalLayout picks which
 * channel item class is created.
 */
package com.dorraria.mimundo.item;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorraria.mimundo.model.Channel;
import com.dorraria.mimundo.model.Group;
import com.mindorks.placeholderview.PlaceHolderView;
import com.utilities.listener.OnItemClickListenerPlus;

public class ItemTVGroup {

    private Context mContext;

    private Group group;

    /**
     * When true, each channel becomes an ItemTVChannelVertical; otherwise each becomes an
     * ItemTVChannel. The row itself is horizontal in both cases.
     */
    private boolean verticalLayout;

    private OnItemClickListenerPlus onClickOnChannel;

    PlaceHolderView mPlaceHolderView;

    TextView name;

    public ItemTVGroup(Context context, Group g, boolean vLayout, OnItemClickListenerPlus callback) {
        this.mContext = context;
        this.group = g;
        this.onClickOnChannel = callback;
        this.verticalLayout = vLayout;
    }

    /**
     * Needs mPlaceHolderView and name bound first. Each call removes earlier children and then
     * adds one child per channel.
     */
    public void onResolved(){

        // The orientation is fixed to horizontal here, whatever the value of verticalLayout.
        mPlaceHolderView.getBuilder()
                .setHasFixedSize(false)
                .setItemViewCacheSize(10)
                .setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));


        mPlaceHolderView.removeAllViews();

        // Three channels yield three child items, and an empty list leaves the row with no
        // children.
        for (Channel c : group.getChannels()) {
            // The casts to Object give the two branches, which are of different classes, one type
            // for the conditional passed to addView.
            mPlaceHolderView.addView((verticalLayout ? (Object) new ItemTVChannelVertical(mContext, c, onClickOnChannel) : (Object) new ItemTVChannel(mContext, c, onClickOnChannel)));
        }

        name.setText(group.getName());

    }

}
