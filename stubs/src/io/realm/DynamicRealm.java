/*
 * Stand-in for Realm (io.realm.DynamicRealm of the native mobile database): the schema-level view
 * a RealmMigration works on. It can be made from a RealmSchema, so a migration can be run on a
 * schema of any old version.
 */
package io.realm;

public class DynamicRealm {

    private final RealmSchema schema;

    public DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }

    /** Adds a stored object of a schema class, its fields at their default values. */
    public DynamicRealmObject createObject(String className) {
        // Unlike Realm, this stub needs no write transaction here.
        RealmObjectSchema objectSchema = schema.get(className);
        if (objectSchema == null) throw new IllegalArgumentException("Class '" + className + "' does not exist.");
        return objectSchema.createObject();
    }
}
