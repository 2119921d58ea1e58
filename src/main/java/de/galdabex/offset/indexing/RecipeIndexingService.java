/*
 * Rebuilds the on-device app index from the stored recipes as background work. enqueueWork
 * schedules the job under a fixed id. onHandleWork reads every recipe from the default Realm and
 * turns each one into a digital-document Indexable, whose keywords are the recipe's label names
 * followed by its ingredient names. It then clears the whole index and submits the new list,
 * blocking on each task in turn. Other exceptions are reported to Crashlytics, and the Realm is
 * closed on every path.
 */
package de.galdabex.offset.indexing;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Indexables;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import de.galdabex.offset.R;
import de.galdabex.offset.database.Recipe;
import de.galdabex.offset.database.RecipeIngredient;
import de.galdabex.offset.database.RecipeLabel;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import timber.log.Timber;

public class RecipeIndexingService extends JobIntentService {

    /**
     * The same id is used for every enqueue, so the work queue treats each call as the same kind
     * of job.
     */
    private static final int UNIQUE_JOB_ID = 42;

    /**
     * Sends an empty intent, because onHandleWork reads nothing from it.
     */
    public static void enqueueWork(Context context) {
        final Intent intent = new Intent();
        enqueueWork(context, RecipeIndexingService.class, UNIQUE_JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        final ArrayList<Indexable> indexableRecipes = new ArrayList<>();
        // The Realm instance opened here is closed when the job ends, whether it succeeds or not.
        Realm db = null;
        try {
            db = Realm.getDefaultInstance();
            final RealmResults<Recipe> recipes = Recipe.getAllRecipes(db, false);

            Timber.d("Updating index with " + recipes.size() + " items");

            for (final Recipe recipe : recipes) {
                final List<String> keywords = new ArrayList<>();
                for (RecipeLabel label : recipe.getLabels()) {
                    keywords.add(label.getName());
                }
                for (RecipeIngredient ingredient : recipe.getIngredients()) {
                    keywords.add(ingredient.getIngredient().getName());
                }

                // The deep link is formatted from a string resource with the recipe id. Offline
                // use is set in the metadata.
                Indexable recipeToIndex = Indexables.digitalDocumentBuilder()
                        .setName(recipe.getName())
                        .setText(recipe.getDescription())
                        .setKeywords(keywords.toArray(new String[0]))
                        .setImage(recipe.getImageURL())
                        .setMetadata(new Indexable.Metadata.Builder().setWorksOffline(true))
                        .setUrl(this.getApplication().getString(R.string.deeplink_recipe_url, recipe.getId()))
                        .build();

                indexableRecipes.add(recipeToIndex);
            }

            // With no recipes, the index is left as it was instead of being cleared.
            if (indexableRecipes.size() > 0) {
                final Indexable[] recipeIndexables = indexableRecipes.toArray(new Indexable[indexableRecipes.size()]);
                Timber.d("indexableRecipies size is %s", indexableRecipes.size());

                try {
                    // Removal is awaited before the update is submitted, so a removeAll that
                    // finished later could not wipe the fresh entries. Tasks.await blocks, which
                    // is fine on the job's worker thread.
                    Task<Void> removeTask = FirebaseAppIndex.getInstance(getApplicationContext()).removeAll();
                    Tasks.await(removeTask);

                    Task<Void> indexTask = FirebaseAppIndex.getInstance(getApplicationContext()).update(recipeIndexables);
                    Tasks.await(indexTask);
                    Timber.d("Done updating index");
                } catch (ExecutionException e) {
                    Timber.d("Error: %s", e.getMessage());
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the job's thread still sees the interruption
                    // after it is caught here.
                    Thread.currentThread().interrupt();
                }
            }
        } catch (Exception e) {
            // Failures while reading the database or building entries land here and are reported,
            // so the job does not crash.
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            if (db != null) db.close();
        }
    }
}
