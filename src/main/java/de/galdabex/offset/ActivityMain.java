/*
 * Hosts the main screen, where a bottom navigation bar swaps one fragment at a time into the
 * content container. activeFragment tracks what is shown, so a tab change replaces and logs only
 * when the shown fragment really changes. onCreate opens Realm, picks the starting tab from an
 * intent extra, saved state or the recipes default, and may show a pushed URL popup before
 * starting data loads. Popups sit in a separate tagged layer and close first on back. EventBus
 * events can open the shopping list or the shop tab.
 */
package de.galdabex.offset;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationBarView;

import de.galdabex.applog.Applog;
import de.galdabex.applog.Events;
import de.galdabex.applog.Parameters;
import de.galdabex.offset.api.APIClient;
import de.galdabex.offset.api.APIClientKt;
import de.galdabex.offset.bus.EventGoToShop;
import de.galdabex.offset.bus.EventShowShoppingList;
import de.galdabex.offset.database.Ad;
import de.galdabex.offset.indexing.RecipeIndexingService;
import de.galdabex.offset.onboarding.ActivityOnboarding;
import de.galdabex.offset.popup.PopupFragment;
import de.galdabex.offset.push.FirebaseHelper;
import de.galdabex.offset.recipe.FragmentRecipesSwipe;
import de.galdabex.offset.tracking.Analytics;
import de.galdabex.offset.utils.Settings;
import de.galdabex.offset.utils.Utils;
import de.galdabex.offset.utils.WebViewOptions;
import de.galdabex.offset.views.CustomBottomNavigationView;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class ActivityMain extends ActivityBase {

    /**
     * Shared by both popup methods, closePopup and onBackPressed; since replace empties the
     * overlay container first, at most one popup is shown.
     */
    private static final String POPUP_FRAGMENT_TAG = "TAG_POPUP";
    /**
     * Written in onSaveInstanceState and read back in onCreate when no start_menu_position extra
     * is present.
     */
    private static final String SHOWING_MENU_POS_KEY = "showing_menuitemposition";

    @BindView(R.id.navigation)
    public CustomBottomNavigationView navigation;

    private Realm realm;

    /**
     * Fragment currently in R.id.container, compared by identity; null before the first selection,
     * and it may be the shopping list, which has no tab.
     */
    private Fragment activeFragment;

    /**
     * Created on first use and reused on later tab switches, except fragmentRecipes, which the
     * listener recreates.
     */
    private FragmentRecipes fragmentRecipes;
    private FragmentFavorite fragmentFavorite;
    private FragmentRecipesSwipe fragmentRecipesSwipe;
    private FragmentWebView fragmentShop;
    private FragmentWebView fragmentProfile;
    private FragmentHomeShoppingList fragmentHomeShoppingList;

    /**
     * Set by the listener to 0 to 4 and used only to name the view in the log entry.
     */
    private int menuItemPosition;

    /**
     * Runs for user taps and for every setSelectedItemId call in this class, so onCreate,
     * onBackPressed and navigateToShop all show fragments through it.
     */
    private NavigationBarView.OnItemSelectedListener mOnNavigationItemSelectedListener
            = new NavigationBarView.OnItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            Fragment fragmentToShow = null;

            if (item.getItemId() == R.id.navigation_recipes) {
                // Unlike the other tabs, recipes gets a fresh fragment whenever it is selected from
                // another tab; reselecting it keeps the shown one for the reselect check below.
                if (activeFragment == null || activeFragment != fragmentRecipes) {
                    fragmentRecipes = FragmentRecipes.newInstance();
                }
                fragmentToShow = fragmentRecipes;
                menuItemPosition = 0;
            } else if (item.getItemId() == R.id.navigation_recipe_favorites) {
                if (fragmentFavorite == null) {
                    fragmentFavorite = FragmentFavorite.newInstance();
                }
                fragmentToShow = fragmentFavorite;
                menuItemPosition = 1;
            } else if (item.getItemId() == R.id.navigation_recipe_swipe) {
                if (fragmentRecipesSwipe == null) {
                    fragmentRecipesSwipe = FragmentRecipesSwipe.newInstance();
                }
                fragmentToShow = fragmentRecipesSwipe;
                menuItemPosition = 2;
            } else if (item.getItemId() == R.id.navigation_profile) {
                if (fragmentProfile == null) {
                    fragmentProfile = FragmentWebView.newInstance(new WebViewOptions.MemberArea());
                }
                fragmentToShow = fragmentProfile;
                menuItemPosition = 3;
            } else if (item.getItemId() == R.id.navigation_shop) {
                if (fragmentShop == null) {
                    fragmentShop = FragmentWebView.newInstance(new WebViewOptions.Shop());
                }
                fragmentToShow = fragmentShop;
                menuItemPosition = 4;
            }

            // Tapping favorites twice reaches neither branch the second time, while tapping
            // recipes again reaches the scroll-up branch.
            if (fragmentToShow != null && fragmentToShow != activeFragment) {
                activeFragment = fragmentToShow;
                // commitAllowingStateLoss lets this run after onSaveInstanceState, but the change
                // can then be lost when state is restored.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, fragmentToShow).commitAllowingStateLoss();

                Applog.createLogItem(Events.VIEW_OPENED)
                        .addParam(Parameters.VIEW_NAME, menuPositionToString(menuItemPosition))
                        .addParam(Parameters.VIEW_CLASS, fragmentToShow.getClass().getName())
                        .send();
            } else if (fragmentToShow != null && fragmentToShow == fragmentRecipes) {
                fragmentRecipes.scrollUpActiveRecipeList();
            }
            // Returning true lets the bar mark the item as selected even when nothing was
            // replaced.
            return true;
        }
    };

    /**
     * Any position outside 0 to 4, such as -1, yields an empty string.
     */
    public static String menuPositionToString(int menuItemPosition) {
        switch (menuItemPosition) {
            case 0:
                return Analytics.Views.KITCHEN;
            case 1:
                return Analytics.Views.FAVOURITES;
            case 2:
                return Analytics.Views.SWIPE;
            case 3:
                return Analytics.Views.MEMBER_AREA;
            case 4:
                return Analytics.Views.SHOP;
            default:
                return "";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Registered before Realm is opened, so the early return below is still matched by the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);

        boolean showedPushUrlAsPopup = false;

        try {
            realm = Realm.getDefaultInstance();
        } catch (Exception e) {
            Timber.e(e, "Exception trying to open Realm");
            // Returning here skips all setup below, so the bar never gets its listener.
            Utils.clearAppContentAndStopApp(this);
            return;
        }

        Settings.recordAppStart(this);
        // Must come before the setSelectedItemId calls below, or the first selection would show no
        // fragment.
        navigation.setOnItemSelectedListener(mOnNavigationItemSelectedListener);
        // A null tint list leaves icons in their drawable colors.
        navigation.setItemIconTintList(null);

        Bundle bundle = null;
        if (getIntent() != null && getIntent().getExtras() != null) {
            bundle = getIntent().getExtras();
        }

        // An extra outside the menu range, such as -1, falls back to recipes.
        if (bundle != null && bundle.containsKey("start_menu_position")) {
            int menuItemPosition = getIntent().getExtras().getInt("start_menu_position");
            if (menuItemPosition >= 0 && menuItemPosition < navigation.getMenu().size()) {
                navigation.setSelectedItemId(navigation.getMenu().getItem(menuItemPosition).getItemId());
            } else {
                navigation.setSelectedItemId(R.id.navigation_recipes);
            }
        } else {
            if (savedInstanceState != null) {
                // A missing key gives -1 and selects nothing; the 0 default on the next line is
                // never used because the value was just checked.
                if (savedInstanceState.getInt(SHOWING_MENU_POS_KEY, -1) >= 0) {
                    navigation.setSelectedItemId(navigation.getMenu().getItem(savedInstanceState.getInt(SHOWING_MENU_POS_KEY, 0)).getItemId());
                }
            } else {
                navigation.setSelectedItemId(R.id.navigation_recipes);
            }
        }

        // show push url as popup
        if (bundle != null && bundle.containsKey("open_url")) {
            // Makes onStartUp skip onboarding and the ad popup so they do not open over this
            // popup.
            showedPushUrlAsPopup = true;
            showUrlPopup(bundle.getString("open_url"));
        }

        onStartUp(showedPushUrlAsPopup);
    }

    /**
     * Does nothing when no popup is present or the activity is going away, since transactions on a
     * destroyed host fail.
     */
    public void closePopup() {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();

        Fragment previousFragment = fragmentManager.findFragmentByTag(POPUP_FRAGMENT_TAG);
        if (previousFragment != null) {
            fragmentManager
                    .beginTransaction()
                    .remove(previousFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Any popup already in the overlay container is replaced.
     */
    public void showUrlPopup(String url) {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.adlayer_fragment_container, PopupFragment.newUrlInstance(url), POPUP_FRAGMENT_TAG)
                .commitAllowingStateLoss();
    }

    /**
     * Shares the tag with showUrlPopup, so an ad popup and a URL popup replace each other.
     */
    public void showAdPopup(Ad ad) {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.adlayer_fragment_container, PopupFragment.newAdInstance(ad), POPUP_FRAGMENT_TAG)
                .commitAllowingStateLoss();
    }

    /**
     * Runs on every onCreate that opens Realm, including recreation, so the loads and subscription
     * repeat each time.
     */
    private void onStartUp(boolean showedPushUrlAsPopup) {
        // Show login/registration carousel if needed
        if (!showedPushUrlAsPopup) {
            // The flag is cleared before launching, so onboarding opens once; the ad is requested
            // only when onboarding is not shown.
            if (Settings.getWantToShowLoginCarousel(this)) {
                Settings.setWantToShowLoginCarousel(this, false);
                Intent intent = new Intent(this, ActivityOnboarding.class);
                startActivity(intent);
            } else {
                APIClient.loadActiveAd(this);
            }
        }

        // These start whether or not a popup or onboarding was shown.
        APIClient.loadRecipeLabels();
        APIClientKt.INSTANCE.loadUnits();
        APIClientKt.INSTANCE.loadIngredients();
        APIClient.loadRecipes(this);
        // Subscribe to push messages
        FirebaseHelper.subscribeToTopic(Config.INSTANCE.getPushTopicAll());

        // start background recipe indexing
        RecipeIndexingService.enqueueWork(this);
    }

    @Override
    public void onBackPressed() {
        // Order: an open popup closes first, then any screen other than recipes returns to
        // recipes, then an open recipe search hides, and only then does the default back run.
        Fragment popupFragment = getSupportFragmentManager().findFragmentByTag(POPUP_FRAGMENT_TAG);
        if (popupFragment != null) {
            closePopup();
            return;
        }

        if (!(activeFragment instanceof FragmentRecipes)) {
            // Also covers a null activeFragment and the shopping list; going through the listener
            // builds a new recipes fragment.
            navigation.setSelectedItemId(R.id.navigation_recipes);
        } else if (activeFragment == fragmentRecipes && fragmentRecipes.searchView != null
                && fragmentRecipes.searchView.isVisible()) {
            fragmentRecipes.searchView.toogleVisibility();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The value is restored in onCreate.
        outState.putInt(SHOWING_MENU_POS_KEY, navigation.getSelectedPosition());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; EventBus would otherwise keep delivering to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);

        // Null when opening Realm failed in onCreate.
        if (realm != null) {
            realm.close();
        }
    }

    public void navigateToShop(){
        if(!isFinishing() && navigation != null){
            navigation.setSelectedItemId(R.id.navigation_shop);
        }
    }

    /**
     * MAIN mode delivers on the UI thread, where the fragment transaction must run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventShowShoppingList event) {
        // The shopping list has no tab, so it is shown here directly instead of through the
        // listener.
        if (fragmentHomeShoppingList == null) {
            fragmentHomeShoppingList = FragmentHomeShoppingList.newInstance();
        }

        if (activeFragment != fragmentHomeShoppingList) {
            activeFragment = fragmentHomeShoppingList;
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragmentHomeShoppingList).commitAllowingStateLoss();
            Applog.createLogItem(Events.VIEW_OPENED)
                    .addParam(Parameters.VIEW_NAME, Analytics.Views.SHOPPING_LIST)
                    .addParam(Parameters.VIEW_CLASS, fragmentHomeShoppingList.getClass().getName())
                    .send();
            // No tab looks active afterwards, and tapping any tab then differs from
            // activeFragment, so that tab's fragment replaces the list.
            navigation.deselectAllItems();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventGoToShop event) {
        // Reuses navigateToShop so its finishing check also applies to bus events.
        navigateToShop();
    }
}
