/*
 * Hands data messages to the app's messaging service, takes the notification it posts, and taps it
 * by starting the intent saved in its content intent. The test then checks the ActivityMain that
 * results. The tab comes from start_menu_position and the popup's page from open_url, and both
 * travel inside each notification's own intent.
 */
package de.galdabex.offset;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;

import de.galdabex.offset.push.CustomFirebaseMessagingService;
import de.galdabex.offset.utils.Settings;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job 11: a push message becomes a notification that opens the app with its payload. */
@RunWith(AppTestRunner.class)
public class PushTest {

    @Before
    public void setUp() {
        TestSupport.clearDatabase();
        // Turned off before each test, since the taps below expect the splash screen to go on to
        // ActivityMain.
        Settings.setWantToShowLoginCarousel(TestSupport.app(), false);
    }

    @Test
    public void pushNotificationOpensTheAppWithItsUrlAndTab() {
        String url = "https://acme-store.example/news";
        // Position "2" is expected to select the navigation_recipe_swipe tab.
        Notification notification = push(Map.of("open_url", url, "start_menu_position", "2"));
        assertEquals("Neues Rezept", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Jetzt ansehen", notification.extras.getString(Notification.EXTRA_TEXT));

        // A later push does not change what the earlier notification opens.
        push(Map.of("open_url", "https://acme-store.example/later"));
        ActivityMain main = tap(notification);
        assertEquals(R.id.navigation_recipe_swipe, main.navigation.getSelectedItemId());
        Fragment popup = main.getSupportFragmentManager().findFragmentById(R.id.adlayer_fragment_container);
        assertEquals(url, shadowOf((WebView) popup.requireView().findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void unusableTabPositionsOpenTheRecipesTab() {
        // A non-number, a high number and a negative one each fall back to navigation_recipes.
        for (String position : new String[] {"x", "9", "-1"}) {
            ActivityMain main = tap(push(Map.of("start_menu_position", position)));
            assertEquals(R.id.navigation_recipes, main.navigation.getSelectedItemId());
        }
    }

    /** The push system hands a message to the app's service; returns the notification posted. */
    private static Notification push(Map<String, String> data) {
        NotificationManager manager = TestSupport.app().getSystemService(NotificationManager.class);
        // Counted before the message so the check below sees exactly one new notification. The
        // newest one is taken as the last in the list.
        int before = shadowOf(manager).getAllNotifications().size();
        // The service goes through create() before it gets the message.
        Robolectric.buildService(CustomFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data, "Neues Rezept", "Jetzt ansehen"));
        List<Notification> all = shadowOf(manager).getAllNotifications();
        assertEquals(before + 1, all.size());
        return all.get(all.size() - 1);
    }

    /** The user taps the notification: the system starts what its content intent holds. */
    private static ActivityMain tap(Notification notification) {
        // The content intent can hold a stack of intents. The last one is started on top, and here
        // it opens the splash screen.
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        Intent splashIntent = intents[intents.length - 1];
        ActivitySplashScreen splash = Robolectric.buildActivity(ActivitySplashScreen.class, splashIntent).setup().get();
        // ActivityMain is taken as the next activity the splash screen starts.
        return TestSupport.startNext(splash, ActivityMain.class);
    }
}
