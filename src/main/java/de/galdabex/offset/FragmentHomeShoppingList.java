package de.galdabex.offset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import de.galdabex.offset.database.ShoppingListItem;
import de.galdabex.offset.databinding.FragmentHomeShoppinglistBinding;
import de.galdabex.offset.databinding.ToolbarShoppinglistBinding;
import de.galdabex.offset.shoppinglist.FragmentShoppingList;

/**
 * Shopping list screen in ActivityMain: a toolbar with the delete actions over the shopping list.
 */
public class FragmentHomeShoppingList extends Fragment {

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private FragmentHomeShoppinglistBinding ui;
    private ToolbarShoppinglistBinding toolbarUi;

    /**
     * The system recreates fragments through this constructor, so it must stay public and take no
     * arguments.
     */
    public FragmentHomeShoppingList() {
        // Required empty public constructor
    }

    public static FragmentHomeShoppingList newInstance() {
        FragmentHomeShoppingList fragment = new FragmentHomeShoppingList();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ui = FragmentHomeShoppinglistBinding.inflate(inflater, container, false);
        // The toolbar is an include without its own id, so its binding is made from its root.
        toolbarUi = ToolbarShoppinglistBinding.bind(ui.getRoot().findViewById(R.id.toolbar_appbarlayout));
        return ui.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // onCreateView has already set toolbarUi by the time this runs.
        loadToolbar();

        // A list kept by the child fragment manager, e.g. after recreation, is not replaced.
        if (getChildFragmentManager().findFragmentById(R.id.subcontainer) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.subcontainer, FragmentShoppingList.newInstance())
                    .commit();
        }
    }

    /**
     * Listeners are set again for every new view, since the toolbar views are new each time.
     */
    private void loadToolbar() {
        toolbarUi.toolbarTitle.setText(R.string.title_shoppinglist);
        // The list is already shown, so the icon that opens it is not needed here.
        toolbarUi.toolbarShoppinglist.setVisibility(View.GONE);

        // Deleting everything asks first; deleting the checked items does not.
        toolbarUi.actionDeleteShoppinglist.setOnClickListener(v -> ShoppingListItem.deleteAllItems(getContext(), true));
        toolbarUi.actionDeleteShoppinglistSelected.setOnClickListener(v -> ShoppingListItem.deleteAllSelected());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view. Dropping the bindings keeps the old toolbar and list
        // views from being held.
        toolbarUi = null;
        ui = null;
    }

}
