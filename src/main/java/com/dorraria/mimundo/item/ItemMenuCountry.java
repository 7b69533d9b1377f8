/*
 * Renders a menu row for a Country, showing its name and reporting taps on the name together with
 * the country. getView reuses a row whose tag is a ViewHolder; otherwise it inflates
 * item_menu_country and tags the new view. Name and listener are rebound on every call, so a
 * recycled row shows the current country.
 */
package com.dorraria.mimundo.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.model.Country;
import com.utilities.adapter.Item;
import com.utilities.listener.OnItemClickListenerPlus;

public class ItemMenuCountry implements Item {

    private Country country;
    private OnItemClickListenerPlus mOnClickListener;

    private LayoutInflater layoutInflater;

    private Context context;
    private ViewHolder holder;

    public ItemMenuCountry() {
    }

    public ItemMenuCountry(Country country, OnItemClickListenerPlus onClickListener) {
        this.country = country;
        this.mOnClickListener = onClickListener;
    }

    @Override
    public Object getData() {
        return country;
    }

    @Override
    public void setData(Object data) {
        // Data that is not a Country, null included, is ignored.
        if (data instanceof Country) {
            country = (Country) data;
        }
    }

    @Override
    public View getView(View view, Context context) {

        this.context = context;

        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(context);
        }

        if (view != null && view.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = layoutInflater.inflate(R.layout.item_menu_country, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        // A null country shows an empty name, instead of leaving a recycled row's old text.
        if (country != null) {
            holder.tvMenuTitle.setText(country.getName());
        } else {
            holder.tvMenuTitle.setText("");
        }

        holder.tvMenuTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener and country are read when the tap happens, not when the row is
                // bound, so a setData call after binding changes which country a later tap
                // reports. With no listener, the tap is dropped.
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(holder.tvMenuTitle, country);
                }
            }
        });

        return view;
    }

    public class ViewHolder {
        @BindView(R.id.item_menu_title)
        TextView tvMenuTitle;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
