/*
 * Tests the share button on a recipe's details screen. Online, the button must start a chooser
 * whose shared text names the recipe and carries a short link; that link's "link" query parameter
 * points at recipe 105. Offline, no activity may start, and a snackbar shows the share_error
 * string. openNewestRecipe() clicks the first row of the main list and takes the details activity
 * it starts. shareButton() then picks the details page of recipe 105 among the activity's
 * fragments.
 */
package de.galdabex.offset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.galdabex.offset.recipe.ActivityRecipesDetails;
import de.galdabex.offset.recipe.FragmentRecipeDetails;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 13: sharing a recipe from its details as a short link. */
@RunWith(AppTestRunner.class)
public class ShareTest {

    @Before
    public void setUp() {
        TestSupport.clearDatabase();
    }

    @Test
    public void shareOpensTheChooserWithTheRecipesShortLink() {
        ActivityRecipesDetails details = openNewestRecipe();
        shareButton(details).performClick();
        // Runs the work queued by the click before the started activities are read.
        TestSupport.settle();

        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Bananen-Porridge"));
        // Finds the first link in the text; \S+ stops it at the next whitespace.
        Matcher link = Pattern.compile("https://share\\.example/\\S+").matcher(text);
        assertTrue(text, link.find());
        // Uri.parse gives the decoded value of the "link" query parameter, which must name recipe
        // 105.
        assertEquals("https://acme-store.example/recipes/105", Uri.parse(link.group()).getQueryParameter("link"));
    }

    @Test
    public void offlineShareShowsTheErrorSnackbar() {
        ActivityRecipesDetails details = openNewestRecipe();
        // A null active network makes the device look offline to the app.
        shadowOf(details.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        shareButton(details).performClick();
        TestSupport.settle();

        // No chooser may be started when sharing fails.
        assertNull(shadowOf(details).getNextStartedActivity());
        TextView snackbar = details.findViewById(R.id.snackbar_text);
        assertEquals(details.getString(R.string.share_error), snackbar.getText().toString());
    }

    private static ActivityRecipesDetails openNewestRecipe() {
        ActivityMain main = TestSupport.startMain();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Row 0 of the main list is the newest recipe, which shareButton expects to be recipe 105.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_recipe_content).performClick();
        return TestSupport.startNext(main, ActivityRecipesDetails.class);
    }

    private static android.view.View shareButton(ActivityRecipesDetails details) {
        // The details activity can hold several FragmentRecipeDetails, so the page is matched by
        // recipe id; get() throws if none has id 105.
        FragmentRecipeDetails page = (FragmentRecipeDetails) details.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentRecipeDetails && ((FragmentRecipeDetails) f).getRecipe().getId() == 105)
                .findFirst().get();
        return page.requireView().findViewById(R.id.recipe_share_button);
    }
}
