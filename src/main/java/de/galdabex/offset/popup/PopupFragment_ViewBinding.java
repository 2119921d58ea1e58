package de.galdabex.offset.popup;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;

import de.galdabex.offset.R;

/**
 * Binds the popup's web view, progress spinner and close button to its fields; a missing or
 * wrongly typed view fails at bind time.
 */
public class PopupFragment_ViewBinding implements Unbinder {
  private PopupFragment target;

  /**
   * Takes the view root explicitly, and all three views must lie under it.
   */
  public PopupFragment_ViewBinding(PopupFragment target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", SpinKitView.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    PopupFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropped so the fragment holds neither the web view nor the other views after unbind.
    target.webview = null;
    target.progress = null;
    target.closeButton = null;
  }
}
