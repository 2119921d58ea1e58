/*
 * Stand-in for Realm (io.realm.RealmObjectChangeListener of the native mobile database): called
 * on the registering thread's Looper when a stored object changed or was deleted.
 */
package io.realm;

public interface RealmObjectChangeListener<T extends RealmObject> {

    void onChange(T t, ObjectChangeSet changeSet);
}
