/*
 * Connects the list fragment's annotated view fields to the views in its inflated layout. The
 * constructor looks up each of the six ids in the source view and stores the result in the
 * matching target field, failing when a view is missing or has another type. unbind sets those
 * fields back to null.
 */
package de.galdabex.offset.recipe;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.galdabex.offset.R;

public class FragmentRecipesList_ViewBinding implements Unbinder {
  private FragmentRecipesList target;

  public FragmentRecipesList_ViewBinding(FragmentRecipesList target, View source) {
    this.target = target;

    target.filterContainer = Utils.findRequiredViewAsType(source, R.id.filter_container, "field 'filterContainer'", ConstraintLayout.class);
    target.filterRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_bar, "field 'filterRecyclerView'", RecyclerView.class);
    target.sortOrderContainer = Utils.findRequiredViewAsType(source, R.id.filter_bar_sort_order_container, "field 'sortOrderContainer'", ConstraintLayout.class);
    target.sortOrderText = Utils.findRequiredViewAsType(source, R.id.filter_bar_sort_order_text, "field 'sortOrderText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentRecipesList target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterContainer = null;
    target.filterRecyclerView = null;
    target.sortOrderContainer = null;
    target.sortOrderText = null;
    target.recyclerView = null;
    target.emptyview = null;
  }
}
