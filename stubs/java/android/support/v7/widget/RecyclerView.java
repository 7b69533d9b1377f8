// Old support-library type that slidinguppanel 3.4.0 (served) names in ScrollableViewHelper's
// "instanceof RecyclerView" branch; not served itself. Only the members its classes.jar references.
// There is no androidx object to hand on to: this app's lists are androidx RecyclerViews, which are
// never instances of this class, so the branch never runs and this type is only resolved.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclerView extends ViewGroup {
    public RecyclerView(Context context) {
        super(context);
    }

    public abstract Adapter getAdapter();

    public abstract LayoutManager getLayoutManager();

    public abstract int getChildLayoutPosition(View child);

    public abstract static class Adapter {
        public abstract int getItemCount();
    }

    public abstract static class LayoutManager {
        public abstract int getDecoratedTop(View child);

        public abstract int getDecoratedBottom(View child);

        public abstract int getDecoratedMeasuredHeight(View child);
    }
}
