/*
 * Tests the start from the manifest's launcher intent. The main screen opens on the recipes tab
 * with the backend's five recipes stored, the all-users push topic subscribed and an indexing job
 * pending. Onboarding is shown on the first start only. The local launch, unlike
 * TestSupport.startMain, does not clear the onboarding flag, so the second test sees a real first
 * start.
 */
package de.galdabex.offset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.messaging.FirebaseMessaging;

import de.galdabex.offset.database.Recipe;
import de.galdabex.offset.indexing.RecipeIndexingService;
import de.galdabex.offset.onboarding.ActivityOnboarding;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestSupport.clearDatabase();
    }

    @Test
    public void startLoadsRecipesIntoTheRecipesTab() {
        ActivityMain main = TestSupport.startMain();

        assertEquals(R.id.navigation_recipes, main.navigation.getSelectedItemId());
        try (Realm realm = Realm.getDefaultInstance()) {
            // The test backend delivers five recipes, and all of them are expected in the
            // database.
            assertEquals(5, realm.where(Recipe.class).findAll().size());
        }
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertTrue(list.getAdapter().getItemCount() > 0);
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains(Config.INSTANCE.getPushTopicAll()));
        boolean indexingEnqueued = false;
        // Scans every pending job for one whose service is RecipeIndexingService; the |= keeps the
        // flag true once a match is found.
        for (JobInfo job : TestSupport.app().getSystemService(JobScheduler.class).getAllPendingJobs()) {
            indexingEnqueued |= job.getService().getClassName().equals(RecipeIndexingService.class.getName());
        }
        assertTrue(indexingEnqueued);
    }

    @Test
    public void firstStartShowsOnboardingOnce() {
        ActivityMain main = launch();
        // On a first start the main screen itself starts onboarding, so startNext asserts that.
        ActivityOnboarding onboarding = TestSupport.startNext(main, ActivityOnboarding.class);
        ViewPager2 pager = onboarding.findViewById(R.id.view_pager);
        TextView next = onboarding.findViewById(R.id.intro_continue);
        // Two onboarding pages; the first continue click moves to page 1 and shows its card text.
        assertEquals(2, pager.getAdapter().getItemCount());

        next.performClick();
        TestSupport.settle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(onboarding.getString(R.string.login_carousel_card_2_text_1),
                ((TextView) onboarding.findViewById(R.id.text_1)).getText().toString());
        assertFalse(onboarding.isFinishing());

        // A click on the last page finishes onboarding instead of paging.
        next.performClick();
        assertTrue(onboarding.isFinishing());

        // The next start goes straight to the main screen.
        ActivityMain again = launch();
        // A null next intent means the main screen started nothing. The onboarding choice from the
        // first launch is still stored in the same test, so onboarding is not shown again.
        Intent started = shadowOf(again).getNextStartedActivity();
        assertNull(started);
    }

    /** Starts the launcher activity from the manifest and the main screen it opens. */
    private static ActivityMain launch() {
        Intent launch = TestSupport.app().getPackageManager().getLaunchIntentForPackage(TestSupport.app().getPackageName());
        Activity splash = Robolectric.buildActivity(ActivitySplashScreen.class, launch).setup().get();
        return TestSupport.startNext(splash, ActivityMain.class);
    }
}
