package de.galdabex.offset;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import de.galdabex.offset.utils.Settings;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the job tests share: a clean database, waiting for the backend, starting the app. */
public final class TestSupport {

    private TestSupport() {
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Empties the database, which lives as long as the test JVM. */
    public static void clearDatabase() {
        // Uses the default configuration, the same file the app opens.
        Realm.deleteRealm(new RealmConfiguration.Builder().build());
    }

    /** Lets the backend answer and the main looper run what it posts. */
    public static void settle() {
        // 15 rounds of idling with a 40 ms sleep each, about 600 ms, give the backend time to
        // answer. The final idle runs whatever its last answer posted.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the caller.
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the launcher activity from the manifest past the onboarding, follows it to the main
     * screen and waits until the backend's data is stored.
     */
    public static ActivityMain startMain() {
        // Skips the onboarding, so the splash screen starts the main screen directly.
        Settings.setWantToShowLoginCarousel(app(), false);
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity splash = Robolectric.buildActivity(ActivitySplashScreen.class, launch).setup().get();
        // Robolectric only records the intent the splash screen started, so the main screen is
        // built from that recorded intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, next).setup().get();
        settle();
        return main;
    }

    /** Starts the activity the given one started last, as the system would. */
    public static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails when nothing was started (next is null) or when a different activity was started.
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to be started, got " + next);
        }
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        settle();
        return activity;
    }
}
