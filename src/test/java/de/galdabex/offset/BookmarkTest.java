/*
 * Drives the bookmark star through the UI and checks three things after each click: the stored
 * recipe flags, the like count on AppTestRunner.BACKEND, and what the Favorites tab lists.
 * LikeTest helpers find the first recipe row, its id and its stored record. TestSupport.settle
 * lets requests and posted work finish before each assertion.
 */
package de.galdabex.offset;

import static de.galdabex.offset.AppTestRunner.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.varunest.sparkbutton.SparkButton;

import de.galdabex.offset.recipe.ActivityRecipesDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 5: bookmarks (the star) in the list and the details, and the Favorites tab. */
@RunWith(AppTestRunner.class)
public class BookmarkTest {

    @Before
    public void setUp() {
        TestSupport.clearDatabase();
    }

    @Test
    public void starInListBookmarksLikesAndShowsInFavorites() {
        ActivityMain main = TestSupport.startMain();
        int id = LikeTest.firstId(main);
        // The server count is read before the click so the assertion is relative: starring an
        // unliked recipe also likes it, raising the count by one.
        int server = BACKEND.likesCount(id);

        LikeTest.firstRow(main).findViewById(R.id.item_recipe_favorite).performClick();
        TestSupport.settle();

        assertTrue(LikeTest.stored(id).getFavorite());
        assertTrue(LikeTest.stored(id).getIsLiked());
        assertEquals(server + 1, BACKEND.likesCount(id));

        main.findViewById(R.id.navigation_recipe_favorites).performClick();
        TestSupport.settle();

        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentFavorite);
        RecyclerView favorites = main.findViewById(R.id.recycler_view);
        assertEquals(1, favorites.getAdapter().getItemCount());
        assertEquals(id, favorites.getAdapter().getItemId(0));
        // With one favourite, the empty view is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.emptyview).getVisibility());
    }

    @Test
    public void detailsStarOnLikedRecipeSendsNoSecondLikeAndUnstarKeepsLike() {
        ActivityMain main = TestSupport.startMain();
        int id = LikeTest.firstId(main);
        // Likes the recipe first, so the star later acts on an already liked recipe.
        LikeTest.firstRow(main).findViewById(R.id.item_recipe_like).performClick();
        TestSupport.settle();
        // The baseline is taken after the like, so neither star click below may change it.
        int server = BACKEND.likesCount(id);

        LikeTest.firstRow(main).findViewById(R.id.item_recipe_content).performClick();
        ActivityRecipesDetails details = TestSupport.startNext(main, ActivityRecipesDetails.class);
        View page = LikeTest.detailsPage(details, id);
        SparkButton star = page.findViewById(R.id.recipe_bookmark);

        star.performClick();
        TestSupport.settle();

        assertTrue(LikeTest.stored(id).getFavorite());
        assertEquals(server, BACKEND.likesCount(id));
        assertTrue(star.isChecked());

        // Unstarring clears only the favourite flag; the like stays and the server count does not
        // drop.
        star.performClick();
        TestSupport.settle();

        assertFalse(LikeTest.stored(id).getFavorite());
        assertTrue(LikeTest.stored(id).getIsLiked());
        assertEquals(server, BACKEND.likesCount(id));
        assertFalse(star.isChecked());
    }
}
