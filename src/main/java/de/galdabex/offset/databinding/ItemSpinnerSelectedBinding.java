/*
 * Wraps the item_spinner_selected layout, a LinearLayout root with one required TextView, behind
 * typed fields. Either inflate overload produces the tree and passes it to bind. bind validates
 * the child and returns an immutable holder, or throws if the child is absent.
 */
package de.galdabex.offset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.galdabex.offset.R;

public final class ItemSpinnerSelectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemSpinnerSelectedTextView;

  private ItemSpinnerSelectedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemSpinnerSelectedTextView) {
    this.rootView = rootView;
    this.itemSpinnerSelectedTextView = itemSpinnerSelectedTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpinnerSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent provides layout parameters while the inflater itself never attaches. The root
   * is added to the parent only when attachToParent is true, which needs the parent to be
   * non-null.
   */
  @NonNull
  public static ItemSpinnerSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_spinner_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If the TextView lookup returns null, its ID is saved and the block is exited. The exception
   * thrown afterwards carries the full resource name of that ID.
   */
  @NonNull
  public static ItemSpinnerSelectedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      TextView itemSpinnerSelectedTextView = rootView.findViewById(R.id.item_spinner_selected_text_view);
      if (itemSpinnerSelectedTextView == null) {
        id = R.id.item_spinner_selected_text_view;
        break missingId;
      }
      // Requires the root to be a LinearLayout; any other top element makes this cast throw
      // ClassCastException.
      return new ItemSpinnerSelectedBinding((LinearLayout) rootView, itemSpinnerSelectedTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
