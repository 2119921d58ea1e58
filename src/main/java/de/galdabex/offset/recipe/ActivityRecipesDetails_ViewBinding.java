/*
 * Looks up eight views of ActivityRecipesDetails under a root view, stores each in its matching
 * field, and nulls all eight again on unbind. The constructor must run before unbind. The target
 * kept between them shows whether the bindings are still live.
 */
package de.galdabex.offset.recipe;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import de.galdabex.offset.R;
import de.galdabex.offset.views.TutorialSwipeableView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Binds the recipe details screen's pager, toolbar, flamingo and tutorial views to its fields and
 * clears them on unbind.
 */
public class ActivityRecipesDetails_ViewBinding implements Unbinder {
  private ActivityRecipesDetails target;

  @UiThread
  public ActivityRecipesDetails_ViewBinding(ActivityRecipesDetails target) {
    // With only the activity given, its decor view serves as the root, so ids anywhere in the
    // window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityRecipesDetails_ViewBinding(ActivityRecipesDetails target, View source) {
    this.target = target;

    // Each lookup stops at the first missing or wrongly typed id, and the quoted field name
    // appears in the error message. Fields assigned before that lookup stay set.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarImage = Utils.findRequiredViewAsType(source, R.id.toolbar_image, "field 'toolbarImage'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", CoordinatorLayout.class);
    target.flamingoGifView = Utils.findRequiredViewAsType(source, R.id.flamingo_gif_view, "field 'flamingoGifView'", GifImageView.class);
    target.flamingoView = Utils.findRequiredViewAsType(source, R.id.flamingo_lottie_view, "field 'flamingoView'", LottieAnimationView.class);
    target.tutorialView = Utils.findRequiredViewAsType(source, R.id.tutorial_view, "field 'tutorialView'", TutorialSwipeableView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityRecipesDetails target = this.target;
    // A second unbind ends here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.toolbar = null;
    target.toolbarImage = null;
    target.toolbarTitle = null;
    target.mainView = null;
    target.flamingoGifView = null;
    target.flamingoView = null;
    target.tutorialView = null;
  }
}
