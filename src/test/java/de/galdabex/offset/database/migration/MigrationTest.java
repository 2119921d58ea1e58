/*
 * For each old schema version from 1 to 5, builds a schema as that version left it, stores one
 * Recipe and runs OffsetRealmMigration up to version 6. It checks that the old classes are gone
 * and that Recipe and Ingredient have their new fields. RecipeLabel and Ad must have a stored
 * field for every instance field of their model classes. Recipes from versions without like fields
 * must get default like values. buildSchema replays the schema steps version by version, and the
 * DynamicRealm wraps that schema without opening a file.
 */
package de.galdabex.offset.database.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.galdabex.offset.database.Ad;
import de.galdabex.offset.database.RecipeLabel;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;

import org.junit.Test;

/** Runs OffsetRealmMigration on a store of each old schema version, as Realm does on opening it. */
public class MigrationTest {

    @Test
    public void everyOldSchemaMigratesToTheSchemaTheModelsNeed() {
        for (int version = 1; version <= 5; version++) {
            RealmSchema schema = new RealmSchema();
            DynamicRealm realm = new DynamicRealm(schema);
            buildSchema(schema, version);
            // The recipe exists before migration, so fields the migration adds must be filled on
            // an existing object.
            DynamicRealmObject storedRecipe = realm.createObject("Recipe");

            new OffsetRealmMigration(null).migrate(realm, version, 6);

            String at = "from version " + version + ": ";
            // Drink and User exist only in stores from version 4 on, so for versions 1 to 3 this
            // also checks that the migration does not leave them behind.
            for (String gone : new String[] {"AuthCode", "OAuth", "User", "Drink"}) {
                assertFalse(at + gone, schema.contains(gone));
            }
            RealmObjectSchema recipe = schema.get("Recipe");
            assertTrue(at + "Recipe fields", recipe.hasField("labels") && recipe.hasField("isLiked")
                    && recipe.hasField("numberOfLikes") && !recipe.hasField("free"));
            assertTrue(at + "Ingredient.infoUrl", schema.get("Ingredient").hasField("infoUrl"));
            assertHasModelFields(at, schema, RecipeLabel.class);
            assertHasModelFields(at, schema, Ad.class);
            // Versions 1 to 3 have no like fields, so the migration adds them, and the stored
            // recipe must read false and 0; versions 4 and 5 already had them.
            if (version <= 3) {
                assertEquals(at, false, storedRecipe.get("isLiked"));
                assertEquals(at, 0L, (long) storedRecipe.<Long>get("numberOfLikes"));
            }
        }
    }

    /** The schema as version {@code version} left it, following the migration's steps. */
    private static void buildSchema(RealmSchema schema, int version) {
        // The version 1 schema, which every later version builds on.
        RealmObjectSchema recipe = schema.create("Recipe")
                .addField("id", Integer.TYPE, FieldAttribute.PRIMARY_KEY)
                .addField("name", String.class)
                .addField("free", Boolean.TYPE);
        RealmObjectSchema ingredient = schema.create("Ingredient")
                .addField("id", Long.TYPE, FieldAttribute.PRIMARY_KEY)
                .addField("name", String.class);
        schema.create("AuthCode").addField("code", String.class);
        schema.create("OAuth").addField("accessToken", String.class);
        // From version 2, recipes carry a list of labels with id, name and colour.
        if (version >= 2) {
            recipe.addRealmListField("labels", schema.create("RecipeLabel")
                    .addField("id", Integer.TYPE, FieldAttribute.PRIMARY_KEY)
                    .addField("name", String.class)
                    .addField("color", String.class));
        }
        if (version >= 3) {
            RealmObjectSchema ad = schema.create("Ad").addField("id", Integer.TYPE, FieldAttribute.PRIMARY_KEY)
                    .addField("url", String.class).addField("intervalInSeconds", Integer.TYPE);
            for (String date : new String[] {"startDate", "endDate", "createdAt", "updatedAt", "lastShownAt"}) {
                ad.addField(date, Date.class);
            }
        }
        // From version 4, the auth classes and the free flag are gone, ingredients get infoUrl,
        // recipes get the like fields, and Drink appears.
        if (version >= 4) {
            schema.remove("AuthCode");
            schema.remove("OAuth");
            recipe.removeField("free");
            ingredient.addField("infoUrl", String.class);
            recipe.addField("isLiked", Boolean.class)
                    .addField("numberOfLikes", Integer.class, FieldAttribute.REQUIRED);
            schema.create("Drink").addField("id", Integer.TYPE, FieldAttribute.PRIMARY_KEY);
        }
        // Only a version 4 store holds User; a version 5 store starts without it.
        if (version == 4) {
            schema.create("User").addField("id", Integer.class, FieldAttribute.PRIMARY_KEY);
        }
    }

    private static void assertHasModelFields(String at, RealmSchema schema, Class<?> model) {
        RealmObjectSchema stored = schema.get(model.getSimpleName());
        // getDeclaredFields includes private fields; static ones are skipped because they are not
        // stored columns.
        for (Field field : model.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                assertTrue(at + model.getSimpleName() + "." + field.getName(), stored.hasField(field.getName()));
            }
        }
    }
}
