/*
 * Binds the activity_rate_my_app layout, a ConstraintLayout root holding fourteen required views.
 * They are a headline, a positive button inside a button area, background, shadow and stripe
 * images, two triangle images, and five star images plus their star container. It uses all six
 * child IDs of the give-feedback binding and adds the stars, their container and the triangles.
 * inflate loads the layout and delegates to bind, which resolves each ID in turn and constructs
 * the binding only after all fourteen lookups have returned a view.
 */
package de.galdabex.offset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.galdabex.offset.R;

public final class ActivityRateMyAppBinding implements ViewBinding {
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

  /**
   * The five stars are separate fields named A to E, so code that treats them as a row has to list
   * all five. Their IDs use the form starA, with no underscore before the letter.
   */
  @NonNull
  public final ImageView rateMyAppStarA;

  @NonNull
  public final ImageView rateMyAppStarB;

  @NonNull
  public final ImageView rateMyAppStarC;

  /**
   * The star container is its own field. bind does not check that the stars sit inside it;
   * findViewById searches the whole tree under the root, so each ID only has to exist somewhere
   * below it.
   */
  @NonNull
  public final LinearLayout rateMyAppStarContainer;

  @NonNull
  public final ImageView rateMyAppStarD;

  @NonNull
  public final ImageView rateMyAppStarE;

  @NonNull
  public final ImageView rateMyAppStripes;

  @NonNull
  public final ImageView rateMyAppTriangleLeft;

  @NonNull
  public final ImageView rateMyAppTriangleRight;

  /**
   * Parameters follow the field order, which is alphabetical by name, so starContainer falls
   * between starC and starD. Many parameters share the type ImageView, so the compiler cannot
   * catch two swapped arguments.
   */
  private ActivityRateMyAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView rateMyAppBackgroundImage,
      @NonNull ConstraintLayout rateMyAppButtonArea, @NonNull TextView rateMyAppHeadline,
      @NonNull TextView rateMyAppPositiveButton, @NonNull ImageView rateMyAppShadow,
      @NonNull ImageView rateMyAppStarA, @NonNull ImageView rateMyAppStarB,
      @NonNull ImageView rateMyAppStarC, @NonNull LinearLayout rateMyAppStarContainer,
      @NonNull ImageView rateMyAppStarD, @NonNull ImageView rateMyAppStarE,
      @NonNull ImageView rateMyAppStripes, @NonNull ImageView rateMyAppTriangleLeft,
      @NonNull ImageView rateMyAppTriangleRight) {
    this.rootView = rootView;
    this.rateMyAppBackgroundImage = rateMyAppBackgroundImage;
    this.rateMyAppButtonArea = rateMyAppButtonArea;
    this.rateMyAppHeadline = rateMyAppHeadline;
    this.rateMyAppPositiveButton = rateMyAppPositiveButton;
    this.rateMyAppShadow = rateMyAppShadow;
    this.rateMyAppStarA = rateMyAppStarA;
    this.rateMyAppStarB = rateMyAppStarB;
    this.rateMyAppStarC = rateMyAppStarC;
    this.rateMyAppStarContainer = rateMyAppStarContainer;
    this.rateMyAppStarD = rateMyAppStarD;
    this.rateMyAppStarE = rateMyAppStarE;
    this.rateMyAppStripes = rateMyAppStripes;
    this.rateMyAppTriangleLeft = rateMyAppTriangleLeft;
    this.rateMyAppTriangleRight = rateMyAppTriangleRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRateMyAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRateMyAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since addView is called on it after
    // inflation with attachToRoot false.
    View root = inflater.inflate(R.layout.activity_rate_my_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRateMyAppBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // IDs are resolved in the same order as the constructor parameters. With starD missing, the
    // star container has already passed its check, and id holds R.id.rate_my_app_starD at the
    // break.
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

      id = R.id.rate_my_app_starA;
      ImageView rateMyAppStarA = rootView.findViewById(id);
      if (rateMyAppStarA == null) {
        break missingId;
      }

      id = R.id.rate_my_app_starB;
      ImageView rateMyAppStarB = rootView.findViewById(id);
      if (rateMyAppStarB == null) {
        break missingId;
      }

      id = R.id.rate_my_app_starC;
      ImageView rateMyAppStarC = rootView.findViewById(id);
      if (rateMyAppStarC == null) {
        break missingId;
      }

      id = R.id.rate_my_app_star_container;
      LinearLayout rateMyAppStarContainer = rootView.findViewById(id);
      if (rateMyAppStarContainer == null) {
        break missingId;
      }

      id = R.id.rate_my_app_starD;
      ImageView rateMyAppStarD = rootView.findViewById(id);
      if (rateMyAppStarD == null) {
        break missingId;
      }

      id = R.id.rate_my_app_starE;
      ImageView rateMyAppStarE = rootView.findViewById(id);
      if (rateMyAppStarE == null) {
        break missingId;
      }

      id = R.id.rate_my_app_stripes;
      ImageView rateMyAppStripes = rootView.findViewById(id);
      if (rateMyAppStripes == null) {
        break missingId;
      }

      id = R.id.rate_my_app_triangle_left;
      ImageView rateMyAppTriangleLeft = rootView.findViewById(id);
      if (rateMyAppTriangleLeft == null) {
        break missingId;
      }

      id = R.id.rate_my_app_triangle_right;
      ImageView rateMyAppTriangleRight = rootView.findViewById(id);
      if (rateMyAppTriangleRight == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ActivityRateMyAppBinding((ConstraintLayout) rootView, rateMyAppBackgroundImage,
          rateMyAppButtonArea, rateMyAppHeadline, rateMyAppPositiveButton, rateMyAppShadow,
          rateMyAppStarA, rateMyAppStarB, rateMyAppStarC, rateMyAppStarContainer, rateMyAppStarD,
          rateMyAppStarE, rateMyAppStripes, rateMyAppTriangleLeft, rateMyAppTriangleRight);
    }
    // Only a break reaches this point; the exception message carries the resource name of the
    // first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
