/*
 * Shows a swipeable pager of recipe details for a list of recipe ids passed in the launching
 * intent, ordered by a sort order that is also passed in. The static starters build that intent.
 * onCreate and onNewIntent read it back through fetchRecipes, which queries the activity's Realm,
 * and through initViewPager, which opens on the page whose recipe id matches the start id.
 * Selecting a page updates the toolbar image and title, marks the recipe as not new and logs a
 * view event. One Realm instance is held from onCreate until onDestroy closes it.
 */
package de.galdabex.offset.recipe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.snackbar.Snackbar;

import de.galdabex.applog.Actions;
import de.galdabex.applog.Applog;
import de.galdabex.applog.Events;
import de.galdabex.applog.Parameters;
import de.galdabex.offset.ActivityBase;
import de.galdabex.offset.ActivityMain;
import de.galdabex.offset.ActivitySplashScreen;
import de.galdabex.offset.R;
import de.galdabex.offset.adapter.PageAdapterRecipesDetails;
import de.galdabex.offset.api.APIClient;
import de.galdabex.offset.bus.EventFlamingoDance;
import de.galdabex.offset.bus.EventShowShoppingList;
import de.galdabex.offset.database.Recipe;
import de.galdabex.offset.database.ShoppingListItem;
import de.galdabex.offset.tracking.Analytics;
import de.galdabex.offset.utils.Utils;
import de.galdabex.offset.views.TutorialSwipeableView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashSet;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ActivityRecipesDetails extends ActivityBase {

    /**
     * Intent extra keys shared by the starters and the readers. RECIPE_IDS holds an ArrayList of
     * Integer ids, SORT_ORDER holds a serializable SortOrder, and START_ID holds the int id of the
     * first page shown.
     */
    public static String RECIPE_IDS_KEY = "RECIPE_IDS";
    public static String SORT_ORDER_KEY = "SORT_ORDER";
    public static String START_ID_KEY = "START_ID";

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_image)
    ImageView toolbarImage;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.main_view)
    CoordinatorLayout mainView;
    @BindView(R.id.flamingo_gif_view)
    GifImageView flamingoGifView;
    @BindView(R.id.flamingo_lottie_view)
    LottieAnimationView flamingoView;
    @BindView(R.id.tutorial_view)
    TutorialSwipeableView tutorialView;

    private PageAdapterRecipesDetails pageAdapter;
    private Realm realm;
    private RealmResults<Recipe> recipes;
    /**
     * True when the intent lists exactly one id; in that case onCreate hides the swipe tutorial
     * instead of starting it.
     */
    private Boolean isSingleRecipe = false;

    /**
     * With no recipe given, the id is looked up in a short-lived default Realm. If it is not
     * stored locally, APIClient is asked to load it and nothing is started here. A found recipe is
     * copied out of Realm so it stays usable after that instance is closed.
     */
    public static void startSingleRecipesDetail(Context context, @Nullable Recipe singleRecipe, int singleRecipeId) {
        if (singleRecipe == null) {
            Realm r = Realm.getDefaultInstance();
            Recipe realmRecipe = r.where(Recipe.class).equalTo("id", singleRecipeId).findFirst();
            if (realmRecipe == null) {
                APIClient.loadSingleRecipe(context, singleRecipeId);
                r.close();
                return;
            } else {
                singleRecipe = r.copyFromRealm(realmRecipe);
                r.close();
            }
        }

        // A splash screen that launches this activity is finished, so back does not return to it.
        if (context instanceof ActivitySplashScreen) {
            ((ActivitySplashScreen) context).finish();
        }

        // The id list holds only this id, so onCreate treats the request as a single recipe.
        ArrayList<Integer> singleRecipes = new ArrayList<>();
        singleRecipes.add(singleRecipeId);
        ActivityRecipesDetails.startRecipesDetail(context, singleRecipe, singleRecipes, null);
    }

    /**
     * startRecipe must be non-null because its id is read at once. FLAG_ACTIVITY_SINGLE_TOP makes
     * an instance already on top receive the request in onNewIntent instead of a new instance
     * being created. A null sort order falls back to BY_DATE.
     */
    public static void startRecipesDetail(Context context, Recipe startRecipe, ArrayList<Integer> recipesIds, @Nullable FragmentRecipesList.SortOrder sortOrder) {
        Intent intent = new Intent(context, ActivityRecipesDetails.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(START_ID_KEY, startRecipe.getId());
        intent.putExtra(RECIPE_IDS_KEY, recipesIds);
        if (sortOrder != null) {
            intent.putExtra(SORT_ORDER_KEY, sortOrder);
        } else {
            intent.putExtra(SORT_ORDER_KEY, FragmentRecipesList.SortOrder.BY_DATE);
        }
        context.startActivity(intent);
    }

    /**
     * Reads the id list and sort order from whatever getIntent currently returns. It restricts all
     * recipes to those ids with an in-query, then passes the result to getFilteredRecipes with an
     * empty string, an empty set and the sort order, which decides the page order.
     */
    private void fetchRecipes() {
        ArrayList<Integer> recipesIds = getIntent().getIntegerArrayListExtra(RECIPE_IDS_KEY);
        FragmentRecipesList.SortOrder sortOrder = (FragmentRecipesList.SortOrder) getIntent().getSerializableExtra(SORT_ORDER_KEY);
        // Initialize the starting recipes
        recipes = Recipe.getAllRecipes(realm, false)
                .where()
                .in("id", recipesIds.toArray(new Integer[recipesIds.size()]))
                .findAll();
        recipes = Recipe.getFilteredRecipes(recipes, "", new HashSet<>(), sortOrder, false);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipes_details);
        ButterKnife.bind(this);

        // Opened before fetchRecipes because the query and the adapter's copies use this instance.
        realm = Realm.getDefaultInstance();

        loadToolbar();

        // Without an id list, only the toolbar is set up and the pager stays empty.
        if (getIntent() == null || getIntent().getExtras() == null || !getIntent().getExtras().containsKey(RECIPE_IDS_KEY)) {
            return;
        }
        if (getIntent() != null && getIntent().hasExtra(RECIPE_IDS_KEY) && getIntent().getIntegerArrayListExtra(RECIPE_IDS_KEY) != null) {
            this.isSingleRecipe = getIntent().getIntegerArrayListExtra(RECIPE_IDS_KEY).size() == 1;
        }
        fetchRecipes();
        if (recipes == null) {
            return;
        }
        if (!this.isSingleRecipe) {
            tutorialView.startTutorial();
        } else {
            tutorialView.hideView();
        }

        // Defaults to 0 when absent; if no recipe matches, initViewPager falls back to the first
        // page.
        final int startId = getIntent().getIntExtra(START_ID_KEY, 0);
        initViewPager(recipes, startId);

        // Tapping the gif hides it and clears its image, cutting the animation short.
        flamingoGifView.setOnClickListener(view -> {
            flamingoGifView.setVisibility(View.GONE);
            flamingoGifView.setImageResource(0);
        });
        EventBus.getDefault().register(this);
    }

    private void loadToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Finds the start page by a linear search. For example, with sorted ids [7, 3, 9] and startId
     * 3, the pager opens on page 1; an id that is not found gives page 0. The adapter gets a
     * detached copy of the results, while the page listener reads the live results passed here,
     * and both are indexed by the same position.
     */
    private void initViewPager(final RealmResults<Recipe> recipes, int startId) {
        if (recipes == null || !recipes.isValid() || recipes.size() <= 0) {
            return;
        }
        int realPosition = 0;
        for (int i = 0; i < recipes.size(); i++) {
            if (recipes.get(i).getId() == startId) {
                realPosition = i;
                break;
            }
        }
        // A pager set up again by onNewIntent drops the listener that reads the previous results.
        viewPager.clearOnPageChangeListeners();
        pageAdapter = new PageAdapterRecipesDetails(getSupportFragmentManager(), realm.copyFromRealm(recipes));
        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(realPosition);
        // The listener is added only after setCurrentItem, so the first page's image and view
        // event are handled here directly.
        loadRecipeImage(recipes.get(realPosition));
        postRecipeViewedEvent(recipes.get(realPosition));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                loadRecipeImage(recipes.get(position));
                postRecipeViewedEvent(recipes.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Sends an ITEM_VIEWED log item with the recipe id, both for the first page and for each page
     * selected afterwards.
     */
    private void postRecipeViewedEvent(Recipe item) {
        if (item == null) {
            return;
        }
        Applog.createLogItem(Events.ITEM_VIEWED)
                .addParam(Parameters.ITEM_ID, item.getId().toString())
                .send();
    }

    /**
     * Nothing is loaded while the activity is finishing. The isValid check skips a Realm object
     * that can no longer be read. The recipe is marked as not new each time it is shown.
     */
    private void loadRecipeImage(Recipe recipe) {
        if (!isFinishing() && recipe != null && recipe.isValid()) {
            Glide.with(this).load(recipe.getImageURL()).transition(DrawableTransitionOptions.withCrossFade()).into(toolbarImage);
            toolbarTitle.setText(recipe.getName());
            recipe.setAsNotNew();
        }
    }

    /**
     * Adds the current page's shopping list ingredients, scaled by that page's multiplier, then
     * shows the confirmation snackbar and logs a cart event for the current recipe. pageAdapter is
     * set only after initViewPager has run on non-empty results.
     */
    private void addToShoppingList() {
        ShoppingListItem.addItemsToShoppingList(pageAdapter.getIngredientsForShoppingList(viewPager.getCurrentItem()), pageAdapter.getIngredientMultiplier(viewPager.getCurrentItem()));

        sucessShoppingList();

        Recipe currentRecipe = pageAdapter.getItem(viewPager.getCurrentItem()).getRecipe();
        if (currentRecipe != null) {
            Applog.createLogItem(Events.CART_CHANGED)
                    .addParam(Parameters.ITEM_ID, currentRecipe.getId().toString())
                    .addParam(Parameters.ITEM_TYPE, Analytics.ItemTypes.RECIPE)
                    .addParam(Parameters.ACTION, Actions.ADDED)
                    .send();
        }
    }

    /**
     * The snackbar action finishes this activity and posts EventShowShoppingList for a subscriber
     * elsewhere to act on.
     */
    private void sucessShoppingList() {
        pageAdapter.getIngredientMultiplier(viewPager.getCurrentItem());
        String message = getResources().getString(R.string.recipe_details_sucess_add_shoppinglist);
        Snackbar snackbar = Utils.getSnackbar(this, mainView, message, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.recipe_details_sucess_add_shoppinglist_goto, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityRecipesDetails.this.finish();
                EventBus.getDefault().post(new EventShowShoppingList());
            }
        });
        snackbar.setActionTextColor(getResources().getColor(R.color.white));
        snackbar.show();
    }

    @Override
    public void onBackPressed() {
        // When this activity is the only one in its task, for example after a splash screen
        // finished itself, back first starts ActivityMain so the user stays in the app.
        if (isTaskRoot()) {
            Intent intentMainActivity = new Intent(this, ActivityMain.class);
            startActivity(intentMainActivity);
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_recipe, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed, including the task-root case.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.action_recipe_add_shoppinglist) {
            addToShoppingList();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Delivered on the main thread and ignored once the activity is finishing or destroyed, so no
     * views are touched then. It plays the dance gif once, and the animation listener then hides
     * it and clears the image.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventFlamingoDance event) {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        flamingoGifView.setVisibility(View.VISIBLE);
        flamingoGifView.setImageResource(R.drawable.flamingo_dance);
        GifDrawable drawable = (GifDrawable) flamingoGifView.getDrawable();
        drawable.setLoopCount(1);
        drawable.addAnimationListener(loopNumber -> {
            flamingoGifView.setVisibility(View.GONE);
            flamingoGifView.setImageResource(0);
        });
    }

    /**
     * Change listeners are removed from the results before the Realm that owns them is closed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.tutorialView != null) {
            this.tutorialView.destroyView();
        }
        if (recipes != null) {
            recipes.removeAllChangeListeners();
        }
        if (realm != null) {
            realm.close();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reached when a start request finds this activity already on top. An intent without a
     * non-null id list leaves the current pages in place. Otherwise the single-recipe flag is
     * updated and the pager is rebuilt from the new ids.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent == null || !intent.hasExtra(RECIPE_IDS_KEY) || intent.getIntegerArrayListExtra(RECIPE_IDS_KEY) == null) {
            return;
        }

        this.isSingleRecipe = intent.getIntegerArrayListExtra(RECIPE_IDS_KEY).size() == 1;
        // fetchRecipes reads the new request through getIntent.
        setIntent(intent);
        fetchRecipes();
        if (recipes == null) {
            return;
        }
        // Read from the new intent, with the same fallback to the first page when no id matches.
        final int startId = intent.getIntExtra(START_ID_KEY, 0);
        initViewPager(recipes, startId);
    }
}
