/*
 * Tests RecipeIndexingService. After the main screen stores the backend's recipes, running the
 * service puts one Indexable per stored recipe into FirebaseAppIndex, keyed by its recipe URL. A
 * rerun after a deletion drops that recipe, while a run on an empty database leaves the index
 * unchanged. runIndexing calls onHandleWork on its own thread. It then opens and closes one Realm
 * instance there, and since Realm counts instances per thread, a closed probe shows the service
 * left none open.
 */
package de.galdabex.offset.indexing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.Indexable;

import de.galdabex.offset.AppTestRunner;
import de.galdabex.offset.TestSupport;
import de.galdabex.offset.database.Recipe;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class IndexingTest {

    @Before
    public void setUp() {
        TestSupport.clearDatabase();
    }

    @Test
    public void serviceIndexesEveryStoredRecipe() throws Exception {
        TestSupport.startMain();

        runIndexing();

        List<String> urls = urls();
        // One entry per stored recipe, in order from id 105 down to 101.
        assertEquals(List.of(url(105), url(104), url(103), url(102), url(101)), urls);
        Indexable porridge = index().get(0);
        assertEquals("Bananen-Porridge", porridge.getName());
        assertTrue(porridge.getText().startsWith("**Schritt 1:** Haferflocken"));
        // The keywords are compared in their exact order.
        assertArrayEquals(new String[] {"Vegan", "Schnell", "Haferflocken", "Hafermilch", "Banane"},
                porridge.getKeywords());
        // Image URLs are absolute, built on the test backend's address.
        assertEquals(AppTestRunner.BACKEND.url() + "/images/porridge.png", porridge.getImage());
        assertTrue(porridge.isWorksOffline());
    }

    @Test
    public void reindexingDropsDeletedRecipesAndAnEmptyDatabaseKeepsTheIndex() throws Exception {
        TestSupport.startMain();
        try (Realm realm = Realm.getDefaultInstance()) {
            // Deletes recipe 101 inside a write transaction before reindexing.
            realm.executeTransaction(r -> r.where(Recipe.class).equalTo("id", 101).findAll().deleteAllFromRealm());
        }
        runIndexing();
        assertEquals(List.of(url(105), url(104), url(103), url(102)), urls());

        // With the database empty, a rerun must keep the four entries from the previous run.
        TestSupport.clearDatabase();
        runIndexing();
        assertEquals(4, index().size());
    }

    /**
     * Runs the job as JobIntentService does: onHandleWork on a worker thread of the created service,
     * which then holds no database instance.
     */
    private static void runIndexing() throws InterruptedException {
        RecipeIndexingService service = Robolectric.buildService(RecipeIndexingService.class).create().get();
        // A one-element array so the worker lambda can report back; plain locals cannot be
        // assigned from it.
        boolean[] released = new boolean[1];
        Thread worker = new Thread(() -> {
            service.onHandleWork(new Intent());
            Realm probe = Realm.getDefaultInstance();
            probe.close();
            released[0] = probe.isClosed();
        });
        worker.start();
        // Waits at most 10 s; if the worker has not set the flag by then, the assertion below
        // fails.
        worker.join(10_000);
        assertTrue(released[0]);
    }

    private static List<Indexable> index() {
        return FirebaseAppIndex.getInstance(TestSupport.app()).getIndexables();
    }

    private static List<String> urls() {
        List<String> urls = new ArrayList<>();
        for (Indexable indexable : index()) {
            urls.add(indexable.getUrl());
        }
        return urls;
    }

    private static String url(int id) {
        return "https://acme-store.example/recipes/" + id;
    }
}
