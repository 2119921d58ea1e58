/*
 * Shows a web page inside a fragment. The Parcelable options in its arguments decide the URL, the
 * toolbar title and whether home-up is on. onViewCreated sets initToolbarTitle and
 * shouldEnableHomeUp before loadToolbar reads them, and onPageFinished reads them again after each
 * page. The WebViewClient shows a no-internet panel or a progress bar for each navigation and
 * keeps the back button in step with the history. It also opens the browser fallback of intent
 * links outside the web view. Create the fragment with newInstance so the options sit under the
 * key that onViewCreated reads.
 */
package de.galdabex.offset

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import de.galdabex.offset.database.Ingredient
import de.galdabex.offset.databinding.FragmentWebViewBinding
import de.galdabex.offset.utils.ActivityWebView
import de.galdabex.offset.utils.Utils
import de.galdabex.offset.utils.UtilsKt.initToolbarIcons
import de.galdabex.offset.utils.WebViewOptions
import io.realm.Realm
import java.net.URISyntaxException

class FragmentWebView : Fragment(R.layout.fragment_web_view) {

    private lateinit var ui: FragmentWebViewBinding
    /**
     * Empty means no fixed title: onPageFinished then puts each page's title in the toolbar, as
     * long as home-up is off.
     */
    private var initToolbarTitle: String = ""
    /**
     * When true, the toolbar becomes the support action bar with an up arrow, and the close button
     * is hidden. Page titles then never replace the toolbar title.
     */
    private var shouldEnableHomeUp = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ui = FragmentWebViewBinding.bind(view)

        // Without options, nothing is set up: no listeners are attached and no page is loaded.
        val params = arguments?.getParcelable<WebViewOptions>(PARAM_ID) ?: return

        // Sent before the URL is chosen, so it fires even when the ingredient lookup below returns
        // early.
        params.sendAnalyticsEvent()

        val url = when (params) {
            is WebViewOptions.Shop -> {
                initToolbarTitle = getString(R.string.title_shop)
                shouldEnableHomeUp = false
                Config.shopUrl
            }
            is WebViewOptions.MemberArea -> {
                initToolbarTitle = getString(R.string.title_profile)
                shouldEnableHomeUp = false
                Config.memberAreaUrl
            }
            is WebViewOptions.Url -> {
                // Url is the only case where the caller chooses the title and home-up. An empty
                // title here lets page titles take over.
                initToolbarTitle = params.title
                shouldEnableHomeUp = params.homeEnabled
                params.url
            }
            is WebViewOptions.Ingredient -> {
                // The Realm is opened only for this lookup and is closed on both paths: the early
                // return and after the fields are read.
                val realm = Realm.getDefaultInstance()
                val ingredient =
                    realm.where(Ingredient::class.java).equalTo("id", params.id).findFirst()
                        ?: run {
                            realm.close()
                            // An unknown id ends onViewCreated here, leaving the web view
                            // unconfigured and unloaded.
                            return
                        }

                // The fields are read before close, because a managed Realm object cannot be read
                // once its Realm is closed.
                val url = ingredient.infoUrl
                initToolbarTitle = ingredient.name
                shouldEnableHomeUp = true

                realm.close()
                url
            }
        }

        // Must follow the when block, since loadToolbar reads the title and flag that its branches
        // set.
        loadToolbar()

        initToolbarIcons(ui.toolbarTmp.toolbarShoppinglist)

        //Initialize close button behaviour
        ui.toolbarTmp.toolbarClose.setOnClickListener {
            activity?.onBackPressed()
        }
        ui.webviewBack.setOnClickListener {
            // Steps back through the web view's own history instead of leaving the fragment.
            ui.webview.goBack()
        }

        ui.webview.settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            databaseEnabled = true
            domStorageEnabled = true
            // Pages are always fetched from the network rather than from the cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }

        ui.webview.webChromeClient = WebChromeClient()

        // Lets pages in this web view set and send cookies for other sites as well as their own.
        CookieManager.getInstance().setAcceptThirdPartyCookies(ui.webview, true)

        ui.webview.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Page callbacks can arrive after the fragment is detached; returning early keeps
                // requireActivity from throwing.
                if (!isAdded || activity == null) return

                // Checked on each navigation. When offline, the web view is hidden behind the
                // panel whose reload button retries the page.
                if (!Utils.isNetworkAvailable(requireActivity().applicationContext)) {
                    showNoInternet()
                } else {
                    hideNoInternet()
                    ui.progress.visibility = View.VISIBLE
                    checkWebView()
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                if (!isAdded || activity == null) return

                ui.progress.visibility = View.GONE

                // Example: Shop sets a title and false, so its title stays. A Url with an empty
                // title and homeEnabled false shows each page's own title.
                if (initToolbarTitle.isEmpty() && !shouldEnableHomeUp) {
                    ui.toolbarTmp.toolbarTitle.text = view.title
                }

                // Re-checked once loading finishes, when the new entry is in the history, so the
                // back button appears as soon as there is a page to return to.
                checkWebView()

                // Writes cookies to storage; any failure is swallowed so that a finished page
                // cannot crash the fragment.
                try {
                    @Suppress("Deprecation")
                    CookieManager.getInstance().flush()
                } catch (e: Exception) {
                    // Ignore
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // intent:// links are not loaded; their browser fallback URL is opened instead, if present.
                return if (request.url.toString().startsWith("intent://")) {
                    try {
                        // Nullable because the fragment may be detached when a link is tapped.
                        // With no context nothing is started, but the link is still consumed.
                        val context: Context? = this@FragmentWebView.context
                        val intent = Intent.parseUri(request.url.toString(), Intent.URI_INTENT_SCHEME)
                        val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                        // A null, empty or blank fallback starts nothing, so an intent link with
                        // no browser_fallback_url extra is simply dropped.
                        if (context != null && !(fallbackUrl == null || fallbackUrl.isBlank())) {
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)))
                        }
                        // True keeps the web view from loading the URL itself, both on success and
                        // on every caught exception.
                        true
                    } catch (e: URISyntaxException) {
                        true
                    } catch (e: NullPointerException) {
                        true
                    } catch (e: ActivityNotFoundException) {
                        // No installed app handles the fallback URL's scheme.
                        true
                    }
                } else {
                    false
                }
            }
        }

        // Called after the client is set, so the first page also goes through the network check
        // and the progress bar.
        ui.webview.loadUrl(url)

        ui.webviewNointernetReload.setOnClickListener {
            ui.webview.reload()
        }

        // Scrolling down away from the top hides the back button. Scrolling up shows it again, but
        // only if there is history.
        ui.webview.setOnScrollChangeListener { _: View, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
            if (scrollY > oldScrollY) {
                if (scrollY > 0) {
                    ui.webviewBack.hide()
                }
            } else if (scrollY < oldScrollY) {
                checkWebView()
            }
        }
    }

    private fun loadToolbar() {
        ui.toolbarTmp.toolbarTitle.text = initToolbarTitle

        // In ActivityWebView, the fragment's toolbar shows a close button instead of the
        // shopping-list icon. In ActivityMain, the whole toolbar is hidden.
        if (activity is ActivityWebView) {
            ui.toolbarTmp.apply {
                toolbarClose.visibility = View.VISIBLE
                toolbarShoppinglist.visibility = View.GONE
            }
        } else if (activity is ActivityMain) {
            ui.toolbarTmp.root.visibility = View.GONE
        }

        // Runs after the activity checks, so in an ActivityWebView home-up hides the close button
        // that was just made visible.
        if (shouldEnableHomeUp) {
            // With a null activity, both calls below are skipped.
            val compatActivity = activity as AppCompatActivity?
            compatActivity?.setSupportActionBar(ui.toolbarTmp.toolbar)
            compatActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)

            ui.toolbarTmp.toolbarClose.visibility = View.GONE
        }
    }

    private fun showNoInternet() {
        ui.webviewNointernet.visibility = View.VISIBLE
        ui.webview.visibility = View.GONE
    }

    private fun hideNoInternet() {
        ui.webviewNointernet.visibility = View.GONE
        ui.webview.visibility = View.VISIBLE
    }

    private fun checkWebView() {
        // Visible exactly when the web view has an earlier page to go back to.
        ui.webviewBack.visibility = if (ui.webview.canGoBack()) View.VISIBLE else View.GONE
    }

    companion object {
        private const val PARAM_ID = "param"

        @JvmStatic
        fun newInstance(params: WebViewOptions?): FragmentWebView {
            return FragmentWebView().apply {
                arguments = Bundle().apply {
                    putParcelable(PARAM_ID, params)
                }
            }
        }
    }
}
