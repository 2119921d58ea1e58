/*
 * Wires each view field of an AdapterRecipesSwipe card holder to the view with the matching id in
 * the card layout, and clears those fields on unbind. The constructor resolves six views and
 * throws, naming the field, if one is missing or has the wrong type. unbind may run only once.
 */
package de.galdabex.offset.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.galdabex.offset.R;

public class AdapterRecipesSwipe$ViewHolderRecipes_ViewBinding implements Unbinder {
  /**
   * This holds the holder until unbind; null means the bindings are already cleared.
   */
  private AdapterRecipesSwipe.ViewHolderRecipes target;

  public AdapterRecipesSwipe$ViewHolderRecipes_ViewBinding(AdapterRecipesSwipe.ViewHolderRecipes target,
      View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.item_recipe_content, "field 'content'", ConstraintLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.item_recipe_image, "field 'image'", ImageView.class);
    target.imageOverlay = Utils.findRequiredViewAsType(source, R.id.item_recipe_image_swipe_overlay, "field 'imageOverlay'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_recipe_title, "field 'title'", TextView.class);
    target.kcal = Utils.findRequiredViewAsType(source, R.id.item_recipe_kcal, "field 'kcal'", TextView.class);
    target.kcalImage = Utils.findRequiredViewAsType(source, R.id.item_recipe_kcal_image, "field 'kcalImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdapterRecipesSwipe.ViewHolderRecipes target = this.target;
    // A repeated unbind throws here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.image = null;
    target.imageOverlay = null;
    target.title = null;
    target.kcal = null;
    target.kcalImage = null;
  }
}
