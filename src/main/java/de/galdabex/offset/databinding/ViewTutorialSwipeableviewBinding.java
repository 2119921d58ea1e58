/*
 * Binds the tutorial layout, a ConstraintLayout root with an icon and a text view, to typed
 * fields. Both inflate overloads end in bind, which looks up the icon and then the text. bind
 * stops at the first missing one with a NullPointerException naming its id, and otherwise returns
 * one immutable binding.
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
import androidx.viewbinding.ViewBinding;

import de.galdabex.offset.R;

public final class ViewTutorialSwipeableviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView tutorialIcon;

  @NonNull
  public final TextView tutorialText;

  /**
   * Set by casting the root rather than by a lookup, so this field and getRoot return the same
   * view.
   */
  @NonNull
  public final ConstraintLayout tutorialViewContent;

  private ViewTutorialSwipeableviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView tutorialIcon, @NonNull TextView tutorialText,
      @NonNull ConstraintLayout tutorialViewContent) {
    this.rootView = rootView;
    this.tutorialIcon = tutorialIcon;
    this.tutorialText = tutorialText;
    this.tutorialViewContent = tutorialViewContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTutorialSwipeableviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTutorialSwipeableviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; a non-null parent is
    // required below when attachToParent is true.
    View root = inflater.inflate(R.layout.view_tutorial_swipeableview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTutorialSwipeableviewBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still set to that view's id. If both views exist,
    // the return inside the block ends the method.
    missingId: {
      id = R.id.tutorial_icon;
      ImageView tutorialIcon = rootView.findViewById(id);
      if (tutorialIcon == null) {
        break missingId;
      }

      id = R.id.tutorial_text;
      TextView tutorialText = rootView.findViewById(id);
      if (tutorialText == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a wrong root type is reported, as
      // ClassCastException, only once both children have been found.
      ConstraintLayout tutorialViewContent = (ConstraintLayout) rootView;

      return new ViewTutorialSwipeableviewBinding((ConstraintLayout) rootView, tutorialIcon,
          tutorialText, tutorialViewContent);
    }
    // Builds the error message from the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
