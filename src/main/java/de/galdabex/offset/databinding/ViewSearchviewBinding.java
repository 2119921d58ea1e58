/*
 * Binds the search view layout, a ConstraintLayout root holding an icon and a text input, to typed
 * fields. inflate creates the tree, optionally attaches it to a parent, and then calls bind. bind
 * requires both children and throws a NullPointerException naming the first missing id.
 */
package de.galdabex.offset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.galdabex.offset.R;

public final class ViewSearchviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, taken from the root by a cast instead of an id lookup.
   */
  @NonNull
  public final ConstraintLayout searchViewContent;

  @NonNull
  public final ImageView searchViewIcon;

  @NonNull
  public final EditText searchViewInput;

  private ViewSearchviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout searchViewContent, @NonNull ImageView searchViewIcon,
      @NonNull EditText searchViewInput) {
    this.rootView = rootView;
    this.searchViewContent = searchViewContent;
    this.searchViewIcon = searchViewIcon;
    this.searchViewInput = searchViewInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only supplies layout params. Attaching is done by the explicit
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_searchview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before id is set, so a wrong root type ends in ClassCastException, never in
      // the missing-view message.
      ConstraintLayout searchViewContent = (ConstraintLayout) rootView;

      // The icon is checked before the input, so if both are missing only the icon's id is
      // reported.
      id = R.id.search_view_icon;
      ImageView searchViewIcon = rootView.findViewById(id);
      if (searchViewIcon == null) {
        break missingId;
      }

      id = R.id.search_view_input;
      EditText searchViewInput = rootView.findViewById(id);
      if (searchViewInput == null) {
        break missingId;
      }

      return new ViewSearchviewBinding((ConstraintLayout) rootView, searchViewContent,
          searchViewIcon, searchViewInput);
    }
    // Reached only through a break, by which point id holds the absent view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
