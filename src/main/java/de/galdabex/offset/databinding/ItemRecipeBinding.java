/*
 * Wraps the item_recipe layout in an object that exposes its child views as final, typed fields:
 * containers, two SparkButtons, image views, text views and a nested RecyclerView. inflate builds
 * the tree from the layout resource and calls bind. bind finds each child by id in a fixed order
 * and hands them, with the root, to the private constructor, or throws a NullPointerException
 * naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.varunest.sparkbutton.SparkButton;

import de.galdabex.offset.R;

public final class ItemRecipeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemRecipeContent;

  /**
   * itemRecipeFavorite and itemRecipeLike share the SparkButton type, so swapping their ids in the
   * layout would not fail in bind; only the id decides which field gets which button.
   */
  @NonNull
  public final SparkButton itemRecipeFavorite;

  @NonNull
  public final ImageView itemRecipeImage;

  @NonNull
  public final ConstraintLayout itemRecipeImageContainer;

  @NonNull
  public final TextView itemRecipeKcal;

  @NonNull
  public final ImageView itemRecipeKcalImage;

  @NonNull
  public final SparkButton itemRecipeLike;

  @NonNull
  public final TextView itemRecipeLikesCounter;

  @NonNull
  public final ConstraintLayout itemRecipeStats;

  @NonNull
  public final TextView itemRecipeTitle;

  @NonNull
  public final RecyclerView labelRecyclerView;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ItemRecipeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemRecipeContent, @NonNull SparkButton itemRecipeFavorite,
      @NonNull ImageView itemRecipeImage, @NonNull ConstraintLayout itemRecipeImageContainer,
      @NonNull TextView itemRecipeKcal, @NonNull ImageView itemRecipeKcalImage,
      @NonNull SparkButton itemRecipeLike, @NonNull TextView itemRecipeLikesCounter,
      @NonNull ConstraintLayout itemRecipeStats, @NonNull TextView itemRecipeTitle,
      @NonNull RecyclerView labelRecyclerView) {
    this.rootView = rootView;
    this.itemRecipeContent = itemRecipeContent;
    this.itemRecipeFavorite = itemRecipeFavorite;
    this.itemRecipeImage = itemRecipeImage;
    this.itemRecipeImageContainer = itemRecipeImageContainer;
    this.itemRecipeKcal = itemRecipeKcal;
    this.itemRecipeKcalImage = itemRecipeKcalImage;
    this.itemRecipeLike = itemRecipeLike;
    this.itemRecipeLikesCounter = itemRecipeLikesCounter;
    this.itemRecipeStats = itemRecipeStats;
    this.itemRecipeTitle = itemRecipeTitle;
    this.labelRecyclerView = labelRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: null parent and no attach, so the root gets no layout params from a
    // parent until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToParent false. When the flag is true, the explicit addView
    // attaches the root, and a null parent then throws.
    View root = inflater.inflate(R.layout.item_recipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecipeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each step sets id before calling findViewById, so at any break id names exactly the view
    // that was null. A missing item_recipe_kcal after the first four lookups succeed leaves id at
    // R.id.item_recipe_kcal.
    missingId: {
      id = R.id.item_recipe_content;
      ConstraintLayout itemRecipeContent = rootView.findViewById(id);
      if (itemRecipeContent == null) {
        break missingId;
      }

      id = R.id.item_recipe_favorite;
      SparkButton itemRecipeFavorite = rootView.findViewById(id);
      if (itemRecipeFavorite == null) {
        break missingId;
      }

      id = R.id.item_recipe_image;
      ImageView itemRecipeImage = rootView.findViewById(id);
      if (itemRecipeImage == null) {
        break missingId;
      }

      id = R.id.item_recipe_image_container;
      ConstraintLayout itemRecipeImageContainer = rootView.findViewById(id);
      if (itemRecipeImageContainer == null) {
        break missingId;
      }

      id = R.id.item_recipe_kcal;
      TextView itemRecipeKcal = rootView.findViewById(id);
      if (itemRecipeKcal == null) {
        break missingId;
      }

      id = R.id.item_recipe_kcal_image;
      ImageView itemRecipeKcalImage = rootView.findViewById(id);
      if (itemRecipeKcalImage == null) {
        break missingId;
      }

      id = R.id.item_recipe_like;
      SparkButton itemRecipeLike = rootView.findViewById(id);
      if (itemRecipeLike == null) {
        break missingId;
      }

      id = R.id.item_recipe_likes_counter;
      TextView itemRecipeLikesCounter = rootView.findViewById(id);
      if (itemRecipeLikesCounter == null) {
        break missingId;
      }

      id = R.id.item_recipe_stats;
      ConstraintLayout itemRecipeStats = rootView.findViewById(id);
      if (itemRecipeStats == null) {
        break missingId;
      }

      id = R.id.item_recipe_title;
      TextView itemRecipeTitle = rootView.findViewById(id);
      if (itemRecipeTitle == null) {
        break missingId;
      }

      id = R.id.label_recycler_view;
      RecyclerView labelRecyclerView = rootView.findViewById(id);
      if (labelRecyclerView == null) {
        break missingId;
      }

      // Every lookup found a view; the cast requires the layout root to be a ConstraintLayout and
      // throws ClassCastException otherwise.
      return new ItemRecipeBinding((ConstraintLayout) rootView, itemRecipeContent,
          itemRecipeFavorite, itemRecipeImage, itemRecipeImageContainer, itemRecipeKcal,
          itemRecipeKcalImage, itemRecipeLike, itemRecipeLikesCounter, itemRecipeStats,
          itemRecipeTitle, labelRecyclerView);
    }
    // Turns the numeric id into its resource name, for example one ending in
    // ':id/label_recycler_view', so the message names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
