/*
 * Looks up the title TextView in a country row and stores it in the holder, then clears it on
 * unbind.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorraria.mimundo.R;

public class ItemMenuCountry$ViewHolder_ViewBinding implements Unbinder {
  private ItemMenuCountry.ViewHolder target;

  public ItemMenuCountry$ViewHolder_ViewBinding(ItemMenuCountry.ViewHolder target, View source) {
    this.target = target;

    // Throws if the view lacks item_menu_title or the view found is not a TextView. The string
    // names the field in that error.
    target.tvMenuTitle = Utils.findRequiredViewAsType(source, R.id.item_menu_title, "field 'tvMenuTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemMenuCountry.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMenuTitle = null;
  }
}
