/*
 * Shows a Realm list of recipes as swipe-style cards, each with an image, a ribbon overlay, a kcal
 * line and a title. Tapping a card opens the details screen for that single recipe. Unlike
 * AdapterRecipes, it has no empty view, labels, likes or favorites, and it registers no listeners
 * of its own.
 */
package de.galdabex.offset.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import de.galdabex.offset.R;
import de.galdabex.offset.database.Recipe;
import de.galdabex.offset.recipe.ActivityRecipesDetails;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

public class AdapterRecipesSwipe extends RealmRecyclerViewAdapter<Recipe, AdapterRecipesSwipe.ViewHolderRecipes> {

    private Activity ctx;
    private RequestManager glide;


    public AdapterRecipesSwipe(Activity context, RequestManager glide, OrderedRealmCollection<Recipe> data) {

        // The true flag turns on Realm's automatic update mode, so the cards refresh when the
        // results change.
        super(data, true);
        this.ctx        = context;
        this.glide      = glide;

    }


    @Override
    public ViewHolderRecipes onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recipe_swipe, parent, false);

        return new ViewHolderRecipes(v);

    }


    @Override
    public void onBindViewHolder(final ViewHolderRecipes holder, int position) {

        final Recipe recipe = getItem(position);
        // A null item leaves the recycled card showing its previous content.
        if (recipe == null) return;

        // Init image and overlay
        glide.load(recipe.getImageURL()).transition(new DrawableTransitionOptions().crossFade()).into(holder.image);
        // The same ribbon drawable is loaded over every card's image.
        glide.load(R.drawable.ic_ribbon).transition(new DrawableTransitionOptions().crossFade()).into(holder.imageOverlay);

        // Init kcal
        glide.load(R.drawable.ic_flame).transition(new DrawableTransitionOptions().crossFade()).into(holder.kcalImage);
        // The text is the formatted calorie value, a space, and the localized kcal string.
        holder.kcal.setText(recipe.getNutrientAbsolute(recipe.getCaloriesAbsolute(), false) + " " + ctx.getString(R.string.recipe_details_kcal));

        // Init title
        holder.title.setText(recipe.getName());

    }


    @Override
    public int getItemCount() {

        // Null or invalid data counts as zero cards instead of throwing.
        return (getData() != null && getData().isValid()) ? getData().size() : 0;

    }


    @Override
    public long getItemId(int index) {

        // The recipe id serves as the card's id.
        return getItem(index).getId();

    }


    /**
     * The class is non-static so the click listener can reach ctx, getItem and getItemCount of the
     * enclosing adapter.
     */
    class ViewHolderRecipes extends RecyclerView.ViewHolder {

        @BindView(R.id.item_recipe_content) ConstraintLayout content;
        @BindView(R.id.item_recipe_image) ImageView image;
        @BindView(R.id.item_recipe_image_swipe_overlay) ImageView imageOverlay;
        @BindView(R.id.item_recipe_title) TextView title;
        @BindView(R.id.item_recipe_kcal) TextView kcal;
        @BindView(R.id.item_recipe_kcal_image) ImageView kcalImage;

        public ViewHolderRecipes(View itemView) {

            super(itemView);

            // Binding must run before the listener is attached, because content is null until
            // ButterKnife fills it.
            ButterKnife.bind(this, itemView);

            content.setOnClickListener(contentClick);

        }

        private View.OnClickListener contentClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Guards against a stale layout position after the data shrank, or a negative one
                // while the card is removed.
                if (getLayoutPosition() < 0 || getLayoutPosition() >= getItemCount()) return;

                // Get recipe
                Recipe recipe = getItem(getLayoutPosition());

                // Checks
                if (recipe == null || recipe.getId() == null || !recipe.isValid()) return;

                // Only this recipe's id is passed, so the details screen gets no list of sibling
                // recipes or sort order.
                ActivityRecipesDetails.startSingleRecipesDetail(ctx, recipe, recipe.getId());

            }
        };

    }

}
