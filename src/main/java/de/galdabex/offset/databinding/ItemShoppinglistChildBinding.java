/*
 * Binds the item_shoppinglist_child layout, pairing its ConstraintLayout root with four children:
 * a plain View, a CustomCheckBox from the customcheckbox library, a RelativeLayout and a TextView.
 * The inflate overloads create the tree and delegate to bind. bind resolves all four children and
 * only then builds the immutable holder, so its fields can be read repeatedly without further
 * lookups. A layout lacking any of the four children produces an exception instead of a partly
 * filled holder.
 */
package de.galdabex.offset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.galdabex.offset.R;

import net.igenius.customcheckbox.CustomCheckBox;

public final class ItemShoppinglistChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only base View methods are reachable through this field.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final CustomCheckBox itemShoppinglistChildCheck;

  @NonNull
  public final RelativeLayout itemShoppinglistChildContent;

  @NonNull
  public final TextView itemShoppinglistChildName;

  private ItemShoppinglistChildBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull CustomCheckBox itemShoppinglistChildCheck,
      @NonNull RelativeLayout itemShoppinglistChildContent,
      @NonNull TextView itemShoppinglistChildName) {
    this.rootView = rootView;
    this.divider = divider;
    this.itemShoppinglistChildCheck = itemShoppinglistChildCheck;
    this.itemShoppinglistChildContent = itemShoppinglistChildContent;
    this.itemShoppinglistChildName = itemShoppinglistChildName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static ItemShoppinglistChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShoppinglistChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_shoppinglist_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches divider, then the check box, then the content layout, then the name. The first lookup
   * that returns null ends the search. For example, with both divider and
   * item_shoppinglist_child_name missing, only divider is reported.
   */
  @NonNull
  public static ItemShoppinglistChildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      View divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        id = R.id.divider;
        break missingId;
      }
      CustomCheckBox itemShoppinglistChildCheck = rootView.findViewById(R.id.item_shoppinglist_child_check);
      if (itemShoppinglistChildCheck == null) {
        id = R.id.item_shoppinglist_child_check;
        break missingId;
      }
      RelativeLayout itemShoppinglistChildContent = rootView.findViewById(R.id.item_shoppinglist_child_content);
      if (itemShoppinglistChildContent == null) {
        id = R.id.item_shoppinglist_child_content;
        break missingId;
      }
      TextView itemShoppinglistChildName = rootView.findViewById(R.id.item_shoppinglist_child_name);
      if (itemShoppinglistChildName == null) {
        id = R.id.item_shoppinglist_child_name;
        break missingId;
      }
      return new ItemShoppinglistChildBinding((ConstraintLayout) rootView, divider,
          itemShoppinglistChildCheck, itemShoppinglistChildContent, itemShoppinglistChildName);
    }
    // Reached only through a break, with id holding the first missing view's ID. That ID is turned
    // into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
