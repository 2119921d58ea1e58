/*
 * Butter Knife binding for a shopping-list group row. The constructor copies the title text,
 * expand indicator and first-letter image from the row view into the holder's fields, and unbind
 * sets them back to null. Each binding instance holds one target and can be unbound once.
 */
package de.galdabex.offset.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.zagum.expandicon.ExpandIconView;

import de.galdabex.offset.R;

public class AdapterShoppingList$GroupViewHolder_ViewBinding implements Unbinder {
  private AdapterShoppingList.GroupViewHolder target;

  public AdapterShoppingList$GroupViewHolder_ViewBinding(AdapterShoppingList.GroupViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.item_shoppinglist_group_title, "field 'title'", TextView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.item_shoppinglist_group_indicator, "field 'mIndicator'", ExpandIconView.class);
    target.firstLetter = Utils.findRequiredViewAsType(source, R.id.item_shoppinglist_group_firstletter, "field 'firstLetter'", ImageView.class);
  }

  /**
   * The target reference is nulled before the fields are cleared, so calling unbind again throws.
   */
  @Override
  public void unbind() {
    AdapterShoppingList.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mIndicator = null;
    target.firstLetter = null;
  }
}
