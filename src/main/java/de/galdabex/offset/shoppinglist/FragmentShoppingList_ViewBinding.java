/*
 * Sets the recycler view, add form and empty view fields of FragmentShoppingList from a root view
 * and nulls them on unbind, which works only once per binding.
 */
package de.galdabex.offset.shoppinglist;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.galdabex.offset.R;
import de.galdabex.offset.views.AddToShoppinglistView;

/**
 * Binds the shopping list fragment's list, add form and empty view to its fields; a missing or
 * wrongly typed view fails at bind time.
 */
public class FragmentShoppingList_ViewBinding implements Unbinder {
  private FragmentShoppingList target;

  public FragmentShoppingList_ViewBinding(FragmentShoppingList target, View source) {
    this.target = target;

    // The add form is found by the id addtoshoppinglist even though its field is shoppinglistView.
    // The quoted name in the error message follows the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.shoppinglistView = Utils.findRequiredViewAsType(source, R.id.addtoshoppinglist, "field 'shoppinglistView'", AddToShoppinglistView.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentShoppingList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.recyclerView = null;
    target.shoppinglistView = null;
    target.emptyview = null;
  }
}
