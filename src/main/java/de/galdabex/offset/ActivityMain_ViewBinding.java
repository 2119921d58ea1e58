/*
 * Fills ActivityMain's navigation field from a root view and empties it again. The target is held
 * from construction until unbind, so unbind works once and only after binding.
 */
package de.galdabex.offset;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.galdabex.offset.views.CustomBottomNavigationView;

/**
 * Binds the main screen's bottom navigation to its field and clears it on unbind.
 */
public class ActivityMain_ViewBinding implements Unbinder {
  private ActivityMain target;

  @UiThread
  public ActivityMain_ViewBinding(ActivityMain target) {
    // With no root given, the window's decor view is searched, which covers the activity's whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMain_ViewBinding(ActivityMain target, View source) {
    this.target = target;

    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", CustomBottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMain target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation = null;
  }
}
