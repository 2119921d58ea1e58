package de.galdabex.offset.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import de.galdabex.offset.database.Recipe;
import de.galdabex.offset.database.RecipeIngredient;
import de.galdabex.offset.recipe.FragmentRecipeDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * PagerAdapter für die Rezeptdetails
 * <p>
 * Erstellt die einzelnen Rezepte zum durchblättern.
 */

public class PageAdapterRecipesDetails extends FragmentPagerAdapter {

    private List<Recipe> recipes;

    /**
     * The cache is keyed by the recipe id as a string, so the same recipe always gets the same
     * fragment, even if its position changes.
     */
    private HashMap<String, FragmentRecipeDetails> mFragments = new HashMap<String, FragmentRecipeDetails>();

    /**
     * Konstruktor
     *
     * @param fm      {@link FragmentManager}
     * @param recipes Rezept
     */
    public PageAdapterRecipesDetails(FragmentManager fm, List<Recipe> recipes) {
        super(fm);
        this.recipes = recipes;
    }

    /**
     * Gibt das Fragment für die Position zurück
     *
     * @param position Position
     * @return Fragment der Rezeptdetails
     */
    @Override
    public FragmentRecipeDetails getItem(int position) {

        // Throws if position is outside the list; the list is held, not copied, so changes to it
        // affect this adapter.
        Recipe recipe = recipes.get(position);

        if (recipe == null) {
            return null;
        }

        // Builds the key from the id, e.g. id 42 gives "42".
        if (mFragments.containsKey("" + recipe.getId())) {
            return mFragments.get("" + recipe.getId());
        } else {
            FragmentRecipeDetails f = FragmentRecipeDetails.newInstance(recipe.getId());
            mFragments.put("" + recipe.getId(), f);
            return f;
        }
    }

    /**
     * The pager restores its fragments after a recreation without getItem, so the cache keeps the
     * fragment the pager actually shows.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FragmentRecipeDetails f = (FragmentRecipeDetails) super.instantiateItem(container, position);
        mFragments.put("" + recipes.get(position).getId(), f);
        return f;
    }

    /**
     * The recipe id names the page's fragment, so a new list never shows another recipe's page.
     */
    @Override
    public long getItemId(int position) {
        return recipes.get(position).getId();
    }

    /**
     * Gibt die ausgewählten Zutaten für die Einkaufliste zurück.
     *
     * @param position Position
     * @return Die Zutaten auf der Einkaufsliste für das Rezept
     */
    public ArrayList<RecipeIngredient> getIngredientsForShoppingList(int position){
        FragmentRecipeDetails f = getItem(position);

        // Throws if getItem returned null for a null recipe.
        return f.getCheckedIngredients();
    }

    /**
     * Gibt den Faktor für die Menge der Zutaten zurück.
     *
     * @param position Position
     * @return Faktor um den die Zutaten sich erhöht oder vermindert haben
     */
    public int getIngredientMultiplier(int position){
        FragmentRecipeDetails f = getItem(position);

        // A null fragment gives a factor of 1, meaning the amounts stay unchanged.
        return f == null ? 1 : f.getIngredientMultiplier();
    }

    /**
     * Gibt die Anzahl der Elemente zurück.
     *
     * @return Anzahl der Elemente
     */
    @Override
    public int getCount() {
        return recipes.size();
    }

}
