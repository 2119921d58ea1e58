/*
 * Gson deserializer that builds a Recipe with plain Gson mapping and then fills fields the JSON
 * nests or names differently: ingredient rows, the like count and five nutrient pairs. It then
 * copies the favorite and "new" flags from any Recipe already stored in Realm with the same id.
 * Any other type is parsed with plain Gson.
 */
package de.galdabex.offset.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import de.galdabex.offset.database.Ingredient;
import de.galdabex.offset.database.Recipe;
import de.galdabex.offset.database.RecipeIngredient;

import io.realm.Realm;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class RecipeDeserializer implements JsonDeserializer{
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if(!typeOfT.equals(Recipe.class)) {
            return new Gson().fromJson(json, typeOfT);
        }

        // A fresh Gson without this adapter is used, because context.deserialize would call this
        // method again for Recipe.
        Recipe  recipe = new Gson().fromJson(json, typeOfT);

        if(json.getAsJsonObject().has("ingredients")  ){
            JsonArray ingredients = json.getAsJsonObject().getAsJsonArray("ingredients");

            ArrayList<RecipeIngredient> ingredientList = new ArrayList<>();

            // Each entry becomes a RecipeIngredient whose id is "<recipeId>_<index>", for example
            // "42_2" for recipe 42's third entry. The id depends on array order, and the
            // Ingredient is parsed from that same entry object.
            for(int i = 0; i < ingredients.size(); i++){
                JsonElement e = ingredients.get(i);
                RecipeIngredient ri = new RecipeIngredient();
                ri.setId(recipe.getId() + "_" + i);
                // "amount" and "should_pluralize" must be present: JsonObject.get returns null for
                // a missing key, and reading it throws a NullPointerException.
                ri.setAmount(e.getAsJsonObject().get("amount").getAsDouble());
                ri.setShowPlural(e.getAsJsonObject().get("should_pluralize").getAsBoolean());
                ri.setIngredient(new Gson().fromJson(e.getAsJsonObject(), Ingredient.class));
                ingredientList.add(ri);
            }

            recipe.getIngredients().addAll(ingredientList);
        }

        if (json.getAsJsonObject().has("likes_count")){
            recipe.setNumberOfLikes(json.getAsJsonObject().get("likes_count").getAsInt());
        }

        // All five nutrient keys, each with "abs" and "rel", must be present once "nutrients"
        // exists. The protein key is spelled "proteins".
        if(json.getAsJsonObject().has("nutrients")){
            JsonElement nutrients = json.getAsJsonObject().get("nutrients");

            JsonElement calories = nutrients.getAsJsonObject().get("calories");
            JsonElement carbohydrates = nutrients.getAsJsonObject().get("carbohydrates");
            JsonElement fat = nutrients.getAsJsonObject().get("fat");
            JsonElement protein = nutrients.getAsJsonObject().get("proteins");
            JsonElement roughage = nutrients.getAsJsonObject().get("roughage");

            recipe.setCaloriesAbsolute(calories.getAsJsonObject().get("abs").getAsDouble());
            recipe.setCaloriesRelative(calories.getAsJsonObject().get("rel").getAsDouble());

            recipe.setFatAbsolute(fat.getAsJsonObject().get("abs").getAsDouble());
            recipe.setFatRelative(fat.getAsJsonObject().get("rel").getAsDouble());

            recipe.setCarbohydratesAbsolute(carbohydrates.getAsJsonObject().get("abs").getAsDouble());
            recipe.setCarbohydratesRelative(carbohydrates.getAsJsonObject().get("rel").getAsDouble());

            recipe.setRoughageAbsolute(roughage.getAsJsonObject().get("abs").getAsDouble());
            recipe.setRoughageRelative(roughage.getAsJsonObject().get("rel").getAsDouble());

            recipe.setProteinsAbsolute(protein.getAsJsonObject().get("abs").getAsDouble());
            recipe.setProteinsRelative(protein.getAsJsonObject().get("rel").getAsDouble());
        }

        // Looks up the stored copy on the thread where Gson runs, and closes the instance after
        // reading the flags.
        Realm realm = Realm.getDefaultInstance();

        Recipe r = realm.where(Recipe.class).equalTo("id",recipe.getId()).findFirst();

        // keep the locally stored favorite and "new" flags
        if(r != null){
            recipe.setFavorite(r.getFavorite());
            recipe.setNew(r.getNew());
        }

        realm.close();

        return recipe;
    }
}
