/*
 * Stand-in for Realm (io.realm.OrderedRealmCollectionChangeListener of the native mobile
 * database): called on the registering thread's Looper with a collection and its change set.
 */
package io.realm;

public interface OrderedRealmCollectionChangeListener<T> {

    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
