/*
 * Binds the shopping-list toolbar layout, whose root is an AppBarLayout, to typed fields for its
 * two delete icons, toolbar, shopping-list icon and title. inflate creates the view tree from the
 * layout, optionally adds it to a parent, and then defers to bind. bind checks the children in a
 * fixed order and throws a NullPointerException naming the first id it cannot find. Instances are
 * immutable and are built only after every child has been found.
 */
package de.galdabex.offset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import de.galdabex.offset.R;

public final class ToolbarShoppinglistBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final ImageView actionDeleteShoppinglist;

  @NonNull
  public final ImageView actionDeleteShoppinglistSelected;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The same object as rootView: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final AppBarLayout toolbarAppbarlayout;

  @NonNull
  public final ImageView toolbarShoppinglist;

  @NonNull
  public final TextView toolbarTitle;

  private ToolbarShoppinglistBinding(@NonNull AppBarLayout rootView,
      @NonNull ImageView actionDeleteShoppinglist,
      @NonNull ImageView actionDeleteShoppinglistSelected, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout toolbarAppbarlayout, @NonNull ImageView toolbarShoppinglist,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.actionDeleteShoppinglist = actionDeleteShoppinglist;
    this.actionDeleteShoppinglistSelected = actionDeleteShoppinglistSelected;
    this.toolbar = toolbar;
    this.toolbarAppbarlayout = toolbarAppbarlayout;
    this.toolbarShoppinglist = toolbarShoppinglist;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarShoppinglistBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the placement of getRoot to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarShoppinglistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; the parent, if any, only lends
    // layout params.
    View root = inflater.inflate(R.layout.toolbar_shoppinglist, parent, false);
    if (attachToParent) {
      // If attachToParent is set and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarShoppinglistBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and the first null breaks out, skipping the constructor
    // while id still holds that view's id for the message below. When every view is present, the
    // return ends the method and the code after the block is never reached.
    missingId: {
      id = R.id.action_delete_shoppinglist;
      ImageView actionDeleteShoppinglist = rootView.findViewById(id);
      if (actionDeleteShoppinglist == null) {
        break missingId;
      }

      id = R.id.action_delete_shoppinglist_selected;
      ImageView actionDeleteShoppinglistSelected = rootView.findViewById(id);
      if (actionDeleteShoppinglistSelected == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // No id is assigned for the root cast, so a root that is not an AppBarLayout raises
      // ClassCastException rather than the missing-view error.
      AppBarLayout toolbarAppbarlayout = (AppBarLayout) rootView;

      id = R.id.toolbar_shoppinglist;
      ImageView toolbarShoppinglist = rootView.findViewById(id);
      if (toolbarShoppinglist == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ToolbarShoppinglistBinding((AppBarLayout) rootView, actionDeleteShoppinglist,
          actionDeleteShoppinglistSelected, toolbar, toolbarAppbarlayout, toolbarShoppinglist,
          toolbarTitle);
    }
    // Converts the failing id to its resource name so the message shows which layout entry is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
