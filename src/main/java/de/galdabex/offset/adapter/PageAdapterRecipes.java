package de.galdabex.offset.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import de.galdabex.offset.R;
import de.galdabex.offset.recipe.FragmentRecipesList;

/**
 * Pagerapter für die Rezepte
 * <p>
 * Erzeugt die FragmentRecipesList
 */

public class PageAdapterRecipes extends FragmentPagerAdapter {

    private Context ctx;

    private FragmentRecipesList fragmentPLM;
    private FragmentRecipesList fragmentMM;

    /**
     * Adapter Konstruktor
     *
     * @param ctx Context
     * @param fm  FragmentManger
     */
    public PageAdapterRecipes(Context ctx, FragmentManager fm) {
        // With this FragmentManager constructor, only the current page's fragment is in the
        // resumed state.
        super(fm);
        this.ctx = ctx;
    }

    /**
     * Gibt Fragment zurück anzuzeigen
     * @param position the position wich fragment to show
     * @return The Fragment to Show
     */
    @Override
    public FragmentRecipesList getItem(int position) {
        if (position == 0) {
            // One fragment per page is cached, so repeated calls for a page return the same
            // object.
            if (fragmentPLM == null) {
                fragmentPLM = FragmentRecipesList.newInstance(FragmentRecipesList.TYPE_PLM);
            }
            return fragmentPLM;
        } else if (position == 1) {
            if (fragmentMM == null) {
                fragmentMM = FragmentRecipesList.newInstance(FragmentRecipesList.TYPE_MM);
            }
            return fragmentMM;
        } else {
            // Positions other than 0 and 1 never occur while getCount returns 2.
            return null;
        }
    }

    /**
     * Gibt Seitentitel zurück.
     *
     * @param position Position der Seite
     * @return Seitentitel für die Position
     */
    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return ctx.getString(R.string.generell_plm);
        } else if (position == 1) {
            return ctx.getString(R.string.generell_mm);
        }

        // Empty title for any position outside the two pages.
        return "";
    }

    /**
     * Gibt Anzahl der Seiten zurück.
     *
     * @return Anzahl Seiten
     */
    @Override
    public int getCount() {
        // Must match the number of positions getItem handles.
        return 2;
    }

}
