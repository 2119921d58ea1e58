/*
 * Holds typed references to the item_ingredient layout: a ConstraintLayout root with a divider, a
 * CustomCheckBox, a content container, a name TextView and an ImageView. inflate builds the tree
 * and passes it to bind. bind looks up each view by id and either returns a binding holding all of
 * them or throws a NullPointerException naming the first one missing.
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

import net.igenius.customcheckbox.CustomCheckBox;

public final class ItemIngredientBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as a plain View, so any view class under R.id.divider is accepted; the typed fields fail
   * with ClassCastException if the class under their id differs.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final CustomCheckBox itemIngredientCheck;

  @NonNull
  public final ConstraintLayout itemIngredientContent;

  @NonNull
  public final TextView itemIngredientName;

  @NonNull
  public final ImageView itemIngredientUrlButton;

  private ItemIngredientBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull CustomCheckBox itemIngredientCheck,
      @NonNull ConstraintLayout itemIngredientContent, @NonNull TextView itemIngredientName,
      @NonNull ImageView itemIngredientUrlButton) {
    this.rootView = rootView;
    this.divider = divider;
    this.itemIngredientCheck = itemIngredientCheck;
    this.itemIngredientContent = itemIngredientContent;
    this.itemIngredientName = itemIngredientName;
    this.itemIngredientUrlButton = itemIngredientUrlButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIngredientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIngredientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params; attachToParent decides separately whether
    // addView runs, and it must be false when parent is null.
    View root = inflater.inflate(R.layout.item_ingredient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIngredientBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // findViewById searches the whole tree under rootView, including the root itself, so a view is
    // found at any depth, not only as a direct child.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.item_ingredient_check;
      CustomCheckBox itemIngredientCheck = rootView.findViewById(id);
      if (itemIngredientCheck == null) {
        break missingId;
      }

      id = R.id.item_ingredient_content;
      ConstraintLayout itemIngredientContent = rootView.findViewById(id);
      if (itemIngredientContent == null) {
        break missingId;
      }

      id = R.id.item_ingredient_name;
      TextView itemIngredientName = rootView.findViewById(id);
      if (itemIngredientName == null) {
        break missingId;
      }

      id = R.id.item_ingredient_url_button;
      ImageView itemIngredientUrlButton = rootView.findViewById(id);
      if (itemIngredientUrlButton == null) {
        break missingId;
      }

      return new ItemIngredientBinding((ConstraintLayout) rootView, divider, itemIngredientCheck,
          itemIngredientContent, itemIngredientName, itemIngredientUrlButton);
    }
    // Reached only through a break, with id holding the R.id of the first failed lookup; a missing
    // item_ingredient_name gives a message ending ':id/item_ingredient_name'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
