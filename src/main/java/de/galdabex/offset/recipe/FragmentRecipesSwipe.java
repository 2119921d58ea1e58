/*
 * Shows all recipes in shuffled order as a stack of swipeable cards, where a right swipe bookmarks
 * the card's recipe. onCreateView binds the views, registers for EventBus events and opens Realm.
 * onViewCreated then sets up the toolbar and the card stack. The empty view and the swipe tutorial
 * image are always set to opposite states. They are switched on the initial load, on some Realm
 * changes, on the recipe-load event and as each card leaves the stack.
 */
package de.galdabex.offset.recipe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackListener;
import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.Direction;
import com.yuyakaido.android.cardstackview.StackFrom;

import de.galdabex.offset.R;
import de.galdabex.offset.adapter.AdapterRecipesSwipe;
import de.galdabex.offset.bus.EventLoadRecipesFinish;
import de.galdabex.offset.database.Recipe;
import de.galdabex.offset.repositories.RepositoryRecipe;
import de.galdabex.offset.tracking.Analytics;
import de.galdabex.offset.utils.UtilsKt;

import io.realm.OrderedCollectionChangeSet;
import io.realm.Realm;
import io.realm.RealmResults;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentRecipesSwipe extends Fragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_shoppinglist)
    ImageView toolbarShoppinglist;
    @BindView(R.id.swipe_swipeview)
    CardStackView swipeView;
    @BindView(R.id.emptyview)
    TextView emptyview;
    @BindView(R.id.swipe_tutorial)
    ImageView swipeTutorial;

    private Realm realm;
    private CardStackListener cardStackListener;
    private CardStackLayoutManager layoutManager;
    private AdapterRecipesSwipe adapterRecipesSwipe;
    private RealmResults<Recipe> recipes;


    public static FragmentRecipesSwipe newInstance() {
        FragmentRecipesSwipe fragment = new FragmentRecipesSwipe();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public FragmentRecipesSwipe() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recipes_swipe, container, false);
        ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        // Guarded so that a view rebuilt for a live fragment reuses the instance that is already
        // open.
        if (realm == null) realm = Realm.getDefaultInstance();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        loadToolbar();
        // Depends on realm, which onCreateView opens before this runs.
        loadSwipeView();
    }

    private void loadSwipeView() {
        cardStackListener = new CardStackListener() {
            @Override
            public void onCardDragging(Direction direction, float ratio) { }

            @Override
            public void onCardSwiped(Direction direction) {
                try {
                    // getTopPosition() - 1 is treated as the card just swiped. After the first
                    // card goes, the top position is 1, so item 0 is read. A position past the
                    // adapter's end is ignored.
                    if (layoutManager.getTopPosition() - 1 >= adapterRecipesSwipe.getItemCount()) return;
                    Recipe swipedRecipe = adapterRecipesSwipe.getItem(layoutManager.getTopPosition() - 1);
                    if (swipedRecipe == null) return;
                    // Only right swipes bookmark; other directions just discard the card from the
                    // stack.
                    if (direction == Direction.Right) {
                        RepositoryRecipe.INSTANCE.setBookmarkRecipe(swipedRecipe,true, Analytics.FavourTypes.SWIPE);
                    }
                } catch (Exception e) { }
            }

            @Override
            public void onCardRewound() { }

            @Override
            public void onCardCanceled() { }

            @Override
            public void onCardAppeared(View view, int position) { }

            // Runs as each card leaves, so the empty view follows the number of cards still in the
            // stack.
            @Override
            public void onCardDisappeared(View view, int position) {
                toogleEmptyViewAfterSwipe();
            }
        };
        // The listener has to exist before the layout manager, which takes it at construction.
        layoutManager = new CardStackLayoutManager(getActivity(), cardStackListener);
        layoutManager.setStackFrom(StackFrom.Top);
        swipeView.setLayoutManager(layoutManager);

        // The shuffled results replace the query results, so the change listener and the adapter
        // below see only the shuffled set.
        recipes = Recipe.getAllRecipes(realm, true);
        recipes = Recipe.getShuffledList(recipes);
        recipes.addChangeListener((recipes, changeSet) -> {
            // The first callback only delivers the initial results, which the direct
            // toogleEmptyView call below already covers.
            if (changeSet.getState() == OrderedCollectionChangeSet.State.INITIAL) return;
            // Updates that modify existing rows are ignored. Only change sets made purely of
            // insertions or deletions re-check emptiness.
            if (changeSet.getChangeRanges().length > 0) return;
            toogleEmptyView();
        });
        adapterRecipesSwipe = new AdapterRecipesSwipe(getActivity(), Glide.with(this), recipes);
        swipeView.setAdapter(adapterRecipesSwipe);
        // Called directly because the listener skips the INITIAL callback.
        toogleEmptyView();
        loadTutorialView();
    }

    private void toogleEmptyView() {
        // Emptiness here comes from the result size, whereas the check after a swipe counts the
        // cards on screen.
        if (recipes != null && recipes.size() > 0) {
            emptyview.setVisibility(View.GONE);
            swipeTutorial.setVisibility(View.VISIBLE);
        } else {
            emptyview.setVisibility(View.VISIBLE);
            swipeTutorial.setVisibility(View.GONE);
        }
    }

    private void toogleEmptyViewAfterSwipe() {
        // More than one child card keeps the stack showing; one or none shows the empty view. With
        // 2 children the tutorial stays visible; with 1 it is hidden.
        if (layoutManager.getChildCount() > 1) {
            emptyview.setVisibility(View.GONE);
            swipeTutorial.setVisibility(View.VISIBLE);
        } else {
            emptyview.setVisibility(View.VISIBLE);
            swipeTutorial.setVisibility(View.GONE);
        }
    }


    private void loadTutorialView() {
        // Loads the tutorial drawable with a cross-fade into the image that the empty-view toggles
        // show and hide.
        Glide.with(this).load(R.drawable.ic_swipe_description).transition(new DrawableTransitionOptions().crossFade()).into(swipeTutorial);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventLoadRecipesFinish event) {
        // Events arrive on the main thread. A detached fragment ignores them, since its views may
        // no longer be usable.
        if (getActivity() == null || !isAdded()) return;
        toogleEmptyView();
    }

    private void loadToolbar() {
        toolbarTitle.setText(R.string.title_recipe_swipe);
        UtilsKt.initToolbarIcons(toolbarShoppinglist);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreateView before the Realm that backs the results is
        // closed.
        EventBus.getDefault().unregister(this);
        if (realm != null) realm.close();
        // ActivityMain adds this same object again, and its next view opens a reference of its own.
        realm = null;
    }

}
