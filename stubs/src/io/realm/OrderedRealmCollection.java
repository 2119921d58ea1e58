/*
 * Stand-in for Realm (io.realm.OrderedRealmCollection of the native mobile database): the common
 * type of RealmResults and RealmList that the adapters hold.
 */
package io.realm;

import java.util.List;

/**
 * Realm's interface also has sort, where and deletes; here only isValid.
 */
public interface OrderedRealmCollection<E> extends List<E> {

    /** False once the collection can no longer be read (its Realm closed, its owner deleted). */
    boolean isValid();
}
