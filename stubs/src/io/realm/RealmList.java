/*
 * Stand-in for Realm (io.realm.RealmList, the list field type of the native mobile database's
 * models): a plain list when unmanaged; the list of a stored object is managed, its content is
 * replaced by the store on insertOrUpdate and deletes, and it can be observed like results.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmList<E> extends AbstractList<E> implements OrderedRealmCollection<E> {

    private volatile List<E> items = new ArrayList<>();
    /** The stored object this list belongs to; null for an unmanaged list. */
    transient RealmObject owner;

    public RealmList() {
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    /**
     * Managed lists change here outside a transaction; Realm throws IllegalStateException.
     */
    @Override
    public void add(int location, E object) {
        items.add(location, object);
        modCount++;
    }

    @Override
    public E set(int location, E object) {
        return items.set(location, object);
    }

    @Override
    public E remove(int location) {
        modCount++;
        return items.remove(location);
    }

    void setItems(List<E> newItems) {
        items = new ArrayList<>(newItems);
        modCount++;
    }

    @Override
    public boolean isValid() {
        return owner == null || owner.isValid();
    }

    public boolean isManaged() {
        return owner != null;
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmList<E>> listener) {
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        if (owner == null) throw new IllegalStateException("Only managed lists can be observed.");
        Realm.threadRealm().watchList(this, listener);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmList<E>> listener) {
        for (Realm realm : RealmStore.STORE.openRealms()) realm.unwatchList(this, listener);
    }
}
