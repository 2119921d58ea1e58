/*
 * Binds the toolbar layout, an AppBarLayout root holding a Toolbar, two ImageViews and a TextView.
 * inflate creates the tree and calls bind. bind resolves the four children in order and builds an
 * immutable holder. The holder's toolbarAppbarlayout field and its getRoot result are the same
 * object, so either can be used to reach the app bar.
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

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Same instance as the private root. No lookup backs it, so it can never be the view named in
   * the missing-view exception.
   */
  @NonNull
  public final AppBarLayout toolbarAppbarlayout;

  @NonNull
  public final ImageView toolbarClose;

  @NonNull
  public final ImageView toolbarShoppinglist;

  @NonNull
  public final TextView toolbarTitle;

  private ToolbarBinding(@NonNull AppBarLayout rootView, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout toolbarAppbarlayout, @NonNull ImageView toolbarClose,
      @NonNull ImageView toolbarShoppinglist, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarAppbarlayout = toolbarAppbarlayout;
    this.toolbarClose = toolbarClose;
    this.toolbarShoppinglist = toolbarShoppinglist;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up toolbar, then toolbar_close, then toolbar_shoppinglist, then toolbar_title, stopping
   * at the first null. The cast of the root to AppBarLayout runs after the toolbar lookup. A root
   * of another type with a toolbar present therefore fails with ClassCastException, while a
   * missing toolbar is reported first.
   */
  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }
      // The root view itself is the app bar layout
      AppBarLayout toolbarAppbarlayout = (AppBarLayout) rootView;
      ImageView toolbarClose = rootView.findViewById(R.id.toolbar_close);
      if (toolbarClose == null) {
        id = R.id.toolbar_close;
        break missingId;
      }
      ImageView toolbarShoppinglist = rootView.findViewById(R.id.toolbar_shoppinglist);
      if (toolbarShoppinglist == null) {
        id = R.id.toolbar_shoppinglist;
        break missingId;
      }
      TextView toolbarTitle = rootView.findViewById(R.id.toolbar_title);
      if (toolbarTitle == null) {
        id = R.id.toolbar_title;
        break missingId;
      }
      return new ToolbarBinding((AppBarLayout) rootView, toolbar, toolbarAppbarlayout, toolbarClose,
          toolbarShoppinglist, toolbarTitle);
    }
    // id is always assigned before any break, so this line receives the first missing child's ID
    // and turns it into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
