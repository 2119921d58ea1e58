/*
 * Binds the popup layout: a ConstraintLayout root that also serves as adContainer, a close
 * ImageButton, a SpinKitView progress indicator, a WebView and the ConstraintLayout around it. The
 * one-argument inflate delegates to the three-argument one, which delegates to bind. bind resolves
 * the four child views in a fixed order and throws on the first one it cannot find, naming its id.
 */
package de.galdabex.offset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.ybq.android.spinkit.SpinKitView;

import de.galdabex.offset.R;

public final class FragmentPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView and getRoot(): bind assigns the cast root here rather than looking a
   * child up.
   */
  @NonNull
  public final ConstraintLayout adContainer;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final SpinKitView progress;

  @NonNull
  public final WebView webview;

  @NonNull
  public final ConstraintLayout webviewContainer;

  private FragmentPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adContainer, @NonNull ImageButton closeButton,
      @NonNull SpinKitView progress, @NonNull WebView webview,
      @NonNull ConstraintLayout webviewContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.closeButton = closeButton;
    this.progress = progress;
    this.webview = webview;
    this.webviewContainer = webviewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when every child id is present.
      ConstraintLayout adContainer = (ConstraintLayout) rootView;

      id = R.id.close_button;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.progress;
      SpinKitView progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      id = R.id.webview_container;
      ConstraintLayout webviewContainer = rootView.findViewById(id);
      if (webviewContainer == null) {
        break missingId;
      }

      // Constructor arguments are positional and must stay in field order; the first two arguments
      // are the same view.
      return new FragmentPopupBinding((ConstraintLayout) rootView, adContainer, closeButton,
          progress, webview, webviewContainer);
    }
    // Reached only by a break, with id equal to the last id tried, e.g. R.id.webview when
    // close_button and progress were found but webview was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
