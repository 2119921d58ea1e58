/*
 * Stand-in for Realm (io.realm.RealmObjectSchema of the native mobile database): the fields of one
 * stored class and its stored objects. Adding a field gives every stored object the field's
 * default value; transform applies a function to every stored object.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RealmObjectSchema {

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    static final class FieldInfo {
        final Class<?> type;
        final RealmObjectSchema listOf;
        final Set<FieldAttribute> attributes;

        FieldInfo(Class<?> type, RealmObjectSchema listOf, FieldAttribute[] attributes) {
            this.type = type;
            this.listOf = listOf;
            this.attributes = EnumSet.noneOf(FieldAttribute.class);
            this.attributes.addAll(Arrays.asList(attributes));
        }

        boolean isBoolean() {
            return type == boolean.class || type == Boolean.class;
        }

        boolean isInteger() {
            return type == int.class || type == long.class || type == short.class || type == byte.class
                    || type == Integer.class || type == Long.class || type == Short.class || type == Byte.class;
        }

        Object defaultValue() {
            if (listOf != null) return new ArrayList<DynamicRealmObject>();
            boolean required = type.isPrimitive() || attributes.contains(FieldAttribute.REQUIRED)
                    || attributes.contains(FieldAttribute.PRIMARY_KEY);
            if (!required) return null;
            if (isBoolean()) return false;
            if (isInteger()) return 0L;
            if (type == float.class || type == double.class || type == Float.class || type == Double.class) return 0.0;
            if (type == String.class) return "";
            if (type == Date.class) return new Date(0);
            return null;
        }
    }

    private final String className;
    final Map<String, FieldInfo> fields = new LinkedHashMap<>();
    private final List<DynamicRealmObject> objects = new ArrayList<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    /**
     * Any field type is accepted here, and a type outside the ones defaultValue knows gets null.
     * Realm instead rejects a field type it cannot store with IllegalArgumentException.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (fieldType == null) throw new IllegalArgumentException("Non-null field type required.");
        return add(fieldName, new FieldInfo(fieldType, null, attributes));
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        if (objectSchema == null) throw new IllegalArgumentException("Non-null object schema required.");
        return add(fieldName, new FieldInfo(null, objectSchema, new FieldAttribute[0]));
    }

    /** Throws IllegalStateException when the class has no such field. */
    public RealmObjectSchema removeField(String fieldName) {
        if (!fields.containsKey(fieldName)) throw new IllegalStateException(fieldName + " does not exist in " + className + ".");
        fields.remove(fieldName);
        for (DynamicRealmObject o : objects) o.values.remove(fieldName);
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (DynamicRealmObject o : new ArrayList<>(objects)) function.apply(o);
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    DynamicRealmObject createObject() {
        DynamicRealmObject o = new DynamicRealmObject(this);
        for (Map.Entry<String, FieldInfo> f : fields.entrySet()) o.values.put(f.getKey(), f.getValue().defaultValue());
        objects.add(o);
        return o;
    }

    private RealmObjectSchema add(String fieldName, FieldInfo info) {
        if (fieldName == null || fieldName.isEmpty()) throw new IllegalArgumentException("Field name must not be null or empty.");
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        fields.put(fieldName, info);
        for (DynamicRealmObject o : objects) o.values.put(fieldName, info.defaultValue());
        return this;
    }
}
