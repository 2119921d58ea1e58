/*
 * Reads and writes small app settings in one private SharedPreferences file named after the
 * package. These are a login carousel flag, a tutorial flag per class, app-start counting for the
 * rating prompt, and a generated device id. Each setter writes with apply, so later reads see the
 * value at once while the save to disk happens in the background.
 */
package de.galdabex.offset.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Settings {

    private static final int NUM_APP_STARTS_TO_SHOW_RATING = 7;
    private static final String FIREBASE_TOKEN_PUSHED_KEY = "FIREBASE_TOKEN_WAS_PUSHED";
    private static final String TUTORIAL_KEY_PREFIX = "TUTORIAL_";
    private static final String RATING_START_KEY = "STARTS_FOR_RATING";
    private static final String APP_STARTS_KEY = "APP_STARTS";
    private static final String LOGIN_CAROUSEL_KEY = "LOGIN_CAROUSEL";
    private static final String MY_DEVICE_ID_KEY = "MY_DEVICE_ID";

    public static Boolean getWantToShowLoginCarousel(Context ctx) {
        return getSharedPrefs(ctx).getBoolean(LOGIN_CAROUSEL_KEY, true);
    }

    public static void setWantToShowLoginCarousel(Context ctx, boolean wantToShow) {
        getSharedPrefs(ctx).edit().putBoolean(LOGIN_CAROUSEL_KEY, wantToShow).apply();
    }

    /**
     * The key is the prefix plus the class's full name, so each class has its own flag, which
     * stays true until hideTutorial is called for that class.
     */
    public static Boolean showTutorial(Context ctx, Class className) {
        return getSharedPrefs(ctx).getBoolean(TUTORIAL_KEY_PREFIX + className.getName(), true);
    }

    public static void hideTutorial(Context ctx, Class className) {
        getSharedPrefs(ctx).edit().putBoolean(TUTORIAL_KEY_PREFIX + className.getName(), false).apply();
    }

    private static SharedPreferences getSharedPrefs(Context ctx) {
        return ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void disableRatingActivity(Context ctx) {
        // A threshold this large is, in practice, never reached by the start count.
        getSharedPrefs(ctx).edit().putInt(RATING_START_KEY, 9999999).apply();
    }

    public static void increaseAppStartsForRatingActivity(Context ctx) {
        // Sets the threshold to the current start count plus 7; for example, at 12 starts the
        // prompt is due again at 19.
        getSharedPrefs(ctx).edit().putInt(RATING_START_KEY, getNumberOfAppStarts(ctx) + NUM_APP_STARTS_TO_SHOW_RATING).apply();
    }

    public static int getAppStartsForRatingActivity(Context ctx) {
        // Until anything is stored, the threshold is 7 starts.
        return getSharedPrefs(ctx).getInt(RATING_START_KEY, NUM_APP_STARTS_TO_SHOW_RATING);
    }

    public static int getNumberOfAppStarts(Context ctx) {
        return getSharedPrefs(ctx).getInt(APP_STARTS_KEY, 0);
    }

    public static void recordAppStart(Context ctx) {
        getSharedPrefs(ctx).edit().putInt(APP_STARTS_KEY, getNumberOfAppStarts(ctx) + 1).apply();
    }

    /**
     * Creates a random UUID on the first call and stores it, so later calls return the same id
     * until the app data is cleared.
     */
    public static String getDeviceId(Context ctx) {
        String id = getSharedPrefs(ctx).getString(MY_DEVICE_ID_KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            getSharedPrefs(ctx).edit().putString(MY_DEVICE_ID_KEY, id).apply();
        }
        return id;
    }

}
