/*
 * Binds the fragment_favorite layout, whose root is a CoordinatorLayout containing one required
 * FrameLayout named subcontainer. The inflate overloads and bind follow the same path as the other
 * bindings: inflate, optionally attach, then look up the child by ID and throw if it is absent.
 */
package de.galdabex.offset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import de.galdabex.offset.R;

public final class FragmentFavoriteBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout subcontainer;

  private FragmentFavoriteBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout subcontainer) {
    this.rootView = rootView;
    this.subcontainer = subcontainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params of the parent's type
    // without adding it; with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.subcontainer;
      FrameLayout subcontainer = rootView.findViewById(id);
      if (subcontainer == null) {
        break missingId;
      }

      // getRoot returns a CoordinatorLayout, so bind requires the root it is given to be one; any
      // other root type throws ClassCastException.
      return new FragmentFavoriteBinding((CoordinatorLayout) rootView, subcontainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
