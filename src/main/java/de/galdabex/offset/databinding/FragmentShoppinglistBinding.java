/*
 * Binds the fragment_shoppinglist layout. inflate builds the view tree and passes its
 * ConstraintLayout root to bind, which resolves the AddToShoppinglistView, the emptyview TextView
 * and the RecyclerView by id and stores them in final fields. A missing view aborts bind with a
 * NullPointerException carrying that view's resource name.
 */
package de.galdabex.offset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.galdabex.offset.R;
import de.galdabex.offset.views.AddToShoppinglistView;

public final class FragmentShoppinglistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's own AddToShoppinglistView, so the generic result of findViewById is cast to
   * that type. A view of another class under that id fails with ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public final AddToShoppinglistView addtoshoppinglist;

  @NonNull
  public final TextView emptyview;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentShoppinglistBinding(@NonNull ConstraintLayout rootView,
      @NonNull AddToShoppinglistView addtoshoppinglist, @NonNull TextView emptyview,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addtoshoppinglist = addtoshoppinglist;
    this.emptyview = emptyview;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShoppinglistBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the root gets no layout params from a parent, and the caller
    // must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShoppinglistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_shoppinglist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShoppinglistBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first absent view wins. If both emptyview and recycler_view are missing, id still holds
    // R.id.emptyview when the block is left, so only that name is reported.
    missingId: {
      id = R.id.addtoshoppinglist;
      AddToShoppinglistView addtoshoppinglist = rootView.findViewById(id);
      if (addtoshoppinglist == null) {
        break missingId;
      }

      id = R.id.emptyview;
      TextView emptyview = rootView.findViewById(id);
      if (emptyview == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentShoppinglistBinding((ConstraintLayout) rootView, addtoshoppinglist,
          emptyview, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
