/*
 * Holds one filter Group with its row views, shows the Group's name with a selected or unselected
 * checkbox icon, and reports taps to a callback. The binders set name and checkbox before calling
 * onResolved, and onClick passes the Group on to the listener.
 */
package com.dorraria.mimundo.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.model.Group;
import com.utilities.listener.OnItemClickListenerPlus;

public class ItemTVFilter {

    private Context mContext;

    private Group filter;

    private OnItemClickListenerPlus onClickOnFilter;

    /**
     * Package-private so the binders in this package can set it and clear it.
     */
    TextView name;

    ImageView checkbox;

    public ItemTVFilter(Context context, Group g, OnItemClickListenerPlus callback) {
        this.mContext = context;
        this.filter = g;
        this.onClickOnFilter = callback;
    }

    public void onResolved(){

        // A null Group name is shown as empty text.
        name.setText(filter.getName() != null ? filter.getName() : "");

        // The icon follows the Group's selection flag at the moment of resolving. A later change
        // shows only after onResolved runs again.
        if(filter.isSelected()){
            checkbox.setImageResource(R.drawable.ic_checkbox_selected);
        } else {
            checkbox.setImageResource(R.drawable.ic_checkbox_unselected);
        }

    }

    public void onClick(){
        // The listener receives null for the view argument and the Group as the item.
        this.onClickOnFilter.onClick(null, filter);
    }

}
