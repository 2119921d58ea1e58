/*
 * Wraps the item_spinner layout, whose LinearLayout root holds one required TextView. inflate
 * builds the tree and calls bind. bind either returns a holder with both references or throws a
 * NullPointerException naming the missing view's resource.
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

public final class ItemSpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemSpinnerTextView;

  private ItemSpinnerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemSpinnerTextView) {
    this.rootView = rootView;
    this.itemSpinnerTextView = itemSpinnerTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs a single lookup. On failure, the recorded ID is resolved to its resource name for the
   * exception message, so the error names the view rather than a bare number.
   */
  @NonNull
  public static ItemSpinnerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      TextView itemSpinnerTextView = rootView.findViewById(R.id.item_spinner_text_view);
      if (itemSpinnerTextView == null) {
        id = R.id.item_spinner_text_view;
        break missingId;
      }
      // The root is cast to LinearLayout, so a layout whose top element is another type fails here
      // with ClassCastException.
      return new ItemSpinnerBinding((LinearLayout) rootView, itemSpinnerTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
