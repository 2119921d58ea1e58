/*
 * Connects a ViewHolderIngredients to its row view. The constructor finds the content container,
 * name text, checkbox, link button and divider by id and stores them in the holder, and unbind
 * sets all five fields back to null. A second unbind throws IllegalStateException because target
 * is already cleared.
 */
package de.galdabex.offset.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.galdabex.offset.R;

import net.igenius.customcheckbox.CustomCheckBox;

public class AdapterIngredients$ViewHolderIngredients_ViewBinding implements Unbinder {
  private AdapterIngredients.ViewHolderIngredients target;

  public AdapterIngredients$ViewHolderIngredients_ViewBinding(
      AdapterIngredients.ViewHolderIngredients target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.item_ingredient_content, "field 'content'", ConstraintLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_ingredient_name, "field 'title'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.item_ingredient_check, "field 'check'", CustomCheckBox.class);
    target.urlButton = Utils.findRequiredViewAsType(source, R.id.item_ingredient_url_button, "field 'urlButton'", ImageView.class);
    // The divider is looked up only as a plain View, so no type check applies to it.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    AdapterIngredients.ViewHolderIngredients target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.title = null;
    target.check = null;
    target.urlButton = null;
    target.divider = null;
  }
}
