/*
 * Renders a menu row that shows a title string and wires a click listener to the title text.
 * getView reuses a passed-in row when its tag is a ViewHolder; otherwise it inflates item_menu and
 * tags the new view with its holder. Title and listener are then filled on every call, so a
 * recycled row never keeps another item's text.
 */
package com.dorraria.mimundo.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorraria.mimundo.R;
import com.utilities.adapter.Item;

public class ItemMenu implements Item {

    private String title;
    private View.OnClickListener mOnClickListener;

    private LayoutInflater layoutInflater;

    private Context context;
    private ViewHolder holder;

    public ItemMenu() {
    }

    public ItemMenu(String title, View.OnClickListener onClickListener) {
        this.title = title;
        mOnClickListener = onClickListener;
    }

    @Override
    public Object getData() {
        return title;
    }

    @Override
    public void setData(Object data) {
        // Anything that is not a String, null included, is ignored, and the old title stays.
        if (data instanceof String) {
            title = (String) data;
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
            // Inflated without a parent, so no layout params from a container are applied.
            view = layoutInflater.inflate(R.layout.item_menu, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        if (title != null) {
            holder.tvMenuTitle.setText(title);
        } else {
            holder.tvMenuTitle.setText("");
        }

        // Set on every bind, so a null listener here clears the one a reused row had.
        holder.tvMenuTitle.setOnClickListener(mOnClickListener);

        return view;
    }

    public void setOnClickListener(View.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public class ViewHolder {
        @BindView(R.id.item_menu_title)
        TextView tvMenuTitle;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
