/*
 * Links one Ingredient to a recipe with an amount, and turns the amount, the unit short name and
 * the singular or plural ingredient name into display text; two instances count as equal when
 * their ids match.
 */
package de.galdabex.offset.database;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.text.DecimalFormat;

public class RecipeIngredient extends RealmObject {

    @PrimaryKey
    private String id;
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

    private Ingredient ingredient;
    public Ingredient getIngredient() {
        return ingredient;
    }
    public void setIngredient(Ingredient ingredient) {
        this.ingredient = ingredient;
    }

    private double amount;
    public double getAmount() {
        return amount;
    }
    public void setAmount(double amount) {
        this.amount = amount;
    }

    private boolean showPlural;
    public boolean isShowPlural() {
        return showPlural;
    }
    public void setShowPlural(boolean showPlural) {
        this.showPlural = showPlural;
    }

    /**
     * The factor scales the amount, so an amount of 0.5 with factor 4 gives "2 ", then the trimmed
     * unit short name, then the plural name because 2 is above 1. A scaled amount of 0 or less
     * prints no number or unit, only the singular name; a null factor leaves the amount unchanged.
     */
    public String getNameWithAmountAndUnit(Integer factor) {
        Double amount = getAmount();
        if (factor != null) amount = amount * factor;
        String ingredientName = "";
        if (amount > 0) {
            DecimalFormat df = new DecimalFormat("#.##");
            ingredientName += df.format(amount) + " ";
            if (ingredient != null && ingredient.getUnit() != null) ingredientName += ingredient.getUnit().getShortName().trim() + " ";
        }
        if (ingredient != null) ingredientName += (amount > 1 ? ingredient.getNamePlural() : ingredient.getName());

        return ingredientName;
    }

    @Override
    public boolean equals(Object other){
        if (other == null)
            return false;
        if (other instanceof RecipeIngredient){
            RecipeIngredient otherRI = (RecipeIngredient)other;
            // Equality depends only on the id string, not on the ingredient or amount.
            return otherRI.getId().equals(this.getId());
        }else
            return false;
    }

    public RecipeIngredient() {
        setShowPlural(false);
    }
}
