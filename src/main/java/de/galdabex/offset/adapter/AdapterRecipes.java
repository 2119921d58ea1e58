/*
 * Shows a live Realm list of recipes as RecyclerView rows and shows or hides a separate
 * empty-state view as the row count changes. The constructor registers two change sources, an
 * adapter data observer and, for RealmResults data, a Realm change listener, and both call
 * toogleEmptyView. removeChangeListener undoes both registrations. onBindViewHolder fills a row
 * from its Recipe with at most two labels (a new badge and one diet label), the image, the kcal
 * text, the like state and the favorite state. A row tap opens the details screen with the ids of
 * every listed recipe and currentSortOrder. Like and favorite taps go through
 * RepositoryRecipe.INSTANCE.
 */
package de.galdabex.offset.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.varunest.sparkbutton.SparkButton;
import com.varunest.sparkbutton.SparkEventListener;

import de.galdabex.offset.R;
import de.galdabex.offset.database.Recipe;
import de.galdabex.offset.database.RecipeLabel;
import de.galdabex.offset.recipe.ActivityRecipesDetails;
import de.galdabex.offset.recipe.FragmentRecipesList;
import de.galdabex.offset.repositories.RepositoryRecipe;
import de.galdabex.offset.tracking.Analytics;
import de.galdabex.offset.views.RecipeFilterView;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollection;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmRecyclerViewAdapter;
import io.realm.RealmResults;

import java.util.ArrayList;

public class AdapterRecipes extends RealmRecyclerViewAdapter<Recipe, AdapterRecipes.ViewHolderRecipes> {

    private Activity ctx;
    private RequestManager glide;
    private View emptyView;
    private View.OnClickListener onLabelClickListener;

    /**
     * Handed to the details screen on every row tap; it stays BY_DATE unless outside code assigns
     * it.
     */
    public FragmentRecipesList.SortOrder currentSortOrder = FragmentRecipesList.SortOrder.BY_DATE;

    /**
     * Only onChanged is overridden, so a full data-set change re-checks the empty view, while
     * item-range notifications do not; inserts and deletes are covered by the Realm listener
     * instead.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override public void onChanged() {
            super.onChanged();
            toogleEmptyView();
        };
    };


    public AdapterRecipes(Activity ctx,
                          RequestManager glide,
                          OrderedRealmCollection<Recipe> data,
                          View emptyView) {

        // The two true flags turn on Realm's automatic update mode, so the adapter notifies itself
        // when the results change.
        super(data, true, true);
        this.ctx        = ctx;
        this.glide      = glide;

        // The empty view must be stored before toogleEmptyView runs, because toogleEmptyView
        // returns early while emptyView is null; the last call sets the visibility for the
        // starting count.
        setEmptyView(emptyView);
        setChangeListener();
        toogleEmptyView();

    }


    public void setOnLabelClickListener(View.OnClickListener listener) {

        this.onLabelClickListener = listener;

    }


    public void setEmptyView(View v) {

        this.emptyView = v;

    }


    /**
     * Because getItemCount reports 0 for null or invalid data, the empty view also appears when
     * the results are no longer usable.
     */
    public void toogleEmptyView() {

        if (emptyView == null) return;

        if (getItemCount() <= 0) {

            emptyView.setVisibility(View.VISIBLE);

        } else {

            emptyView.setVisibility(View.GONE);

        }

    }


    private void setChangeListener() {

        if (dataObserver != null) {
            registerAdapterDataObserver(dataObserver);
        }

        if (getData() instanceof RealmResults) {

            ((RealmResults<Recipe>) getData()).addChangeListener(new OrderedRealmCollectionChangeListener<RealmResults<Recipe>>() {

                @Override
                public void onChange(RealmResults<Recipe> recipes, OrderedCollectionChangeSet changeSet) {

                    // A change set that holds only modifications leaves the row count unchanged,
                    // so the empty view is checked only on insertions or deletions.
                    if (changeSet.getDeletionRanges().length > 0 || changeSet.getInsertionRanges().length > 0) {

                        toogleEmptyView();

                    }

                }

            });

        }

    }


    /**
     * removeAllChangeListeners drops every listener on that RealmResults, not only the one added
     * in setChangeListener.
     */
    public void removeChangeListener() {

        if (dataObserver != null) {

            unregisterAdapterDataObserver(dataObserver);

        }

        if (getData() instanceof RealmResults) {

            ((RealmResults<Recipe>) getData()).removeAllChangeListeners();

        }

    }


    @Override
    public ViewHolderRecipes onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recipe, parent, false);

        return new ViewHolderRecipes(v);

    }


    @Override
    public void onBindViewHolder(final ViewHolderRecipes holder, int position) {

        final Recipe recipe = getItem(position);
        // A null item leaves the recycled row showing whatever it was last bound to.
        if (recipe == null) return;

        // Clear views
        holder.labelViews.clear();

        // Prepare labels
        ArrayList<AdapterRecipeLabels.LabelHolder> labels = new ArrayList<>();

        // Check for badge
        if (recipe.getNew()) {

            // The badge is added first, so it is always item 0 of the label list.
            labels.add(new AdapterRecipeLabels.LabelHolder(ctx.getString(R.string.recipe_badge_new), ctx.getResources().getColor(R.color.colorAccent)));

        }

        // For vegan label we only want to shoow one label if they both are present. Prefer vegan over vegetarian

        String labelName = null;
        // labelColor is read only when labelName was set.
        int labelColor = 0;

        // When we find vegan it replaces any vegetarian label and the search stops

        for (RecipeLabel l : recipe.getLabels()) {

            // Example: labels [veggie A, vegan B] set A first, then B replaces it and the loop
            // stops, giving B. Labels [veggie A, veggie C] keep A, because later veggie labels are
            // skipped once a name is set.
            if(l.isVeganLabel()) {

                labelName = l.getName();
                labelColor = l.getColor();
                break;

            } else if(l.isVeggieLabel() && labelName == null){

                labelName = l.getName();
                labelColor = l.getColor();

            }

        }

        if(labelName != null) {
            labels.add(new AdapterRecipeLabels.LabelHolder(labelName, labelColor));
        }


        // Init labels
        AdapterRecipeLabels labelsAdapter = new AdapterRecipeLabels(labels);
        // A fresh label adapter is created on every bind, so nothing from the row's previous
        // recipe remains.
        holder.labelsRecyclerView.setAdapter(labelsAdapter);

        // Init title image
        glide.load(recipe.getImageURL()).transition(new DrawableTransitionOptions().crossFade()).into(holder.image);

        // Init kcal icon
        glide.load(R.drawable.ic_flame).transition(new DrawableTransitionOptions().crossFade()).into(holder.kcalImage);

        // Init texts
        holder.title.setText(recipe.getName());
        // The text is the formatted calorie value, a space, and the localized kcal string.
        holder.kcal.setText(recipe.getNutrientAbsolute(recipe.getCaloriesAbsolute(), false) + " " + ctx.getString(R.string.recipe_details_kcal));

        // Init likes
        holder.like.setChecked(recipe.getIsLiked());
        holder.likesCounter.setText(Integer.toString(recipe.getNumberOfLikes()));
        // The counter uses the primary color while the recipe is liked and black otherwise.
        holder.likesCounter.setTextColor(ctx.getResources().getColor(recipe.getIsLiked() ? R.color.colorPrimary : R.color.black));
        // The listener is replaced on each bind and captures this row's recipe. It asks the
        // repository for the opposite of the button's current checked state, and it plays the
        // animation only when the repository reports success and the new state is liked.
        // likesCounter is not touched here; it changes only on a later bind.
        holder.like.setOnClickListener(v -> {

            boolean oldLikeState = holder.like.isChecked();

            if (RepositoryRecipe.INSTANCE.setLikeRecipe(recipe,!oldLikeState, true)){
                if (!oldLikeState) {
                    holder.like.playAnimation();
                }
            }

        });

        // Only the displayed state is set here; favorite taps are handled by the holder's
        // favoriteListener.
        holder.favoriteView.setChecked(recipe.getFavorite());

    }


    /**
     * Collects the ids in the current display order; it reads every Realm object in the list, so
     * the cost grows with the list size.
     */
    private ArrayList<Integer> getRecipeIds() {

        ArrayList<Integer> ids = new ArrayList<>();
        OrderedRealmCollection<Recipe> recipes = getData();

        for (int i = 0; i < recipes.size(); i++) {

            ids.add(recipes.get(i).getId());

        }

        return ids;

    }


    @Override
    public int getItemCount() {

        // Null data or data that is no longer valid counts as zero rows instead of throwing.
        return (getData() != null && getData().isValid()) ? getData().size() : 0;

    }


    @Override
    public long getItemId(int index) {

        // The recipe id serves as the row's id.
        return getItem(index).getId();

    }


    /**
     * The class is non-static so its listeners can use ctx, getItem, getItemCount, getRecipeIds
     * and currentSortOrder of the enclosing adapter.
     */
    class ViewHolderRecipes extends RecyclerView.ViewHolder {

        @BindView(R.id.label_recycler_view) RecyclerView labelsRecyclerView;

        @BindView(R.id.item_recipe_content) ConstraintLayout content;
        @BindView(R.id.item_recipe_image) ImageView image;
        @BindView(R.id.item_recipe_like) SparkButton like;
        @BindView(R.id.item_recipe_likes_counter) TextView likesCounter;

        @BindView(R.id.item_recipe_title) TextView title;
        @BindView(R.id.item_recipe_kcal) TextView kcal;
        @BindView(R.id.item_recipe_kcal_image) ImageView kcalImage;
        @BindView(R.id.item_recipe_favorite) SparkButton favoriteView;

        /**
         * Horizontal with reverseLayout true, so label item 0 (the new badge, when present) sits
         * at the end of the row and the diet label sits before it.
         */
        private LinearLayoutManager layoutManager = new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, true);
        private ArrayList<RecipeFilterView> labelViews = new ArrayList<>();

        public ViewHolderRecipes(View itemView) {

            super(itemView);

            // Binding must come before the next lines, because the annotated fields stay null
            // until ButterKnife fills them.
            ButterKnife.bind(this, itemView);

            labelsRecyclerView.setLayoutManager(layoutManager);

            // These listeners are attached once per holder and look up the recipe by layout
            // position when the event fires, unlike the like listener, which is set on every bind.
            favoriteView.setEventListener(favoriteListener);

            content.setOnClickListener(contentClick);

        }

        private View.OnClickListener contentClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The layout position can lag behind data changes, so clicks on a row that no
                // longer exists, or is being removed (negative position), are ignored.
                if (getLayoutPosition() < 0) return;
                if (getLayoutPosition() >= getItemCount()) return;

                Recipe recipe = getItem(getLayoutPosition());
                if (recipe == null) return;

                ActivityRecipesDetails.startRecipesDetail(ctx, recipe, getRecipeIds(), currentSortOrder);

            }
        };

        private SparkEventListener favoriteListener = new SparkEventListener() {
            @Override
            public void onEvent(ImageView button, boolean buttonState) {

                if (getLayoutPosition() < 0) return;
                if (getLayoutPosition() >= getItemCount()) return;

                Recipe recipe = getItem(getLayoutPosition());
                if (recipe == null) return;

                // The new value is the negation of the stored favorite flag, not the button's
                // reported state. The animation plays only if the repository reports success, and
                // STAR is passed as the favour type.
                if (RepositoryRecipe.INSTANCE.setBookmarkRecipe(recipe ,!recipe.getFavorite(), Analytics.FavourTypes.STAR)){
                    favoriteView.playAnimation();
                }

            }

            // The animation callbacks are required by SparkEventListener and do nothing here.
            @Override
            public void onEventAnimationEnd(ImageView button, boolean buttonState) {

            }

            @Override
            public void onEventAnimationStart(ImageView button, boolean buttonState) {

            }
        };

    }

}
