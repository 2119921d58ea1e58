package de.galdabex.offset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import de.galdabex.offset.databinding.FragmentFavoriteBinding;
import de.galdabex.offset.databinding.ToolbarBinding;
import de.galdabex.offset.recipe.FragmentRecipesList;
import de.galdabex.offset.utils.UtilsKt;

/**
 * Favorites tab: a toolbar over the list of bookmarked recipes.
 */
public class FragmentFavorite extends Fragment {

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private FragmentFavoriteBinding ui;
    private ToolbarBinding toolbarUi;

    /**
     * The system recreates fragments through this constructor, so it must stay public and take no
     * arguments.
     */
    public FragmentFavorite() {
        // Required empty public constructor
    }

    public static FragmentFavorite newInstance() {
        FragmentFavorite fragment = new FragmentFavorite();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ui = FragmentFavoriteBinding.inflate(inflater, container, false);
        // The toolbar is an include without its own id, so its binding is made from its root.
        toolbarUi = ToolbarBinding.bind(ui.getRoot().findViewById(R.id.toolbar_appbarlayout));
        return ui.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs for every new view, because onDestroyView drops the old bindings.
        toolbarUi.toolbarTitle.setText(R.string.title_favorites);
        UtilsKt.initToolbarIcons(toolbarUi.toolbarShoppinglist);

        // A list kept by the child fragment manager, e.g. after recreation, is not replaced.
        if (getChildFragmentManager().findFragmentById(R.id.subcontainer) == null) {
            // Being a child of this fragment's manager, the list is destroyed and restored
            // together with this fragment.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.subcontainer, FragmentRecipesList.newInstance(FragmentRecipesList.TYPE_FAVORITE))
                    .commit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, e.g. on the back stack. Dropping the bindings keeps
        // the old views from being held.
        toolbarUi = null;
        ui = null;
    }

}
