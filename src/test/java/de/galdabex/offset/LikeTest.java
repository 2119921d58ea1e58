/*
 * Drives the like button in the recipes list and on the details page, and checks three places each
 * time: the backend's like count, the stored Recipe in Realm, and the button and counter on
 * screen. Each test first reads those values and then asserts changes relative to them, so the
 * seeded counts do not matter. The backend can be switched to failing, and tearDown switches it
 * back.
 */
package de.galdabex.offset;

import static de.galdabex.offset.AppTestRunner.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.varunest.sparkbutton.SparkButton;

import de.galdabex.offset.database.Recipe;
import de.galdabex.offset.recipe.ActivityRecipesDetails;
import de.galdabex.offset.recipe.FragmentRecipeDetails;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 4: like and unlike in the list and the details, and the rules of RepositoryRecipe. */
@RunWith(AppTestRunner.class)
public class LikeTest {

    @Before
    public void setUp() {
        // Empties the database before each test so no like or bookmark from an earlier test
        // remains.
        TestSupport.clearDatabase();
    }

    @After
    public void tearDown() {
        // Runs even after a failed assertion, so a test that set the backend failing cannot leave
        // it failing for the next one.
        BACKEND.setFailing(false);
    }

    static Recipe stored(int id) {
        // An unmanaged copy is returned because the Realm closes when the try block ends, and a
        // managed object could not be read afterwards.
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.copyFromRealm(realm.where(Recipe.class).equalTo("id", id).findFirst());
        }
    }

    /** The first row of the recipes tab's visible list. */
    static View firstRow(ActivityMain main) {
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition gives null when position 0 is not bound, so the list
        // must be laid out and non-empty.
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    static int firstId(ActivityMain main) {
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // The adapter's item id is taken as the recipe id and narrowed to int for the Realm and
        // backend lookups.
        return (int) list.getAdapter().getItemId(0);
    }

    /** The details page that shows the given recipe. */
    static View detailsPage(ActivityRecipesDetails details, int id) {
        // The pager can hold more than one details fragment, so the one showing this recipe is
        // picked; if none matches, an AssertionError is thrown.
        for (Fragment f : details.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentRecipeDetails && ((FragmentRecipeDetails) f).getRecipe().getId() == id) {
                return f.getView();
            }
        }
        throw new AssertionError("no details page for " + id);
    }

    @Test
    public void likeInListThenUnlikeInDetails() {
        ActivityMain main = TestSupport.startMain();
        int id = firstId(main);
        int server = BACKEND.likesCount(id);
        int count = stored(id).getNumberOfLikes();

        firstRow(main).findViewById(R.id.item_recipe_like).performClick();
        // Settles so the like request and the database write finish before the checks.
        TestSupport.settle();

        assertEquals(server + 1, BACKEND.likesCount(id));
        assertTrue(stored(id).getIsLiked());
        assertEquals(count + 1, stored(id).getNumberOfLikes());
        // The row is looked up again after the settle, so its button and counter are read from the
        // view bound now.
        View row = firstRow(main);
        assertTrue(((SparkButton) row.findViewById(R.id.item_recipe_like)).isChecked());
        assertEquals(String.valueOf(count + 1), ((TextView) row.findViewById(R.id.item_recipe_likes_counter)).getText().toString());

        row.findViewById(R.id.item_recipe_content).performClick();
        ActivityRecipesDetails details = TestSupport.startNext(main, ActivityRecipesDetails.class);
        View page = detailsPage(details, id);
        SparkButton like = page.findViewById(R.id.recipe_like);
        assertTrue(like.isChecked());

        like.performClick();
        TestSupport.settle();

        // Unliking on the details page brings all three values back to their start, for example a
        // server count of 5 goes to 6 and back to 5.
        assertEquals(server, BACKEND.likesCount(id));
        assertFalse(stored(id).getIsLiked());
        assertEquals(count, stored(id).getNumberOfLikes());
        assertFalse(like.isChecked());
        assertEquals(String.valueOf(count), ((TextView) page.findViewById(R.id.recipe_likes_counter)).getText().toString());
    }

    @Test
    public void unlikeNeverDrivesTheStoredCountBelowZero() {
        ActivityMain main = TestSupport.startMain();
        int id = firstId(main);
        // Stores a liked recipe with zero likes, a state where an unlike would compute 0 − 1 = −1.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                Recipe recipe = r.where(Recipe.class).equalTo("id", id).findFirst();
                recipe.setIsLiked(true);
                recipe.setNumberOfLikes(0);
            });
        }
        TestSupport.settle();

        firstRow(main).findViewById(R.id.item_recipe_like).performClick();
        TestSupport.settle();

        assertFalse(stored(id).getIsLiked());
        // The unlike clears the flag but leaves the count at 0, and the counter shows "0".
        assertEquals(0, stored(id).getNumberOfLikes());
        assertEquals("0", ((TextView) firstRow(main).findViewById(R.id.item_recipe_likes_counter)).getText().toString());
    }

    @Test
    public void failingBackendKeepsLikeButStoresBookmark() {
        ActivityMain main = TestSupport.startMain();
        int id = firstId(main);
        int server = BACKEND.likesCount(id);
        int count = stored(id).getNumberOfLikes();
        BACKEND.setFailing(true);

        firstRow(main).findViewById(R.id.item_recipe_like).performClick();
        TestSupport.settle();

        // The failed like changes nothing: the server count, the stored flag and count, and the
        // button all keep their earlier values.
        assertEquals(server, BACKEND.likesCount(id));
        assertFalse(stored(id).getIsLiked());
        assertEquals(count, stored(id).getNumberOfLikes());
        assertFalse(((SparkButton) firstRow(main).findViewById(R.id.item_recipe_like)).isChecked());

        // The bookmark is local: it is stored, while its implied like fails and is not.
        firstRow(main).findViewById(R.id.item_recipe_favorite).performClick();
        TestSupport.settle();

        assertTrue(stored(id).getFavorite());
        assertFalse(stored(id).getIsLiked());
        assertEquals(count, stored(id).getNumberOfLikes());
        assertTrue(((SparkButton) firstRow(main).findViewById(R.id.item_recipe_favorite)).isChecked());
        assertFalse(((SparkButton) firstRow(main).findViewById(R.id.item_recipe_like)).isChecked());
    }
}
