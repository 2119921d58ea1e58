/*
 * Shows a web page in a popup, either an ad (URL plus id) or a bare URL, through two factory
 * methods that store these in the arguments. onViewCreated loads the URL into a WebView and keeps
 * the close button hidden until the first page finishes. After that, any new page start counts as
 * a click: the popup closes through the hosting ActivityMain and the URL reopens in
 * ActivityWebView. For ads, a shown event is logged during setup and a clicked event on that
 * navigation.
 */
package de.galdabex.offset.popup;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;

import de.galdabex.applog.Applog;
import de.galdabex.offset.ActivityMain;
import de.galdabex.offset.R;
import de.galdabex.offset.database.Ad;
import de.galdabex.offset.tracking.Analytics;
import de.galdabex.offset.utils.ActivityWebView;

public class PopupFragment extends Fragment {

    private static final String ARG_URL = "url";
    private static final String ARG_AD_ID = "adId";

    @BindView(R.id.webview)
    WebView webview;

    @BindView(R.id.progress)
    SpinKitView progress;

    @BindView(R.id.close_button)
    ImageButton closeButton;

    /**
     * Set when the first page finishes, so the initial load can be told apart from later
     * navigations.
     */
    private boolean pageFinishedLoading = false;
    /**
     * True only for ad instances, so popups opened with a plain URL log no click events.
     */
    private boolean wantToSendAdEvent = false;

    public static PopupFragment newAdInstance(Ad ad) {
        PopupFragment fragment = new PopupFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, ad.getUrl());
        args.putInt(ARG_AD_ID, ad.getId());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves out the ad id, so onViewCreated reads the -1 default and logs nothing.
     */
    public static PopupFragment newUrlInstance(String url) {
        PopupFragment fragment = new PopupFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_popup, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final Bundle extras = getArguments();
        // Without arguments there is nothing to load, so the popup is closed straight away.
        if (extras == null) {
            close();
            return;
        }
        final String adUrl = extras.getString(ARG_URL, "");
        final int adId = extras.getInt(ARG_AD_ID, -1);
        // Any id below zero, including the -1 default, marks a plain-URL popup.
        if (adId >= 0) {
            wantToSendAdEvent = true;
            Applog.createLogItem(Analytics.Events.AD_SHOWN).addParam(Analytics.Parameters.AD_ID, String.valueOf(adId)).send();
        }
        // Set to INVISIBLE rather than GONE so the layout keeps the button's space until the page
        // has loaded.
        closeButton.setVisibility(View.INVISIBLE);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        WebSettings settings = webview.getSettings();
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // WebView callbacks can arrive after the fragment is detached, and getActivity()
                // would then be null for startWebView.
                if (isAdded() && getActivity() != null) {
                    progress.setVisibility(View.VISIBLE);
                    // A navigation after the first page has loaded is a click on the ad
                    if (pageFinishedLoading) {
                        close();
                        ActivityWebView.startWebView(getActivity(), url, "", Analytics.Views.AD_LOADED);
                        if (wantToSendAdEvent) {
                            Applog.createLogItem(Analytics.Events.AD_CLICKED).addParam(Analytics.Parameters.AD_ID, String.valueOf(adId)).send();
                        }
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (isAdded() && getActivity() != null) {
                    pageFinishedLoading = true;
                    progress.setVisibility(View.GONE);
                    webview.setVisibility(View.VISIBLE);
                    closeButton.setVisibility(View.VISIBLE);
                }
            }
        });
        webview.loadUrl(adUrl);
        closeButton.setOnClickListener(view1 -> close());
    }

    /**
     * Only an ActivityMain host can close the popup. In any other host this call does nothing.
     */
    private void close() {
        final FragmentActivity activity = getActivity();
        if (activity instanceof ActivityMain) {
            ((ActivityMain) activity).closePopup();
        }
    }

}
