/*
 * Stand-in for Realm (io.realm.ObjectChangeSet of the native mobile database): the fields (Java
 * field names of the model) one commit changed on an object, or its deletion.
 */
package io.realm;

public class ObjectChangeSet {

    private final String[] changedFields;
    private final boolean deleted;

    ObjectChangeSet(String[] changedFields, boolean deleted) {
        this.changedFields = changedFields;
        this.deleted = deleted;
    }

    public String[] getChangedFields() {
        return changedFields.clone();
    }

    public boolean isFieldChanged(String fieldName) {
        for (String f : changedFields) if (f.equals(fieldName)) return true;
        return false;
    }

    public boolean isDeleted() {
        return deleted;
    }
}
