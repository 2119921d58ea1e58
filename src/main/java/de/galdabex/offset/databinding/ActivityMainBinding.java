/*
 * Holds typed references to the root and three child views of the activity_main layout: two
 * FrameLayout containers and a CustomBottomNavigationView. inflate reads the layout and, if asked,
 * adds it to a parent before handing it to bind. bind looks up each child by ID and builds the
 * binding only when all three are found.
 */
package de.galdabex.offset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.galdabex.offset.R;
import de.galdabex.offset.views.CustomBottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adlayerFragmentContainer;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CustomBottomNavigationView navigation;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adlayerFragmentContainer, @NonNull FrameLayout container,
      @NonNull CustomBottomNavigationView navigation) {
    this.rootView = rootView;
    this.adlayerFragmentContainer = adlayerFragmentContainer;
    this.container = container;
    this.navigation = navigation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the parent only supplies layout
    // params and the explicit addView does the attaching. attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow the field order. If navigation is missing, id already holds R.id.navigation
    // when the block is left, so the message names that view.
    missingId: {
      id = R.id.adlayer_fragment_container;
      FrameLayout adlayerFragmentContainer = rootView.findViewById(id);
      if (adlayerFragmentContainer == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.navigation;
      CustomBottomNavigationView navigation = rootView.findViewById(id);
      if (navigation == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; a root of any other type throws
      // ClassCastException.
      return new ActivityMainBinding((ConstraintLayout) rootView, adlayerFragmentContainer,
          container, navigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
