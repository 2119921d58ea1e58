package de.galdabex.offset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;

import de.galdabex.offset.database.Recipe;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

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
            assertEquals(5, realm.where(Recipe.class).findAll().size());
        }
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertTrue(list.getAdapter().getItemCount() > 0);
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains(Config.INSTANCE.getPushTopicAll()));
    }
}
