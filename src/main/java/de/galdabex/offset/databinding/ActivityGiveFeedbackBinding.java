/*
 * Wraps the views of the activity_give_feedback layout in one object, so callers reach them as
 * typed fields instead of repeating lookups. Either inflate overload reads the layout and hands
 * the new root to bind. bind can also be called on a root that was inflated elsewhere; it looks up
 * the six child views by ID and passes them, with the root, to the private constructor. Every
 * field is final and set once, and bind either returns a binding with all fields filled or throws,
 * so no field of a returned instance is null.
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

public final class ActivityGiveFeedbackBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the view it is given to ConstraintLayout,
   * so the layout's root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView rateMyAppBackgroundImage;

  @NonNull
  public final ConstraintLayout rateMyAppButtonArea;

  @NonNull
  public final TextView rateMyAppHeadline;

  @NonNull
  public final TextView rateMyAppPositiveButton;

  @NonNull
  public final ImageView rateMyAppShadow;

  @NonNull
  public final ImageView rateMyAppStripes;

  /**
   * Only bind calls this, and only after every lookup has succeeded; that is what lets every field
   * be marked non-null.
   */
  private ActivityGiveFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView rateMyAppBackgroundImage,
      @NonNull ConstraintLayout rateMyAppButtonArea, @NonNull TextView rateMyAppHeadline,
      @NonNull TextView rateMyAppPositiveButton, @NonNull ImageView rateMyAppShadow,
      @NonNull ImageView rateMyAppStripes) {
    this.rootView = rootView;
    this.rateMyAppBackgroundImage = rateMyAppBackgroundImage;
    this.rateMyAppButtonArea = rateMyAppButtonArea;
    this.rateMyAppHeadline = rateMyAppHeadline;
    this.rateMyAppPositiveButton = rateMyAppPositiveButton;
    this.rateMyAppShadow = rateMyAppShadow;
    this.rateMyAppStripes = rateMyAppStripes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGiveFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, and the root
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiveFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attachToRoot
    // stays false and the addView below does the attaching. With attachToParent true the parent
    // must not be null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_give_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGiveFeedbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming exactly the view
    // that was missing. Lookups run in a fixed order and stop at the first miss: if the headline
    // is absent, the checks for the button, shadow and stripes never run.
    missingId: {
      id = R.id.rate_my_app_background_image;
      ImageView rateMyAppBackgroundImage = rootView.findViewById(id);
      if (rateMyAppBackgroundImage == null) {
        break missingId;
      }

      id = R.id.rate_my_app_button_area;
      ConstraintLayout rateMyAppButtonArea = rootView.findViewById(id);
      if (rateMyAppButtonArea == null) {
        break missingId;
      }

      id = R.id.rate_my_app_headline;
      TextView rateMyAppHeadline = rootView.findViewById(id);
      if (rateMyAppHeadline == null) {
        break missingId;
      }

      id = R.id.rate_my_app_positive_button;
      TextView rateMyAppPositiveButton = rootView.findViewById(id);
      if (rateMyAppPositiveButton == null) {
        break missingId;
      }

      id = R.id.rate_my_app_shadow;
      ImageView rateMyAppShadow = rootView.findViewById(id);
      if (rateMyAppShadow == null) {
        break missingId;
      }

      id = R.id.rate_my_app_stripes;
      ImageView rateMyAppStripes = rootView.findViewById(id);
      if (rateMyAppStripes == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new ActivityGiveFeedbackBinding((ConstraintLayout) rootView,
          rateMyAppBackgroundImage, rateMyAppButtonArea, rateMyAppHeadline,
          rateMyAppPositiveButton, rateMyAppShadow, rateMyAppStripes);
    }
    // getResourceName turns the numeric ID into its resource name, so the NullPointerException
    // message names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
