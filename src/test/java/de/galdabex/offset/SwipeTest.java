/*
 * Tests the swipe tab's card deck. The card order must follow each stored recipe's
 * shufflePosition. A right drag bookmarks and likes the top recipe and raises the backend's like
 * count, a left drag does neither, and a tap opens details. The empty view shows when there are no
 * recipes and after the last card. drag feeds touch events straight to the CardStackView. BACKEND
 * is a shared test server whose failing flag is reset after each test, so a failing test cannot
 * leave it offline for the next.
 */
package de.galdabex.offset;

import static de.galdabex.offset.AppTestRunner.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackView;

import de.galdabex.offset.database.Recipe;
import de.galdabex.offset.recipe.ActivityRecipesDetails;
import de.galdabex.offset.recipe.FragmentRecipesSwipe;

import io.realm.Realm;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 6: the swipe tab's card deck. */
@RunWith(AppTestRunner.class)
public class SwipeTest {

    @Before
    public void setUp() {
        TestSupport.clearDatabase();
    }

    @After
    public void tearDown() {
        BACKEND.setFailing(false);
    }

    /**
     * Clicks the swipe tab, checks that the container now holds FragmentRecipesSwipe and returns
     * its deck view.
     */
    private static CardStackView openSwipeTab(ActivityMain main) {
        main.findViewById(R.id.navigation_recipe_swipe).performClick();
        TestSupport.settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentRecipesSwipe);
        return main.findViewById(R.id.swipe_swipeview);
    }

    /** Drags a finger across the deck from its middle by half its width. */
    private static void drag(CardStackView deck, boolean right) {
        // For a deck 1000 px wide, a right drag runs 500 to 750 to 1000 and a left drag 500 to 250
        // to 0, at a fixed height in the middle.
        float x = deck.getWidth() / 2f;
        float y = deck.getHeight() / 2f;
        float end = x + (right ? 1 : -1) * deck.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        float[] xs = {x, (x + end) / 2f, end, end};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < xs.length; i++) {
            // All events share the down time t and are spaced 10 ms apart: a down, two moves, and
            // an up at the end point.
            MotionEvent e = MotionEvent.obtain(t, t + 10 * i, actions[i], xs[i], y, 0);
            deck.dispatchTouchEvent(e);
            e.recycle();
        }
        TestSupport.settle();
    }

    private static List<Integer> deckIds(CardStackView deck) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < deck.getAdapter().getItemCount(); i++) {
            // Adapter item ids are read as recipe ids; the test compares them with Recipe.getId
            // values.
            ids.add((int) deck.getAdapter().getItemId(i));
        }
        return ids;
    }

    @Test
    public void deckIsShuffledRightSwipeBookmarksLeftDoesNotTapOpensDetails() {
        ActivityMain main = TestSupport.startMain();
        CardStackView deck = openSwipeTab(main);

        List<Integer> ids = deckIds(deck);
        List<Integer> byShuffle = new ArrayList<>();
        HashSet<Integer> positions = new HashSet<>();
        try (Realm realm = Realm.getDefaultInstance()) {
            // Sorting the stored recipes by shufflePosition gives the order the deck must deal
            // them in.
            for (Recipe r : realm.where(Recipe.class).findAll().sort("shufflePosition", Sort.ASCENDING)) {
                byShuffle.add(r.getId());
                positions.add(r.getShufflePosition());
            }
        }
        assertEquals(5, ids.size());
        assertEquals(byShuffle, ids);
        // The positions must be exactly 0 to 4: one per recipe, no gaps, no duplicates.
        assertEquals(new HashSet<>(Arrays.asList(0, 1, 2, 3, 4)), positions);
        assertEquals(View.GONE, main.findViewById(R.id.emptyview).getVisibility());

        int first = ids.get(0);
        // The server's like count before the swipe, so the right drag must raise it by exactly
        // one.
        int server = BACKEND.likesCount(first);
        drag(deck, true);
        assertTrue(LikeTest.stored(first).getFavorite());
        assertTrue(LikeTest.stored(first).getIsLiked());
        assertEquals(server + 1, BACKEND.likesCount(first));

        int second = ids.get(1);
        // The first card is gone after the right drag, so this left drag acts on the second card.
        drag(deck, false);
        assertFalse(LikeTest.stored(second).getFavorite());
        assertFalse(LikeTest.stored(second).getIsLiked());
        // After two swipes the top card is adapter position 2.
        assertEquals(2, ((CardStackLayoutManager) deck.getLayoutManager()).getTopPosition());

        RecyclerView.ViewHolder top = deck.findViewHolderForAdapterPosition(2);
        top.itemView.findViewById(R.id.item_recipe_content).performClick();
        ActivityRecipesDetails details = TestSupport.startNext(main, ActivityRecipesDetails.class);
        assertEquals(LikeTest.stored(ids.get(2)).getName(),
                ((TextView) details.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void everyOpeningAfterAnotherTabDealsEveryStoredRecipe() {
        ActivityMain main = TestSupport.startMain();
        // Three openings, each after switching to the favorites tab; every time the deck must hold
        // as many cards as the database has recipes.
        for (int opening = 0; opening < 3; opening++) {
            CardStackView deck = openSwipeTab(main);
            try (Realm realm = Realm.getDefaultInstance()) {
                assertEquals(realm.where(Recipe.class).findAll().size(), deck.getAdapter().getItemCount());
            }
            main.findViewById(R.id.navigation_recipe_favorites).performClick();
            TestSupport.settle();
        }
    }

    @Test
    public void emptyViewWithoutRecipesAndAfterTheLastCard() {
        // With the backend failing and the database cleared in setUp, no recipes get stored.
        BACKEND.setFailing(true);
        ActivityMain offline = TestSupport.startMain();
        openSwipeTab(offline);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.emptyview).getVisibility());
        // The swipe tutorial stays hidden while the empty view shows.
        assertEquals(View.GONE, offline.findViewById(R.id.swipe_tutorial).getVisibility());

        // A second main screen in the same test, now with a backend that answers.
        BACKEND.setFailing(false);
        ActivityMain main = TestSupport.startMain();
        CardStackView deck = openSwipeTab(main);
        assertEquals(View.GONE, main.findViewById(R.id.emptyview).getVisibility());
        int cards = deck.getAdapter().getItemCount();
        // Swipes every card left, which bookmarks nothing, until the deck is empty.
        for (int i = 0; i < cards; i++) {
            drag(deck, false);
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyview).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.swipe_tutorial).getVisibility());
    }
}
