/*
 * Shows one category of recipes as a filterable, sortable list inside a parent FragmentRecipes.
 * The category arrives as the "TYPE" argument and selects the base Realm query in onViewCreated.
 * That base result set stays fixed: filterList and resetFilter build new lists from it using the
 * parent's search text, the labels selected in the filter grid and the current sort order, then
 * pass them to the adapter. onCreateView opens a Realm instance and registers with EventBus, and
 * onDestroy releases both.
 */
package de.galdabex.offset.recipe;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import de.galdabex.applog.Applog;
import de.galdabex.applog.Events;
import de.galdabex.applog.Parameters;
import de.galdabex.offset.FragmentRecipes;
import de.galdabex.offset.R;
import de.galdabex.offset.adapter.AdapterFilterLabels;
import de.galdabex.offset.adapter.AdapterRecipes;
import de.galdabex.offset.bus.EventLoadRecipesFinish;
import de.galdabex.offset.database.Recipe;
import de.galdabex.offset.database.RecipeLabel;
import de.galdabex.offset.views.RecipeFilterView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentRecipesList extends Fragment {

    /**
     * Category codes passed to newInstance. getTypeAsString maps the same numbers 0 to 3 to names,
     * and onViewCreated compares against these constants to pick the query.
     */
    public static int TYPE_ALL = 0;
    public static int TYPE_MM = 1;
    public static int TYPE_PLM = 2;
    public static int TYPE_FAVORITE = 3;

    @BindView(R.id.filter_container)
    ConstraintLayout filterContainer;
    @BindView(R.id.filter_bar)
    RecyclerView filterRecyclerView;
    @BindView(R.id.filter_bar_sort_order_container)
    ConstraintLayout sortOrderContainer;
    @BindView(R.id.filter_bar_sort_order_text)
    TextView sortOrderText;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.emptyview)
    TextView emptyview;

    /**
     * Chosen in the sort dialog and copied onto the adapter before every filtered update.
     */
    public enum SortOrder {BY_DATE, BY_LIKES}

    // Data
    private Realm realm;
    /**
     * Unfiltered base results for this category. filterList and resetFilter both filter from
     * these, not from the adapter's current list.
     */
    private RealmResults<Recipe> recipes;
    private LinearLayoutManager layoutManager;
    private SortOrder currentSortOrder = SortOrder.BY_DATE;

    // Adapter
    private AdapterFilterLabels filterLabelsAdapter;
    private AdapterRecipes adapter;
    /**
     * Stays -1 until onViewCreated reads the argument. With -1, whether unset or because the
     * argument is missing, getTypeAsString returns "Unknown" and the all-recipes query is used.
     */
    private int recipeType = -1;

    public FragmentRecipesList() {
        // Required empty public constructor
    }

    /**
     * The type is stored in the arguments Bundle rather than in a field, so it survives the
     * framework recreating the fragment.
     */
    public static FragmentRecipesList newInstance(int type) {
        FragmentRecipesList fragment = new FragmentRecipesList();
        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    public String getTypeAsString() {
        String result = "Unknown";
        switch (recipeType) {
            case 0:
                result = "All";
                break;
            case 1:
                result = "MM";
                break;
            case 2:
                result = "PLM";
                break;
            case 3:
                result = "Favorite";
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Counts the selected labels. Returns 0 before the view exists, while the labels adapter is
     * still null.
     */
    public int getNumFiltersSet() {
        if (filterLabelsAdapter == null) {
            return 0;
        } else {
            return filterLabelsAdapter.getFilterMap().size();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recipes_list, container, false);
        ButterKnife.bind(this, view);
        // Guarded because onCreateView runs again each time the view is rebuilt while the same
        // fragment object lives on, and EventBus rejects a second registration.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        // Opened with the first view and closed in onDestroy; every Realm query in this fragment,
        // including the async label query, depends on this instance staying open.
        if (realm == null) realm = Realm.getDefaultInstance();
        return view;
    }

    /**
     * Only stores the order and updates the label. Callers that want the list re-sorted must call
     * filterList afterwards, as the dialog does.
     */
    private void setSortOrder(SortOrder order) {
        this.currentSortOrder = order;
        switch (currentSortOrder) {
            case BY_DATE:
                sortOrderText.setText(R.string.recipe_filter_sort_by_date);
                break;
            case BY_LIKES:
                sortOrderText.setText(R.string.recipe_filter_sort_by_likes);
                break;
            default:
                break;
        }
    }

    private void showSortOrderDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.recipe_filter_sort_order_dialog_title));
        // Item positions match the switch below: 0 is by date, 1 is by likes.
        builder.setItems(new String[]{getString(R.string.recipe_filter_sort_by_date), getString(R.string.recipe_filter_sort_by_likes)}, (dialog, which) -> {
            dialog.dismiss();
            switch (which) {
                case 0:
                    setSortOrder(SortOrder.BY_DATE);
                    break;
                case 1:
                    setSortOrder(SortOrder.BY_LIKES);
                    break;
                default:
                    break;
            }
            // Runs for every choice, so picking the order already in use still rebuilds the list.
            filterList();
        });
        builder.show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Filter bar
        GridLayoutManager filterLayoutManager = new GridLayoutManager(getActivity(), 4);
        // Labels are laid out four per row.
        filterRecyclerView.setLayoutManager(filterLayoutManager);
        filterRecyclerView.setHasFixedSize(true);
        // The label query runs asynchronously, so the grid can start empty and fill in once
        // results arrive.
        filterLabelsAdapter = new AdapterFilterLabels(getActivity(), realm.where(RecipeLabel.class).findAllAsync());
        filterLabelsAdapter.setOnLabelClickListener(v -> filterList());
        filterRecyclerView.setAdapter(filterLabelsAdapter);

        // Recyclerview
        recipes = null;
        // Arguments are read here, not in onCreate, so recipeType only holds the real category
        // once the view exists.
        if (getArguments() != null && getArguments().containsKey("TYPE")) {
            recipeType = getArguments().getInt("TYPE");
        }

        // Any value that matches none of these branches, such as TYPE_ALL or the -1 default, loads
        // every recipe.
        if (recipeType == TYPE_MM) {
            recipes = Recipe.getAllRecipesMM(realm, true);
        } else if (recipeType == TYPE_PLM) {
            recipes = Recipe.getAllRecipesPLM(realm, true);
        } else if (recipeType == TYPE_FAVORITE) {
            recipes = Recipe.getAllRecipesFavorites(realm, true);
        } else {
            recipes = Recipe.getAllRecipes(realm, true);
        }

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        adapter = new AdapterRecipes(getActivity(), Glide.with(this), recipes, emptyview);
        // Tapping a label on a recipe card selects that label in the filter bar and refilters. The
        // card acts as a shortcut to the same filter.
        adapter.setOnLabelClickListener(v -> {
            RecipeLabel label = ((RecipeFilterView) v).getLabel();
            if (label != null && filterLabelsAdapter != null) {
                filterLabelsAdapter.setLabelAsFilter(label);
                filterList();
            }
        });
        recyclerView.setAdapter(adapter);

        sortOrderContainer.setOnClickListener(view1 -> showSortOrderDialog());

        // Reapplies the stored order to the label text, so the chosen order stays visible when the
        // view is rebuilt for the same fragment.
        setSortOrder(currentSortOrder);
        setEmptyview();
    }

    private void setEmptyview() {
        if (recipeType == TYPE_FAVORITE) {
            emptyview.setText(R.string.emptyview_favroite);
        } else {
            emptyview.setText(R.string.emptyview_recipe);
        }
    }

    public void scrollUp() {
        if (!isAdded()) return;
        if (recyclerView != null) recyclerView.smoothScrollToPosition(0);
    }

    public void filterList() {
        if (!isAdded()) return;
        // When the base result set is empty, filtering is skipped entirely, and the adapter and
        // the parent's counter stay as they are.
        if (adapter != null && recipes != null && recipes.size() > 0) {

            // Search defaults to empty when the parent is not a FragmentRecipes or has no search
            // view yet.
            String search = "";
            if (getParentFragment() instanceof FragmentRecipes && ((FragmentRecipes) getParentFragment()).searchView != null) {
                search = ((FragmentRecipes) getParentFragment()).searchView.getSearchString();
            }

            // filterLabelsAdapter is assigned before adapter in onViewCreated, so it is already
            // set whenever the adapter check above passed.
            HashSet<Integer> filter = filterLabelsAdapter.getFilterMap();
            // Searches shorter than three characters are still applied but not logged: "ab" is not
            // logged, "abc" is.
            if (search.length() >= 3)
                Applog.createLogItem(Events.SEARCHED).addParam(Parameters.SEARCH_VALUE, search).send();
            // The adapter receives the order before the new data, so the order is in place when
            // the list arrives.
            adapter.currentSortOrder = currentSortOrder;
            adapter.updateData(Recipe.getFilteredRecipes(recipes, search, filter, currentSortOrder, true));

            // The bubble shows how many labels are selected, not how many recipes match.
            if (getParentFragment() instanceof FragmentRecipes) {
                ((FragmentRecipes) (getParentFragment())).updateFilterCounterBubble(filter.size());
            }
        }
    }

    public void resetFilter() {
        if (!isAdded()) return;
        // Acts only when the list is narrowed. With 20 base recipes, an adapter showing 5 is
        // reset, while one showing all 20 with no labels selected is left alone.
        if (adapter != null && recipes != null && filterLabelsAdapter != null &&
                (adapter.getItemCount() != recipes.size() || filterLabelsAdapter.getFilterMap().size() != 0)) {
            // Passing null to setLabelAsFilter is used here to clear the label selection before
            // the full list is restored in the current sort order.
            filterLabelsAdapter.setLabelAsFilter(null);
            adapter.updateData(Recipe.getFilteredRecipes(recipes, "", new HashSet<>(), currentSortOrder, true));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventLoadRecipesFinish event) {
        if (getActivity() == null || !isAdded()) return;
        // Delivered on the main thread, so adapter views can be touched directly. The favorites
        // list is excluded from this refresh.
        if (adapter != null && recipeType != TYPE_FAVORITE) {
            adapter.toogleEmptyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter's listener is removed first, while the Realm behind its results is still
        // open.
        if (adapter != null) adapter.removeChangeListener();
        if (realm != null) realm.close();
        EventBus.getDefault().unregister(this);
    }

    public void toggleFilterBar() {
        if (filterContainer != null) {
            // Any state other than VISIBLE, including INVISIBLE, switches to VISIBLE.
            filterContainer.setVisibility(filterContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    public void hideFilterBar() {
        if (filterContainer != null) {
            filterContainer.setVisibility(View.GONE);
        }
    }

}
