/*
 * Finds the three SearchView fields by ID under a root view, which is the view itself for the
 * one-argument constructor, and fails if any is missing or of another type. unbind nulls them
 * again and throws if called a second time.
 */
package de.galdabex.offset.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.galdabex.offset.R;

public class SearchView_ViewBinding implements Unbinder {
  private SearchView target;

  public SearchView_ViewBinding(SearchView target) {
    this(target, target);
  }

  public SearchView_ViewBinding(SearchView target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.search_view_content, "field 'content'", ConstraintLayout.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.search_view_input, "field 'input'", EditText.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.search_view_icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.input = null;
    target.icon = null;
  }
}
