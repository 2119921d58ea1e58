/*
 * Butter Knife binding for a shopping-list child row. The constructor finds the content layout,
 * title text and check box by id in the row view and stores them in the holder's fields, and
 * unbind clears them again.
 */
package de.galdabex.offset.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.galdabex.offset.R;

import net.igenius.customcheckbox.CustomCheckBox;

public class AdapterShoppingList$ChildViewHolder_ViewBinding implements Unbinder {
  private AdapterShoppingList.ChildViewHolder target;

  public AdapterShoppingList$ChildViewHolder_ViewBinding(AdapterShoppingList.ChildViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch fails while the row is created.
    target.content = Utils.findRequiredViewAsType(source, R.id.item_shoppinglist_child_content, "field 'content'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_shoppinglist_child_name, "field 'title'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.item_shoppinglist_child_check, "field 'check'", CustomCheckBox.class);
  }

  @Override
  public void unbind() {
    AdapterShoppingList.ChildViewHolder target = this.target;
    // The target is dropped on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.title = null;
    target.check = null;
  }
}
