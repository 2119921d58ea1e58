package de.galdabex.offset;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import de.galdabex.applog.Applog;
import de.galdabex.applog.Events;
import de.galdabex.applog.Parameters;
import de.galdabex.offset.adapter.PageAdapterRecipes;
import de.galdabex.offset.databinding.FragmentRecipesBinding;
import de.galdabex.offset.databinding.ToolbarRecipesBinding;
import de.galdabex.offset.recipe.FragmentRecipesList;
import de.galdabex.offset.tracking.Analytics;
import de.galdabex.offset.utils.UtilsKt;
import de.galdabex.offset.views.SearchView;

/**
 * Recipes tab: the PLM and MM lists as pages under tabs, with a toolbar holding the search view,
 * the filter icon with its counter bubble and the shopping list icon.
 */
public class FragmentRecipes extends Fragment {

    /**
     * Read by the lists for the search text and by ActivityMain to close the search on back; null
     * while no view exists.
     */
    public SearchView searchView;

    /**
     * Valid only between onCreateView and onDestroyView, like searchView.
     */
    private FragmentRecipesBinding ui;
    private ToolbarRecipesBinding toolbarUi;
    private PageAdapterRecipes pageAdapter;

    public FragmentRecipes() {
        // Required empty public constructor
    }

    public static FragmentRecipes newInstance() {
        FragmentRecipes fragment = new FragmentRecipes();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ui = FragmentRecipesBinding.inflate(inflater, container, false);
        // The toolbar is an include without its own id, so its binding is made from its root.
        toolbarUi = ToolbarRecipesBinding.bind(ui.getRoot().findViewById(R.id.toolbar_appbarlayout));
        // Set before onViewCreated, where loadToolbar attaches its text listener.
        searchView = toolbarUi.searchView;
        return ui.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The toolbar goes first, so the bubble is reset to hidden before the pager creates any
        // list that could report a count.
        loadToolbar();
        loadViewPager();
    }

    private void loadToolbar() {
        toolbarUi.toolbarTitle.setText(R.string.title_recipes);
        UtilsKt.initToolbarIcons(toolbarUi.toolbarShoppinglist);

        // Acts only on the shown list. Without a view or adapter the click does nothing.
        toolbarUi.filterImageView.setOnClickListener(v -> {
            FragmentRecipesList list = getActiveRecipeList();
            if (list != null) list.toggleFilterBar();
        });
        // Starts hidden until a list reports how many filters it has.
        updateFilterCounterBubble(0);

        searchView.setTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Closing the search clears its text while the view already counts as hidden;
                // that resets every list, label filters included. Otherwise the shown list
                // follows the text.
                if (searchView == null) return;
                // An empty text while the search is still shown only refilters the current list.
                // It does not reset the label filters.
                if (!searchView.isVisible() && s.length() == 0) {
                    resetAllRecipeLists();
                } else {
                    FragmentRecipesList list = getActiveRecipeList();
                    if (list != null) list.filterList();
                }
            }
        });
    }

    private void loadViewPager() {
        // The child fragment manager makes this fragment the lists' parent, which they use to
        // read the search text and update the bubble.
        pageAdapter = new PageAdapterRecipes(getContext(), getChildFragmentManager());
        ui.viewPager.setAdapter(pageAdapter);
        // The tabs take their titles from the adapter's page titles.
        toolbarUi.tablayout.setupWithViewPager(ui.viewPager);

        // ViewPager does not report the page shown right after setup here, so only later page
        // changes log a view event.
        ui.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each list keeps its own label filters; the bar of the list left behind is
                // closed and the bubble shows the new list's count.
                for (int i = 0; i < pageAdapter.getCount(); i++) {
                    if (i != position) pageAdapter.getItem(i).hideFilterBar();
                }

                FragmentRecipesList list = pageAdapter.getItem(position);
                // The search text applies to both pages but only the shown list follows it while
                // typing, so a newly shown list is filtered with the current text.
                list.filterList();
                updateFilterCounterBubble(list.getNumFiltersSet());

                // Page 0 is logged as PLM and every other position as MM, so a third page would
                // also be logged as MM.
                Applog.createLogItem(Events.VIEW_OPENED)
                        .addParam(Parameters.VIEW_NAME, position == 0 ? Analytics.Views.PLM : Analytics.Views.MM)
                        .addParam(Parameters.VIEW_CLASS, list.getClass().getName())
                        .send();
            }
        });
    }

    private FragmentRecipesList getActiveRecipeList() {
        // Null before the view exists and after it is destroyed.
        if (ui == null || pageAdapter == null) return null;
        return pageAdapter.getItem(ui.viewPager.getCurrentItem());
    }

    private void resetAllRecipeLists() {
        if (pageAdapter == null) return;
        for (int i = 0; i < pageAdapter.getCount(); i++) {
            pageAdapter.getItem(i).resetFilter();
        }
        // Every list has been reset, so the count is zero whichever page is shown.
        updateFilterCounterBubble(0);
    }

    /**
     * Does nothing while no view exists.
     */
    public void scrollUpActiveRecipeList() {
        FragmentRecipesList list = getActiveRecipeList();
        if (list != null) list.scrollUp();
    }

    /**
     * Shows the number of selected label filters in the bubble; zero hides it.
     */
    public void updateFilterCounterBubble(int numFilters) {
        // The lists may call this after the view is gone.
        if (toolbarUi == null) return;
        // A negative count hides the bubble the same way zero does.
        if (numFilters > 0) {
            toolbarUi.filterBubble.setText(String.valueOf(numFilters));
            toolbarUi.filterBubble.setVisibility(View.VISIBLE);
        } else {
            toolbarUi.filterBubble.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view, so readers get null rather than a detached search view.
        searchView = null;
        toolbarUi = null;
        ui = null;
    }

}
