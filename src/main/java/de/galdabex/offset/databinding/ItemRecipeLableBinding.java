/*
 * Gives typed access to the item_recipe_lable layout, whose one required child is a
 * RecipeFilterView from the app's own views package. inflate builds the tree and hands it to bind.
 * bind finds that child and wraps it together with the root, which it casts to ConstraintLayout.
 */
package de.galdabex.offset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.galdabex.offset.R;
import de.galdabex.offset.views.RecipeFilterView;

public final class ItemRecipeLableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecipeFilterView itemRecipeLable;

  private ItemRecipeLableBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecipeFilterView itemRecipeLable) {
    this.rootView = rootView;
    this.itemRecipeLable = itemRecipeLable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecipeLableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecipeLableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recipe_lable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the single child. If it is absent, its numeric ID is turned into a resource name and
   * a NullPointerException carrying that name is thrown. If the child is present but the root is
   * not a ConstraintLayout, the cast throws a ClassCastException instead.
   */
  @NonNull
  public static ItemRecipeLableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      RecipeFilterView itemRecipeLable = rootView.findViewById(R.id.item_recipe_lable);
      if (itemRecipeLable == null) {
        id = R.id.item_recipe_lable;
        break missingId;
      }
      return new ItemRecipeLableBinding((ConstraintLayout) rootView, itemRecipeLable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
