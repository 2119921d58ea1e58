/*
 * Stand-in for Realm (io.realm.Sort of the native mobile database): sort direction.
 */
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
