/*
 * Stores one recipe as a Realm object whose annotated fields Gson fills from JSON keys such as
 * "title" and "needed_minutes", alongside nutrient values, ingredients, labels and per-device
 * flags (favorite, new, liked, shuffle position). The static getters build RealmResults of all
 * recipes, of one kind or of favorites, each newest first. getFilteredRecipes can then narrow such
 * a result set by search text and labels and re-sort it. getShuffledList writes a random
 * shufflePosition to each recipe and orders by it. setAsNotNew and getShuffledList both write
 * through the default Realm instance.
 */
package de.galdabex.offset.database;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import de.galdabex.offset.R;
import de.galdabex.offset.recipe.FragmentRecipesList;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class Recipe extends RealmObject {

    /**
     * Realm primary key, so two stored recipes cannot share an id; setAsNotNew looks the recipe up
     * again by this value.
     */
    @PrimaryKey
    @SerializedName("id")
    private int id;
    public Integer getId() { return id; }
    private void setId(Integer id) { this.id = id; }

    @SerializedName("kind")
    private String kind;
    public String getKind() { return kind; }
    public void setKind(String kind) { this.kind = kind; }

    /**
     * The JSON key is "title", but Realm queries in this class use the Java field names ("name",
     * "createdAt", "isFavorite", "kind"), so renaming a field breaks those query strings even if
     * the JSON mapping stays.
     */
    @SerializedName("title")
    private String name;
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    @SerializedName("subtitle")
    private String subtitle;
    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }

    @SerializedName("description")
    private String description;
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    @SerializedName("image_url")
    private String imageURL;
    public String getImageURL() { return imageURL; }
    public void setImageURL(String imageURL) { this.imageURL = imageURL; }

    @SerializedName("needed_minutes")
    private int neededMinutes;
    public int getNeededMinutes() { return neededMinutes; }
    public void setNeededMinutes(int neededMinutes) { this.neededMinutes = neededMinutes; }

    /**
     * The nutrient fields carry no SerializedName, so Gson matches them by their field names.
     */
    private double caloriesAbsolute;
    public double getCaloriesAbsolute() { return caloriesAbsolute; }
    public void setCaloriesAbsolute(double caloriesAbsolute) { this.caloriesAbsolute = caloriesAbsolute; }

    private double fatAbsolute;
    public double getFatAbsolute() {
        return fatAbsolute;
    }
    public void setFatAbsolute(double fatAbsolute) { this.fatAbsolute = fatAbsolute; }

    private double carbohydratesAbsolute;
    public double getCarbohydratesAbsolute() { return carbohydratesAbsolute; }
    public void setCarbohydratesAbsolute(double carbohydratesAbsolute) { this.carbohydratesAbsolute = carbohydratesAbsolute; }

    private double roughageAbsolute;
    public double getRoughageAbsolute() { return roughageAbsolute; }
    public void setRoughageAbsolute(double roughageAbsolute) { this.roughageAbsolute = roughageAbsolute; }

    private double proteinsAbsolute;
    public double getProteinsAbsolute() { return proteinsAbsolute; }
    public void setProteinsAbsolute(double proteinsAbsolute) { this.proteinsAbsolute = proteinsAbsolute; }

    private double caloriesRelative;
    public double getCaloriesRelative() {
        return caloriesRelative;
    }
    public void setCaloriesRelative(double caloriesRelative) {
        this.caloriesRelative = caloriesRelative;
    }

    private double fatRelative;
    public double getFatRelative() { return fatRelative; }
    public void setFatRelative(double fatRelative) { this.fatRelative = fatRelative; }

    private double carbohydratesRelative;
    public double getCarbohydratesRelative() { return carbohydratesRelative; }
    public void setCarbohydratesRelative(double carbohydratesRelative) { this.carbohydratesRelative = carbohydratesRelative; }

    private double roughageRelative;
    public double getRoughageRelative() { return roughageRelative; }
    public void setRoughageRelative(double roughageRelative) { this.roughageRelative = roughageRelative; }

    private double proteinsRelative;
    public double getProteinsRelative() { return proteinsRelative; }
    public void setProteinsRelative(double proteinsRelative) { this.proteinsRelative = proteinsRelative; }

    private RealmList<RecipeIngredient> recipeIngredients;
    public RealmList<RecipeIngredient> getIngredients() {
        return recipeIngredients;
    }
    public void setIngredients(RealmList<RecipeIngredient> recipeIngredients) { this.recipeIngredients = recipeIngredients; }

    @SerializedName("created_at")
    private Date createdAt;
    public Date getCreatedAt() {
        return createdAt;
    }
    public void setCreatedAt(Date date) { createdAt = date; }

    @SerializedName("updated_at")
    private Date updatedAt;
    public Date getUpdatedAt() {
        return updatedAt;
    }
    public void setUpdatedAt(Date date) { updatedAt = date; }

    public String getNutrientAbsolute(Double nutrient, boolean withUnit) {
        // The pattern "#.##" keeps at most two decimals and drops trailing zeros, so 12.5 gives
        // "12.5 g" and 3.0 gives "3 g" with the unit on.
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(nutrient) + (withUnit ? " g" : "");
    }
    public String getNutrientRelative(Double nutrient, boolean withUnit) {
        // Double.equals treats NaN as equal to NaN, so a NaN input returns the fixed text "1%"
        // before any formatting.
        if (nutrient.equals(Double.NaN)) {
            return "1%";
        }
        // The pattern "#" rounds to a whole number, so 42.6 becomes "43%".
        DecimalFormat df = new DecimalFormat("#");
        return df.format(nutrient) + (withUnit ? "%": "");
    }

    private Boolean isFavorite;
    public Boolean getFavorite() {
        return isFavorite;
    }
    public void setFavorite(Boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    /**
     * Written only by getShuffledList, which then sorts by it; the constructor starts it at 0.
     */
    private int shufflePosition;
    public int getShufflePosition() {
        return shufflePosition;
    }
    public void setShufflePosition(int position) { shufflePosition = position; }

    private Boolean isNew;
    public Boolean getNew() {
        return isNew;
    }
    public void setNew(Boolean aNew) {
        isNew = aNew;
    }

    private Boolean isLiked;
    public Boolean getIsLiked() {
        return isLiked;
    }
    public void setIsLiked(Boolean isLiked) {
        this.isLiked = isLiked;
    }

    /**
     * Sort key for the BY_LIKES order in getFilteredRecipes.
     */
    private int numberOfLikes;
    public int getNumberOfLikes() {
        return numberOfLikes;
    }
    public void setNumberOfLikes(int numberOfLikes) { this.numberOfLikes = numberOfLikes; }

    public String createDeepLink(Context ctx) {
        // Fills the id into the format string resource for recipe deep links.
        return ctx.getString(R.string.deeplink_recipe_url, getId());
    }

    public void setAsNotNew() {
        // Returns early when the flag is already cleared, so no write is started.
        if (!getNew()) return;

        // The id is copied into a final local because the transaction body runs on another thread
        // with its own Realm, where it finds the recipe again by id instead of using this object.
        final int recipeId = getId();

        Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Recipe existingRecipe = realm.where(Recipe.class).equalTo("id", recipeId).findFirst();
                if (existingRecipe != null) {
                    existingRecipe.setNew(false);
                }
            }
        });

        realm.close();
    }

    private RealmList<RecipeLabel> labels;
    public RealmList<RecipeLabel> getLabels() {
        return labels;
    }

    /**
     * A recipe created here starts unliked, not a favorite, with no likes and an empty ingredient
     * list, and counts as new until setAsNotNew clears the flag.
     */
    public Recipe() {
        setIsLiked(false);
        setNumberOfLikes(0);
        setFavorite(false);
        setIngredients(new RealmList<RecipeIngredient>());
        setShufflePosition(0);
        setNew(true);
    }

    //GETTER LISTS

    public static RealmResults<Recipe> getAllRecipes(Realm realm, Boolean async) {
        // The async branch returns results that fill in later, while the other branch queries at
        // once; both sort by createdAt, newest first.
        if (async) {
            return realm.where(Recipe.class).findAllAsync().sort("createdAt", Sort.DESCENDING);
        } else {
            return realm.where(Recipe.class).findAll().sort("createdAt", Sort.DESCENDING);
        }
    }

    public static RealmResults<Recipe> getAllRecipesMM(Realm realm, Boolean async){
        if (async) {
            // "MM" and "PLM" are matched exactly against the kind field, so a recipe of any other
            // kind appears in neither of these two lists.
            return realm.where(Recipe.class).equalTo("kind", "MM").findAllAsync().sort("createdAt", Sort.DESCENDING);
        } else {
            return realm.where(Recipe.class).equalTo("kind", "MM").findAll().sort("createdAt", Sort.DESCENDING);
        }
    }

    public static RealmResults<Recipe> getAllRecipesPLM(Realm realm, Boolean async){
        if (async) {
            return realm.where(Recipe.class).equalTo("kind", "PLM").findAllAsync().sort("createdAt", Sort.DESCENDING);
        } else {
            return realm.where(Recipe.class).equalTo("kind", "PLM").findAll().sort("createdAt", Sort.DESCENDING);
        }
    }

    public static RealmResults<Recipe> getAllRecipesFavorites(Realm realm, Boolean async){
        if (async) {
            return realm.where(Recipe.class).equalTo("isFavorite", true).findAllAsync().sort("createdAt", Sort.DESCENDING);
        } else {
            return realm.where(Recipe.class).equalTo("isFavorite", true).findAll().sort("createdAt", Sort.DESCENDING);
        }
    }

    public static RealmResults<Recipe> getFilteredRecipes(RealmResults<Recipe> allRecipes, String searchString, HashSet<Integer> filters, FragmentRecipesList.SortOrder sortOrder, Boolean async) {
        RealmResults<Recipe> filteredRecipes = allRecipes;
        // With an empty search string and no filters the query is skipped, and the given results
        // pass straight to the sort.
        if (searchString.length() > 0 || filters.size() > 0) {
            RealmQuery<Recipe> query = filteredRecipes.where();

            if (searchString.length() > 0) {
                // The group makes a match in any one of the name, description or an ingredient's
                // singular or plural name enough, ignoring case, while keeping those ORs apart
                // from the label conditions that follow.
                query = query.beginGroup()
                        .contains("name", searchString, Case.INSENSITIVE)
                        .or()
                        .contains("description", searchString, Case.INSENSITIVE)
                        .or()
                        .contains("recipeIngredients.ingredient.name", searchString, Case.INSENSITIVE)
                        .or()
                        .contains("recipeIngredients.ingredient.namePlural", searchString, Case.INSENSITIVE)
                        .endGroup();
            }

            if (searchString.length() > 0 && filters.size() > 0) {
                query = query.and();
            }

            if (filters.size() > 0) {
                // Each selected label adds its own condition, and Realm joins chained conditions
                // with AND, so for filters {1, 2} a recipe must have a label with id 1 and also a
                // label with id 2.
                for (int labelId : filters) {
                    query = query.in("labels.id", new Integer[]{labelId});
                }
            }

            if (async) {
                filteredRecipes = query.findAllAsync();
            } else {
                filteredRecipes = query.findAll();
            }
        }

        // Only BY_DATE and BY_LIKES re-sort, newest or most liked first; any other order leaves
        // the results in the order they already had.
        switch (sortOrder) {
            case BY_DATE:
                filteredRecipes = filteredRecipes.sort("createdAt", Sort.DESCENDING);
                break;
            case BY_LIKES:
                filteredRecipes = filteredRecipes.sort("numberOfLikes", Sort.DESCENDING);
                break;
        }

        return filteredRecipes;
    }

    public static RealmResults<Recipe> getShuffledList(RealmResults<Recipe> recipes) {
        // An empty list is returned as is, without opening a transaction.
        if (recipes.size() <= 0) {
            return recipes;
        }

        List<Integer> shuffleIndexList = new ArrayList<Integer>();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        // Builds the positions 0 to n-1 once, so after shuffling each recipe gets a distinct
        // position.
        for (int i = 0; i<recipes.size(); i++) {
            shuffleIndexList.add(i);
        }

        Collections.shuffle(shuffleIndexList);

        // Example: for three recipes shuffled to [2, 0, 1], recipe 0 gets position 2, recipe 1
        // gets 0 and recipe 2 gets 1, so the ascending sort yields recipe 1, recipe 2, recipe 0.
        for (int j = 0; j<recipes.size(); j++) {
            Recipe recipe = recipes.get(j);
            recipe.setShufflePosition(shuffleIndexList.get(j));
        }

        // The positions must be committed before the sort so that it orders by the new values.
        realm.commitTransaction();
        realm.close();

        return recipes.sort("shufflePosition", Sort.ASCENDING);
    }
}
