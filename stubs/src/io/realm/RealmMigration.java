/*
 * Stand-in for Realm (io.realm.RealmMigration of the native mobile database): upgrades a stored
 * schema from an older version.
 */
package io.realm;

public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
