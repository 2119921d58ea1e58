/*
 * Lets the user add an ingredient to the shopping list in two steps inside a panel that a floating
 * button grows open. The user first picks an ingredient from an auto-complete field. A second step
 * then offers units and an amount, and a check button saves the item and shrinks the panel again.
 * The view opens its own Realm instance and keeps the ingredient and unit results live, rebuilding
 * the auto-complete adapter or the unit spinner when they change. The owner must call onDestroy to
 * drop those listeners and close the Realm.
 */
package de.galdabex.offset.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.galdabex.offset.R;
import de.galdabex.offset.adapter.AdapterAutoCompleteIngredients;
import de.galdabex.offset.adapter.AdapterUnit;
import de.galdabex.offset.database.Ingredient;
import de.galdabex.offset.database.ShoppingListItem;
import de.galdabex.offset.database.Unit;
import de.galdabex.offset.utils.Utils;

import io.realm.OrderedCollectionChangeSet;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class AddToShoppinglistView extends ConstraintLayout {

    @BindView(R.id.addtoshoppinglist_view_layout) ConstraintLayout layout;
    @BindView(R.id.addtoshoppinglist_view_add) FloatingActionButton fab;
    @BindView(R.id.addtoshoppinglist_view_close) FloatingActionButton close;
    @BindView(R.id.addtoshoppinglist_view_check) FloatingActionButton check;
    @BindView(R.id.addtoshoppinglist_target_container) LinearLayout targetView;

    @BindView(R.id.addtoshoppinglist_view_input) AutoCompleteTextView input;
    @BindView(R.id.addtoshoppinglist_view_unit) Spinner unit;
    @BindView(R.id.addtoshoppinglist_view_amount) EditText amount;
    @BindView(R.id.addtoshoppinglist_view_second_step) LinearLayout stepTwo;

    /**
     * Set by the auto-complete item click and read by initUnit and the check handler; stays null
     * until an ingredient is picked.
     */
    private Ingredient selectedIngredient;

    private AdapterAutoCompleteIngredients adapter;
    private Realm realm;
    /**
     * Held in fields so the live results, and the change listeners attached to them, stay
     * referenced while the view lives; onDestroy detaches them.
     */
    private RealmResults<Ingredient> ingredients;
    private RealmResults<Unit> allUnits;


    public AddToShoppinglistView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public AddToShoppinglistView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public AddToShoppinglistView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflating into this view must come before ButterKnife.bind, and binding before any
        // listener below touches the bound fields.
        inflate(getContext(), R.layout.view_addtoshoppinglist, this);
        ButterKnife.bind(this);

        // Opens a reference to the default Realm that must be balanced by the close in onDestroy.
        realm = Realm.getDefaultInstance();
        ingredients = realm.where(Ingredient.class).findAll();
        ingredients.addChangeListener((ingredients, changeSet) -> {
            // The INITIAL change set is skipped because initAutoComplete already runs at the end
            // of initView; later inserts, deletions or edits rebuild the adapter from a fresh
            // copy.
            if(changeSet.getState() == OrderedCollectionChangeSet.State.INITIAL) {
                return;
            }
            initAutoComplete();
        });
        allUnits = realm.where(Unit.class).findAll();
        allUnits.addChangeListener((units, changeSet) -> {
            // Same guard for units; a later change refills the spinner, which narrows to the
            // picked ingredient's unit if it has one.
            if(changeSet.getState() == OrderedCollectionChangeSet.State.INITIAL) {
                return;
            }
            initUnit();
        });

        fab.setOnClickListener(v -> showView());
        close.setOnClickListener(v -> hideView());
        check.setOnClickListener(v -> {
            Utils.hideSoftKeyboard(this);
            // Rechecked here because the button's visibility can lag behind the inputs; nothing is
            // saved without an ingredient, a unit and an amount that parses.
            if(selectedIngredient == null || unit.getSelectedItem() == null || ! canParseAmount()) {
                return;
            }
            Double parsedAmount = 1.0;
            try {
                parsedAmount = Double.parseDouble(amount.getText().toString());
            } catch (Exception ignored) {
            }
            // The spinner's items are the Unit objects listed in initUnit, so the cast holds; the
            // chosen unit is written onto the ingredient before it is handed on.
            selectedIngredient.setUnit((Unit) unit.getSelectedItem());
            ShoppingListItem.addItemToShoppingList(selectedIngredient, parsedAmount);
            // Reuses the close button's handler, so saving ends with the same shrink animation and
            // return of the FAB as a manual close.
            close.performClick();
        });

        input.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIngredient = (Ingredient) parent.getItemAtPosition(position);
                // A null item leaves step two hidden and the field as it is.
                if(selectedIngredient == null) {
                    return;
                }
                Utils.hideSoftKeyboard(AddToShoppinglistView.this);
                // The completed text is already in the field when this runs, so this one-shot
                // watcher reacts only to the user's next edit. It then removes itself, hides step
                // two and clears the amount, which in turn hides the check button through the
                // amount watcher.
                input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        input.removeTextChangedListener(this);
                        stepTwo.setVisibility(GONE);
                        amount.setText("");
                    }
                    @Override
                    public void afterTextChanged(Editable s) {}
                });
                initStepTwo();
            }
        });
        // Both selection callbacks recompute the check button, so it appears only once a unit is
        // selected and the amount parses.
        unit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                checkCheckVisibility();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                checkCheckVisibility();
            }
        });
        amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkCheckVisibility();
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Fills the auto-complete once at startup; later fills come from the ingredient listener.
        initAutoComplete();
    }

    private void initAutoComplete() {
        // copyFromRealm detaches the ingredients from the Realm, so the adapter gets a plain
        // snapshot; every change builds a new adapter instead of updating the old one.
        adapter = new AdapterAutoCompleteIngredients(getContext(), realm.copyFromRealm(ingredients));
        input.setAdapter(adapter);
    }

    private void initStepTwo() {
        stepTwo.setVisibility(VISIBLE);
        initUnit();
    }

    private void initUnit() {
        List<Unit> list = new ArrayList<>();
        // If the picked ingredient already has a unit, the spinner offers only that one; otherwise
        // it lists every unit. With a single entry the unit counts as selected, so typing a valid
        // amount is enough to show the check button.
        if(selectedIngredient != null && selectedIngredient.getUnit() != null) {
            list.add(selectedIngredient.getUnit());
        } else {
            list.addAll(realm.copyFromRealm(allUnits));
        }
        unit.setAdapter(new AdapterUnit(getContext(), R.layout.item_spinner, R.id.item_spinner_text_view, list));
    }

    private void checkCheckVisibility() {
        // Example: amount "2.5" with a unit selected shows the button; an empty field or "2,5"
        // makes parseDouble throw and hides it.
        if(unit.getSelectedItem() == null || ! canParseAmount()) {
            check.hide();
        } else {
            check.show();
        }
    }

    private Boolean canParseAmount() {
        try {
            Double.parseDouble(amount.getText().toString());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void showView() {
        // Passing true lets the alpha and scale parts share one interpolator; the scale pivots on
        // the panel's centre, so it grows from the middle over 300 ms.
        AnimationSet animSet = new AnimationSet(true);
        animSet.addAnimation(new AlphaAnimation(0f, 1f));
        animSet.addAnimation(new ScaleAnimation(0f, 1f, 0f,1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        animSet.setDuration(300);
        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Shown as the animation starts, so the panel is on screen while it fades in and
                // grows.
                targetView.setVisibility(VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animation animation) { }
            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
        targetView.startAnimation(animSet);
        fab.hide();
    }

    private void hideView() {
        AnimationSet animSet = new AnimationSet(true);
        animSet.addAnimation(new AlphaAnimation(1f, 0f));
        animSet.addAnimation(new ScaleAnimation(1f, 0f, 1f,0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        animSet.setDuration(300);
        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Unlike showing, the panel is set gone only at the end, so the fade and shrink
                // stay visible; the FAB returns at once.
                targetView.setVisibility(GONE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
        targetView.startAnimation(animSet);
        fab.show();
    }

    public void onDestroy() {
        if(ingredients != null) {
            // Listeners are removed before the Realm is closed, so neither initAutoComplete nor
            // initUnit is triggered after the close.
            ingredients.removeAllChangeListeners();
        }
        if(allUnits != null) {
            allUnits.removeAllChangeListeners();
        }

        // Make sure realm gets closed
        if(realm != null) {
            realm.close();
        }
    }


}
