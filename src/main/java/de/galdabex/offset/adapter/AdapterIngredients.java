/*
 * Lists a recipe's ingredients from a Realm collection with a checkbox on each row and scales the
 * shown quantities by amount. Checked rows are kept as unmanaged copies in
 * checkedRecipeIngredients. A tap on a row or its checkbox adds or removes that copy, flips the
 * box, and posts EventFlamingoDance once every row is checked. onBindViewHolder restores the box
 * state from that list. getCheckedIngredients returns it, or copies of every row when nothing is
 * checked. Rows whose ingredient has a non-empty info URL get a bold name and a link button that
 * opens the ingredient page.
 */
package de.galdabex.offset.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import de.galdabex.offset.R;
import de.galdabex.offset.bus.EventFlamingoDance;
import de.galdabex.offset.database.RecipeIngredient;
import de.galdabex.offset.utils.ActivityWebView;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;

import java.util.ArrayList;

import net.igenius.customcheckbox.CustomCheckBox;

import org.greenrobot.eventbus.EventBus;

public class AdapterIngredients extends RealmRecyclerViewAdapter<RecipeIngredient, AdapterIngredients.ViewHolderIngredients> {

    /**
     * Multiplier passed to getNameWithAmountAndUnit; starts at 1.
     */
    private int amount = 1;

    /**
     * Holds unmanaged copies, so entries stay readable after the Realm used to copy them is
     * closed; matching them against managed rows goes through equals.
     */
    private ArrayList<RecipeIngredient> checkedRecipeIngredients = new ArrayList<>();

    public AdapterIngredients(OrderedRealmCollection<RecipeIngredient> recipeIngredientRealmList) {
        super(recipeIngredientRealmList, true);
    }

    @NonNull
    @Override
    public ViewHolderIngredients onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ingredient, parent, false);
        return new ViewHolderIngredients(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderIngredients viewHolder, int position) {
        RecipeIngredient ingredient = getItem(position);
        if (ingredient == null)
            return;

        // The first row hides its divider; INVISIBLE rather than GONE keeps the divider's space in
        // the layout.
        if (position == 0)
            viewHolder.divider.setVisibility(View.INVISIBLE);
        else
            viewHolder.divider.setVisibility(View.VISIBLE);

        // Without this, a recycled holder would keep the box state of the row it last showed.
        viewHolder.check.setChecked(checkedRecipeIngredients.contains(ingredient));

        String name = ingredient.getNameWithAmountAndUnit(amount);

        // A null ingredient, a null URL and an empty URL all count as no link.
        boolean hasInfoUrl = ingredient.getIngredient() != null && ingredient.getIngredient().getInfoUrl() != null && !ingredient.getIngredient().getInfoUrl().equals("");
        if (hasInfoUrl) {
            viewHolder.urlButton.setVisibility(View.VISIBLE);
            Glide.with(viewHolder.urlButton.getContext())
                    .load(R.drawable.ico_shop_arrow)
                    .into(viewHolder.urlButton);
            String bold = "<b>" + name + "</b>";
            viewHolder.title.setText(Html.fromHtml(bold));
        } else {
            viewHolder.urlButton.setVisibility(View.GONE);
            viewHolder.title.setText(name);
        }
    }

    /**
     * Returns the checked ingredients, or unmanaged copies of all ingredients if none are checked.
     */
    public ArrayList<RecipeIngredient> getCheckedIngredients() {
        // Returns the live list itself, not a copy.
        if (checkedRecipeIngredients.size() > 0)
            return checkedRecipeIngredients;
        else {
            if (getData() == null || getData().size() <= 0)
                return new ArrayList<>();
            else {
                Realm realm = Realm.getDefaultInstance();
                // copyFromRealm detaches the rows, so the Realm can be closed right after.
                ArrayList<RecipeIngredient> copy = new ArrayList<>(realm.copyFromRealm(getData()));
                realm.close();
                return copy;
            }
        }
    }

    public void setAmount(int amount) {
        this.amount = amount;
        // Every visible row rebinds so its quantity text uses the new multiplier.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (getData() == null || !getData().isValid())
            return 0;
        else
            return getData().size();
    }

    class ViewHolderIngredients extends RecyclerView.ViewHolder {
        @BindView(R.id.item_ingredient_content)
        ConstraintLayout content;

        @BindView(R.id.item_ingredient_name)
        TextView title;

        @BindView(R.id.item_ingredient_check)
        CustomCheckBox check;

        @BindView(R.id.item_ingredient_url_button)
        ImageView urlButton;

        @BindView(R.id.divider)
        View divider;

        public ViewHolderIngredients(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // The checkbox below gets the same listener, so a tap anywhere on the row toggles the
            // same state.
            content.setOnClickListener(checkedChangeListener);
            urlButton.setOnClickListener(v -> {
                RecipeIngredient recipeIngredient = getItem(getLayoutPosition());
                if (recipeIngredient == null || recipeIngredient.getIngredient() == null || recipeIngredient.getIngredient().getInfoUrl() == null)
                    return;

                // Passes the ingredient, whose URL was just checked to be non-null.
                ActivityWebView.startIngredientPage(urlButton.getContext(), recipeIngredient.getIngredient());
            });
            check.setOnClickListener(checkedChangeListener);
        }

        private OnClickListener checkedChangeListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position can be stale after the data shrank, or negative while the row is
                // removed.
                if (getLayoutPosition() < 0 || getLayoutPosition() >= getItemCount())
                    return;

                RecipeIngredient item = getItem(getLayoutPosition());
                if (item == null)
                    return;

                Realm realm = Realm.getDefaultInstance();
                if (check != null) {
                    // The box still shows the old state here, so unchecked means this tap adds the
                    // row and checked means it removes it.
                    if (!check.isChecked()) {
                        checkedRecipeIngredients.add(realm.copyFromRealm(item));
                    } else {
                        // Removal compares a fresh copy by equals against the stored copies.
                        checkedRecipeIngredients.remove(realm.copyFromRealm(item));
                    }

                    check.setChecked(!check.isChecked());
                }

                // For example, with 5 rows the event posts on the tap that stores the fifth entry;
                // a later uncheck drops the count to 4 and posts nothing.
                if (getData() != null && getData().size() == checkedRecipeIngredients.size())
                    EventBus.getDefault().post(new EventFlamingoDance());

                // Closed on every path past the guards, after the copies are taken.
                realm.close();
            }
        };
    }
}
