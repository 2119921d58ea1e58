package de.galdabex.offset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.widget.TextView;

import de.galdabex.offset.recipe.ActivityRecipesDetails;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 12: launcher shortcuts for the newest recipes, opening them through the splash screen. */
@RunWith(AppTestRunner.class)
public class ShortcutTest {

    @Before
    public void setUp() {
        TestSupport.clearDatabase();
    }

    @Test
    public void newestRecipesBecomeShortcutsThatOpenThem() {
        TestSupport.startMain();
        List<ShortcutInfo> shortcuts = awaitShortcuts();
        assertEquals(Set.of("105", "104", "103", "102"),
                shortcuts.stream().map(ShortcutInfo::getId).collect(Collectors.toSet()));
        ShortcutInfo bolognese = shortcuts.stream().filter(s -> s.getId().equals("104")).findFirst().get();
        assertEquals("Linsen-Bolognese", bolognese.getShortLabel().toString());

        assertEquals("Linsen-Bolognese", detailsTitle(launch(bolognese.getIntent())));
    }

    @Test
    public void shortcutLoadsAnUnstoredRecipeAndAnUnknownOneFallsBackToTheMainScreen() {
        Intent shortcut = new Intent(TestSupport.app(), ActivitySplashScreen.class)
                .setAction(Intent.ACTION_MAIN).putExtra("RECIPE_ID", 103);
        assertEquals("Tomaten-Feta-Nudeln", detailsTitle(launch(shortcut)));

        ActivitySplashScreen splash = launch(shortcut.putExtra("RECIPE_ID", 999));
        assertEquals(TestSupport.app().getString(R.string.error_load_recipe), ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        TestSupport.startNext(splash, ActivityMain.class);
    }

    /** The launcher starts the shortcut's intent. */
    private static ActivitySplashScreen launch(Intent intent) {
        ActivitySplashScreen splash = Robolectric.buildActivity(ActivitySplashScreen.class, intent).setup().get();
        TestSupport.settle();
        return splash;
    }

    private static String detailsTitle(ActivitySplashScreen splash) {
        ActivityRecipesDetails details = TestSupport.startNext(splash, ActivityRecipesDetails.class);
        return ((TextView) details.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /** Shortcut icons are loaded in the background after the recipes arrive. */
    private static List<ShortcutInfo> awaitShortcuts() {
        ShortcutManager manager = TestSupport.app().getSystemService(ShortcutManager.class);
        for (int i = 0; i < 50 && manager.getDynamicShortcuts().isEmpty(); i++) {
            TestSupport.settle();
        }
        return manager.getDynamicShortcuts();
    }
}
