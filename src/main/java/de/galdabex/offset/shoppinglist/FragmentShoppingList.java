/*
 * Shows the shopping list as expandable groups of items, one group per ingredient category. A
 * Realm query on ShoppingListItem is started in onViewCreated, and its change listener toggles the
 * empty view and calls loadShoppingList on each change. That method regroups all items in a
 * background transaction. On success it either builds the wrapped expandable adapter or hands the
 * new groups to the existing one. The Realm instance and query last as long as the fragment, while
 * the recycler, its expandable item manager and wrapped adapter last only as long as one view and
 * are released in onDestroyView.
 */
package de.galdabex.offset.shoppinglist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import de.galdabex.offset.R;
import de.galdabex.offset.adapter.AdapterShoppingList;
import de.galdabex.offset.database.IngredientCategory;
import de.galdabex.offset.database.ShoppingListItem;
import de.galdabex.offset.objects.ObjectShoppingListChild;
import de.galdabex.offset.objects.ObjectShoppingListGroup;
import de.galdabex.offset.views.AddToShoppinglistView;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

public class FragmentShoppingList extends Fragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.addtoshoppinglist)
    AddToShoppinglistView shoppinglistView;

    @BindView(R.id.emptyview)
    TextView emptyview;

    private GeneralItemAnimator animator;
    /**
     * The wrapper made by the expandable item manager; the RecyclerView holds this, not adapter,
     * and it is released through WrapperAdapterUtils.
     */
    private RecyclerView.Adapter mWrappedAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Inner adapter, kept so later loads can pass new groups through setItems instead of
     * rebuilding the wrapper.
     */
    private AdapterShoppingList adapter;

    /**
     * Opened once per fragment in onCreateView and closed only in onDestroy, so it outlives views
     * that are created again.
     */
    private Realm realm;
    /**
     * Live query whose change listener drives every reload; kept in a field so the listener can be
     * removed later.
     */
    private RealmResults<ShoppingListItem> shoppingListItems;

    /**
     * The arguments Bundle is empty; nothing is put into it.
     */
    public static FragmentShoppingList newInstance() {
        FragmentShoppingList fragment = new FragmentShoppingList();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;

    @Nullable
    @Override
    public View onCreateView (LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shoppinglist, container, false);

        ButterKnife.bind(this, view);

        // The null check keeps the same Realm instance when the view is created again after
        // onDestroyView.
        if (realm == null) realm = Realm.getDefaultInstance();

        return view;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {

        layoutManager = new LinearLayoutManager(getActivity());
        // A null saved state means each new view starts with no restored expansion state.
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(null);

        animator = new RefactoredDefaultItemAnimator();
        // With change animations off, an item rebound after setItems is redrawn without a change
        // animation.
        animator.setSupportsChangeAnimations(false);

        recyclerView.setItemAnimator(animator);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        // The manager is attached before any adapter exists; the adapter is set later, in the
        // success callback of loadShoppingList.
        mRecyclerViewExpandableItemManager.attachRecyclerView(recyclerView);

        // Asynchronous query, so the change listener fires once the first result is ready and
        // again on every later change to ShoppingListItem rows. A view created again drops the
        // previous view's listener first.
        if (shoppingListItems != null) shoppingListItems.removeAllChangeListeners();
        shoppingListItems = realm.where(ShoppingListItem.class).findAllAsync();
        shoppingListItems.addChangeListener((shoppingListItems, changeSet) -> {
            // An empty result shows the empty view but still reloads, so the adapter receives an
            // empty group list.
            if (shoppingListItems.size() <= 0) {
                emptyview.setVisibility(View.VISIBLE);
            } else {
                emptyview.setVisibility(View.GONE);
            }

            loadShoppingList();
        });

    }


    /**
     * Rebuilds the whole group list on each change. The transaction runs on a Realm background
     * thread and copies each item out of Realm so it can be read after the transaction ends, then
     * groups it. The success callback runs on the thread that called this method.
     */
    private void loadShoppingList() {
        ArrayList<ObjectShoppingListGroup> myShoppingList = new ArrayList<>();
        realm.executeTransactionAsync((Realm realmAsync) -> {
            // Groups are created in the order their first item appears, so sorting by category id
            // orders them; for example, items in categories 5, 3 and 3 give group 3 with two
            // children, then group 5.
            RealmResults<ShoppingListItem> realmResults = realmAsync.where(ShoppingListItem.class).findAll().sort("ingredient.ingredientCategory.id", Sort.ASCENDING);
            for (int i = 0; i < realmResults.size(); i++) {
                ShoppingListItem shoppingListItem = realmAsync.copyFromRealm(realmResults.get(i));
                addShoppingListItemToGroup(myShoppingList, shoppingListItem);
            }
        }, () -> {
            // The view may have been destroyed while the transaction ran, and onDestroyView sets
            // recyclerView to null.
            if (recyclerView == null) {
                return;
            }
            // A recycler with no adapter is a fresh view, so the wrapper is built anew, and the
            // manager is recreated as well if onDestroyView released it.
            if (adapter == null || recyclerView.getAdapter() == null) {
                adapter = new AdapterShoppingList(myShoppingList);
                if (mRecyclerViewExpandableItemManager == null) {
                    mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(null);
                    mRecyclerViewExpandableItemManager.attachRecyclerView(recyclerView);
                }

                mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(adapter);
                recyclerView.setAdapter(mWrappedAdapter);
            } else {
                adapter.setItems(myShoppingList);
            }

        }, error -> {
        });
    }


    /**
     * Items with no ingredient are skipped. An item whose category is null or has the id
     * GROUP_ID_OTHER goes into the single GROUP_ID_OTHER group, which is named with the
     * unknown-category string rather than a category name. Returns the list it was given.
     */
    private ArrayList<ObjectShoppingListGroup> addShoppingListItemToGroup(ArrayList<ObjectShoppingListGroup> groups, ShoppingListItem shoppingListItem){

        if (shoppingListItem != null && shoppingListItem.getIngredient() != null) {
            ObjectShoppingListChild shoppinglistChild = new ObjectShoppingListChild();
            shoppinglistChild.setShoppingListItem(shoppingListItem);

            ObjectShoppingListGroup shoppinglistGroup;
            if (shoppingListItem.getIngredient().getCategory() != null && shoppingListItem.getIngredient().getCategory().getId() != IngredientCategory.GROUP_ID_OTHER) {
                shoppinglistGroup = getShoppingListGroupForId(shoppingListItem.getIngredient().getCategory().getId(), shoppingListItem.getIngredient().getCategory().getName(), groups);
            } else {
                shoppinglistGroup = getShoppingListGroupForId(IngredientCategory.GROUP_ID_OTHER, getString(R.string.shoppinglist_category_unknown), groups);
            }

            shoppinglistGroup.getChildren().add(shoppinglistChild);
        }

        return groups;
    }

    /**
     * Linear search by id that creates and appends a group when none matches; since groups reach
     * the list only after a failed search, each id appears at most once.
     */
    private ObjectShoppingListGroup getShoppingListGroupForId(long id, String name, ArrayList<ObjectShoppingListGroup> myShoppingList) {
        ObjectShoppingListGroup shoppinglistGroup = null;
        for (int j = 0; j < myShoppingList.size(); j++) {
            if (myShoppingList.get(j).getId() == id) {
                shoppinglistGroup = myShoppingList.get(j);
            }
        }

        if (shoppinglistGroup == null) {
            shoppinglistGroup = new ObjectShoppingListGroup();
            shoppinglistGroup.setId(id);
            shoppinglistGroup.setName(name);
            myShoppingList.add(shoppinglistGroup);
        }

        return shoppinglistGroup;
    }

    /**
     * Releases the manager, detaches animator and adapter, then frees the wrapper. Nulling the
     * fields lets loadShoppingList detect a destroyed view and rebuild everything for the next
     * one.
     */
    @Override
    public void onDestroyView() {
        if (mRecyclerViewExpandableItemManager != null) {
            mRecyclerViewExpandableItemManager.release();
            mRecyclerViewExpandableItemManager = null;
        }

        if (recyclerView != null) {
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }

        layoutManager = null;

        // Each view has its own form, so the form goes with its view.
        shoppinglistView.onDestroy();

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The listener is removed before the Realm that owns the query is closed.
        super.onDestroy();

        if (shoppingListItems != null) {
            shoppingListItems.removeAllChangeListeners();
        }

        if (realm != null) {
            realm.close();
        }
    }

}
