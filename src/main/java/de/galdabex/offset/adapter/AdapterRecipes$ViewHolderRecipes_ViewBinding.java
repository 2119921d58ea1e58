/*
 * Wires each view field of an AdapterRecipes row holder to the view with the matching id inside
 * the row layout, and clears those fields again on unbind. The constructor resolves nine views
 * through Utils.findRequiredViewAsType, which throws with the quoted field name if a view is
 * missing or has another type. unbind works only once per binding.
 */
package de.galdabex.offset.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.varunest.sparkbutton.SparkButton;

import de.galdabex.offset.R;

public class AdapterRecipes$ViewHolderRecipes_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it is held until unbind, and null afterwards marks the
   * bindings as cleared.
   */
  private AdapterRecipes.ViewHolderRecipes target;

  public AdapterRecipes$ViewHolderRecipes_ViewBinding(AdapterRecipes.ViewHolderRecipes target,
      View source) {
    this.target = target;

    target.labelsRecyclerView = Utils.findRequiredViewAsType(source, R.id.label_recycler_view, "field 'labelsRecyclerView'", RecyclerView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.item_recipe_content, "field 'content'", ConstraintLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.item_recipe_image, "field 'image'", ImageView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.item_recipe_like, "field 'like'", SparkButton.class);
    target.likesCounter = Utils.findRequiredViewAsType(source, R.id.item_recipe_likes_counter, "field 'likesCounter'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_recipe_title, "field 'title'", TextView.class);
    target.kcal = Utils.findRequiredViewAsType(source, R.id.item_recipe_kcal, "field 'kcal'", TextView.class);
    target.kcalImage = Utils.findRequiredViewAsType(source, R.id.item_recipe_kcal_image, "field 'kcalImage'", ImageView.class);
    target.favoriteView = Utils.findRequiredViewAsType(source, R.id.item_recipe_favorite, "field 'favoriteView'", SparkButton.class);
  }

  @Override
  public void unbind() {
    AdapterRecipes.ViewHolderRecipes target = this.target;
    // A second unbind call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row views once the binding is
    // released.
    target.labelsRecyclerView = null;
    target.content = null;
    target.image = null;
    target.like = null;
    target.likesCounter = null;
    target.title = null;
    target.kcal = null;
    target.kcalImage = null;
    target.favoriteView = null;
  }
}
