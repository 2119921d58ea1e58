/*
 * Stand-in for Realm (io.realm.RealmRecyclerViewAdapter from the Realm Android adapters library):
 * a RecyclerView adapter over a RealmResults or RealmList. With automatic updates it observes its
 * data while attached to a RecyclerView: the first call redraws everything, later changes of
 * results are passed on as ranged notifications, changes of a list as a full redraw.
 */
package io.realm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RealmRecyclerViewAdapter<T extends RealmObject, S extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<S> {

    private final boolean hasAutoUpdates;
    private final boolean updateOnModification;
    @Nullable
    private OrderedRealmCollection<T> adapterData;
    @Nullable
    private OrderedRealmCollection<T> observed;
    private boolean attached;

    @SuppressWarnings("rawtypes")
    private final OrderedRealmCollectionChangeListener listener = this::onDataChanged;

    public RealmRecyclerViewAdapter(@Nullable OrderedRealmCollection<T> data, boolean autoUpdate) {
        this(data, autoUpdate, true);
    }

    public RealmRecyclerViewAdapter(@Nullable OrderedRealmCollection<T> data, boolean autoUpdate,
                                    boolean updateOnModification) {
        // Realm's adapter throws IllegalStateException when it is given data that is not managed.
        // This stub accepts such data and never observes it.
        this.adapterData = data;
        this.hasAutoUpdates = autoUpdate;
        this.updateOnModification = updateOnModification;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        attached = true;
        observe(adapterData);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        attached = false;
        observe(null);
    }

    @Override
    public int getItemCount() {
        return isDataValid() ? adapterData.size() : 0;
    }

    @Nullable
    public T getItem(int index) {
        // A negative index gives null here, whereas Realm's adapter throws
        // IllegalArgumentException for it.
        if (!isDataValid() || index < 0 || index >= adapterData.size()) return null;
        return adapterData.get(index);
    }

    @Nullable
    public OrderedRealmCollection<T> getData() {
        return adapterData;
    }

    public void updateData(@Nullable OrderedRealmCollection<T> data) {
        adapterData = data;
        if (attached) observe(data);
        notifyDataSetChanged();
    }

    private boolean isDataValid() {
        return adapterData != null && adapterData.isValid();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void observe(@Nullable OrderedRealmCollection<T> data) {
        if (!hasAutoUpdates) return;
        if (observed instanceof RealmResults) ((RealmResults) observed).removeChangeListener(listener);
        else if (observed instanceof RealmList) ((RealmList) observed).removeChangeListener(listener);
        observed = null;
        if (data == null || !data.isValid()) return;
        if (data instanceof RealmResults) {
            ((RealmResults) data).addChangeListener(listener);
        } else if (data instanceof RealmList && ((RealmList) data).isManaged()) {
            ((RealmList) data).addChangeListener(listener);
        } else {
            return;
        }
        observed = data;
    }

    private void onDataChanged(Object collection, OrderedCollectionChangeSet changeSet) {
        // Realm's adapter also sends ranged notifications for changes to a list. Here any change
        // to a RealmList redraws everything.
        if (changeSet.getState() == OrderedCollectionChangeSet.State.INITIAL || !(collection instanceof RealmResults)) {
            notifyDataSetChanged();
            return;
        }
        OrderedCollectionChangeSet.Range[] deletions = changeSet.getDeletionRanges();
        for (int i = deletions.length - 1; i >= 0; i--) {
            notifyItemRangeRemoved(deletions[i].startIndex, deletions[i].length);
        }
        for (OrderedCollectionChangeSet.Range range : changeSet.getInsertionRanges()) {
            notifyItemRangeInserted(range.startIndex, range.length);
        }
        if (updateOnModification) {
            for (OrderedCollectionChangeSet.Range range : changeSet.getChangeRanges()) {
                notifyItemRangeChanged(range.startIndex, range.length);
            }
        }
    }
}
