/*
 * Connects the fragment's view fields to the views of an inflated layout and later clears them.
 * The constructor looks up each view by its id in the given source view and stores it, typed to
 * match the field, directly into the fragment's package-visible fields. unbind drops the fragment
 * reference and then sets every one of those fields to null. Binding must happen before the
 * fragment uses any field, and unbind may run only once per binding.
 */
package de.galdabex.offset.recipe;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.varunest.sparkbutton.SparkButton;

import de.galdabex.offset.R;

/**
 * Implements butterknife's Unbinder, so whoever holds this object can later release the bound
 * views.
 */
public class FragmentRecipeDetails_ViewBinding implements Unbinder {
  /**
   * The fragment being filled; it becomes null once unbind has run, which is how a second unbind
   * is detected.
   */
  private FragmentRecipeDetails target;

  /**
   * Each lookup fails with an exception whose description names the field when the id is absent
   * from source or the view has another type. A layout must therefore contain every one of these
   * ids with a matching view type.
   */
  public FragmentRecipeDetails_ViewBinding(FragmentRecipeDetails target, View source) {
    this.target = target;

    target.likeButton = Utils.findRequiredViewAsType(source, R.id.recipe_like, "field 'likeButton'", SparkButton.class);
    target.likesText = Utils.findRequiredViewAsType(source, R.id.recipe_likes_counter, "field 'likesText'", TextView.class);
    target.bookmarkButton = Utils.findRequiredViewAsType(source, R.id.recipe_bookmark, "field 'bookmarkButton'", SparkButton.class);
    target.bookmarkText = Utils.findRequiredViewAsType(source, R.id.recipe_bookmark_text, "field 'bookmarkText'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.recipe_title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.recipe_time, "field 'time'", TextView.class);
    target.kcal = Utils.findRequiredViewAsType(source, R.id.recipe_kcal, "field 'kcal'", TextView.class);
    target.kcalImage = Utils.findRequiredViewAsType(source, R.id.recipe_kcal_image, "field 'kcalImage'", ImageView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.recipe_subtitle, "field 'subtitle'", TextView.class);
    target.ingredientsCount = Utils.findRequiredViewAsType(source, R.id.recipe_details_ingredients_count, "field 'ingredientsCount'", TextView.class);
    target.ingredientPlus = Utils.findRequiredViewAsType(source, R.id.recipe_details_count_plus, "field 'ingredientPlus'", FloatingActionButton.class);
    target.ingredientMinus = Utils.findRequiredViewAsType(source, R.id.recipe_details_count_minus, "field 'ingredientMinus'", FloatingActionButton.class);
    target.recyclerViewIngredients = Utils.findRequiredViewAsType(source, R.id.recycler_view_ingredients, "field 'recyclerViewIngredients'", RecyclerView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.recipe_description, "field 'description'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.recipe_share, "field 'share'", TextView.class);
    target.nutKCAL = Utils.findRequiredViewAsType(source, R.id.recipe_nut_kcal, "field 'nutKCAL'", TextView.class);
    target.nutNrvFat = Utils.findRequiredViewAsType(source, R.id.recipe_nut_nrv_fat, "field 'nutNrvFat'", TextView.class);
    target.nutFat = Utils.findRequiredViewAsType(source, R.id.recipe_nut_fat, "field 'nutFat'", TextView.class);
    target.nutNrvCarbs = Utils.findRequiredViewAsType(source, R.id.recipe_nut_nrv_carbs, "field 'nutNrvCarbs'", TextView.class);
    target.nutCarbs = Utils.findRequiredViewAsType(source, R.id.recipe_nut_carbs, "field 'nutCarbs'", TextView.class);
    target.nutNrvRoughage = Utils.findRequiredViewAsType(source, R.id.recipe_nut_nrv_roughage, "field 'nutNrvRoughage'", TextView.class);
    target.nutRoughage = Utils.findRequiredViewAsType(source, R.id.recipe_nut_roughage, "field 'nutRoughage'", TextView.class);
    target.nutNrvProtein = Utils.findRequiredViewAsType(source, R.id.recipe_nut_nrv_protein, "field 'nutNrvProtein'", TextView.class);
    target.nutProtein = Utils.findRequiredViewAsType(source, R.id.recipe_nut_protein, "field 'nutProtein'", TextView.class);
    target.fix1 = Utils.findRequiredViewAsType(source, R.id.recipe_details_fix_one, "field 'fix1'", TextView.class);
    target.fix2 = Utils.findRequiredViewAsType(source, R.id.recipe_details_fix_two, "field 'fix2'", TextView.class);
    target.fix3 = Utils.findRequiredViewAsType(source, R.id.recipe_details_fix_three, "field 'fix3'", TextView.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.recipe_share_button, "field 'shareButton'", ImageView.class);
    // rootView receives the scroll view with id recipe_scroll_view, not the source view passed in.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.recipe_scroll_view, "field 'rootView'", NestedScrollView.class);
  }

  /**
   * Must not be called twice: the second call finds target null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    FragmentRecipeDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding stops holding the
    // fragment.
    this.target = null;

    // Nulling each field releases the views from the fragment; fragment code that reads these
    // fields afterwards gets null.
    target.likeButton = null;
    target.likesText = null;
    target.bookmarkButton = null;
    target.bookmarkText = null;
    target.title = null;
    target.time = null;
    target.kcal = null;
    target.kcalImage = null;
    target.subtitle = null;
    target.ingredientsCount = null;
    target.ingredientPlus = null;
    target.ingredientMinus = null;
    target.recyclerViewIngredients = null;
    target.description = null;
    target.share = null;
    target.nutKCAL = null;
    target.nutNrvFat = null;
    target.nutFat = null;
    target.nutNrvCarbs = null;
    target.nutCarbs = null;
    target.nutNrvRoughage = null;
    target.nutRoughage = null;
    target.nutNrvProtein = null;
    target.nutProtein = null;
    target.fix1 = null;
    target.fix2 = null;
    target.fix3 = null;
    target.shareButton = null;
    target.rootView = null;
  }
}
