/*
 * Tests that the newest recipes become launcher shortcuts and that a shortcut's intent, which
 * targets the splash screen with a RECIPE_ID extra, ends on the details screen for that recipe.
 * Each test starts from an emptied database. launch builds the splash from an intent and settles,
 * and detailsTitle follows the splash on to the details activity and reads its toolbar title. The
 * third test keeps one details activity open and feeds it intents with newIntent. It checks that a
 * shortcut's request shows only its recipe and that the list's request brings the paged list back.
 */
package de.galdabex.offset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import de.galdabex.offset.recipe.ActivityRecipesDetails;
import de.galdabex.offset.recipe.FragmentRecipeDetails;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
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
        // Expects exactly four ids, 102 to 105, so recipe 101 gets no shortcut; the comparison is
        // by set, so the order the manager returns does not matter.
        assertEquals(Set.of("105", "104", "103", "102"),
                shortcuts.stream().map(ShortcutInfo::getId).collect(Collectors.toSet()));
        ShortcutInfo bolognese = shortcuts.stream().filter(s -> s.getId().equals("104")).findFirst().get();
        assertEquals("Linsen-Bolognese", bolognese.getShortLabel().toString());

        // The shortcut's own intent is launched, so this checks what it carries, not just its
        // label.
        assertEquals("Linsen-Bolognese", detailsTitle(launch(bolognese.getIntent())));
    }

    @Test
    public void shortcutLoadsAnUnstoredRecipeAndAnUnknownOneFallsBackToTheMainScreen() {
        // The database was cleared and startMain is not called here, so recipe 103 is not stored
        // and the splash has to load it before opening details.
        Intent shortcut = new Intent(TestSupport.app(), ActivitySplashScreen.class)
                .setAction(Intent.ACTION_MAIN).putExtra("RECIPE_ID", 103);
        assertEquals("Tomaten-Feta-Nudeln", detailsTitle(launch(shortcut)));

        // putExtra replaces 103 with 999, an id for which the test expects no recipe: a load-error
        // toast, a finishing splash and a start of the main screen.
        ActivitySplashScreen splash = launch(shortcut.putExtra("RECIPE_ID", 999));
        assertEquals(TestSupport.app().getString(R.string.error_load_recipe), ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        // startNext throws an AssertionError unless the splash's next started activity is
        // ActivityMain, so this call is the last assertion.
        TestSupport.startNext(splash, ActivityMain.class);
    }

    @Test
    public void shortcutWhileDetailsShowOpensItsRecipeThere() {
        ActivityMain main = TestSupport.startMain();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Taps the second list item; the intent it starts is kept as fromList and delivered again
        // later.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_recipe_content).performClick();
        Intent fromList = shadowOf(main).getNextStartedActivity();
        ActivityController<ActivityRecipesDetails> details =
                Robolectric.buildActivity(ActivityRecipesDetails.class, fromList).setup();
        TestSupport.settle();

        // The shortcut's request reaches the details screen on top.
        ActivitySplashScreen splash = launch(new Intent(TestSupport.app(), ActivitySplashScreen.class)
                .setAction(Intent.ACTION_MAIN).putExtra("RECIPE_ID", 104));
        // The intent the splash starts is handed to the open details activity as a new intent
        // instead of building a second activity.
        details.newIntent(shadowOf(splash).getNextStartedActivity());
        TestSupport.settle();
        ViewPager pager = details.get().findViewById(R.id.view_pager);
        // After the shortcut's request the pager holds a single page.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("Linsen-Bolognese", title(details.get()));
        assertEquals("Linsen-Bolognese", pageTitle(details.get()));

        // The list's request again: paging goes through its three recipes.
        details.newIntent(fromList);
        TestSupport.settle();
        // Page index 2 is the third of the list's recipes, expected to be Overnight Oats.
        pager.setCurrentItem(2);
        TestSupport.settle();
        assertEquals("Overnight Oats", title(details.get()));
        assertEquals("Overnight Oats", pageTitle(details.get()));
    }

    private static String title(ActivityRecipesDetails details) {
        return ((TextView) details.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /** The title on the page the pager shows. */
    private static String pageTitle(ActivityRecipesDetails details) {
        for (Fragment f : details.getSupportFragmentManager().getFragments()) {
            // Only the page the pager shows is expected to be menu-visible, which tells it apart
            // from neighbouring pages the fragment manager also holds.
            if (f instanceof FragmentRecipeDetails && f.isMenuVisible()) {
                return ((TextView) f.requireView().findViewById(R.id.recipe_title)).getText().toString();
            }
        }
        throw new AssertionError("no page shown");
    }

    /** The launcher starts the shortcut's intent. */
    private static ActivitySplashScreen launch(Intent intent) {
        ActivitySplashScreen splash = Robolectric.buildActivity(ActivitySplashScreen.class, intent).setup().get();
        TestSupport.settle();
        return splash;
    }

    private static String detailsTitle(ActivitySplashScreen splash) {
        return title(TestSupport.startNext(splash, ActivityRecipesDetails.class));
    }

    /** Shortcut icons are loaded in the background after the recipes arrive. */
    private static List<ShortcutInfo> awaitShortcuts() {
        ShortcutManager manager = TestSupport.app().getSystemService(ShortcutManager.class);
        // Polls up to 50 settle rounds; each round sleeps 15 times 40 ms, about 600 ms, so the
        // wait is capped near 30 s and an empty list is returned if none appear.
        for (int i = 0; i < 50 && manager.getDynamicShortcuts().isEmpty(); i++) {
            TestSupport.settle();
        }
        return manager.getDynamicShortcuts();
    }
}
