package de.galdabex.offset.database;

import io.realm.Realm;
import io.realm.RealmObject;

public class DatabaseHelper {

    /**
     * Returns a primary key not used yet by the given class: one more than the highest stored
     * "id", or 1 when there are no rows. Rows created but not yet inserted are not seen, so the
     * caller counts on from here for several new rows.
     */
    public static long getUniqueId(Realm realm, Class<? extends RealmObject> clazz) {
        // Needs a numeric "id" field. max is null when the class has no rows.
        Number maxId = realm.where(clazz).max("id");
        // e.g. a highest stored id of 41 gives 42.
        return maxId == null ? 1 : maxId.longValue() + 1;
    }
}
