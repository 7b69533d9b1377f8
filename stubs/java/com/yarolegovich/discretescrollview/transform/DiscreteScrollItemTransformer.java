// Stand-in for DiscreteScrollView (not served): a small working replacement written from this app's
// callers. Changes an item by its position: 0 centred, -1/1 one item off.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
