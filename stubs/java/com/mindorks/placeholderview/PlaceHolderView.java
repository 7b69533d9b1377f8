// Stand-in for PlaceHolderView (not served): a small working replacement written from this app's
// callers. A RecyclerView whose rows are item objects: each added item gets the generated binder
// named after its class (com.x.ItemNews -> com.x.ItemNews$ViewBinder), which inflates its layout
// and binds the item to the row's views.
package com.mindorks.placeholderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class PlaceHolderView extends RecyclerView {

    private final List<ViewBinder> mBinders = new ArrayList<>();
    private boolean mSettingLayout;

    public PlaceHolderView(Context context) {
        this(context, null);
    }

    public PlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
        setAdapter(new Adapter<Holder>() {
            @Override
            public int getItemCount() {
                return mBinders.size();
            }

            @Override
            public int getItemViewType(int position) {
                return mBinders.get(position).getLayoutId();
            }

            @Override
            public Holder onCreateViewHolder(ViewGroup parent, int layoutId) {
                return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            }

            @Override
            public void onBindViewHolder(Holder holder, int position) {
                holder.binder = mBinders.get(position);
                holder.binder.bindView(holder.itemView, position);
            }

            @Override
            public void onViewRecycled(Holder holder) {
                if (holder.binder != null) {
                    holder.binder.recycleView();
                    holder.binder = null;
                }
            }
        });
    }

    public Builder getBuilder() {
        return new Builder();
    }

    public void addView(Object item) {
        addItem(item, "$ViewBinder");
    }

    void addItem(Object item, String binderSuffix) {
        Class<?> type = item.getClass();
        ViewBinder binder;
        try {
            binder = (ViewBinder) Class.forName(type.getName() + binderSuffix, true, type.getClassLoader())
                    .getConstructor(type).newInstance(item);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot make binder " + type.getName() + binderSuffix, e);
        }
        mBinders.add(binder);
        getAdapter().notifyItemInserted(mBinders.size() - 1);
    }

    ViewBinder getBinder(int position) {
        return mBinders.get(position);
    }

    /** Removes the row of this item object; does nothing if it is not shown. */
    public void removeView(Object item) {
        for (int i = 0; i < mBinders.size(); i++) {
            if (mBinders.get(i).getResolver() == item) {
                removeView(i);
                return;
            }
        }
    }

    public void removeView(int position) {
        mBinders.remove(position).unbind();
        getAdapter().notifyItemRemoved(position);
    }

    /** Removes every item. RecyclerView itself calls this while it swaps the layout manager. */
    @Override
    public void removeAllViews() {
        if (mSettingLayout || getAdapter() == null) {
            super.removeAllViews();
            return;
        }
        for (ViewBinder binder : mBinders) {
            binder.unbind();
        }
        mBinders.clear();
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        mSettingLayout = true;
        try {
            super.setLayoutManager(layout);
        } finally {
            mSettingLayout = false;
        }
    }

    public void refresh() {
        getAdapter().notifyDataSetChanged();
    }

    public void refreshView(int position) {
        getAdapter().notifyItemChanged(position);
    }

    public class Builder {

        public Builder setHasFixedSize(boolean hasFixedSize) {
            PlaceHolderView.this.setHasFixedSize(hasFixedSize);
            return this;
        }

        public Builder setItemViewCacheSize(int size) {
            PlaceHolderView.this.setItemViewCacheSize(size);
            return this;
        }

        public Builder setLayoutManager(LayoutManager layoutManager) {
            PlaceHolderView.this.setLayoutManager(layoutManager);
            return this;
        }
    }

    static class Holder extends ViewHolder {

        ViewBinder binder;

        Holder(View view) {
            super(view);
        }
    }
}
