/*
 * Holds one ingredient as a Realm object, with fields mapped to JSON keys through Gson's
 * SerializedName names. The constructor sets type and the pluralization flag, which would
 * otherwise start at zero and null. getNamePlural falls back to the singular name when no usable
 * plural is stored. The other accessors read and write their fields directly.
 */
package de.galdabex.offset.database;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class Ingredient extends RealmObject {

    /**
     * Codes kept in type; new instances start as TYPE_INGREDIENT.
     */
    public static int TYPE_INGREDIENT = 0;
    public static int TYPE_USER_INGREDIENT = 1;

    /**
     * Realm primary key, so ids must be unique among stored ingredients.
     */
    @SerializedName("id")
    @PrimaryKey
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("pluralized_name")
    private String namePlural;

    @SerializedName("should_pluralize")
    private Boolean shouldPluralized;

    /**
     * Has no SerializedName, so Gson matches it by the field name.
     */
    private int type;

    @SerializedName("unit")
    private Unit unit;

    @SerializedName("category")
    private IngredientCategory ingredientCategory;

    @SerializedName("created_at")
    private Date createdAt;

    @SerializedName("updated_at")
    private Date updatedAt;

    @SerializedName("info_url")
    private String infoUrl;

    public Ingredient() {

        // Init realm defaults
        setType(TYPE_INGREDIENT);
        setShouldPluralized(false);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNamePlural() {
        // Treats null, empty or the text null in any case as missing; for example name Tomato with
        // namePlural NULL returns Tomato, and a null name still gives null.
        if (namePlural == null || namePlural.isEmpty() || namePlural.equalsIgnoreCase("null")) {
            return getName();
        }

        return namePlural;
    }

    public void setNamePlural(String namePlural) {
        this.namePlural = namePlural;
    }

    /**
     * May return null if set so; the constructor starts it at false.
     */
    public Boolean getShouldPluralized() {
        return shouldPluralized;
    }

    public void setShouldPluralized(Boolean shouldPluralized) {
        this.shouldPluralized = shouldPluralized;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Unit getUnit() {
        return unit;
    }

    public void setUnit(Unit unit) {
        this.unit = unit;
    }

    public IngredientCategory getCategory() { return ingredientCategory; }

    public void setCategory(IngredientCategory ingredientCategory) { this.ingredientCategory = ingredientCategory; }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

}
