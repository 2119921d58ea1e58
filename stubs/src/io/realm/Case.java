/*
 * Stand-in for Realm (io.realm.Case of the native mobile database): case handling of string
 * conditions.
 */
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
