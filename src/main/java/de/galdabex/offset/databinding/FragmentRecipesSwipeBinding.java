/*
 * Holds typed references to the views of the fragment_recipes_swipe layout, whose root must be a
 * CoordinatorLayout. inflate builds the tree and delegates to bind. bind looks up each child by id
 * and stops at the first absent one with a NullPointerException naming it. It wraps the view found
 * under tmp_toolbar in its own ToolbarBinding, so the toolbar's children are reached through that
 * nested object.
 */
package de.galdabex.offset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.yuyakaido.android.cardstackview.CardStackView;

import de.galdabex.offset.R;

public final class FragmentRecipesSwipeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView emptyview;

  @NonNull
  public final CardStackView swipeSwipeview;

  @NonNull
  public final ImageView swipeTutorial;

  /**
   * A nested binding instead of a raw view: bind hands the tmp_toolbar view to ToolbarBinding.bind
   * and stores what that call returns.
   */
  @NonNull
  public final ToolbarBinding tmpToolbar;

  private FragmentRecipesSwipeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView emptyview, @NonNull CardStackView swipeSwipeview,
      @NonNull ImageView swipeTutorial, @NonNull ToolbarBinding tmpToolbar) {
    this.rootView = rootView;
    this.emptyview = emptyview;
    this.swipeSwipeview = swipeSwipeview;
    this.swipeTutorial = swipeTutorial;
    this.tmpToolbar = tmpToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecipesSwipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecipesSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params and attachment happens through addView, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recipes_swipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecipesSwipeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.emptyview;
      TextView emptyview = rootView.findViewById(id);
      if (emptyview == null) {
        break missingId;
      }

      id = R.id.swipe_swipeview;
      CardStackView swipeSwipeview = rootView.findViewById(id);
      if (swipeSwipeview == null) {
        break missingId;
      }

      id = R.id.swipe_tutorial;
      ImageView swipeTutorial = rootView.findViewById(id);
      if (swipeTutorial == null) {
        break missingId;
      }

      id = R.id.tmp_toolbar;
      // Looked up as a plain View because only ToolbarBinding.bind uses it; that call comes after
      // the null check, so it never receives null.
      View tmpToolbar = rootView.findViewById(id);
      if (tmpToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_tmpToolbar = ToolbarBinding.bind(tmpToolbar);

      // The CoordinatorLayout cast runs only after every lookup succeeded; a root of another type
      // throws ClassCastException here.
      return new FragmentRecipesSwipeBinding((CoordinatorLayout) rootView, emptyview, swipeSwipeview,
          swipeTutorial, binding_tmpToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
