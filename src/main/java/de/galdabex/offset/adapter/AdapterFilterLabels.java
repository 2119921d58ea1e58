/*
 * Shows recipe labels from a Realm collection in a RecyclerView and tracks which label ids are
 * selected as filters. The selection lives in the isMarkedAsFilter set of ids. A row click toggles
 * its id, logs the change through Applog, redraws that row and then forwards the click to the
 * external listener. setLabelAsFilter replaces the whole selection with one id or with none.
 * onBindViewHolder reads the same set to mark rows selected, and getFilterMap exposes it to
 * callers.
 */
package de.galdabex.offset.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.galdabex.applog.Actions;
import de.galdabex.applog.Applog;
import de.galdabex.applog.Parameters;
import de.galdabex.offset.R;
import de.galdabex.offset.database.RecipeLabel;
import de.galdabex.offset.tracking.Analytics;
import de.galdabex.offset.views.RecipeFilterView;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import java.util.HashSet;

public class AdapterFilterLabels extends RealmRecyclerViewAdapter<RecipeLabel, AdapterFilterLabels.ViewHolderLabels> {

    private Activity ctx;
    private OnClickListener onClickListener = null;
    /**
     * Holds label ids rather than positions, so the selection survives a reordering of the
     * collection.
     */
    private HashSet<Integer> isMarkedAsFilter = new HashSet<>();

    public AdapterFilterLabels(Activity ctx, OrderedRealmCollection<RecipeLabel> labelRealmList) {
        // The true argument lets the Realm adapter refresh itself when the collection changes.
        super(labelRealmList, true);
        this.ctx = ctx;
        // Stable ids come from getItemId, which returns each label's own id.
        setHasStableIds(true);
    }

    public int getPositionOfItem(RecipeLabel label) {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getId() == label.getId())
                return i;
        }
        // No match also returns 0, the same value as a match in the first row.
        return 0;
    }

    public void setLabelAsFilter(RecipeLabel label) {
        // Clearing first means at most one id is selected after this call, even if clicks had
        // selected several.
        isMarkedAsFilter.clear();
        if (label == null) {
            notifyDataSetChanged();
            return;
        }

        isMarkedAsFilter.add(label.getId());
        notifyDataSetChanged();
    }

    public void setOnLabelClickListener(OnClickListener l) {
        onClickListener = l;
    }

    /**
     * Returns the live set, so later clicks and setLabelAsFilter calls show up in what callers
     * hold.
     */
    public HashSet<Integer> getFilterMap() {
        return isMarkedAsFilter;
    }

    @NonNull
    @Override
    public ViewHolderLabels onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recipe_lable, parent, false);
        return new ViewHolderLabels(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderLabels viewHolder, int position) {
        RecipeLabel recipeLabel = getItem(position);
        if (recipeLabel == null)
            return;

        viewHolder.labelView.setLabel(recipeLabel, ctx);
        viewHolder.labelView.setSelected(isMarkedAsFilter.contains(recipeLabel.getId()));
    }

    @Override
    public int getItemCount() {
        // An invalidated collection, for instance after its Realm closes, reports zero rows
        // instead of being read.
        if (getData() == null || !getData().isValid())
            return 0;
        else
            return getData().size();
    }

    @Override
    public long getItemId(int position) {
        // Out-of-range positions report no id instead of reading past the data.
        if (position >= getItemCount())
            return RecyclerView.NO_ID;

        return getItem(position).getId();
    }

    class ViewHolderLabels extends RecyclerView.ViewHolder {
        @BindView(R.id.item_recipe_lable)
        RecipeFilterView labelView;

        public ViewHolderLabels(View view) {
            super(view);
            ButterKnife.bind(this, view);

            labelView.setOnClickListener(v -> {
                // The position can be stale after the data shrank, or negative while the row is
                // removed, so the click is dropped.
                if (getLayoutPosition() < 0 || getLayoutPosition() >= getItemCount())
                    return;

                RecipeLabel recipeLabel = getItem(getLayoutPosition());
                if (recipeLabel == null)
                    return;

                int labelId = recipeLabel.getId();
                int filterState;
                if (isMarkedAsFilter.contains(labelId)) {
                    isMarkedAsFilter.remove(labelId);
                    // filterState only records the direction of the toggle for the log entry: 0
                    // for removed, 1 for added.
                    filterState = 0;
                } else {
                    isMarkedAsFilter.add(labelId);
                    filterState = 1;
                }

                Applog.createLogItem(Analytics.Events.FILTER_CHANGED)
                        .addParam(Parameters.ITEM_ID, String.valueOf(labelId))
                        .addParam(Parameters.ACTION, (filterState == 0 ? Actions.REMOVED : Actions.ADDED))
                        .send();

                // Redraws just this row so its selected state follows the set.
                notifyItemChanged(getLayoutPosition());

                // Called after the set is updated, so the listener sees the new selection.
                if (onClickListener != null)
                    onClickListener.onClick(v);
            });
        }

    }
}
