/*
 * Looks up the menu title TextView in a row view and stores it in the holder, then clears it again
 * on unbind.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorraria.mimundo.R;

public class ItemMenu$ViewHolder_ViewBinding implements Unbinder {
  private ItemMenu.ViewHolder target;

  public ItemMenu$ViewHolder_ViewBinding(ItemMenu.ViewHolder target, View source) {
    this.target = target;

    target.tvMenuTitle = Utils.findRequiredViewAsType(source, R.id.item_menu_title, "field 'tvMenuTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemMenu.ViewHolder target = this.target;
    // Unbinding works once only: the target is nulled first, so a second call throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMenuTitle = null;
  }
}
