/*
 * Binds the activity_recipes_details layout: a ConstraintLayout root holding a GIF view, a Lottie
 * animation view, a CoordinatorLayout, a TutorialSwipeableView and an androidx ViewPager. The
 * inflate overloads load the layout and defer to bind. bind requires all five IDs and otherwise
 * throws, naming the first one it could not find.
 */
package de.galdabex.offset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;

import de.galdabex.offset.R;
import de.galdabex.offset.views.TutorialSwipeableView;

import pl.droidsonroids.gif.GifImageView;

public final class ActivityRecipesDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both animation views are required fields, and bind fails if either is absent from the layout.
   */
  @NonNull
  public final GifImageView flamingoGifView;

  @NonNull
  public final LottieAnimationView flamingoLottieView;

  @NonNull
  public final CoordinatorLayout mainView;

  @NonNull
  public final TutorialSwipeableView tutorialView;

  /**
   * This is androidx.viewpager's ViewPager, not ViewPager2. The view_pager ID is shared with the
   * onboarding binding, which expects a ViewPager2, and findViewById casts to the declared type,
   * so a view of another type under that ID makes bind throw ClassCastException.
   */
  @NonNull
  public final ViewPager viewPager;

  private ActivityRecipesDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull GifImageView flamingoGifView, @NonNull LottieAnimationView flamingoLottieView,
      @NonNull CoordinatorLayout mainView, @NonNull TutorialSwipeableView tutorialView,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.flamingoGifView = flamingoGifView;
    this.flamingoLottieView = flamingoLottieView;
    this.mainView = mainView;
    this.tutorialView = tutorialView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecipesDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecipesDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. attachToParent true requires a non-null parent,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_recipes_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecipesDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first missing view. If main_view is absent, the tutorial view and pager
    // are never looked up, and id holds R.id.main_view.
    missingId: {
      id = R.id.flamingo_gif_view;
      GifImageView flamingoGifView = rootView.findViewById(id);
      if (flamingoGifView == null) {
        break missingId;
      }

      id = R.id.flamingo_lottie_view;
      LottieAnimationView flamingoLottieView = rootView.findViewById(id);
      if (flamingoLottieView == null) {
        break missingId;
      }

      id = R.id.main_view;
      CoordinatorLayout mainView = rootView.findViewById(id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.tutorial_view;
      TutorialSwipeableView tutorialView = rootView.findViewById(id);
      if (tutorialView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other root type throws ClassCastException
      // here.
      return new ActivityRecipesDetailsBinding((ConstraintLayout) rootView, flamingoGifView,
          flamingoLottieView, mainView, tutorialView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
