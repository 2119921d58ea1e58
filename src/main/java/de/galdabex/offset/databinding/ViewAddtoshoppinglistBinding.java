/*
 * Binds the add-to-shopping-list layout, rooted at a ConstraintLayout, to typed fields: a target
 * container, three floating action buttons, an amount field, an auto-complete input, a second-step
 * container and a unit spinner. Callers obtain an instance through inflate, which builds the view
 * tree and optionally attaches it, or through bind on an existing root. Both routes require all
 * eight looked-up children and fail on the first absent one with a NullPointerException carrying
 * its resource name. The fields are final and set once in the private constructor, so a binding
 * always reflects the tree it was built from.
 */
package de.galdabex.offset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.galdabex.offset.R;

public final class ViewAddtoshoppinglistBinding implements ViewBinding {
  /**
   * The top-level view of the inflated layout; addtoshoppinglistViewLayout refers to the same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addtoshoppinglistTargetContainer;

  @NonNull
  public final FloatingActionButton addtoshoppinglistViewAdd;

  @NonNull
  public final EditText addtoshoppinglistViewAmount;

  @NonNull
  public final FloatingActionButton addtoshoppinglistViewCheck;

  @NonNull
  public final FloatingActionButton addtoshoppinglistViewClose;

  @NonNull
  public final AutoCompleteTextView addtoshoppinglistViewInput;

  /**
   * bind fills this by casting the root rather than searching for an id, so it is never a separate
   * child.
   */
  @NonNull
  public final ConstraintLayout addtoshoppinglistViewLayout;

  @NonNull
  public final LinearLayout addtoshoppinglistViewSecondStep;

  @NonNull
  public final Spinner addtoshoppinglistViewUnit;

  /**
   * The constructor is private so that instances come only from bind, after every view has been
   * checked as non-null.
   */
  private ViewAddtoshoppinglistBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addtoshoppinglistTargetContainer,
      @NonNull FloatingActionButton addtoshoppinglistViewAdd,
      @NonNull EditText addtoshoppinglistViewAmount,
      @NonNull FloatingActionButton addtoshoppinglistViewCheck,
      @NonNull FloatingActionButton addtoshoppinglistViewClose,
      @NonNull AutoCompleteTextView addtoshoppinglistViewInput,
      @NonNull ConstraintLayout addtoshoppinglistViewLayout,
      @NonNull LinearLayout addtoshoppinglistViewSecondStep, @NonNull Spinner addtoshoppinglistViewUnit) {
    this.rootView = rootView;
    this.addtoshoppinglistTargetContainer = addtoshoppinglistTargetContainer;
    this.addtoshoppinglistViewAdd = addtoshoppinglistViewAdd;
    this.addtoshoppinglistViewAmount = addtoshoppinglistViewAmount;
    this.addtoshoppinglistViewCheck = addtoshoppinglistViewCheck;
    this.addtoshoppinglistViewClose = addtoshoppinglistViewClose;
    this.addtoshoppinglistViewInput = addtoshoppinglistViewInput;
    this.addtoshoppinglistViewLayout = addtoshoppinglistViewLayout;
    this.addtoshoppinglistViewSecondStep = addtoshoppinglistViewSecondStep;
    this.addtoshoppinglistViewUnit = addtoshoppinglistViewUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddtoshoppinglistBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut for inflating with no parent and no attachment; the caller must add getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddtoshoppinglistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself. The parent, if non-null,
    // is used only to create matching layout params before the optional addView below.
    View root = inflater.inflate(R.layout.view_addtoshoppinglist, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddtoshoppinglistBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up so the error path can report it.
    int id;
    // findViewById searches the root and its descendants, and any null breaks out of the labelled
    // block. For example, if the amount field is absent, id equals
    // R.id.addtoshoppinglist_view_amount at the break. The check, close, input, second-step and
    // unit lookups are then skipped, and the message names that id.
    missingId: {
      id = R.id.addtoshoppinglist_target_container;
      LinearLayout addtoshoppinglistTargetContainer = rootView.findViewById(id);
      if (addtoshoppinglistTargetContainer == null) {
        break missingId;
      }

      id = R.id.addtoshoppinglist_view_add;
      FloatingActionButton addtoshoppinglistViewAdd = rootView.findViewById(id);
      if (addtoshoppinglistViewAdd == null) {
        break missingId;
      }

      id = R.id.addtoshoppinglist_view_amount;
      EditText addtoshoppinglistViewAmount = rootView.findViewById(id);
      if (addtoshoppinglistViewAmount == null) {
        break missingId;
      }

      id = R.id.addtoshoppinglist_view_check;
      FloatingActionButton addtoshoppinglistViewCheck = rootView.findViewById(id);
      if (addtoshoppinglistViewCheck == null) {
        break missingId;
      }

      id = R.id.addtoshoppinglist_view_close;
      FloatingActionButton addtoshoppinglistViewClose = rootView.findViewById(id);
      if (addtoshoppinglistViewClose == null) {
        break missingId;
      }

      id = R.id.addtoshoppinglist_view_input;
      AutoCompleteTextView addtoshoppinglistViewInput = rootView.findViewById(id);
      if (addtoshoppinglistViewInput == null) {
        break missingId;
      }

      // The root doubles as this field. The cast does not touch id, and a root of another class
      // fails with ClassCastException.
      ConstraintLayout addtoshoppinglistViewLayout = (ConstraintLayout) rootView;

      id = R.id.addtoshoppinglist_view_second_step;
      LinearLayout addtoshoppinglistViewSecondStep = rootView.findViewById(id);
      if (addtoshoppinglistViewSecondStep == null) {
        break missingId;
      }

      id = R.id.addtoshoppinglist_view_unit;
      Spinner addtoshoppinglistViewUnit = rootView.findViewById(id);
      if (addtoshoppinglistViewUnit == null) {
        break missingId;
      }

      return new ViewAddtoshoppinglistBinding((ConstraintLayout) rootView,
          addtoshoppinglistTargetContainer, addtoshoppinglistViewAdd, addtoshoppinglistViewAmount,
          addtoshoppinglistViewCheck, addtoshoppinglistViewClose, addtoshoppinglistViewInput,
          addtoshoppinglistViewLayout, addtoshoppinglistViewSecondStep, addtoshoppinglistViewUnit);
    }
    // Reached only after a break; the resource name is looked up from the root's resources to
    // build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
