/*
 * Binds the AddToShoppinglistView fields to views found by ID and clears them again. The
 * one-argument constructor searches the target's own view tree; the two-argument one looks under
 * any given root. Each lookup throws if the ID is absent or the view has another type, so the
 * layout must contain all nine views.
 */
package de.galdabex.offset.views;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.galdabex.offset.R;

public class AddToShoppinglistView_ViewBinding implements Unbinder {
  private AddToShoppinglistView target;

  public AddToShoppinglistView_ViewBinding(AddToShoppinglistView target) {
    this(target, target);
  }

  public AddToShoppinglistView_ViewBinding(AddToShoppinglistView target, View source) {
    this.target = target;

    // The annotated fields are package-private in the view, which lets this class in the same
    // package assign them directly.
    target.layout = Utils.findRequiredViewAsType(source, R.id.addtoshoppinglist_view_layout, "field 'layout'", ConstraintLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.addtoshoppinglist_view_add, "field 'fab'", FloatingActionButton.class);
    target.targetView = Utils.findRequiredViewAsType(source, R.id.addtoshoppinglist_target_container, "field 'targetView'", LinearLayout.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.addtoshoppinglist_view_close, "field 'close'", FloatingActionButton.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.addtoshoppinglist_view_check, "field 'check'", FloatingActionButton.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.addtoshoppinglist_view_input, "field 'input'", AutoCompleteTextView.class);
    target.stepTwo = Utils.findRequiredViewAsType(source, R.id.addtoshoppinglist_view_second_step, "field 'stepTwo'", LinearLayout.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.addtoshoppinglist_view_unit, "field 'unit'", Spinner.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.addtoshoppinglist_view_amount, "field 'amount'", EditText.class);
  }

  @Override
  public void unbind() {
    AddToShoppinglistView target = this.target;
    // Clearing target first makes unbind a one-time operation; a second call throws, and the
    // nulled fields let the views be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.fab = null;
    target.targetView = null;
    target.close = null;
    target.check = null;
    target.input = null;
    target.stepTwo = null;
    target.unit = null;
    target.amount = null;
  }
}
