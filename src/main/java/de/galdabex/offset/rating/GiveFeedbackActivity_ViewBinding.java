/*
 * Binds GiveFeedbackActivity's annotated view fields by looking up each id in a view tree, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as the
 * root. findRequiredViewAsType fails when a view is missing or has another type, and names the
 * field in its message. unbind works only once; a second call throws IllegalStateException because
 * the stored target has already been nulled.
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

public class GiveFeedbackActivity_ViewBinding implements Unbinder {
  private GiveFeedbackActivity target;

  @UiThread
  public GiveFeedbackActivity_ViewBinding(GiveFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiveFeedbackActivity_ViewBinding(GiveFeedbackActivity target, View source) {
    this.target = target;

    target.backgroundImage = Utils.findRequiredViewAsType(source, R.id.rate_my_app_background_image, "field 'backgroundImage'", ImageView.class);
    target.headline = Utils.findRequiredViewAsType(source, R.id.rate_my_app_headline, "field 'headline'", TextView.class);
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.rate_my_app_positive_button, "field 'continueButton'", TextView.class);
    target.shadow = Utils.findRequiredViewAsType(source, R.id.rate_my_app_shadow, "field 'shadow'", ImageView.class);
    target.maybeLaterButton = Utils.findRequiredViewAsType(source, R.id.rate_my_app_button_area, "field 'maybeLaterButton'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiveFeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundImage = null;
    target.headline = null;
    target.continueButton = null;
    target.shadow = null;
    target.maybeLaterButton = null;
  }
}
