package de.galdabex.offset.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;

import de.galdabex.offset.R;

/**
 * ButterKnife binding for RecipeFilterView. The chip card and its text are looked up by id and
 * type; a missing view throws when binding.
 */
public class RecipeFilterView_ViewBinding implements Unbinder {
  private RecipeFilterView target;

  public RecipeFilterView_ViewBinding(RecipeFilterView target) {
    // The view binds to itself: it is both the target and the root searched for the chip and the
    // text.
    this(target, target);
  }

  public RecipeFilterView_ViewBinding(RecipeFilterView target, View source) {
    this.target = target;

    target.chip = Utils.findRequiredViewAsType(source, R.id.chip, "field 'chip'", MaterialCardView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    RecipeFilterView target = this.target;
    // unbind works once; a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind hit the throw above.
    this.target = null;

    target.chip = null;
    target.textView = null;
  }
}
