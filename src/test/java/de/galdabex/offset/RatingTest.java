/*
 * Checks when the rating prompt opens and where its buttons lead. The prompt needs an install time
 * over a week old and enough recorded starts. The install time is set in the package manager's
 * shadow, and starts are recorded through Settings. A high rating opens the store page and a low
 * one the feedback mail; after either the prompt stops, while maybe later moves it seven starts
 * on.
 */
package de.galdabex.offset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import de.galdabex.offset.rating.GiveFeedbackActivity;
import de.galdabex.offset.rating.RateMyAppActvity;
import de.galdabex.offset.utils.Settings;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job 10: the rating prompt, its store and feedback ways and its thresholds. */
@RunWith(AppTestRunner.class)
public class RatingTest {

    /**
     * Shared by the helpers: Settings keeps the start count in it, and the package info is looked
     * up by its package name.
     */
    private final Context app = TestSupport.app();

    @Before
    public void setUp() {
        TestSupport.clearDatabase();
    }

    @Test
    public void promptAfterAWeekAndSevenStartsSendsHighRatingsToTheStore() {
        // Eight days ago, past the one-week requirement.
        installedDaysAgo(8);
        for (int i = 0; i < 5; i++) {
            Settings.recordAppStart(app);
        }
        TestSupport.startMain(); // the sixth start shows the ad
        // Five recorded starts plus two main screens make seven, and this seventh start opens the
        // prompt.
        ActivityMain main = TestSupport.startMain();
        RateMyAppActvity rating = TestSupport.startNext(main, RateMyAppActvity.class);

        // starD followed by the positive button leads to the store, while the next test's starC
        // leads to feedback.
        rating.findViewById(R.id.rate_my_app_starD).performClick();
        rating.findViewById(R.id.rate_my_app_positive_button).performClick();
        Intent store = shadowOf(rating).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=de.galdabex.offset", store.getDataString());

        // After the rating, a further start of the main screen opens nothing.
        assertNull(shadowOf(TestSupport.startMain()).getNextStartedActivity());
    }

    @Test
    public void lowRatingsLeadToTheFeedbackMail() {
        RateMyAppActvity rating = Robolectric.buildActivity(RateMyAppActvity.class).setup().get();
        // With no star chosen, the positive button starts nothing.
        rating.findViewById(R.id.rate_my_app_positive_button).performClick();
        assertNull(shadowOf(rating).getNextStartedActivity());

        rating.findViewById(R.id.rate_my_app_starC).performClick();
        rating.findViewById(R.id.rate_my_app_positive_button).performClick();
        GiveFeedbackActivity feedback = TestSupport.startNext(rating, GiveFeedbackActivity.class);
        feedback.findViewById(R.id.rate_my_app_positive_button).performClick();

        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {app.getString(R.string.contact_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // Feedback given: no more asking.
        installedDaysAgo(8);
        // Once feedback was given, even fifty starts bring no prompt.
        startsUpTo(50);
        assertNull(promptStarted());
    }

    @Test
    public void promptNeedsAWeekAndEnoughStartsAndMaybeLaterPostponesIt() {
        installedDaysAgo(6);
        // Seven starts but only six days: the time rule alone holds the prompt back.
        startsUpTo(7);
        assertNull(promptStarted());

        installedDaysAgo(8);
        Intent prompt = promptStarted();
        assertEquals(RateMyAppActvity.class.getName(), prompt.getComponent().getClassName());
        RateMyAppActvity rating = Robolectric.buildActivity(RateMyAppActvity.class, prompt).setup().get();
        // The button area acts as maybe later and closes the prompt.
        rating.findViewById(R.id.rate_my_app_button_area).performClick();
        assertTrue(rating.isFinishing());

        // Maybe later asks again seven starts on; the feedback screen's maybe later likewise.
        startsUpTo(13);
        // Postponed at 7 starts, the prompt is due again at 14, so 13 shows nothing.
        assertNull(promptStarted());
        startsUpTo(14);
        assertTrue(promptStarted() != null);
        GiveFeedbackActivity feedback = Robolectric.buildActivity(GiveFeedbackActivity.class).setup().get();
        feedback.findViewById(R.id.rate_my_app_button_area).performClick();
        assertTrue(feedback.isFinishing());
        // The feedback screen's maybe later at 14 moves the next prompt to 21.
        startsUpTo(20);
        assertNull(promptStarted());
        startsUpTo(21);
        assertTrue(promptStarted() != null);
    }

    private void installedDaysAgo(int days) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days);
    }

    private void startsUpTo(int starts) {
        // Records starts until the count reaches the target. At or above it nothing is recorded,
        // so rising targets add only the difference.
        while (Settings.getNumberOfAppStarts(app) < starts) {
            Settings.recordAppStart(app);
        }
    }

    /** What a start of the main screen without a due ad opens: the prompt or nothing. */
    private Intent promptStarted() {
        // A bare Activity is the caller, so only what the static check starts is seen, and a null
        // result means no prompt.
        Activity main = Robolectric.buildActivity(Activity.class).get();
        RateMyAppActvity.startActivityIfRequirementsMet(main);
        return shadowOf(main).getNextStartedActivity();
    }
}
