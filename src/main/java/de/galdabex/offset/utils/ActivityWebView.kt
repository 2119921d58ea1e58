package de.galdabex.offset.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import de.galdabex.offset.ActivityBase
import de.galdabex.offset.ActivityMain
import de.galdabex.offset.Config
import de.galdabex.offset.FragmentWebView
import de.galdabex.offset.R
import de.galdabex.offset.database.Ingredient
import de.galdabex.offset.databinding.ActivityWebViewBinding
import de.galdabex.offset.recipe.ActivityRecipesDetails
import timber.log.Timber

class ActivityWebView : ActivityBase() {

    private val ui: ActivityWebViewBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityWebViewBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(ui.root)

        // Without extras there are no WebViewOptions to show, so the activity closes instead of
        // showing an empty fragment.
        val extras = intent?.extras
        if (extras == null) {
            Timber.tag("ActivityWebView").w("onCreate was called without an intent or extras")
            finish()
        } else {
            // This is null when the extras have no WebViewOptions under PARAM_ID, and the null is
            // passed on to the fragment unchanged.
            val data: WebViewOptions? = extras.getParcelable(PARAM_ID)
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, FragmentWebView.newInstance(data))
                .commitAllowingStateLoss()

            // This runs straight after the replace is committed, and only pops an entry if the
            // back stack already holds one.
            supportFragmentManager.popBackStack()
        }
    }

    override fun onBackPressed() {
        // When this activity is the only one in its task, it starts the main screen first so that
        // going back does not leave the app.
        if (isTaskRoot) {
            startActivity(Intent(this, ActivityMain::class.java))
        }
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar home button goes through onBackPressed, so it gets the same
                // return-to-main behaviour.
                onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    companion object {

        private const val PARAM_ID = "PARAM_ID"

        /**
         * Start the Ingredient-Page for a given [Ingredient]
         */
        @JvmStatic
        fun startIngredientPage(ctx: Context, ingredient: Ingredient) {
            val intent = Intent(ctx, ActivityWebView::class.java)
            intent.putExtra(PARAM_ID, WebViewOptions.Ingredient(ingredient.id))
            ctx.startActivity(intent)
        }

        /**
         * Start the webview and display a page at [url]. It will have the [title] as its
         * title on the page. If the webview launches to a recipe, then start the internal
         * recipe detail-view instead.
         *
         * @param ctx The context. Normally just the activity
         * @param url The url of the page, which is to be displayed
         * @param title The title of the page
         * @param viewNameForAnalytics A public variable of the follwing [de.galdabex.offset.tracking.Analytics.Views]
         */
        @JvmStatic
        fun startWebView(ctx: Context, url: String?, title: String?, viewNameForAnalytics: String?) {
            if (url == null) return

            // If this is a link to the recipe-page, then open it in the app
            // itself, instead of the webview
            if (url.contains(Config.recipeBaseUrl)) {
                // A recipe url whose last path segment is not a number makes toInt() throw, and
                // the catch falls through to opening the url in the webview instead.
                try {
                    val uri = Uri.parse(url)
                    if (uri != null && uri.lastPathSegment != null) {
                        ActivityRecipesDetails.startSingleRecipesDetail(ctx, null,
                            uri.lastPathSegment!!.toInt())
                        return
                    }
                } catch (e: Exception) {
                    // we create the webview in case the conversion fails
                }
            }
            val intent = Intent(ctx, ActivityWebView::class.java)
            // Reaching this line means the url was not handled as an in-app recipe, so title and
            // viewNameForAnalytics must be non-null here or the call throws before any activity
            // starts.
            intent.putExtra(PARAM_ID, WebViewOptions.Url(title!!, url, false, viewNameForAnalytics!!))
            ctx.startActivity(intent)
        }
    }
}
