/*
 * Tests the app's web pages. The shop and profile tabs load their configured URLs, and
 * ActivityWebView.startWebView opens a page unless the URL is a recipe address ending in a number.
 * An ingredient's info button opens its product page. The tab's WebViewClient swaps in a
 * no-internet view when offline and handles intent: links. Robolectric's WebView loads nothing, so
 * pageLoaded and linkClicked call the client registered on the shadow directly in place of the
 * engine's callbacks.
 */
package de.galdabex.offset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.galdabex.offset.recipe.ActivityRecipesDetails;
import de.galdabex.offset.recipe.FragmentRecipeDetails;
import de.galdabex.offset.utils.ActivityWebView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Job 8: the web pages (tabs, ActivityWebView, ingredient info, offline view, intent links). */
@RunWith(AppTestRunner.class)
public class WebPagesTest {

    @Before
    public void setUp() {
        TestSupport.clearDatabase();
    }

    @Test
    public void shopAndProfileTabsShowTheirPages() {
        ActivityMain main = TestSupport.startMain();

        main.findViewById(R.id.navigation_shop).performClick();
        TestSupport.settle();
        // The shadow records the last URL passed to loadUrl, which is what the tab asked for.
        assertEquals(Config.INSTANCE.getShopUrl(), shadowOf(tabWebView(main)).getLastLoadedUrl());

        main.findViewById(R.id.navigation_profile).performClick();
        TestSupport.settle();
        assertEquals(Config.INSTANCE.getMemberAreaUrl(), shadowOf(tabWebView(main)).getLastLoadedUrl());
    }

    @Test
    public void urlsOpenTheWebViewButRecipeLinksOpenTheRecipe() {
        ActivityMain main = TestSupport.startMain();

        String url = "https://acme-store.example/blog/hafer";
        ActivityWebView.startWebView(main, url, "Hafer", "Blog");
        ActivityWebView page = TestSupport.startNext(main, ActivityWebView.class);
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("Hafer", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        // The toolbar's close button finishes the web page activity.
        page.findViewById(R.id.toolbar_close).performClick();
        assertTrue(page.isFinishing());

        // A recipes path ending in the number 104 opens recipe 104's details instead of a web
        // page; the empty title is not used.
        ActivityWebView.startWebView(main, "https://acme-store.example/recipes/104", "", "Ad");
        ActivityRecipesDetails details = TestSupport.startNext(main, ActivityRecipesDetails.class);
        assertEquals("Linsen-Bolognese", ((TextView) details.findViewById(R.id.toolbar_title)).getText().toString());

        // A recipe address without a number stays a web page.
        ActivityWebView.startWebView(main, "https://acme-store.example/recipes/neu", "Neu", "Ad");
        // startNext is the assertion here: a path ending in "neu" must still start
        // ActivityWebView.
        TestSupport.startNext(main, ActivityWebView.class);
    }

    @Test
    public void ingredientInfoButtonOpensItsPage() {
        ActivityMain main = TestSupport.startMain();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // The first list item is expected to open recipe 105.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_recipe_content).performClick();
        ActivityRecipesDetails details = TestSupport.startNext(main, ActivityRecipesDetails.class);

        // The details activity may hold several page fragments, so the page is picked by its
        // recipe id, 105, not by position.
        FragmentRecipeDetails page = (FragmentRecipeDetails) details.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentRecipeDetails && ((FragmentRecipeDetails) f).getRecipe().getId() == 105)
                .findFirst().get();
        RecyclerView ingredients = page.requireView().findViewById(R.id.recycler_view_ingredients);
        // The first ingredient's info button; its product URL and name are expected as the page's
        // address and title.
        ingredients.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_ingredient_url_button).performClick();

        ActivityWebView info = TestSupport.startNext(details, ActivityWebView.class);
        assertEquals("https://acme-store.example/products/haferflocken",
                shadowOf((WebView) info.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("Haferflocken", ((TextView) info.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void offlinePageShowsNoInternetAndReloads() {
        ActivityMain main = TestSupport.startMain();
        main.findViewById(R.id.navigation_shop).performClick();
        TestSupport.settle();
        WebView web = tabWebView(main);
        View noInternet = main.findViewById(R.id.webview_nointernet);
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);

        // No active network stands for being offline when the page's load callbacks run.
        shadowOf(cm).setActiveNetworkInfo(null);
        pageLoaded(web);
        assertEquals(View.VISIBLE, noInternet.getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        main.findViewById(R.id.webview_nointernet_reload).performClick();
        // The reload button must call reload on the WebView exactly once.
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // A connected Wi-Fi network, so the next load shows the WebView again.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Claims history exists so the client shows a back button.
        shadowOf(web).setCanGoBack(true);
        pageLoaded(web);
        assertEquals(View.GONE, noInternet.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        // With history the back button shows and goes back.
        main.findViewById(R.id.webview_back).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }

    @Test
    public void intentLinksOpenTheirBrowserFallback() {
        ActivityMain main = TestSupport.startMain();
        main.findViewById(R.id.navigation_shop).performClick();
        TestSupport.settle();
        WebView web = tabWebView(main);

        String fallback = "https://acme-store.example/app";
        // An intent link with an encoded fallback URL: the client must handle it (true) and start
        // an ACTION_VIEW for the fallback.
        assertTrue(linkClicked(web, "intent://scan/#Intent;scheme=zxing;S.browser_fallback_url="
                + Uri.encode(fallback) + ";end"));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(fallback, opened.getDataString());

        // Without a fallback the link is still handled, but nothing is started.
        assertTrue(linkClicked(web, "intent://scan/#Intent;scheme=zxing;end"));
        assertNull(shadowOf(main).getNextStartedActivity());
        // A plain https link returns false, leaving the WebView to load it itself.
        assertFalse(linkClicked(web, "https://acme-store.example/produkte"));

        // A fallback that no installed app opens leaves the page as it is.
        shadowOf(main.getApplication()).checkActivities(true);
        // With checkActivities on, the shadow application starts only intents an installed
        // activity can handle, and none is expected to handle this zxing fallback; the link is
        // still handled and nothing is started.
        assertTrue(linkClicked(web, "intent://scan/#Intent;scheme=zxing;S.browser_fallback_url="
                + Uri.encode("zxing://scan/") + ";end"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static WebView tabWebView(Activity main) {
        // Searches inside the tab container so the tab fragment's WebView is found.
        return main.findViewById(R.id.container).findViewById(R.id.webview);
    }

    /** Plays the browser engine: the page the WebView was given starts and finishes loading. */
    private static void pageLoaded(WebView web) {
        // Both callbacks get the URL the WebView was last told to load, as if that page had
        // loaded.
        String url = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    /** Plays the browser engine: a tap on a link asks the client whether to load it. */
    private static boolean linkClicked(WebView web, String url) {
        // A minimal main-frame GET request with a user gesture, no redirect and no headers.
        WebResourceRequest request = new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        // True means the client took over the link; false means the WebView should load it.
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request);
    }
}
