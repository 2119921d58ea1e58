/*
 * Connects a ViewHolderLabels to its row view: the constructor looks up the label view by id and
 * stores it in the holder, and unbind releases it. A second call to unbind throws
 * IllegalStateException because target is already null.
 */
package de.galdabex.offset.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.galdabex.offset.R;
import de.galdabex.offset.views.RecipeFilterView;

public class AdapterFilterLabels$ViewHolderLabels_ViewBinding implements Unbinder {
  private AdapterFilterLabels.ViewHolderLabels target;

  public AdapterFilterLabels$ViewHolderLabels_ViewBinding(
      AdapterFilterLabels.ViewHolderLabels target, View source) {
    this.target = target;

    // Fails with an exception naming labelView if the view is absent or is not a RecipeFilterView.
    target.labelView = Utils.findRequiredViewAsType(source, R.id.item_recipe_lable, "field 'labelView'", RecipeFilterView.class);
  }

  @Override
  public void unbind() {
    AdapterFilterLabels.ViewHolderLabels target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelView = null;
  }
}
