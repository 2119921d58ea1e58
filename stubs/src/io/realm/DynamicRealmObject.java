/*
 * Stand-in for Realm (io.realm.DynamicRealmObject of the native mobile database): a stored object
 * of a schema class, its values by field name (integers held as long).
 */
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicRealmObject {

    private final RealmObjectSchema schema;
    final Map<String, Object> values = new LinkedHashMap<>();

    DynamicRealmObject(RealmObjectSchema schema) {
        this.schema = schema;
    }

    public void setBoolean(String fieldName, boolean value) {
        // Unlike Realm, setters here need no open write transaction.
        if (!field(fieldName).isBoolean()) throw new IllegalArgumentException("Field '" + fieldName + "' is not a boolean.");
        values.put(fieldName, value);
    }

    public void setInt(String fieldName, int value) {
        if (!field(fieldName).isInteger()) throw new IllegalArgumentException("Field '" + fieldName + "' is not an integer.");
        values.put(fieldName, (long) value);
    }

    @SuppressWarnings("unchecked")
    public <E> E get(String fieldName) {
        field(fieldName);
        return (E) values.get(fieldName);
    }

    private RealmObjectSchema.FieldInfo field(String fieldName) {
        RealmObjectSchema.FieldInfo info = schema.fields.get(fieldName);
        if (info == null) throw new IllegalArgumentException("Illegal Argument: Field not found: " + fieldName);
        return info;
    }
}
