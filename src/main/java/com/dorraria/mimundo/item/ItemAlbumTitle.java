/*
 * Holds an album title string and writes it into the TextView that a view binder assigns to mTitle
 * before onResolved runs.
 */
package com.dorraria.mimundo.item;

import android.content.Context;
import android.widget.TextView;

public class ItemAlbumTitle {

    TextView mTitle;

    private String mTitleText;


    public ItemAlbumTitle(Context context, String title) {
        mTitleText = title;
    }

    public void onResolved() {
        mTitle.setText(mTitleText);
    }


}
