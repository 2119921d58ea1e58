/*
 * Wraps the view tree of the fragment_recipes_list layout in one object that holds typed
 * references to its child views, so callers reach them through fields instead of repeated lookups.
 * Either inflate overload builds the tree from the layout resource and hands its root to bind.
 * bind finds each required child by id and stops at the first absent one with a
 * NullPointerException naming it; otherwise it passes the root and all children to the private
 * constructor. getRoot returns the same root that bind received.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.galdabex.offset.R;

public final class FragmentRecipesListBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyview;

  @NonNull
  public final RecyclerView filterBar;

  @NonNull
  public final View filterBarBottomGradient;

  @NonNull
  public final ImageView filterBarBottomLine;

  @NonNull
  public final ImageView filterBarDivider;

  @NonNull
  public final ConstraintLayout filterBarSortOrderContainer;

  @NonNull
  public final TextView filterBarSortOrderText;

  @NonNull
  public final ConstraintLayout filterContainer;

  @NonNull
  public final ConstraintLayout filterContainerWithBackground;

  @NonNull
  public final TextView filterTitle;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only bind calls this, and only after every lookup returned a non-null view, so each final
   * field is non-null from construction on.
   */
  private FragmentRecipesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyview, @NonNull RecyclerView filterBar,
      @NonNull View filterBarBottomGradient, @NonNull ImageView filterBarBottomLine,
      @NonNull ImageView filterBarDivider, @NonNull ConstraintLayout filterBarSortOrderContainer,
      @NonNull TextView filterBarSortOrderText, @NonNull ConstraintLayout filterContainer,
      @NonNull ConstraintLayout filterContainerWithBackground, @NonNull TextView filterTitle,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyview = emptyview;
    this.filterBar = filterBar;
    this.filterBarBottomGradient = filterBarBottomGradient;
    this.filterBarBottomLine = filterBarBottomLine;
    this.filterBarDivider = filterBarDivider;
    this.filterBarSortOrderContainer = filterBarSortOrderContainer;
    this.filterBarSortOrderText = filterBarSortOrderText;
    this.filterContainer = filterContainer;
    this.filterContainerWithBackground = filterContainerWithBackground;
    this.filterTitle = filterTitle;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecipesListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no parent to build layout params for the root, and
    // nothing is attached; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecipesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToParent false, so the parent only supplies layout params and
    // the layout's own root is returned. Attaching is left to the addView below, and a true flag
    // with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_recipes_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecipesListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labelled block: a failed lookup breaks out with id still set to that lookup's R.id value,
    // skipping the return and reaching the throw. Lookups run in a fixed order, so if filter_bar
    // and filter_title are both missing, only filter_bar is reported.
    missingId: {
      id = R.id.emptyview;
      TextView emptyview = rootView.findViewById(id);
      if (emptyview == null) {
        break missingId;
      }

      id = R.id.filter_bar;
      RecyclerView filterBar = rootView.findViewById(id);
      if (filterBar == null) {
        break missingId;
      }

      id = R.id.filter_bar_bottom_gradient;
      View filterBarBottomGradient = rootView.findViewById(id);
      if (filterBarBottomGradient == null) {
        break missingId;
      }

      id = R.id.filter_bar_bottom_line;
      ImageView filterBarBottomLine = rootView.findViewById(id);
      if (filterBarBottomLine == null) {
        break missingId;
      }

      id = R.id.filter_bar_divider;
      ImageView filterBarDivider = rootView.findViewById(id);
      if (filterBarDivider == null) {
        break missingId;
      }

      id = R.id.filter_bar_sort_order_container;
      ConstraintLayout filterBarSortOrderContainer = rootView.findViewById(id);
      if (filterBarSortOrderContainer == null) {
        break missingId;
      }

      id = R.id.filter_bar_sort_order_text;
      TextView filterBarSortOrderText = rootView.findViewById(id);
      if (filterBarSortOrderText == null) {
        break missingId;
      }

      id = R.id.filter_container;
      ConstraintLayout filterContainer = rootView.findViewById(id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.filter_container_with_background;
      ConstraintLayout filterContainerWithBackground = rootView.findViewById(id);
      if (filterContainerWithBackground == null) {
        break missingId;
      }

      id = R.id.filter_title;
      TextView filterTitle = rootView.findViewById(id);
      if (filterTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast needs the layout root to be a
      // ConstraintLayout and throws ClassCastException for any other type instead of the
      // missing-view error.
      return new FragmentRecipesListBinding((ConstraintLayout) rootView, emptyview, filterBar,
          filterBarBottomGradient, filterBarBottomLine, filterBarDivider,
          filterBarSortOrderContainer, filterBarSortOrderText, filterContainer,
          filterContainerWithBackground, filterTitle, recyclerView);
    }
    // getResourceName yields the package:type/entry form, so a missing R.id.recycler_view gives a
    // message ending in ':id/recycler_view'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
