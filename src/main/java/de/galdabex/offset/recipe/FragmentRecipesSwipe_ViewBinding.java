/*
 * Sets six view fields of FragmentRecipesSwipe from the fragment's root view and nulls them on
 * unbind. The target links the two calls, so unbind works once after the constructor and throws on
 * any later call.
 */
package de.galdabex.offset.recipe;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yuyakaido.android.cardstackview.CardStackView;

import de.galdabex.offset.R;

/**
 * Binds the swipe fragment's toolbar, card deck, empty view and tutorial image to its fields; a
 * missing or wrongly typed view fails at bind time.
 */
public class FragmentRecipesSwipe_ViewBinding implements Unbinder {
  private FragmentRecipesSwipe target;

  /**
   * This class has no one-argument constructor, so the caller must pass the inflated root view.
   */
  public FragmentRecipesSwipe_ViewBinding(FragmentRecipesSwipe target, View source) {
    this.target = target;

    // A missing id stops at that lookup: the earlier fields are filled and the later ones stay
    // unset.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarShoppinglist = Utils.findRequiredViewAsType(source, R.id.toolbar_shoppinglist, "field 'toolbarShoppinglist'", ImageView.class);
    target.swipeView = Utils.findRequiredViewAsType(source, R.id.swipe_swipeview, "field 'swipeView'", CardStackView.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", TextView.class);
    target.swipeTutorial = Utils.findRequiredViewAsType(source, R.id.swipe_tutorial, "field 'swipeTutorial'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragmentRecipesSwipe target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated call reaches the exception above instead
    // of writing to the old fragment again.
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarShoppinglist = null;
    target.swipeView = null;
    target.emptyview = null;
    target.swipeTutorial = null;
  }
}
