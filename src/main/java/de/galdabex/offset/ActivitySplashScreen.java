package de.galdabex.offset;

import android.content.Intent;
import android.os.Bundle;

import de.galdabex.applog.Applog;
import de.galdabex.offset.recipe.ActivityRecipesDetails;
import de.galdabex.offset.tracking.Analytics;

/**
 * Launcher screen without a layout: a shortcut's recipe id opens that recipe, anything else opens
 * ActivityMain with the extras this screen was started with (e.g. a push payload).
 */
public class ActivitySplashScreen extends ActivityBase {

    /**
     * Extra set by the launcher shortcuts (Utils.getShortcut).
     */
    private static final String RECIPE_ID_KEY = "RECIPE_ID";
    private static final String START_MENU_POSITION_KEY = "start_menu_position";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // No intent, or one without extras, takes the plain path to ActivityMain.
        Bundle extras = intent != null ? intent.getExtras() : null;

        // getInt returns 0 when the extra holds something other than an int.
        if (extras != null && extras.containsKey(RECIPE_ID_KEY)) {
            // The details start finishes this screen itself; when the recipe has to be loaded
            // first, the loading path finishes it, or opens ActivityMain on errors.
            ActivityRecipesDetails.startSingleRecipesDetail(this, null, extras.getInt(RECIPE_ID_KEY));
            return;
        }

        Intent mainIntent = new Intent(this, ActivityMain.class);
        // A plain launch has no extras and is not logged as a push open.
        if (extras != null && !extras.isEmpty()) {
            // A push payload arrives as strings only, while ActivityMain reads the start position
            // as an int.
            Object position = extras.get(START_MENU_POSITION_KEY);
            if (position instanceof String) {
                extras.remove(START_MENU_POSITION_KEY);
                try {
                    // trim lets " 2 " parse as 2. Because the string was removed first, a failed
                    // parse leaves the key absent.
                    extras.putInt(START_MENU_POSITION_KEY, Integer.parseInt(((String) position).trim()));
                } catch (NumberFormatException e) {
                    // An unreadable position is dropped, so ActivityMain opens its default tab.
                }
            }
            mainIntent.putExtras(extras);

            // Fires for any non-empty extras. Shortcut starts returned above and are never logged
            // here.
            Applog.createLogItem(Analytics.Events.PUSH_OPENED).send();
        }

        startActivity(mainIntent);
        // Finished so that back from ActivityMain does not return to this empty screen.
        finish();
    }
}
