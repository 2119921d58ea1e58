/*
 * Stand-in for Realm (io.realm.FieldAttribute of the native mobile database): attributes of a
 * field added in a migration.
 */
package io.realm;

public enum FieldAttribute {
    INDEXED, PRIMARY_KEY, REQUIRED
}
