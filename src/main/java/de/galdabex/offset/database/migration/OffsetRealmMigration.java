/*
 * Upgrades a stored Realm schema step by step through the dynamic schema API. Each if-block
 * handles one version, changes classes and fields by their name strings, and then raises
 * oldVersion so the next block runs in the same call. A database at version 1 can therefore pass
 * through every later block in one migrate call. Block order matters, because each block sees the
 * schema the earlier ones left. One transform fills default values into existing Recipe rows for
 * the new like fields.
 */
package de.galdabex.offset.database.migration;

import android.content.Context;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;

import java.util.Date;

public class OffsetRealmMigration implements RealmMigration {

    private Context ctx;

    public OffsetRealmMigration(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

        // Migrate to version 2: Add RecipeLabel-Class
        if (oldVersion == 1) {

            // Created before the Recipe link below, because addRealmListField needs this schema
            // object as its target.
            RealmObjectSchema recipeLabelSchema = realm.getSchema().create("RecipeLabel")
                    .addField("id", Integer.TYPE, FieldAttribute.PRIMARY_KEY)
                    .addField("name", String.class)
                    .addField("color", String.class);

            RealmObjectSchema recipeSchema = realm.getSchema().get("Recipe");
            if (recipeSchema != null && recipeLabelSchema != null) {
                recipeSchema.addRealmListField("labels", recipeLabelSchema);
                // The counter moves on only when Recipe exists and the label schema was returned,
                // so later blocks run only in that case.
                oldVersion++;
            }
        }

        // Migrate to version 3: Ad class
        if (oldVersion == 2) {
            realm.getSchema().create("Ad")
                    .addField("id", Integer.TYPE, FieldAttribute.PRIMARY_KEY)
                    .addField("url", String.class)
                    .addField("startDate", Date.class)
                    .addField("endDate", Date.class)
                    .addField("intervalInSeconds", Integer.TYPE)
                    .addField("createdAt", Date.class)
                    .addField("updatedAt", Date.class)
                    .addField("lastShownAt", Date.class);

            oldVersion++;
        }

        // Migrate to version 4: User present
        if (oldVersion == 3) {
            // remove auth code if exists
            if(realm.getSchema().contains("AuthCode")) {
                realm.getSchema().remove("AuthCode");
            }
            // remove oauth if exists
            if(realm.getSchema().contains("OAuth")) {
                realm.getSchema().remove("OAuth");
            }
            // add user class
            realm.getSchema().create("User")
                    .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                    .addField("firstName", String.class, FieldAttribute.REQUIRED)
                    .addField("lastName", String.class, FieldAttribute.REQUIRED)
                    .addField("email", String.class, FieldAttribute.REQUIRED)
                    .addField("level", Integer.class, FieldAttribute.REQUIRED)
                    .addField("levelDescription", String.class, FieldAttribute.REQUIRED);

            // remove free field from recipe
            RealmObjectSchema recipeSchema = realm.getSchema().get("Recipe");
            if (recipeSchema != null) {
                // Recipe loses its free field here, and the same class gains the like fields a few
                // steps below.
                recipeSchema.removeField("free");
            }

            //add info url to ingredient
            RealmObjectSchema ingredientSchema = realm.getSchema().get("Ingredient");
            if(ingredientSchema != null) {
                ingredientSchema.addField("infoUrl", String.class);
            }

            // add like fields to recipe
            RealmObjectSchema recipeSchema2 = realm.getSchema().get("Recipe");
            if (recipeSchema2 != null) {
                recipeSchema2.addField("isLiked", Boolean.class);
                recipeSchema2.addField("numberOfLikes", Integer.class, FieldAttribute.REQUIRED);

                // Every existing Recipe row gets isLiked false and numberOfLikes 0, so the new
                // required count starts at zero rather than being empty.
                recipeSchema2.transform(obj -> {
                    obj.setBoolean("isLiked", false);
                    obj.setInt("numberOfLikes", 0);
                });
            }

            // add drink class
            realm.getSchema().create("Drink")
                    .addField("id", Integer.TYPE, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                    .addField("date", Date.class, FieldAttribute.REQUIRED)
                    .addField("amountInMl", Integer.TYPE, FieldAttribute.REQUIRED);

            oldVersion++;
        }

        // Migrate to version 5: remove user class
        if (oldVersion == 4) {
            // A database coming from version 3 creates User in the previous block and removes it
            // again here in the same call.
            realm.getSchema().remove("User");

            oldVersion++;
        }

        // Migrate to version 6: remove drink class
        if (oldVersion == 5) {
            // This is the last step: oldVersion is not raised and newVersion is never read, so no
            // further block follows.
            realm.getSchema().remove("Drink");
        }
    }

}
