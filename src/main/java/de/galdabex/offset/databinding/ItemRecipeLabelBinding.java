/*
 * Wraps the item_recipe_label layout so callers reach its single TextView through a typed field
 * instead of repeated view lookups. Both inflate overloads build the view tree and pass it to
 * bind. bind finds the label, casts the root to ConstraintLayout and stores both references. After
 * that the instance only hands those references back.
 */
package de.galdabex.offset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.galdabex.offset.R;

public final class ItemRecipeLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemLabel;

  private ItemRecipeLabelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemLabel) {
    this.rootView = rootView;
    this.itemLabel = itemLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecipeLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is given to the inflater with attach set to false, so the root takes layout
   * parameters from it without being added to it. The root is added afterwards only when
   * attachToParent is true, so that case needs a non-null parent.
   */
  @NonNull
  public static ItemRecipeLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recipe_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecipeLabelBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left with the failing ID recorded when the label is absent. That path
    // ends in an exception naming the view, so a wrong layout fails here instead of when the field
    // is first used.
    missingId: {
      TextView itemLabel = rootView.findViewById(R.id.item_label);
      if (itemLabel == null) {
        id = R.id.item_label;
        break missingId;
      }
      return new ItemRecipeLabelBinding((ConstraintLayout) rootView, itemLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
