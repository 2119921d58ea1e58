/*
 * Stand-in for Realm (io.realm.RealmResults, the live query result of the native mobile database):
 * a list defined by a query over the in-memory store. On a Looper thread it shows the store as of
 * the last commit its Realm has caught up with (so it changes together with its listeners' calls);
 * on other threads and inside a write transaction it re-evaluates whenever the store changed.
 * Listeners get an INITIAL change set first, then UPDATE change sets after commits.
 */
package io.realm;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

public class RealmResults<E extends RealmObject> extends AbstractList<E> implements OrderedRealmCollection<E> {

    final Realm realm;
    private final Class<E> type;
    private final Supplier<List<E>> source;
    private List<E> items = Collections.emptyList();
    private long evaluatedAt = -1;
    private final List<Watch> watches = new CopyOnWriteArrayList<>();

    private final class Watch {
        final OrderedRealmCollectionChangeListener<RealmResults<E>> listener;
        List<E> seen;

        Watch(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
            this.listener = listener;
        }
    }

    RealmResults(Realm realm, Class<E> type, Supplier<List<E>> source) {
        this.realm = realm;
        this.type = type;
        this.source = source;
    }

    private synchronized List<E> items() {
        realm.checkOpen();
        // A Realm without a handler reads the newest store version here. Realm on a thread without
        // a Looper keeps showing the version it last read until refresh() or a write transaction.
        long wanted = realm.handler == null || realm.isInTransaction() ? RealmStore.STORE.version() : realm.seenVersion;
        if (evaluatedAt < wanted) {
            long version = RealmStore.STORE.version();
            items = Collections.unmodifiableList(source.get());
            evaluatedAt = version;
        }
        return items;
    }

    @Override
    public E get(int location) {
        return items().get(location);
    }

    @Override
    public int size() {
        return items().size();
    }

    @Override
    public boolean isValid() {
        return !realm.isClosed();
    }

    public boolean isLoaded() {
        return true;
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        realm.checkOpen();
        Comparator<E> comparator = RealmStore.comparator(type, fieldName, sortOrder);
        Supplier<List<E>> parent = source;
        return new RealmResults<>(realm, type, () -> {
            List<E> list = parent.get();
            list.sort(comparator);
            return list;
        });
    }

    public RealmQuery<E> where() {
        realm.checkOpen();
        return new RealmQuery<>(realm, type, source);
    }

    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        List<E> current = items();
        if (current.isEmpty()) return false;
        RealmStore.STORE.delete(current);
        return true;
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        final Watch watch = new Watch(listener);
        realm.looperHandler().post(() -> deliver(watch, null));
        watches.add(watch);
        realm.watchResults(this);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        // A null listener removes nothing and throws nothing here, whereas Realm throws
        // IllegalArgumentException for it.
        watches.removeIf(w -> w.listener == listener);
        if (watches.isEmpty()) realm.unwatchResults(this);
    }

    public void removeAllChangeListeners() {
        watches.clear();
        realm.unwatchResults(this);
    }

    void notifyListeners(RealmStore.CommitInfo info) {
        for (Watch watch : watches) deliver(watch, info);
    }

    private void deliver(Watch watch, RealmStore.CommitInfo info) {
        if (realm.isClosed() || !watches.contains(watch)) return;
        List<E> now = items();
        OrderedCollectionChangeSet changeSet;
        if (watch.seen == null) {
            changeSet = OrderedCollectionChangeSet.initial();
        } else if (info == null) {
            return;
        } else {
            changeSet = RealmStore.diff(watch.seen, now, info);
            if (changeSet == null) return;
        }
        watch.seen = now;
        watch.listener.onChange(this, changeSet);
    }
}
