/*
 * Wraps the views of the recipes toolbar layout so callers reach each child through a typed final
 * field instead of repeated lookups. A caller either inflates the layout through one of the
 * inflate overloads or hands an already inflated root to bind. Both paths end in bind, which looks
 * up every required child by id, fails with a NullPointerException naming the first id not found,
 * and otherwise builds one immutable instance. The root must be an AppBarLayout, and getRoot
 * returns it so it can be placed in a container.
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
import com.google.android.material.tabs.TabLayout;

import de.galdabex.offset.R;
import de.galdabex.offset.views.CircularTextView;
import de.galdabex.offset.views.SearchView;

public final class ToolbarRecipesBinding implements ViewBinding {
  /**
   * The inflated top-level view, which is the same object as toolbarAppbarlayout; it is kept
   * private and exposed only through getRoot.
   */
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final CircularTextView filterBubble;

  @NonNull
  public final ImageView filterImageView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * This is not a child lookup: bind assigns the root itself here, so this field and getRoot
   * return the same AppBarLayout.
   */
  @NonNull
  public final AppBarLayout toolbarAppbarlayout;

  @NonNull
  public final ImageView toolbarShoppinglist;

  @NonNull
  public final TextView toolbarTitle;

  private ToolbarRecipesBinding(@NonNull AppBarLayout rootView,
      @NonNull CircularTextView filterBubble, @NonNull ImageView filterImageView,
      @NonNull SearchView searchView, @NonNull TabLayout tablayout, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout toolbarAppbarlayout, @NonNull ImageView toolbarShoppinglist,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.filterBubble = filterBubble;
    this.filterImageView = filterImageView;
    this.searchView = searchView;
    this.tablayout = tablayout;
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
  public static ToolbarRecipesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // container; the caller adds it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarRecipesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment so the inflater returns the layout's own root rather than
    // the parent. The parent, when given, only supplies layout params, and the view is added by
    // hand below if requested.
    View root = inflater.inflate(R.layout.toolbar_recipes, parent, false);
    if (attachToParent) {
      // A parent is required whenever attaching: if attachToParent is true and parent is null,
      // this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarRecipesBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // missing.
    int id;
    // Each lookup breaks out of this labelled block on the first null, and the return inside runs
    // only if all succeed; otherwise control falls through to the exception below. For example, if
    // search_view is absent, id is R.id.search_view when the block is left and the later lookups
    // never run.
    missingId: {
      id = R.id.filter_bubble;
      CircularTextView filterBubble = rootView.findViewById(id);
      if (filterBubble == null) {
        break missingId;
      }

      id = R.id.filter_image_view;
      ImageView filterImageView = rootView.findViewById(id);
      if (filterImageView == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tablayout;
      TabLayout tablayout = rootView.findViewById(id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so no id is set here. A root of another type fails
      // with ClassCastException instead of the missing-view error.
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

      return new ToolbarRecipesBinding((AppBarLayout) rootView, filterBubble, filterImageView,
          searchView, tablayout, toolbar, toolbarAppbarlayout, toolbarShoppinglist, toolbarTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message; this
    // requires the id to exist in the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
