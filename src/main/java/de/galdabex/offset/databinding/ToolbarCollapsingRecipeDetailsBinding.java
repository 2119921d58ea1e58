/*
 * Binds the toolbar_collapsing_recipe_details layout to a holder for an AppBarLayout root and four
 * children: a CollapsingToolbarLayout, a Toolbar, an ImageView and a TextView. inflate builds the
 * tree and passes it to bind. bind checks each child and constructs the holder only if all four
 * are found. The public appBarLayout field and getRoot return the same object.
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
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.galdabex.offset.R;

public final class ToolbarCollapsingRecipeDetailsBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Refers to the root itself rather than to a looked-up child, so it can never be the view named
   * in the missing-view exception.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarImage;

  @NonNull
  public final TextView toolbarTitle;

  private ToolbarCollapsingRecipeDetailsBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull Toolbar toolbar, @NonNull ImageView toolbarImage, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.toolbar = toolbar;
    this.toolbarImage = toolbarImage;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarCollapsingRecipeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarCollapsingRecipeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_collapsing_recipe_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cast happens before any lookup. A top element that is not an AppBarLayout therefore
   * fails with ClassCastException even when children are also missing. After the cast, the
   * collapsing toolbar, toolbar, image and title are searched in that order, and only the first
   * missing one is reported.
   */
  @NonNull
  public static ToolbarCollapsingRecipeDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is the app bar layout
      AppBarLayout appBarLayout = (AppBarLayout) rootView;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(R.id.collapsing_toolbar);
      if (collapsingToolbar == null) {
        id = R.id.collapsing_toolbar;
        break missingId;
      }
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }
      ImageView toolbarImage = rootView.findViewById(R.id.toolbar_image);
      if (toolbarImage == null) {
        id = R.id.toolbar_image;
        break missingId;
      }
      TextView toolbarTitle = rootView.findViewById(R.id.toolbar_title);
      if (toolbarTitle == null) {
        id = R.id.toolbar_title;
        break missingId;
      }
      return new ToolbarCollapsingRecipeDetailsBinding((AppBarLayout) rootView, appBarLayout,
          collapsingToolbar, toolbar, toolbarImage, toolbarTitle);
    }
    // Turns the recorded ID into its full resource name, so the exception message shows which of
    // the four children was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
