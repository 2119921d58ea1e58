/*
 * Stand-in for Realm (io.realm.RealmObject, the base of the native mobile database's model
 * classes): without Realm's bytecode transform, a stored ("managed") object is the store's one
 * canonical instance for its class and primary key, so its setters write straight into the store;
 * changes made inside a transaction are found at commit and reported to listeners. Objects the
 * app creates itself stay unmanaged and detached. The bookkeeping fields are transient, so Gson
 * and the store's field copying skip them.
 */
package io.realm;

public abstract class RealmObject {

    transient boolean managed;
    transient volatile boolean deleted;
    transient Object key;
    transient Object[] snapshot;

    /** False once the object was deleted from the store; unmanaged objects are always valid. */
    public final boolean isValid() {
        return !deleted;
    }

    /** Called on this thread's Looper with the changed fields after each commit that changes them. */
    public final <E extends RealmObject> void addChangeListener(RealmObjectChangeListener<E> listener) {
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        if (!managed) throw new IllegalArgumentException("Only objects managed by Realm can be observed.");
        Realm.threadRealm().watchObject(this, listener);
    }

    /**
     * Unmanaged objects pass silently here; Realm throws IllegalArgumentException for them.
     */
    public final void removeAllChangeListeners() {
        for (Realm realm : RealmStore.STORE.openRealms()) realm.unwatchObject(this);
    }
}
