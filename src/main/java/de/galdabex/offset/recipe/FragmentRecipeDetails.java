/*
 * Shows one stored recipe, looked up by the id in the fragment arguments, and lets the user like,
 * bookmark, share it and scale its ingredient amounts. onCreateView inflates and binds the layout
 * and builds a Markdown renderer. onViewCreated then opens a Realm instance, loads the recipe,
 * wires the listeners and fills the views through loadContent. A Realm change listener keeps the
 * like button and counter in step with stored changes. The bound views, the recipe and the
 * ingredient multiplier are shared by all handlers, and the Realm instance lives until onDestroy,
 * so it outlasts any single view.
 */
package de.galdabex.offset.recipe;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.varunest.sparkbutton.SparkButton;
import com.varunest.sparkbutton.SparkEventListener;

import de.galdabex.applog.Actions;
import de.galdabex.applog.Applog;
import de.galdabex.applog.Events;
import de.galdabex.applog.Parameters;
import de.galdabex.offset.R;
import de.galdabex.offset.adapter.AdapterIngredients;
import de.galdabex.offset.database.Recipe;
import de.galdabex.offset.database.RecipeIngredient;
import de.galdabex.offset.repositories.RepositoryRecipe;
import de.galdabex.offset.tracking.Analytics;
import de.galdabex.offset.utils.Utils;
import de.galdabex.offset.utils.UtilsKt;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.Markwon;
import io.noties.markwon.core.MarkwonTheme;
import io.realm.ObjectChangeSet;
import io.realm.Realm;
import io.realm.RealmObjectChangeListener;

import java.util.ArrayList;

import javax.annotation.Nullable;

public class FragmentRecipeDetails extends Fragment {

    @BindView(R.id.recipe_like)
    SparkButton likeButton;
    @BindView(R.id.recipe_likes_counter)
    TextView likesText;
    @BindView(R.id.recipe_bookmark)
    SparkButton bookmarkButton;
    @BindView(R.id.recipe_bookmark_text)
    TextView bookmarkText;
    @BindView(R.id.recipe_title)
    TextView title;
    @BindView(R.id.recipe_time)
    TextView time;
    @BindView(R.id.recipe_kcal)
    TextView kcal;
    @BindView(R.id.recipe_kcal_image)
    ImageView kcalImage;
    @BindView(R.id.recipe_subtitle)
    TextView subtitle;
    @BindView(R.id.recipe_details_ingredients_count)
    TextView ingredientsCount;
    @BindView(R.id.recipe_details_count_plus)
    FloatingActionButton ingredientPlus;
    @BindView(R.id.recipe_details_count_minus)
    FloatingActionButton ingredientMinus;
    @BindView(R.id.recycler_view_ingredients)
    RecyclerView recyclerViewIngredients;
    @BindView(R.id.recipe_description)
    TextView description;
    @BindView(R.id.recipe_share)
    TextView share;
    @BindView(R.id.recipe_nut_kcal)
    TextView nutKCAL;
    @BindView(R.id.recipe_nut_nrv_fat)
    TextView nutNrvFat;
    @BindView(R.id.recipe_nut_fat)
    TextView nutFat;
    @BindView(R.id.recipe_nut_nrv_carbs)
    TextView nutNrvCarbs;
    @BindView(R.id.recipe_nut_carbs)
    TextView nutCarbs;
    @BindView(R.id.recipe_nut_nrv_roughage)
    TextView nutNrvRoughage;
    @BindView(R.id.recipe_nut_roughage)
    TextView nutRoughage;
    @BindView(R.id.recipe_nut_nrv_protein)
    TextView nutNrvProtein;
    @BindView(R.id.recipe_nut_protein)
    TextView nutProtein;
    @BindView(R.id.recipe_details_fix_one)
    TextView fix1;
    @BindView(R.id.recipe_details_fix_two)
    TextView fix2;
    @BindView(R.id.recipe_details_fix_three)
    TextView fix3;
    @BindView(R.id.recipe_share_button)
    ImageView shareButton;
    /**
     * Named rootView but bound to the scroll view, not the inflated root; the share handler uses
     * it as the anchor for its snackbar and share call.
     */
    @BindView(R.id.recipe_scroll_view)
    NestedScrollView rootView;

    private LinearLayoutManager layoutManagerIngredients;
    /**
     * Opened lazily in onViewCreated and closed in onDestroy; the recipe below is a managed object
     * read through this instance, so it is only usable while the instance stays open.
     */
    private Realm realm;
    /**
     * Null until the lookup succeeds, and it stays null if no recipe has the given id; the
     * handlers wired in onViewCreated assume it is set.
     */
    private Recipe recipe;
    /**
     * Ingredient multiplier: it starts at 1, the plus button raises it with no upper bound, and
     * the minus button never takes it below 1; it lives on the fragment, so it survives view
     * recreation.
     */
    int ingredientCounter = 1;
    /**
     * Null until loadContent runs; getCheckedIngredients and setIngredientCountText check for
     * that.
     */
    public AdapterIngredients adapterIngredients;
    private Markwon markwon;

    /**
     * Stores the recipe id under the "id" argument key that onViewCreated reads back; a null id
     * throws NullPointerException when it is unboxed for putInt.
     */
    public static FragmentRecipeDetails newInstance(Integer id) {
        FragmentRecipeDetails fragmentRecipeDetails = new FragmentRecipeDetails();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragmentRecipeDetails.setArguments(bundle);
        return fragmentRecipeDetails;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recipe_details, container, false);

        // Binds all annotated view fields to this layout; this must happen before anything below
        // or in onViewCreated touches them.
        ButterKnife.bind(this, rootView);

        // The theme renders links and list items of the recipe description in the primary color,
        // with zero block margin and a bullet width of 300.
        markwon = Markwon.builder(requireActivity())
                .usePlugin(new AbstractMarkwonPlugin() {

                    @Override
                    public void configureTheme(MarkwonTheme.Builder builder) {
                        builder
                                .linkColor(getResources().getColor(R.color.colorPrimary))
                                .listItemColor(getResources().getColor(R.color.colorPrimary))
                                .blockMargin(0)
                                .bulletWidth(300);
                    }

                })
                .build();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A view created again keeps the open instance and drops the previous view's listener.
        if (realm == null) realm = Realm.getDefaultInstance();
        if (recipe != null) recipe.removeAllChangeListeners();

        // Without an id argument nothing is loaded, wired or shown.
        if (getArguments() != null && getArguments().containsKey("id")) {
            recipe = realm.where(Recipe.class).equalTo("id", getArguments().getInt("id")).findFirst();

            // An id with no stored recipe leaves the views unfilled and attaches no button
            // handlers.
            if (recipe == null) {
                return;
            }

            // The listener ignores an invalidated recipe, a null change set, or a change set with
            // no changed fields. A change to isLiked plays the like animation only when the new
            // value is liked, then syncs the button state. A change to numberOfLikes refreshes the
            // counter text and its color.
            recipe.addChangeListener(new RealmObjectChangeListener<Recipe>() {
                @Override
                public void onChange(Recipe object, @Nullable ObjectChangeSet changeSet) {
                    if (!recipe.isValid() || changeSet == null || changeSet.getChangedFields().length <= 0) {
                        return;
                    }

                    if (changeSet.isFieldChanged("isLiked")) {
                        if (object.getIsLiked()) {
                            likeButton.playAnimation();
                        }

                        likeButton.setChecked(object.getIsLiked());
                    }

                    if (changeSet.isFieldChanged("numberOfLikes")) {
                        updateLikes();
                    }
                }
            });

            // Each tap raises the multiplier by one (e.g. 1 becomes 2), refreshes the count text
            // and the adapter amounts, then logs an ADDED meals change with the recipe id.
            ingredientPlus.setOnClickListener(v -> {
                ingredientCounter++;
                setIngredientCountText();

                Applog.createLogItem(Analytics.Events.MEALS_CHANGED)
                        .addParam(Parameters.ITEM_ID, recipe.getId().toString())
                        .addParam(Parameters.ACTION, Actions.ADDED)
                        .send();
            });

            ingredientMinus.setOnClickListener(v -> {
                // At 1 the tap is ignored, so the multiplier stays at least 1 and no REMOVED event
                // is logged.
                if (ingredientCounter <= 1) {
                    return;
                }

                ingredientCounter--;
                setIngredientCountText();

                Applog.createLogItem(Analytics.Events.MEALS_CHANGED)
                        .addParam(Parameters.ITEM_ID, recipe.getId().toString())
                        .addParam(Parameters.ACTION, Actions.REMOVED)
                        .send();
            });

            shareButton.setOnClickListener(shareClickListener);
            share.setOnClickListener(shareClickListener);

            // The bookmark reacts through the SparkButton event callback, and the like button
            // through a plain click listener.
            bookmarkButton.setEventListener(favoriteListener);
            likeButton.setOnClickListener(likeListener);

            loadContent();
        }
    }

    /**
     * Returns null before onViewCreated finds a recipe, or when no recipe matches the id.
     */
    public Recipe getRecipe() {
        return recipe;
    }

    /**
     * Sharing needs a network; offline, only a share_error snackbar is shown. Online, the tapped
     * view is disabled and a non-cancelable progress dialog is shown. The SHARED event is then
     * logged, and Utils.shareRecipe receives the deep link, the name, the dialog and the disabled
     * view. This handler neither dismisses the dialog nor re-enables the view itself.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(Utils.isNetworkAvailable(getContext())) {
                v.setEnabled(false);
                AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                        .setCancelable(false)
                        .setView(R.layout.dialog_progress)
                        .create();

                alertDialog.show();

                Applog.createLogItem(Events.SHARED)
                        .addParam(Parameters.ITEM_ID, recipe.getId() + "")
                        .send();

                Utils.shareRecipe(rootView, recipe.createDeepLink(getContext()), recipe.getName(), alertDialog, v);
            } else {
                UtilsKt.getCustomSnackbar(rootView, R.string.share_error).show();
            }
        }
    };

    /**
     * Colors the counter with the primary color when the recipe is liked and black otherwise, then
     * shows the stored like count; loadContent and the change listener both call it.
     */
    private void updateLikes() {
        if (recipe.getIsLiked()) {
            likesText.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            likesText.setTextColor(getResources().getColor(R.color.black));
        }

        likesText.setText(Integer.toString(recipe.getNumberOfLikes()));
    }

    /**
     * Shows the bookmarked label when the recipe is a favorite and clears the text otherwise.
     */
    private void updateFavorite() {
        if (recipe.getFavorite()) {
            bookmarkText.setText(R.string.recipe_details_bookmarked);
        } else {
            bookmarkText.setText("");
        }
    }

    /**
     * Fills the bound views from the recipe. It must run only once per view, because the nutrient
     * lines append to the text they already hold.
     */
    private void loadContent() {
        updateLikes();
        updateFavorite();

        likeButton.setChecked(recipe.getIsLiked());
        bookmarkButton.setChecked(recipe.getFavorite());
        title.setText(recipe.getName());

        // The kcal line joins the formatted absolute calories and the kcal label with a space.
        kcal.setText(recipe.getNutrientAbsolute(recipe.getCaloriesAbsolute(), false) + " " + getString(R.string.recipe_details_kcal));
        Glide.with(this)
                .load(R.drawable.ic_flame)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(kcalImage);

        time.setText(String.format(getString(R.string.recipe_details_minutes), recipe.getNeededMinutes()));
        subtitle.setText(recipe.getSubtitle());

        layoutManagerIngredients = new LinearLayoutManager(getActivity());

        // The adapter must exist before setIngredientCountText below, which pushes the current
        // multiplier into it. This is how a multiplier kept from an earlier view reaches the new
        // adapter.
        adapterIngredients = new AdapterIngredients(recipe.getIngredients());

        recyclerViewIngredients.setLayoutManager(layoutManagerIngredients);
        recyclerViewIngredients.setAdapter(adapterIngredients);

        setIngredientCountText();

        markwon.setMarkdown(description, recipe.getDescription());

        nutKCAL.setText(recipe.getNutrientAbsolute(recipe.getCaloriesAbsolute(), false));

        // Each nutrient line keeps the layout's label text as a prefix: a label "Fat" with an
        // absolute value string "12" becomes "Fat 12". A second call on the same view would append
        // the value again.
        nutFat.setText(nutFat.getText().toString() + " " + recipe.getNutrientAbsolute(recipe.getFatAbsolute(), true));
        nutNrvFat.setText(recipe.getNutrientRelative(recipe.getFatRelative(), true));

        nutCarbs.setText(nutCarbs.getText().toString() + " " + recipe.getNutrientAbsolute(recipe.getCarbohydratesAbsolute(), true));
        nutNrvCarbs.setText(recipe.getNutrientRelative(recipe.getCarbohydratesRelative(), true));

        nutRoughage.setText(nutRoughage.getText().toString() + " " + recipe.getNutrientAbsolute(recipe.getRoughageAbsolute(), true));
        nutNrvRoughage.setText(recipe.getNutrientRelative(recipe.getRoughageRelative(), true));

        nutProtein.setText(nutProtein.getText().toString() + " " + recipe.getNutrientAbsolute(recipe.getProteinsAbsolute(), true));
        nutNrvProtein.setText(recipe.getNutrientRelative(recipe.getProteinsRelative(), true));

        // A kind equal to "MM", ignoring case, picks the _mm texts for the three lines; any other
        // kind picks the _plm texts. A null kind throws here.
        if (recipe.getKind().equalsIgnoreCase("MM")) {
            fix1.setText(R.string.recipe_details_fix_one_mm);
            fix2.setText(R.string.recipe_details_fix_two_mm);
            fix3.setText(R.string.recipe_details_fix_three_mm);
        } else {
            fix1.setText(R.string.recipe_details_fix_one_plm);
            fix2.setText(R.string.recipe_details_fix_two_plm);
            fix3.setText(R.string.recipe_details_fix_three_plm);
        }
    }

    /**
     * Reads the liked state before toggling and asks the repository to store the opposite. The
     * animation plays only when the call returns true and the recipe goes from unliked to liked,
     * so unliking never animates here.
     */
    private final View.OnClickListener likeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean state = recipe.getIsLiked();
            boolean result = RepositoryRecipe.INSTANCE.setLikeRecipe(recipe, !state, true);
            if (result && !state) likeButton.playAnimation();
        }
    };

    /**
     * Toggles the stored favorite from the recipe's own value rather than the button state passed
     * in, then refreshes the bookmark label; the two animation callbacks do nothing.
     */
    private SparkEventListener favoriteListener = new SparkEventListener() {
        @Override
        public void onEvent(ImageView button, boolean buttonState) {
            RepositoryRecipe.INSTANCE.setBookmarkRecipe(recipe, !recipe.getFavorite(), Analytics.FavourTypes.STAR);
            updateFavorite();
        }

        @Override
        public void onEventAnimationEnd(ImageView button, boolean buttonState) {

        }

        @Override
        public void onEventAnimationStart(ImageView button, boolean buttonState) {

        }
    };

    /**
     * Does nothing unless the fragment is attached, since getResources needs an attached fragment.
     * The multiplier both picks the plural form and fills its placeholder, so 3 gives the plural
     * text formatted with 3. It is then handed to the adapter if one exists.
     */
    private void setIngredientCountText() {
        if(getActivity() != null && isAdded()) {
            ingredientsCount.setText(getResources().getQuantityString(R.plurals.recipe_details_ingredients_subtitle, ingredientCounter, ingredientCounter));
            if (adapterIngredients != null) {
                adapterIngredients.setAmount(ingredientCounter);
            }
        }
    }

    /**
     * Returns an empty list before loadContent has created the adapter, for example when no recipe
     * matched the id.
     */
    public ArrayList<RecipeIngredient> getCheckedIngredients() {
        if (adapterIngredients == null) {
            return new ArrayList<>();
        }

        return adapterIngredients.getCheckedIngredients();
    }

    public int getIngredientMultiplier() {
        return ingredientCounter;
    }

    /**
     * Releases the Realm instance opened in onViewCreated and detaches the recipe's listeners.
     * This happens only when the fragment itself is destroyed, not when only its view is.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (realm != null) {
            realm.close();
        }

        if (recipe != null) {
            recipe.removeAllChangeListeners();
        }
    }
}
