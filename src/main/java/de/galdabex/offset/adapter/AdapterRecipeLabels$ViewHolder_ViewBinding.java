/*
 * Connects an AdapterRecipeLabels.ViewHolder to its row view by finding the TextView with id
 * item_label and storing it as itemLabel. unbind clears it and throws IllegalStateException if it
 * is called a second time.
 */
package de.galdabex.offset.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.galdabex.offset.R;

public class AdapterRecipeLabels$ViewHolder_ViewBinding implements Unbinder {
  private AdapterRecipeLabels.ViewHolder target;

  public AdapterRecipeLabels$ViewHolder_ViewBinding(AdapterRecipeLabels.ViewHolder target,
      View source) {
    this.target = target;

    target.itemLabel = Utils.findRequiredViewAsType(source, R.id.item_label, "field 'itemLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterRecipeLabels.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLabel = null;
  }
}
