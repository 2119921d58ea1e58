/*
 * Opens recipes from the main screen's list into a paged details screen. It checks the shown data,
 * the portion counter that scales ingredient amounts, the checkable ingredient rows and the
 * add-to-shopping-list action. Shown and stored amounts are the recipe amount times the portion
 * count, and the shopping list is read back from Realm as a map from ingredient name to amount.
 * Adding takes the checked ingredients, or all of them when none is checked; it adds to open items
 * and starts bought ones afresh. One test recreates the screen to check that adding uses the page
 * shown afterwards.
 */
package de.galdabex.offset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import de.galdabex.offset.adapter.PageAdapterRecipesDetails;
import de.galdabex.offset.database.Recipe;
import de.galdabex.offset.database.ShoppingListItem;
import de.galdabex.offset.recipe.ActivityRecipesDetails;

import io.realm.Realm;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppTestRunner.class)
public class RecipeDetailsTest {

    @Before
    public void setUp() {
        // Each test starts from an empty database, so the shopping list holds only what the test
        // adds.
        TestSupport.clearDatabase();
    }

    @Test
    public void recipeFromTheListShowsDetailsAndAddsToTheShoppingList() {
        ActivityMain main = TestSupport.startMain();
        ActivityRecipesDetails details = open(main, 1);
        ViewPager pager = details.findViewById(R.id.view_pager);
        View page = page(details);

        assertEquals("Tomaten-Feta-Nudeln", text(details.getWindow().getDecorView(), R.id.toolbar_title));
        // List position 1 opens page 1 of three, so there is a page on each side of it.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("30 min", text(page, R.id.recipe_time));
        assertEquals("720 kcal", text(page, R.id.recipe_kcal));
        assertFalse(recipe(103).getNew());
        assertTrue(recipe(105).getNew());
        // Paging changes the toolbar title to that page's recipe. Going back and settling restores
        // page 1 for the rest of the test.
        pager.setCurrentItem(2);
        assertEquals("Overnight Oats", text(details.getWindow().getDecorView(), R.id.toolbar_title));
        pager.setCurrentItem(1);
        TestSupport.settle();

        // Portions start at 1 and one plus makes 2, so 6 Stk. Tomaten per portion shows as 12.
        page.findViewById(R.id.recipe_details_count_plus).performClick();
        animate();
        assertEquals("Ingredients for 2 portions", text(page, R.id.recipe_details_ingredients_count));
        assertEquals(Arrays.asList("12 Stk. Tomaten", "400 g Feta", "4 EL Olivenöl", "500 g Nudeln"), ingredients(page));

        View flamingo = details.findViewById(R.id.flamingo_gif_view);
        RecyclerView rows = page.findViewById(R.id.recycler_view_ingredients);
        // getChildCount covers only the rows attached to the list, and each of them is checked.
        for (int i = 0; i < rows.getChildCount(); i++) {
            rows.getChildAt(i).findViewById(R.id.item_ingredient_content).performClick();
        }
        TestSupport.settle();
        assertEquals(View.VISIBLE, flamingo.getVisibility());
        animate(); // the dance plays once, then the view goes
        assertEquals(View.GONE, flamingo.getVisibility());

        // Every row is checked, so all four ingredients are added for 2 portions. The stored keys
        // are the ingredients' names, such as "Tomate", not the row text.
        shadowOf(details).clickMenuItem(R.id.action_recipe_add_shoppinglist);
        TestSupport.settle();
        Map<String, Double> expected = new TreeMap<>();
        expected.put("Tomate", 12.0);
        expected.put("Feta", 400.0);
        expected.put("Olivenöl", 4.0);
        expected.put("Nudeln", 500.0);
        assertEquals(expected, shoppingList());

        // The snackbar is found through the window's decor view, and its action sits in the same
        // parent.
        View snackbar = details.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(details.getString(R.string.recipe_details_sucess_add_shoppinglist), ((TextView) snackbar).getText().toString());
        ((View) snackbar.getParent()).findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        TestSupport.settle();
        // The snackbar action closes the details screen and leaves the main screen on the shopping
        // list fragment.
        assertTrue(details.isFinishing());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentHomeShoppingList);
    }

    @Test
    public void portionsNeverDropBelowOne() {
        ActivityMain main = TestSupport.startMain();
        View page = page(open(main, 1));
        View minus = page.findViewById(R.id.recipe_details_count_minus);

        // Minus at the starting 1 portion keeps it at 1.
        minus.performClick();
        animate();
        assertEquals("Ingredients for 1 portion", text(page, R.id.recipe_details_ingredients_count));
        assertEquals("6 Stk. Tomaten", ingredients(page).get(0));

        // Plus and then two minuses go 1 → 2 → 1, and the second minus stays at 1.
        page.findViewById(R.id.recipe_details_count_plus).performClick();
        minus.performClick();
        minus.performClick();
        animate();
        assertEquals("Ingredients for 1 portion", text(page, R.id.recipe_details_ingredients_count));
        assertEquals("6 Stk. Tomaten", ingredients(page).get(0));
    }

    @Test
    public void addToShoppingListTakesCheckedOrAllIngredientsTimesPortions() {
        ActivityMain main = TestSupport.startMain();
        ActivityRecipesDetails details = open(main, 0); // Bananen-Porridge: 60 g Haferflocken, 250 ml Hafermilch, 1 Banane
        View page = page(details);

        // Nothing checked: every ingredient, once.
        shadowOf(details).clickMenuItem(R.id.action_recipe_add_shoppinglist);
        // With nothing checked and one portion, each ingredient goes in at its recipe amount.
        TestSupport.settle();
        Map<String, Double> expected = new TreeMap<>();
        expected.put("Haferflocken", 60.0);
        expected.put("Hafermilch", 250.0);
        expected.put("Banane", 1.0);
        assertEquals(expected, shoppingList());

        // The banana is bought meanwhile; now only Hafermilch and Banane are checked, for 3 portions.
        try (Realm realm = Realm.getDefaultInstance()) {
            // The item with ingredient.id 2 is marked bought directly in Realm.
            realm.executeTransaction(r -> r.where(ShoppingListItem.class).equalTo("ingredient.id", 2L).findFirst().setBought(true));
        }
        RecyclerView rows = page.findViewById(R.id.recycler_view_ingredients);
        rows.getChildAt(1).findViewById(R.id.item_ingredient_content).performClick();
        rows.getChildAt(2).findViewById(R.id.item_ingredient_content).performClick();
        page.findViewById(R.id.recipe_details_count_plus).performClick();
        // Two plus clicks take the portions from 1 to 3.
        page.findViewById(R.id.recipe_details_count_plus).performClick();
        shadowOf(details).clickMenuItem(R.id.action_recipe_add_shoppinglist);
        // Hafermilch is open, so it becomes 250 + 3 × 250 = 1000. Banane was bought, so it becomes
        // 3 × 1 = 3. Haferflocken was not checked and stays at 60.
        TestSupport.settle();
        expected.put("Hafermilch", 1000.0); // open items add up
        expected.put("Banane", 3.0);        // a bought item starts again
        assertEquals(expected, shoppingList());
        try (Realm realm = Realm.getDefaultInstance()) {
            // After the add, no item is left marked bought.
            assertEquals(0, realm.where(ShoppingListItem.class).equalTo("bought", true).findAll().size());
        }
    }

    @Test
    public void aRecreatedScreenAddsFromThePageItShows() {
        ActivityMain main = TestSupport.startMain();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_recipe_content).performClick();
        ActivityController<ActivityRecipesDetails> controller =
                Robolectric.buildActivity(ActivityRecipesDetails.class, shadowOf(main).getNextStartedActivity()).setup();
        TestSupport.settle();
        // Recreation rebuilds the activity and its pager, so the add below must use the page the
        // new instance shows.
        controller.recreate();
        TestSupport.settle();
        ActivityRecipesDetails details = controller.get();

        // Bananen-Porridge again: only Haferflocken checked, for 2 portions.
        View page = page(details);
        RecyclerView rows = page.findViewById(R.id.recycler_view_ingredients);
        rows.getChildAt(0).findViewById(R.id.item_ingredient_content).performClick();
        page.findViewById(R.id.recipe_details_count_plus).performClick();
        shadowOf(details).clickMenuItem(R.id.action_recipe_add_shoppinglist);
        TestSupport.settle();
        // Only Haferflocken is checked, for 2 portions: 60 × 2 = 120.
        assertEquals(Map.of("Haferflocken", 120.0), shoppingList());
    }

    /** Clicks the row at the position in the recipes tab's PLM list and starts the details it opens. */
    private static ActivityRecipesDetails open(ActivityMain main, int position) {
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // The row at that position must be bound. startNext returns the details activity that the
        // click started.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_recipe_content).performClick();
        return TestSupport.startNext(main, ActivityRecipesDetails.class);
    }

    /** The view of the page the pager shows. */
    private static View page(ActivityRecipesDetails details) {
        ViewPager pager = details.findViewById(R.id.view_pager);
        // The page view comes from the adapter's fragment for the current position.
        return ((PageAdapterRecipesDetails) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static ArrayList<String> ingredients(View page) {
        RecyclerView rows = page.findViewById(R.id.recycler_view_ingredients);
        ArrayList<String> names = new ArrayList<>();
        // Only attached rows are read, in their child order.
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(text(rows.getChildAt(i), R.id.item_ingredient_name));
        }
        return names;
    }

    private static Recipe recipe(int id) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // The copy is taken so its fields stay readable after the Realm closes.
            return realm.copyFromRealm(realm.where(Recipe.class).equalTo("id", id).findFirst());
        }
    }

    /** The stored shopping list: ingredient name to amount. */
    private static Map<String, Double> shoppingList() {
        Map<String, Double> items = new TreeMap<>();
        try (Realm realm = Realm.getDefaultInstance()) {
            // Keeps one entry per ingredient name; a later item with the same name overwrites the
            // earlier one.
            for (ShoppingListItem item : realm.where(ShoppingListItem.class).findAll()) {
                items.put(item.getIngredient().getName(), item.getAmount());
            }
        }
        return items;
    }

    /** Runs layout passes, animations and the GIF's loop. */
    private static void animate() {
        // Moves the main looper's clock on two seconds so the portion and GIF animations run, then
        // settles the remaining work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSupport.settle();
    }
}
