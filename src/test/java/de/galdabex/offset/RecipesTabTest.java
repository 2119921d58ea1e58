/*
 * Robolectric tests of the recipes tab in the main activity. They cover the search box and the
 * back key, the sort-order dialog, label chips with their count bubble, the search rules of
 * Recipe.getFilteredRecipes, and scrolling back up when the tab is reselected. Each test starts
 * after TestSupport.clearDatabase(), so the expected titles and ids come from the data the app
 * holds at start. The helpers reach through the tab's ViewPager to each page's RecyclerView and
 * read titles from its adapter. After every UI action, animate() drains the main looper so that
 * assertions see the settled list.
 */
package de.galdabex.offset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import de.galdabex.offset.adapter.AdapterRecipes;
import de.galdabex.offset.adapter.PageAdapterRecipes;
import de.galdabex.offset.database.Ingredient;
import de.galdabex.offset.database.Recipe;
import de.galdabex.offset.recipe.FragmentRecipesList;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(AppTestRunner.class)
public class RecipesTabTest {

    /**
     * Expected titles of the first pager page in its default order; tests compare against it to
     * show that a search or filter was fully undone.
     */
    private static final List<String> PLM = Arrays.asList("Bananen-Porridge", "Tomaten-Feta-Nudeln", "Overnight Oats");

    @Before
    public void setUp() {
        TestSupport.clearDatabase();
    }

    @Test
    public void searchFiltersTheListAndBackClosesItThenLeaves() {
        ActivityMain main = TestSupport.startMain();
        main.onBackPressed(); // closes the active ad's popup that the start shows
        // Lets the popup finish closing before the tab fragment and its list are read.
        animate();
        FragmentRecipes tab = recipesTab(main);
        assertEquals(PLM, titles(list(tab, 0)));

        // The input only exists for use once the icon opens the search view; setting its text then
        // filters the list.
        tab.searchView.findViewById(R.id.search_view_icon).performClick();
        animate();
        ((EditText) tab.searchView.findViewById(R.id.search_view_input)).setText("porridge");
        animate();
        // Lower-case "porridge" matches "Bananen-Porridge", so the search ignores case.
        assertEquals(Arrays.asList("Bananen-Porridge"), titles(list(tab, 0)));

        // The first back press closes the open search instead of leaving, restores the full list,
        // and leaves the activity running.
        main.onBackPressed();
        animate();
        assertFalse(tab.searchView.isVisible());
        assertEquals(PLM, titles(list(tab, 0)));
        assertFalse(main.isFinishing());

        // With no search open, the next back press finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void pagesShowPlmAndMmNewestFirstAndSortByLikes() {
        ActivityMain main = TestSupport.startMain();
        FragmentRecipes tab = recipesTab(main);
        RecyclerView plm = list(tab, 0);

        // Opening the filter bar makes the sort-order control reachable; it sits in the page view
        // that holds the list.
        main.findViewById(R.id.filter_image_view).performClick();
        ((View) plm.getParent()).findViewById(R.id.filter_bar_sort_order_container).performClick();
        // Picks the second entry of the sort dialog, which the following assertion shows to be
        // "most likes first".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        animate();
        List<String> byLikes = new ArrayList<>();
        // Builds the expected order straight from Realm: recipes of kind "PLM", sorted by
        // numberOfLikes descending.
        try (Realm realm = Realm.getDefaultInstance()) {
            for (Recipe r : realm.where(Recipe.class).equalTo("kind", "PLM").findAll().sort("numberOfLikes", Sort.DESCENDING)) {
                byLikes.add(r.getName());
            }
        }
        assertEquals(byLikes, titles(plm));
        // Guards that the likes order differs from the default, otherwise the test could not tell
        // that sorting happened.
        assertFalse(byLikes.equals(PLM));

        // Closing a search restores the whole list in the chosen order.
        tab.searchView.findViewById(R.id.search_view_icon).performClick();
        animate();
        ((EditText) tab.searchView.findViewById(R.id.search_view_input)).setText("porridge");
        animate();
        // A second click on the icon closes the search; the list must come back in the likes
        // order, not in the default order.
        tab.searchView.findViewById(R.id.search_view_icon).performClick();
        animate();
        assertEquals(byLikes, titles(plm));

        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(1).select();
        animate();
        // Selecting tab 1 must also move the ViewPager, whose second page lists the other kind of
        // recipe.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(Arrays.asList("Linsen-Bolognese", "Tomatensalat"), titles(list(tab, 1)));
    }

    @Test
    public void labelChipsMustAllMatchAndShowTheirCount() {
        ActivityMain main = TestSupport.startMain();
        FragmentRecipes tab = recipesTab(main);
        RecyclerView plm = list(tab, 0);
        View page = (View) plm.getParent();
        TextView bubble = main.findViewById(R.id.filter_bubble);
        // The chip container stays hidden until the filter icon is clicked.
        assertEquals(View.GONE, page.findViewById(R.id.filter_container).getVisibility());

        main.findViewById(R.id.filter_image_view).performClick();
        animate();
        assertEquals(View.VISIBLE, page.findViewById(R.id.filter_container).getVisibility());

        // Chips combine with AND: Vegan alone leaves one recipe, and the bubble shows 1 active
        // chip.
        clickChip(page, "Vegan");
        assertEquals(Arrays.asList("Bananen-Porridge"), titles(plm));
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals("1", bubble.getText().toString());

        clickChip(page, "Vegetarisch");
        // Vegan plus Vegetarisch match no recipe, so the empty view shows and the bubble reads 2.
        assertEquals(Arrays.asList(), titles(plm));
        assertEquals(View.VISIBLE, page.findViewById(R.id.emptyview).getVisibility());
        assertEquals("2", bubble.getText().toString());

        clickChip(page, "Vegan");
        // Dropping Vegan leaves only Vegetarisch, which matches a different recipe.
        assertEquals(Arrays.asList("Tomaten-Feta-Nudeln"), titles(plm));
        assertEquals(View.GONE, page.findViewById(R.id.emptyview).getVisibility());
        assertEquals("1", bubble.getText().toString());

        clickChip(page, "Vegetarisch");
        assertEquals(PLM, titles(plm));
        // With no chip active, the full list returns and the bubble is hidden rather than showing
        // 0.
        assertEquals(View.GONE, bubble.getVisibility());
    }

    @Test
    public void searchLooksInNameDescriptionAndIngredientNamesAndAddsToLabels() {
        // The activity is started only so the app's data is in place; the rest calls the model
        // directly.
        TestSupport.startMain();
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                // Names that only the ingredients carry: Feta (103) and the plural of Zwiebel (104, 102).
                r.where(Ingredient.class).equalTo("id", 7L).findFirst().setName("Hirtenkäse");
                r.where(Ingredient.class).equalTo("id", 9L).findFirst().setNamePlural("Schalotten");
            });
            // The later queries all filter this one result set, with no labels and date order
            // unless stated.
            RealmResults<Recipe> all = Recipe.getAllRecipes(realm, false);
            // An upper-case query still finds recipe 105 by its name.
            assertEquals(Arrays.asList(105), ids(Recipe.getFilteredRecipes(all, "PORRIDGE", new HashSet<>(), FragmentRecipesList.SortOrder.BY_DATE, false)));
            // "kühlschrank" is found in recipe 101's description, since the test name says search
            // covers descriptions.
            assertEquals(Arrays.asList(101), ids(Recipe.getFilteredRecipes(all, "kühlschrank", new HashSet<>(), FragmentRecipesList.SortOrder.BY_DATE, false)));
            // A mixed-case query matches the renamed ingredient, so ingredient names are searched
            // regardless of case.
            assertEquals(Arrays.asList(103), ids(Recipe.getFilteredRecipes(all, "hirtenKÄSE", new HashSet<>(), FragmentRecipesList.SortOrder.BY_DATE, false)));
            // The plural ingredient name counts too; the two hits come back in date order, 104
            // before 102.
            assertEquals(Arrays.asList(104, 102), ids(Recipe.getFilteredRecipes(all, "schalotten", new HashSet<>(), FragmentRecipesList.SortOrder.BY_DATE, false)));
            // Search and labels together: "tomat" is in 104, 103 and 102, label Schnell (3) only on 105 and 102.
            assertEquals(Arrays.asList(102), ids(Recipe.getFilteredRecipes(all, "tomat", new HashSet<>(Arrays.asList(3)), FragmentRecipesList.SortOrder.BY_DATE, false)));
        }
    }

    @Test
    public void reselectingTheRecipesTabScrollsTheListUp() {
        ActivityMain main = TestSupport.startMain();
        FragmentRecipes tab = recipesTab(main);
        RecyclerView plm = list(tab, 0);
        // Moves the list so its first visible row is past the top.
        plm.scrollToPosition(2);
        animate();
        LinearLayoutManager layout = (LinearLayoutManager) plm.getLayoutManager();
        assertTrue(layout.findFirstVisibleItemPosition() > 0);

        // Clicking the nav item of the tab already shown keeps the same fragment and scrolls its
        // list back so row 0 is fully visible.
        main.navigation.findViewById(R.id.navigation_recipes).performClick();
        animate();
        assertSame(tab, recipesTab(main));
        assertEquals(0, layout.findFirstCompletelyVisibleItemPosition());
    }

    private static FragmentRecipes recipesTab(ActivityMain main) {
        // The cast fails if another tab's fragment is in the container.
        return (FragmentRecipes) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static RecyclerView list(FragmentRecipes tab, int page) {
        ViewPager pager = tab.getView().findViewById(R.id.view_pager);
        // The page fragment's view must already exist, so a page is only usable after the pager
        // has created it.
        return ((PageAdapterRecipes) pager.getAdapter()).getItem(page).getView().findViewById(R.id.recycler_view);
    }

    /** Titles of the rows the list holds, in its order. */
    private static List<String> titles(RecyclerView list) {
        // Reads the adapter, not the laid-out children, so rows scrolled off screen still count.
        AdapterRecipes adapter = (AdapterRecipes) list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            titles.add(adapter.getItem(i).getName());
        }
        return titles;
    }

    private static void clickChip(View page, String name) {
        RecyclerView chips = page.findViewById(R.id.filter_bar);
        // Only chips currently laid out as children are searched; a chip that is not found fails
        // the test with an AssertionError.
        for (int i = 0; i < chips.getChildCount(); i++) {
            View chip = chips.getChildAt(i);
            if (((TextView) chip.findViewById(R.id.text)).getText().toString().equals(name)) {
                chip.findViewById(R.id.chip).performClick();
                animate();
                return;
            }
        }
        throw new AssertionError("no chip " + name);
    }

    private static List<Integer> ids(List<Recipe> recipes) {
        List<Integer> ids = new ArrayList<>();
        for (Recipe r : recipes) {
            ids.add(r.getId());
        }
        return ids;
    }

    /** Runs animations, layout passes and smooth scrolls. */
    private static void animate() {
        // Advancing the looper clock by one second lets pending animations and smooth scrolls run
        // to their end before TestSupport.settle().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.settle();
    }
}
