/*
 * Tests the shopping list screen and the rules of ShoppingListItem. The UI tests start through
 * start(), which shows and focuses the window so the add form's autocomplete can open its
 * dropdown. They then open the list from the toolbar and drive the form with pick() and
 * setAmount(). tap() sends raw touches, because group rows react to touch. State is checked in
 * Realm through items(), which returns detached copies that stay usable after the Realm is closed.
 * The last test uses only the model: adding the same ingredient merges amounts, and a recipe add
 * restarts a bought item.
 */
package de.galdabex.offset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.galdabex.offset.database.Ingredient;
import de.galdabex.offset.database.Unit;
import de.galdabex.offset.database.RecipeIngredient;
import de.galdabex.offset.database.ShoppingListItem;

import io.realm.Realm;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowViewRootImpl;

/** Job 7: the shopping list, its add form, and the rules of ShoppingListItem. */
@RunWith(AppTestRunner.class)
public class ShoppingListTest {

    @Before
    public void setUp() {
        TestSupport.clearDatabase();
    }

    /** Starts the app with its window shown and focused (the autocomplete's dropdown needs both). */
    private static ActivityMain start() {
        ActivityMain main = TestSupport.startMain();
        View decor = main.getWindow().getDecorView();
        // Marks the window visible; without this and the focus change below, the autocomplete
        // would not show its popup.
        decor.getViewRootImpl().dispatchAppVisibility(true);
        ((ShadowViewRootImpl) Shadow.extract(decor.getViewRootImpl())).callWindowFocusChanged(true);
        TestSupport.settle();
        return main;
    }

    private static RecyclerView openList(ActivityMain main) {
        main.findViewById(R.id.toolbar_shoppinglist).performClick();
        TestSupport.settle();
        // Fails early if the toolbar click did not switch the container to the shopping list
        // fragment.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentHomeShoppingList);
        return main.findViewById(R.id.recycler_view);
    }

    /** Types into the form's input and picks the suggestion at the given position. */
    private static void pick(ActivityMain main, String typed, int suggestion) {
        AutoCompleteTextView input = main.findViewById(R.id.addtoshoppinglist_view_input);
        // The dropdown only opens for a focused input, so focus comes before the text.
        input.requestFocus();
        input.setText(typed);
        TestSupport.settle();
        assertTrue(input.isPopupShowing());
        // Selecting a suggestion and then completing copies that suggestion into the input, as a
        // user's pick would.
        input.setListSelection(suggestion);
        input.performCompletion();
        TestSupport.settle();
    }

    private static void setAmount(ActivityMain main, String amount) {
        ((EditText) main.findViewById(R.id.addtoshoppinglist_view_amount)).setText(amount);
        TestSupport.settle();
    }

    /** A finger tap on a row of the list (groups expand on touch, not on click). */
    private static void tap(RecyclerView list, View row) {
        // The row's left and top are relative to the list, so the centre is in the list's own
        // coordinates; for example, a row at left 0 and width 480 gives x 240.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // DOWN and UP share the down time t; UP gets event time t + 20 ms and no meta state,
            // so together they read as a short tap.
            MotionEvent e = MotionEvent.obtain(t, t + 20, action, x, y, 0);
            list.dispatchTouchEvent(e);
            // Each obtained event goes back to the pool once it has been dispatched.
            e.recycle();
        }
        TestSupport.settle();
    }

    private static List<ShoppingListItem> items() {
        try (Realm realm = Realm.getDefaultInstance()) {
            // copyFromRealm detaches the results, so they can be read after try-with-resources
            // closes the Realm.
            return realm.copyFromRealm(realm.where(ShoppingListItem.class).findAll());
        }
    }

    private static Ingredient ingredient(String name) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // Looks up the stored ingredient by exact name and returns a detached copy.
            return realm.copyFromRealm(realm.where(Ingredient.class).equalTo("name", name).findFirst());
        }
    }

    private static String text(RecyclerView list, int position, int id) {
        // Only rows already laid out have a view holder at the given position.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void addCheckAndDeleteCheckedFromTheCartIcon() throws Exception {
        ActivityMain main = start();
        RecyclerView list = openList(main);
        // With no items, the empty view shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyview).getVisibility());

        // The add button opens the form's input container.
        main.findViewById(R.id.addtoshoppinglist_view_add).performClick();
        TestSupport.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.addtoshoppinglist_target_container).getVisibility());
        // Typing on while suggestions show: the filter's background pass leaves the shown rows alone.
        AutoCompleteTextView input = main.findViewById(R.id.addtoshoppinglist_view_input);
        input.setText("Hafer");
        TestSupport.settle();
        // Runs the filter's performFiltering by reflection on this thread with a different query,
        // imitating a background pass that starts while suggestions for "Hafer" are shown.
        Method filtering = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        filtering.setAccessible(true);
        filtering.invoke(((Filterable) input.getAdapter()).getFilter(), "Ban");
        // The adapter's first row must still show the "Hafer" suggestion, so that pass did not
        // replace the rows on screen.
        View row = input.getAdapter().getView(0, null, null);
        assertEquals("Haferflocken", ((TextView) row.findViewById(R.id.item_spinner_text_view)).getText().toString());
        pick(main, "Hafer", 0);
        assertEquals("Haferflocken", ((TextView) main.findViewById(R.id.addtoshoppinglist_view_input)).getText().toString());
        setAmount(main, "2");
        // The check button appears only once an amount is entered.
        assertEquals(View.VISIBLE, main.findViewById(R.id.addtoshoppinglist_view_check).getVisibility());
        main.findViewById(R.id.addtoshoppinglist_view_check).performClick();
        TestSupport.settle();

        assertEquals(1, items().size());
        // The stored item joins amount, unit and name; here the unit shown is "g".
        assertEquals("2 g Haferflocken", items().get(0).getNameWithUnit());
        assertEquals(View.GONE, main.findViewById(R.id.emptyview).getVisibility());
        // The row at position 0 is the group header for the item's category.
        assertEquals("Vorrat", text(list, 0, R.id.item_shoppinglist_group_title));

        // Tapping the header expands the group, so the item row appears at position 1.
        tap(list, list.findViewHolderForAdapterPosition(0).itemView);
        TextView name = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_shoppinglist_child_name);
        assertEquals("2 g Haferflocken", name.getText().toString());
        // An unbought item is shown without strike-through.
        assertEquals(0, name.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);

        // Checking the item marks it bought in Realm; the view holder is fetched again because the
        // row is re-bound.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_shoppinglist_child_check).performClick();
        TestSupport.settle();
        assertTrue(items().get(0).isBought());
        name = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_shoppinglist_child_name);
        assertNotEquals(0, name.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);

        // Deleting the checked items removes the single bought item, which empties the list.
        main.findViewById(R.id.action_delete_shoppinglist_selected).performClick();
        TestSupport.settle();
        assertTrue(items().isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyview).getVisibility());
    }

    @Test
    public void emptyAmountHidesCheckAndATypedIngredientGoesToOther() {
        ActivityMain main = start();
        RecyclerView list = openList(main);
        main.findViewById(R.id.addtoshoppinglist_view_add).performClick();
        TestSupport.settle();

        // "Seife" is typed and suggestion 0 is picked; the final assertions show it is stored as a
        // new ingredient.
        pick(main, "Seife", 0);
        Spinner unit = main.findViewById(R.id.addtoshoppinglist_view_unit);
        // The unit spinner offers four units for this ingredient.
        assertEquals(4, unit.getCount());
        View check = main.findViewById(R.id.addtoshoppinglist_view_check);
        // With no amount, the check button is hidden, and clicking it anyway stores nothing.
        assertNotEquals(View.VISIBLE, check.getVisibility());
        check.performClick();
        TestSupport.settle();
        assertTrue(items().isEmpty());

        // Selects the unit whose short name is "Stk.", searched by value rather than by a fixed
        // position.
        for (int i = 0; i < unit.getCount(); i++) {
            if ("Stk.".equals(((Unit) unit.getItemAtPosition(i)).getShortName())) {
                unit.setSelection(i);
            }
        }
        setAmount(main, "3");
        assertEquals(View.VISIBLE, check.getVisibility());
        // Clearing the amount hides the check button again.
        setAmount(main, "");
        assertNotEquals(View.VISIBLE, check.getVisibility());
        setAmount(main, "3");
        check.performClick();
        TestSupport.settle();

        assertEquals(1, items().size());
        Ingredient soap = items().get(0).getIngredient();
        assertEquals("Seife", soap.getName());
        // The typed ingredient is saved with an id above zero.
        assertTrue(soap.getId() > 0);
        assertEquals("3 Stk. Seife", items().get(0).getNameWithUnit());
        // An ingredient without a category is listed under the "unknown" category title.
        assertEquals(main.getString(R.string.shoppinglist_category_unknown), text(list, 0, R.id.item_shoppinglist_group_title));
    }

    @Test
    public void deleteAllAsksFirst() {
        ActivityMain main = start();
        // Items are added through the model before the list opens; the list then shows two rows.
        ShoppingListItem.addItemToShoppingList(ingredient("Banane"), 2);
        ShoppingListItem.addItemToShoppingList(ingredient("Olivenöl"), 1);
        TestSupport.settle();
        RecyclerView list = openList(main);
        assertEquals(2, list.getAdapter().getItemCount());

        main.findViewById(R.id.action_delete_shoppinglist).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button dismisses the dialog and deletes nothing.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TestSupport.settle();
        assertEquals(2, items().size());

        main.findViewById(R.id.action_delete_shoppinglist).performClick();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Only the positive button deletes all items, after which the empty view returns.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertTrue(items().isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyview).getVisibility());
    }

    @Test
    public void sameIngredientMergesAndARecipeRestartsABoughtItem() {
        TestSupport.startMain();
        Ingredient oats = ingredient("Haferflocken");
        Ingredient banana = ingredient("Banane");
        // Two adds of the same ingredient merge into one item: 2 + 3 = 5, and the list holds 2
        // items rather than 3.
        ShoppingListItem.addItemToShoppingList(oats, 2);
        ShoppingListItem.addItemToShoppingList(oats, 3);
        ShoppingListItem.addItemToShoppingList(banana, 1);
        TestSupport.settle();
        assertEquals(2, items().size());
        long bananaId = 0;
        for (ShoppingListItem item : items()) {
            if (item.getIngredient().getId() == oats.getId()) {
                assertEquals(5, item.getAmount(), 0);
            } else {
                bananaId = item.getId();
            }
        }

        // A recipe's add restarts a bought item (banana: 20, not 2 + 20) and adds to an open one.
        ShoppingListItem.setBought(bananaId, true);
        // This add goes to the banana item that is now bought.
        ShoppingListItem.addItemToShoppingList(banana, 1);
        TestSupport.settle();
        List<RecipeIngredient> recipe = new ArrayList<>();
        for (Ingredient ingredient : new Ingredient[]{oats, banana, ingredient("Feta")}) {
            RecipeIngredient ri = new RecipeIngredient();
            ri.setIngredient(ingredient);
            // Each recipe line needs 10, and the add below doubles it: 10 × 2 = 20.
            ri.setAmount(10);
            recipe.add(ri);
        }
        ShoppingListItem.addItemsToShoppingList(recipe, 2);
        TestSupport.settle();

        List<ShoppingListItem> items = items();
        assertEquals(3, items.size());
        for (ShoppingListItem item : items) {
            String name = item.getIngredient().getName();
            assertFalse(name, item.isBought());
            // Oats were open, so 5 + 20 = 25. Banana was bought, so it restarts at 20. Feta is new
            // at 20. None of the items stays bought.
            assertEquals(name, name.equals("Haferflocken") ? 25 : 20, item.getAmount(), 0);
        }
        // The first and third items have different ids, so each ingredient keeps its own row.
        assertNotEquals(items.get(0).getId(), items.get(2).getId());
    }
}
