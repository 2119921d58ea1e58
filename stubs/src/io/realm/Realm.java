/*
 * Stand-in for Realm (io.realm.Realm, the native mobile database, which cannot run on a JVM): an
 * instance over the process-wide in-memory store (RealmStore). One instance per thread, counted by
 * getDefaultInstance/close as Realm does. Write transactions take the store's single write lock;
 * at commit every open instance hears of the changes (on its own thread's Looper, the committing
 * thread at once) and refreshes its results and calls its listeners. Async transactions run on one
 * background thread and post their callbacks to the caller's Looper.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.Closeable;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    private static final RealmStore STORE = RealmStore.STORE;
    private static final ThreadLocal<Realm> THREAD_REALM = new ThreadLocal<>();
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "realm-async-transaction");
        t.setDaemon(true);
        return t;
    });
    private static RealmConfiguration defaultConfiguration;

    /** Handler on the Looper of the thread that opened this instance; null without a Looper. */
    final Handler handler;
    /** Store version this looper-thread instance has caught up with; its results show that. */
    volatile long seenVersion;
    private volatile boolean closed;
    private volatile boolean inTransaction;
    private int references;

    private final List<RealmResults<?>> watchedResults = new CopyOnWriteArrayList<>();
    private final List<ObjectWatch> objectWatches = new CopyOnWriteArrayList<>();
    private final List<ListWatch> listWatches = new CopyOnWriteArrayList<>();

    private Realm() {
        Looper looper = Looper.myLooper();
        handler = looper != null ? new Handler(looper) : null;
        seenVersion = STORE.version();
    }

    // region setup and instances

    public static void init(Context context) {
        // The context is not used here, not even checked for null; the library's init throws
        // IllegalArgumentException on a null context.
        synchronized (Realm.class) {
            if (defaultConfiguration == null) defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        synchronized (Realm.class) {
            defaultConfiguration = configuration;
        }
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        Realm realm = THREAD_REALM.get();
        if (realm == null || realm.closed) {
            realm = new Realm();
            STORE.open(realm, configuration);
            THREAD_REALM.set(realm);
        }
        realm.references++;
        return realm;
    }

    /** Clears the in-memory store (all data and the stored schema version) and closes every instance. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        // The configuration argument is ignored and true is returned every time, unlike the
        // library, which throws IllegalStateException while any instance of that configuration is
        // still open.
        STORE.clear();
        return true;
    }

    /** Releases one reference; the instance closes when the thread's last reference is released. */
    @Override
    public void close() {
        // No thread check here, so any thread can release a reference; the library throws
        // IllegalStateException when close is called on a thread other than the one that opened
        // the instance.
        if (closed) return;
        if (--references > 0) return;
        if (inTransaction) cancelTransaction();
        shutDown();
    }

    public boolean isClosed() {
        return closed;
    }

    void shutDown() {
        closed = true;
        watchedResults.clear();
        objectWatches.clear();
        listWatches.clear();
        if (inTransaction) {
            inTransaction = false;
            if (STORE.writeLock.isHeldByCurrentThread()) STORE.writeLock.unlock();
        }
        if (THREAD_REALM.get() == this) THREAD_REALM.remove();
        STORE.closed(this);
    }

    /** The open instance of the calling thread, which listeners are registered with. */
    static Realm threadRealm() {
        Realm realm = THREAD_REALM.get();
        if (realm == null || realm.closed) throw new IllegalStateException("No open Realm instance on this thread.");
        return realm;
    }

    /**
     * Only a closed instance is rejected here; the library also throws IllegalStateException when
     * an instance is used from a thread other than its own.
     */
    void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }

    void checkInTransaction() {
        checkOpen();
        if (!inTransaction) throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
    }

    Handler looperHandler() {
        checkOpen();
        if (handler == null) throw new IllegalStateException("Realm cannot be automatically updated on a thread without a looper.");
        return handler;
    }

    // endregion

    // region queries and copies

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        RealmStore.model(clazz);
        return new RealmQuery<>(this, clazz, () -> STORE.all(clazz));
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyFromRealm(E realmObject) {
        checkOpen();
        return (E) STORE.copyOut(Collections.singletonList(realmObject)).get(0);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        if (realmObjects == null) throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        return (List<E>) (List<?>) STORE.copyOut(realmObjects);
    }

    // endregion

    // region writes

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) throw new IllegalStateException("The Realm is already in a write transaction.");
        STORE.writeLock.lock();
        inTransaction = true;
        STORE.begin();
    }

    public void commitTransaction() {
        checkInTransaction();
        RealmStore.CommitInfo info;
        try {
            info = STORE.commit();
        } finally {
            inTransaction = false;
            STORE.writeLock.unlock();
        }
        STORE.dispatch(info, this);
    }

    public void cancelTransaction() {
        checkInTransaction();
        try {
            STORE.rollback();
        } finally {
            inTransaction = false;
            STORE.writeLock.unlock();
        }
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (isInTransaction()) cancelTransaction();
            throw e;
        }
        if (isInTransaction()) commitTransaction();
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    /**
     * Returns nothing here, so a started transaction cannot be cancelled; the library returns a
     * RealmAsyncTask for that.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        checkOpen();
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        if ((onSuccess != null || onError != null) && handler == null) {
            throw new IllegalStateException("Callbacks of an async transaction need a Looper on the calling thread.");
        }
        final Handler callbackHandler = handler;
        ASYNC.execute(() -> {
            Throwable failure = null;
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.beginTransaction();
                try {
                    transaction.execute(realm);
                    if (realm.isInTransaction()) realm.commitTransaction();
                } catch (Throwable e) {
                    if (realm.isInTransaction()) realm.cancelTransaction();
                    failure = e;
                }
            } finally {
                realm.close();
            }
            if (failure == null) {
                if (onSuccess != null) callbackHandler.post(onSuccess::onSuccess);
            } else if (onError != null) {
                final Throwable error = failure;
                callbackHandler.post(() -> onError.onError(error));
            } else {
                Log.e("Realm", "Async transaction failed", failure);
            }
        });
    }

    public void insertOrUpdate(RealmObject object) {
        checkInTransaction();
        if (object == null) throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
        STORE.insertOrUpdate(Collections.singletonList(object));
    }

    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        checkInTransaction();
        if (objects == null) throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
        STORE.insertOrUpdate(objects);
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        STORE.delete(STORE.all(clazz));
    }

    // endregion

    // region notifications

    /** Runs on this instance's thread after a commit: refresh, then call the listeners. */
    void advance(RealmStore.CommitInfo info) {
        if (closed) return;
        if (info.version > seenVersion) seenVersion = info.version;
        for (RealmResults<?> results : watchedResults) results.notifyListeners(info);
        for (ListWatch watch : listWatches) watch.deliver(info);
        for (ObjectWatch watch : objectWatches) watch.deliver(info);
    }

    void watchResults(RealmResults<?> results) {
        for (RealmResults<?> r : watchedResults) if (r == results) return;
        watchedResults.add(results);
    }

    void unwatchResults(RealmResults<?> results) {
        watchedResults.removeIf(r -> r == results);
    }

    void watchObject(RealmObject object, RealmObjectChangeListener<?> listener) {
        looperHandler();
        objectWatches.add(new ObjectWatch(object, listener));
    }

    void unwatchObject(RealmObject object) {
        objectWatches.removeIf(w -> w.object == object);
    }

    void watchList(RealmList<?> list, OrderedRealmCollectionChangeListener<?> listener) {
        looperHandler();
        listWatches.add(new ListWatch(list, listener));
    }

    void unwatchList(RealmList<?> list, OrderedRealmCollectionChangeListener<?> listener) {
        listWatches.removeIf(w -> w.list == list && w.listener == listener);
    }

    private final class ObjectWatch {
        final RealmObject object;
        final RealmObjectChangeListener<?> listener;

        ObjectWatch(RealmObject object, RealmObjectChangeListener<?> listener) {
            this.object = object;
            this.listener = listener;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        void deliver(RealmStore.CommitInfo info) {
            if (closed || !objectWatches.contains(this)) return;
            ObjectChangeSet changeSet;
            if (info.deleted.contains(object)) {
                changeSet = new ObjectChangeSet(new String[0], true);
            } else {
                Set<String> fields = info.changed.get(object);
                if (fields == null) return;
                changeSet = new ObjectChangeSet(fields.toArray(new String[0]), false);
            }
            ((RealmObjectChangeListener) listener).onChange(object, changeSet);
        }
    }

    private final class ListWatch {
        final RealmList<?> list;
        final OrderedRealmCollectionChangeListener<?> listener;
        List<Object> seen;

        ListWatch(RealmList<?> list, OrderedRealmCollectionChangeListener<?> listener) {
            this.list = list;
            this.listener = listener;
            this.seen = new java.util.ArrayList<>(list);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        void deliver(RealmStore.CommitInfo info) {
            if (closed || !listWatches.contains(this)) return;
            List<Object> now = new java.util.ArrayList<>(list);
            OrderedCollectionChangeSet changeSet = RealmStore.diff(seen, now, info);
            if (changeSet == null) return;
            seen = now;
            ((OrderedRealmCollectionChangeListener) listener).onChange(list, changeSet);
        }
    }

    // endregion
}
