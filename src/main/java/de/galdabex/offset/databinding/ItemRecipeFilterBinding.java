/*
 * Binds the item_recipe_filter layout, whose root is itself a MaterialCardView, exposed both
 * through getRoot() and as chip. Its one required child is a TextView under R.id.text. inflate
 * builds the tree and calls bind, which throws a NullPointerException naming text if that view is
 * absent.
 */
package de.galdabex.offset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import de.galdabex.offset.R;

public final class ItemRecipeFilterBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView chip;

  @NonNull
  public final TextView text;

  private ItemRecipeFilterBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView chip, @NonNull TextView text) {
    this.rootView = rootView;
    this.chip = chip;
    this.text = text;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecipeFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecipeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recipe_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecipeFilterBinding bind(@NonNull View rootView) {
    // The root doubles as chip, so this cast runs before any lookup: a root that is not a
    // MaterialCardView fails with ClassCastException even if text exists. chip and rootView then
    // hold the same object.
    MaterialCardView chip = (MaterialCardView) rootView;

    int id;
    missingId: {
      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new ItemRecipeFilterBinding((MaterialCardView) rootView, chip, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
