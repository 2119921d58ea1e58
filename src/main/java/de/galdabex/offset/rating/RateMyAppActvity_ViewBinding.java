/*
 * Binds RateMyAppActvity's ten annotated view fields, including the five star images, by id from a
 * view tree, and nulls them again on unbind. When constructed without a source, it searches the
 * activity window's decor view. Each findRequiredViewAsType lookup fails on a missing or
 * mismatched view and puts the field name in its message. A second unbind throws
 * IllegalStateException because the first call clears the stored target.
 */
package de.galdabex.offset.rating;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.galdabex.offset.R;

public class RateMyAppActvity_ViewBinding implements Unbinder {
  private RateMyAppActvity target;

  @UiThread
  public RateMyAppActvity_ViewBinding(RateMyAppActvity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RateMyAppActvity_ViewBinding(RateMyAppActvity target, View source) {
    this.target = target;

    target.backgroundImage = Utils.findRequiredViewAsType(source, R.id.rate_my_app_background_image, "field 'backgroundImage'", ImageView.class);
    target.headline = Utils.findRequiredViewAsType(source, R.id.rate_my_app_headline, "field 'headline'", TextView.class);
    // All five star ids must exist in the layout, and RateMyAppActvity adds these fields to its
    // list in this same A–E order.
    target.starA = Utils.findRequiredViewAsType(source, R.id.rate_my_app_starA, "field 'starA'", ImageView.class);
    target.starB = Utils.findRequiredViewAsType(source, R.id.rate_my_app_starB, "field 'starB'", ImageView.class);
    target.starC = Utils.findRequiredViewAsType(source, R.id.rate_my_app_starC, "field 'starC'", ImageView.class);
    target.starD = Utils.findRequiredViewAsType(source, R.id.rate_my_app_starD, "field 'starD'", ImageView.class);
    target.starE = Utils.findRequiredViewAsType(source, R.id.rate_my_app_starE, "field 'starE'", ImageView.class);
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.rate_my_app_positive_button, "field 'continueButton'", TextView.class);
    target.shadow = Utils.findRequiredViewAsType(source, R.id.rate_my_app_shadow, "field 'shadow'", ImageView.class);
    target.maybeLaterButton = Utils.findRequiredViewAsType(source, R.id.rate_my_app_button_area, "field 'maybeLaterButton'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RateMyAppActvity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call stops at the check above instead
    // of running again.
    this.target = null;

    target.backgroundImage = null;
    target.headline = null;
    target.starA = null;
    target.starB = null;
    target.starC = null;
    target.starD = null;
    target.starE = null;
    target.continueButton = null;
    target.shadow = null;
    target.maybeLaterButton = null;
  }
}
