/*
 * Finds the TutorialSwipeableView content and icon by ID under a root view, the view itself with
 * the one-argument constructor, and fails if either is missing or of another type. unbind nulls
 * both fields and throws if called twice.
 */
package de.galdabex.offset.views;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.galdabex.offset.R;

public class TutorialSwipeableView_ViewBinding implements Unbinder {
  private TutorialSwipeableView target;

  public TutorialSwipeableView_ViewBinding(TutorialSwipeableView target) {
    this(target, target);
  }

  public TutorialSwipeableView_ViewBinding(TutorialSwipeableView target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.tutorial_view_content, "field 'content'", ConstraintLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.tutorial_icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    TutorialSwipeableView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.icon = null;
  }
}
