package de.galdabex.offset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.trackers.Trackers;

import backend.BackendStandIn;

import de.galdabex.offset.database.Ad;
import de.galdabex.offset.popup.PopupFragment;
import de.galdabex.offset.utils.ActivityWebView;
import de.galdabex.offset.utils.Settings;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Job 9: the ad and push URL popups in ActivityMain. */
@RunWith(AppTestRunner.class)
public class PopupTest {

    /**
     * The URL of the ad the first start must load; the link target below shares its host.
     */
    private static final String AD_URL = "https://acme-store.example/aktion/fruehling";

    @Before
    public void setUp() {
        TestSupport.clearDatabase();
        // A device online on a validated network, as the events' network constraint expects.
        ConnectivityManager cm = TestSupport.app().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // Runs after the network is set, so the WorkManager created on demand sees the validated
        // network.
        newProcessWorkManager();
    }

    @After
    public void tearDown() {
        // Later tests get their own WorkManager on Robolectric's default (unvalidated) network again.
        newProcessWorkManager();
    }

    /**
     * Each test is a new process for the app, but WorkManager's singletons (the instance and its
     * constraint trackers) outlive it under Robolectric: dropped here, so the app sets WorkManager
     * up on demand for this test's application and network.
     */
    private static void newProcessWorkManager() {
        // Private static fields read by reflection: if they are renamed, every test here fails
        // with IllegalStateException.
        Trackers.setInstance(null);
        try {
            // Both fields are cleared, since either can still hold the earlier process's instance.
            for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
                Field field = WorkManagerImpl.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void activeAdIsShownLoggedAndItsClickOpensTheWebView() {
        // Events already recorded are skipped by index, so an earlier test's events cannot satisfy
        // awaitEvent.
        int before = AppTestRunner.BACKEND.events().size();
        ActivityMain main = TestSupport.startMain();

        Fragment popup = popup(main);
        WebView web = popup.requireView().findViewById(R.id.webview);
        View close = popup.requireView().findViewById(R.id.close_button);
        assertEquals(AD_URL, shadowOf(web).getLastLoadedUrl());
        // The close button stays hidden until the page has finished loading.
        assertNotEquals(View.VISIBLE, close.getVisibility());
        pageLoaded(web);
        assertEquals(View.VISIBLE, close.getVisibility());

        // A tap on a link in the ad navigates the popup's page.
        String target = "https://acme-store.example/produkte/hafer";
        // A new page start in the popup acts as a link tap: the popup closes and ActivityWebView
        // opens the target.
        shadowOf(web).getWebViewClient().onPageStarted(web, target, null);
        TestSupport.settle();
        assertNull(popup(main));
        ActivityWebView page = TestSupport.startNext(main, ActivityWebView.class);
        WebView pageWeb = page.findViewById(R.id.webview);
        assertEquals(target, shadowOf(pageWeb).getLastLoadedUrl());
        // The events go out in the background under the network constraint, so they are polled,
        // not asserted at once.
        awaitEvent("ad.show", before);
        awaitEvent("ad.click", before);

        // Within the ad's interval the next start shows no ad.
        assertNull(popup(TestSupport.startMain()));
    }

    @Test
    public void pushUrlPopupClosesByCloseButtonAndByBack() {
        Settings.setWantToShowLoginCarousel(TestSupport.app(), false);
        String url = "https://acme-store.example/news";
        Intent push = new Intent(TestSupport.app(), ActivityMain.class).putExtra("open_url", url);

        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, push).setup().get();
        TestSupport.settle();
        Fragment popup = popup(main);
        WebView web = popup.requireView().findViewById(R.id.webview);
        // The push popup is not replaced by the backend's ad.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        pageLoaded(web);
        popup.requireView().findViewById(R.id.close_button).performClick();
        TestSupport.settle();
        assertNull(popup(main));

        // A second start with the same push shows the popup again; back closes only the popup and
        // leaves the activity running.
        ActivityMain second = Robolectric.buildActivity(ActivityMain.class, push).setup().get();
        TestSupport.settle();
        assertTrue(popup(second) instanceof PopupFragment);
        second.onBackPressed();
        TestSupport.settle();
        assertNull(popup(second));
        assertFalse(second.isFinishing());
    }

    @Test
    public void adIntervalRules() {
        long now = System.currentTimeMillis();
        // One day in milliseconds: 24 × 3,600,000 = 86,400,000.
        long day = 24 * 3600_000L;
        Ad hourly = ad(now - day, now + day, 3600);
        assertTrue(hourly.shouldShowAd());
        // 60 s ago is inside the 3600 s interval; 3601 s ago is just past it.
        hourly.setLastShownAt(new Date(now - 60_000));
        assertFalse(hourly.shouldShowAd());
        hourly.setLastShownAt(new Date(now - 3601_000));
        assertTrue(hourly.shouldShowAd());

        // Outside the start–end window the ad is never due: one starts tomorrow, one ended
        // yesterday.
        assertFalse(ad(now + day, now + 2 * day, 3600).shouldShowAd());
        assertFalse(ad(now - 2 * day, now - day, 3600).shouldShowAd());

        // Without an interval an ad is shown once only.
        Ad once = ad(now - day, now + day, 0);
        assertTrue(once.shouldShowAd());
        // With interval 0, any earlier showing blocks the ad, even one five days old.
        once.setLastShownAt(new Date(now - 5 * day));
        assertFalse(once.shouldShowAd());
    }

    private static Ad ad(long from, long until, int intervalSeconds) {
        Ad ad = new Ad();
        ad.setStartDate(new Date(from));
        ad.setEndDate(new Date(until));
        ad.setIntervalInSeconds(intervalSeconds);
        return ad;
    }

    /** Plays the browser engine: the page the WebView was given starts and finishes loading. */
    private static void pageLoaded(WebView web) {
        // Loads nothing; it only calls the client callbacks the popup listens to.
        String url = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    private static Fragment popup(ActivityMain main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.adlayer_fragment_container);
    }

    /** Waits until the backend received the event with the ad's id. */
    private static void awaitEvent(String name, int before) {
        // At most 100 settle rounds, then the test fails with the number of events seen.
        for (int i = 0; i < 100; i++) {
            List<BackendStandIn.RecordedEvent> events = AppTestRunner.BACKEND.events();
            for (BackendStandIn.RecordedEvent event : events.subList(before, events.size())) {
                // Plain text search for the quoted name and the ad id in the JSON body.
                if (event.body.contains("\"" + name + "\"") && event.body.contains("\"ad_id\":\"7\"")) {
                    return;
                }
            }
            TestSupport.settle();
        }
        throw new AssertionError("no " + name + " event: " + AppTestRunner.BACKEND.events().size() + " events");
    }
}
