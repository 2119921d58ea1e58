/*
 * Binds the item_shoppinglist_group layout to a holder with an ImageView, an ExpandIconView from
 * the com.github.zagum.expandicon library and a TextView, under a ConstraintLayout root. inflate
 * creates the view tree and passes it to bind. bind looks up the three children, fails with a
 * named NullPointerException if one is absent, and otherwise stores them in final fields. The
 * object carries no state beyond these view references.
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

import com.github.zagum.expandicon.ExpandIconView;

import de.galdabex.offset.R;

public final class ItemShoppinglistGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemShoppinglistGroupFirstletter;

  @NonNull
  public final ExpandIconView itemShoppinglistGroupIndicator;

  @NonNull
  public final TextView itemShoppinglistGroupTitle;

  private ItemShoppinglistGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemShoppinglistGroupFirstletter,
      @NonNull ExpandIconView itemShoppinglistGroupIndicator,
      @NonNull TextView itemShoppinglistGroupTitle) {
    this.rootView = rootView;
    this.itemShoppinglistGroupFirstletter = itemShoppinglistGroupFirstletter;
    this.itemShoppinglistGroupIndicator = itemShoppinglistGroupIndicator;
    this.itemShoppinglistGroupTitle = itemShoppinglistGroupTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShoppinglistGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when non-null, gives the inflated root its layout parameters. The root is attached
   * by addView only if attachToParent is true, which requires the parent to be non-null.
   */
  @NonNull
  public static ItemShoppinglistGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_shoppinglist_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the first-letter image, the indicator and the title in that order, and leaves the block
   * at the first one not found. Only that view's ID reaches the exception, even if later ones are
   * also missing.
   */
  @NonNull
  public static ItemShoppinglistGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ImageView itemShoppinglistGroupFirstletter = rootView.findViewById(R.id.item_shoppinglist_group_firstletter);
      if (itemShoppinglistGroupFirstletter == null) {
        id = R.id.item_shoppinglist_group_firstletter;
        break missingId;
      }
      ExpandIconView itemShoppinglistGroupIndicator = rootView.findViewById(R.id.item_shoppinglist_group_indicator);
      if (itemShoppinglistGroupIndicator == null) {
        id = R.id.item_shoppinglist_group_indicator;
        break missingId;
      }
      TextView itemShoppinglistGroupTitle = rootView.findViewById(R.id.item_shoppinglist_group_title);
      if (itemShoppinglistGroupTitle == null) {
        id = R.id.item_shoppinglist_group_title;
        break missingId;
      }
      // The root cast succeeds only if the layout's top element is a ConstraintLayout. Otherwise a
      // ClassCastException is thrown, even though all three children were found.
      return new ItemShoppinglistGroupBinding((ConstraintLayout) rootView,
          itemShoppinglistGroupFirstletter, itemShoppinglistGroupIndicator,
          itemShoppinglistGroupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
