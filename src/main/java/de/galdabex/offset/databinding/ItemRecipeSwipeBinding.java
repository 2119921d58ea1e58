/*
 * Binds the item_recipe_swipe row layout to a holder exposing eight child views: three
 * ConstraintLayouts, three ImageViews and two TextViews, beside a ConstraintLayout root. Callers
 * obtain an instance from inflate or bind and then read the public final fields, which never
 * change after construction. bind resolves every child before calling the private constructor. As
 * a result, any instance it returns has all eight references non-null, and a layout missing a
 * child yields no instance at all.
 */
package de.galdabex.offset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.galdabex.offset.R;

public final class ItemRecipeSwipeBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as ConstraintLayout
   * rather than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemRecipeContent;

  @NonNull
  public final ImageView itemRecipeImage;

  @NonNull
  public final ConstraintLayout itemRecipeImageContainer;

  @NonNull
  public final ImageView itemRecipeImageSwipeOverlay;

  @NonNull
  public final TextView itemRecipeKcal;

  @NonNull
  public final ImageView itemRecipeKcalImage;

  @NonNull
  public final TextView itemRecipeTitle;

  @NonNull
  public final ConstraintLayout rightOverlay;

  private ItemRecipeSwipeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemRecipeContent, @NonNull ImageView itemRecipeImage,
      @NonNull ConstraintLayout itemRecipeImageContainer,
      @NonNull ImageView itemRecipeImageSwipeOverlay, @NonNull TextView itemRecipeKcal,
      @NonNull ImageView itemRecipeKcalImage, @NonNull TextView itemRecipeTitle,
      @NonNull ConstraintLayout rightOverlay) {
    this.rootView = rootView;
    this.itemRecipeContent = itemRecipeContent;
    this.itemRecipeImage = itemRecipeImage;
    this.itemRecipeImageContainer = itemRecipeImageContainer;
    this.itemRecipeImageSwipeOverlay = itemRecipeImageSwipeOverlay;
    this.itemRecipeKcal = itemRecipeKcal;
    this.itemRecipeKcalImage = itemRecipeKcalImage;
    this.itemRecipeTitle = itemRecipeTitle;
    this.rightOverlay = rightOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecipeSwipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent supplies layout parameters during inflation even though the inflater is told
   * not to attach. Attaching happens in a separate addView call only when attachToParent is true,
   * so passing true with a null parent is not supported.
   */
  @NonNull
  public static ItemRecipeSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recipe_swipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first null. For example, if both item_recipe_kcal
   * and item_recipe_title are absent, only item_recipe_kcal is named in the exception, because the
   * block is left before the title is searched.
   */
  @NonNull
  public static ItemRecipeSwipeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ConstraintLayout itemRecipeContent = rootView.findViewById(R.id.item_recipe_content);
      if (itemRecipeContent == null) {
        id = R.id.item_recipe_content;
        break missingId;
      }
      ImageView itemRecipeImage = rootView.findViewById(R.id.item_recipe_image);
      if (itemRecipeImage == null) {
        id = R.id.item_recipe_image;
        break missingId;
      }
      ConstraintLayout itemRecipeImageContainer = rootView.findViewById(R.id.item_recipe_image_container);
      if (itemRecipeImageContainer == null) {
        id = R.id.item_recipe_image_container;
        break missingId;
      }
      ImageView itemRecipeImageSwipeOverlay = rootView.findViewById(R.id.item_recipe_image_swipe_overlay);
      if (itemRecipeImageSwipeOverlay == null) {
        id = R.id.item_recipe_image_swipe_overlay;
        break missingId;
      }
      TextView itemRecipeKcal = rootView.findViewById(R.id.item_recipe_kcal);
      if (itemRecipeKcal == null) {
        id = R.id.item_recipe_kcal;
        break missingId;
      }
      ImageView itemRecipeKcalImage = rootView.findViewById(R.id.item_recipe_kcal_image);
      if (itemRecipeKcalImage == null) {
        id = R.id.item_recipe_kcal_image;
        break missingId;
      }
      TextView itemRecipeTitle = rootView.findViewById(R.id.item_recipe_title);
      if (itemRecipeTitle == null) {
        id = R.id.item_recipe_title;
        break missingId;
      }
      ConstraintLayout rightOverlay = rootView.findViewById(R.id.right_overlay);
      if (rightOverlay == null) {
        id = R.id.right_overlay;
        break missingId;
      }
      // Reached only after all eight lookups succeeded. The cast assumes the layout's top element
      // is a ConstraintLayout and throws ClassCastException otherwise.
      return new ItemRecipeSwipeBinding((ConstraintLayout) rootView, itemRecipeContent,
          itemRecipeImage, itemRecipeImageContainer, itemRecipeImageSwipeOverlay, itemRecipeKcal,
          itemRecipeKcalImage, itemRecipeTitle, rightOverlay);
    }
    // Converts the numeric ID recorded before the break into its full resource name, so the
    // message identifies the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
