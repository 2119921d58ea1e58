/*
 * Wraps an inflated shopping-list layout whose root is a CoordinatorLayout and keeps a direct
 * reference to its FrameLayout with id subcontainer. Both inflate overloads end in bind, which
 * looks that view up once and either returns a binding or throws, so a returned instance never
 * holds a null subcontainer.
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

public final class FragmentHomeShoppinglistBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout subcontainer;

  private FragmentHomeShoppinglistBinding(@NonNull CoordinatorLayout rootView,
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
  public static FragmentHomeShoppinglistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeShoppinglistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_shoppinglist, parent, false);
    if (attachToParent) {
      // Inflation above always passes attachToRoot false, and attaching is done here by hand; with
      // attachToParent true the parent must be non-null, since addView is called on it without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeShoppinglistBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump past the return to the throw below, with id
    // still holding the id that was not found.
    missingId: {
      id = R.id.subcontainer;
      FrameLayout subcontainer = rootView.findViewById(id);
      if (subcontainer == null) {
        break missingId;
      }

      return new FragmentHomeShoppinglistBinding((CoordinatorLayout) rootView, subcontainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
