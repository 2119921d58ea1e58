/*
 * Collects the views of the fragment_web_view layout, rooted in a ConstraintLayout, into one
 * object. inflate creates the tree and calls bind. bind resolves each child by id in a fixed order
 * and turns the toolbar_tmp view into a nested ToolbarBinding. It throws a NullPointerException
 * naming the first id it cannot find. Callers then reach the WebView, the FloatingActionButton,
 * the coordinator and the reload button through final fields, and getRoot returns the root bind
 * was given.
 */
package de.galdabex.offset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.galdabex.offset.R;

public final class FragmentWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SpinKitView progress;

  /**
   * A nested binding built from the toolbar_tmp view; that view's own children are reached through
   * it, not through this class.
   */
  @NonNull
  public final ToolbarBinding toolbarTmp;

  @NonNull
  public final WebView webview;

  @NonNull
  public final FloatingActionButton webviewBack;

  @NonNull
  public final CoordinatorLayout webviewCoordinator;

  @NonNull
  public final RelativeLayout webviewNointernet;

  @NonNull
  public final Button webviewNointernetReload;

  private FragmentWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpinKitView progress, @NonNull ToolbarBinding toolbarTmp,
      @NonNull WebView webview, @NonNull FloatingActionButton webviewBack,
      @NonNull CoordinatorLayout webviewCoordinator, @NonNull RelativeLayout webviewNointernet,
      @NonNull Button webviewNointernetReload) {
    this.rootView = rootView;
    this.progress = progress;
    this.toolbarTmp = toolbarTmp;
    this.webview = webview;
    this.webviewBack = webviewBack;
    this.webviewCoordinator = webviewCoordinator;
    this.webviewNointernet = webviewNointernet;
    this.webviewNointernetReload = webviewNointernetReload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the layout root is returned even when
    // attaching; a true flag with a null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.progress;
      SpinKitView progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar_tmp;
      View toolbarTmp = rootView.findViewById(id);
      if (toolbarTmp == null) {
        break missingId;
      }
      // Built as soon as toolbar_tmp is found, before the remaining lookups. If a later view such
      // as webview is missing, this binding is dropped and the exception reports that later id.
      ToolbarBinding binding_toolbarTmp = ToolbarBinding.bind(toolbarTmp);

      id = R.id.webview;
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      id = R.id.webview_back;
      FloatingActionButton webviewBack = rootView.findViewById(id);
      if (webviewBack == null) {
        break missingId;
      }

      id = R.id.webview_coordinator;
      CoordinatorLayout webviewCoordinator = rootView.findViewById(id);
      if (webviewCoordinator == null) {
        break missingId;
      }

      id = R.id.webview_nointernet;
      RelativeLayout webviewNointernet = rootView.findViewById(id);
      if (webviewNointernet == null) {
        break missingId;
      }

      id = R.id.webview_nointernet_reload;
      Button webviewNointernetReload = rootView.findViewById(id);
      if (webviewNointernetReload == null) {
        break missingId;
      }

      // All lookups passed; the ConstraintLayout cast is the last check and throws
      // ClassCastException for a root of another type.
      return new FragmentWebViewBinding((ConstraintLayout) rootView, progress,
          binding_toolbarTmp, webview, webviewBack, webviewCoordinator,
          webviewNointernet, webviewNointernetReload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
