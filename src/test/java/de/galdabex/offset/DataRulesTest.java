/*
 * Checks how recipe data from AppTestRunner.BACKEND is stored in Realm across app starts. It
 * covers when the load-finished event fires, what a restart replaces, removes or keeps, and that a
 * failing backend leaves stored data alone. The restart test writes user flags and rows the server
 * does not send between two starts, then compares the database with what the server returns.
 * tearDown switches failure mode off because the backend is shared by the whole JVM.
 */
package de.galdabex.offset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import de.galdabex.offset.bus.EventLoadRecipesFinish;
import de.galdabex.offset.database.Ad;
import de.galdabex.offset.database.Ingredient;
import de.galdabex.offset.database.Recipe;
import de.galdabex.offset.database.RecipeIngredient;
import de.galdabex.offset.database.RecipeLabel;
import de.galdabex.offset.database.Unit;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class DataRulesTest {

    @Before
    public void setUp() {
        TestSupport.clearDatabase();
    }

    @After
    public void tearDown() {
        AppTestRunner.BACKEND.setFailing(false);
    }

    /** Reads, when the app says the recipes have loaded, results that a screen held before. */
    public static class LoadFinishListener {
        /**
         * The query is made before the app starts loading, while the cleared table is still empty;
         * its size is read once in the constructor and again when the event arrives.
         */
        final RealmResults<Recipe> recipes;
        /**
         * Stays -1 if the event never arrives, which fails the assertion of 5 just as a too-small
         * count would.
         */
        int shown = -1;

        LoadFinishListener(Realm realm) {
            recipes = realm.where(Recipe.class).findAll();
            recipes.size();
        }

        /**
         * Without a thread mode, EventBus calls this on the thread that posts the event.
         */
        @Subscribe
        public void onMessageEvent(EventLoadRecipesFinish event) {
            shown = recipes.size();
        }
    }

    @Test
    public void loadFinishesOnceTheRecipesAreStored() {
        try (Realm realm = Realm.getDefaultInstance()) {
            LoadFinishListener listener = new LoadFinishListener(realm);
            EventBus.getDefault().register(listener);
            try {
                TestSupport.startMain();
            } finally {
                EventBus.getDefault().unregister(listener);
            }
            // All five recipes must be visible through the held results when the event fires; a
            // lower count means the event came before they were stored.
            assertEquals(5, listener.shown);
        }
    }

    @Test
    public void restartMirrorsTheBackendKeepsUserFlagsAndOneAd() {
        TestSupport.startMain();
        Date adShownAt;
        try (Realm realm = Realm.getDefaultInstance()) {
            // The ad's last-shown time from the first start; the restart must leave it unchanged.
            adShownAt = Ad.getActiveAd(realm).getLastShownAt();
            assertTrue("the first start showed the ad", adShownAt.getTime() > 0);
            realm.executeTransaction(r -> {
                // User-side flags set on recipe 105 that the reload must not overwrite.
                Recipe porridge = r.where(Recipe.class).equalTo("id", 105).findFirst();
                porridge.setIsLiked(true);
                porridge.setFavorite(true);
                porridge.setNew(false);
                // Rows the server does not send, added in the same transaction.
                addStrayRows(r);
            });
        }

        TestSupport.startMain();

        try (Realm realm = Realm.getDefaultInstance()) {
            // Recipe 999 is gone, so the stored recipes match the server's ids exactly.
            assertEquals(List.of(101, 102, 103, 104, 105), ids(realm, Recipe.class, "id"));
            assertEquals(List.of(1, 2, 3), ids(realm, RecipeLabel.class, "id"));
            // Unit 999 and ingredient 9999 are removed because the server does not send them,
            // while ingredient 8888, of the user type, survives.
            assertFalse(ids(realm, Unit.class, "id").contains(999L));
            List<Object> ingredients = ids(realm, Ingredient.class, "id");
            assertFalse("server dropped it", ingredients.contains(9999L));
            assertTrue("typed in by the user", ingredients.contains(8888L));

            Recipe porridge = realm.where(Recipe.class).equalTo("id", 105).findFirst();
            assertTrue(porridge.getIsLiked());
            assertTrue(porridge.getFavorite());
            assertFalse(porridge.getNew());
            // Recipe 104, which the user did not touch, is still marked new.
            assertTrue(realm.where(Recipe.class).equalTo("id", 104).findFirst().getNew());
            // The like count and the nutrition values are refreshed from the server, while the
            // flags above are kept.
            assertEquals(AppTestRunner.BACKEND.likesCount(105), porridge.getNumberOfLikes());
            assertEquals(420.0, porridge.getCaloriesAbsolute(), 0.001);
            assertEquals(26.0, porridge.getCarbohydratesRelative(), 0.001);
            assertEquals(8.1, porridge.getRoughageAbsolute(), 0.001);
            assertEquals(25.0, porridge.getProteinsRelative(), 0.001);
            List<String> rows = new ArrayList<>();
            for (RecipeIngredient ri : porridge.getIngredients()) {
                rows.add(ri.getId() + " " + ri.getIngredient().getName() + " " + ri.getAmount());
            }
            // RecipeIngredient ids are the recipe id, an underscore and the position within the
            // recipe.
            assertEquals(List.of("105_0 Haferflocken 60.0", "105_1 Hafermilch 250.0", "105_2 Banane 1.0"), rows);
            assertEquals("rows are replaced on reload, not duplicated", 17,
                    realm.where(RecipeIngredient.class).findAll().size());

            // Only the server's ad 7 remains; the locally inserted ad 5 is removed.
            assertEquals(List.of(7), ids(realm, Ad.class, "id"));
            assertEquals(adShownAt, Ad.getActiveAd(realm).getLastShownAt());
        }
    }

    @Test
    public void failingBackendKeepsTheStoredData() {
        // The first start fills the database, and the second start's requests all fail.
        TestSupport.startMain();
        AppTestRunner.BACKEND.setFailing(true);

        TestSupport.startMain();

        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals(5, realm.where(Recipe.class).findAll().size());
            assertEquals(3, realm.where(RecipeLabel.class).findAll().size());
            assertFalse(realm.where(Unit.class).findAll().isEmpty());
            assertFalse(realm.where(Ingredient.class).findAll().isEmpty());
            assertNotNull(Ad.getActiveAd(realm));
        }
    }

    /**
     * Each row here is one the server does not send; Gson builds the recipe from JSON with only
     * id, kind and title set.
     */
    private static void addStrayRows(Realm r) {
        r.insertOrUpdate(new Gson().fromJson("{\"id\":999,\"kind\":\"PLM\",\"title\":\"Gone\"}", Recipe.class));
        RecipeLabel label = new RecipeLabel();
        label.setId(99);
        r.insertOrUpdate(label);
        Unit unit = new Unit();
        unit.setId(999);
        r.insertOrUpdate(unit);
        Ingredient dropped = new Ingredient();
        dropped.setId(9999);
        r.insertOrUpdate(dropped);
        Ingredient typed = new Ingredient();
        typed.setId(8888);
        typed.setType(Ingredient.TYPE_USER_INGREDIENT);
        r.insertOrUpdate(typed);
        Ad oldAd = new Ad();
        oldAd.setId(5);
        r.insertOrUpdate(oldAd);
    }

    /**
     * Reads the named field by reflection from each row, sorted ascending by that field; Field.get
     * boxes it, so the compared lists must use the same box type.
     */
    private static <E extends RealmObject> List<Object> ids(Realm realm, Class<E> type, String field) {
        List<Object> ids = new ArrayList<>();
        for (E o : realm.where(type).findAll().sort(field, io.realm.Sort.ASCENDING)) {
            try {
                java.lang.reflect.Field f = type.getDeclaredField(field);
                f.setAccessible(true);
                ids.add(f.get(o));
            } catch (ReflectiveOperationException e) {
                // A missing or unreadable field becomes a test failure.
                throw new AssertionError(e);
            }
        }
        return ids;
    }
}
