/*
 * Realm model for one shopping-list line that ties an Ingredient to an amount and a bought flag,
 * with static helpers that change the list. Each helper opens the default Realm, queues an
 * asynchronous transaction and then closes its handle, so the lookups and writes happen inside the
 * transaction body rather than in the caller. Adding merges into an existing item found by the
 * linked ingredient's id instead of creating another item. The single-ingredient add and setBought
 * send an Applog event describing the result. getNameWithUnit builds display text from the amount,
 * the unit's short name and the singular or plural ingredient name.
 */
package de.galdabex.offset.database;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import de.galdabex.applog.Actions;
import de.galdabex.applog.Applog;
import de.galdabex.applog.Events;
import de.galdabex.applog.Parameters;
import de.galdabex.offset.R;
import de.galdabex.offset.tracking.Analytics;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ShoppingListItem extends RealmObject {

    //region properties

    @PrimaryKey
    private long id;

    /**
     * The add methods find items through this link's id ("ingredient.id") and merge into the first
     * match, so an ingredient normally has one item.
     */
    private Ingredient ingredient;
    /**
     * Quantity in the ingredient's unit; getNameWithUnit leaves out both the number and the unit
     * when this is zero or below.
     */
    private double amount;
    /**
     * Checked state: deleteAllSelected removes items where this is true, and
     * addItemsToShoppingList restarts such items with the new amount.
     */
    private boolean bought;

    //endregion properties

    //region constructor

    public ShoppingListItem() {
        // New items begin unbought, so a later recipe add sums onto them instead of resetting
        // them.
        this.setBought(false);
    }

    //endregion constructor


    //region getter/setter

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Ingredient getIngredient() {
        return ingredient;
    }

    public void setIngredient(Ingredient ingredient) {
        this.ingredient = ingredient;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public boolean isBought() {
        return bought;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

    //endregion getter/setter

    public String getNameWithUnit(){
        // Starts empty so a missing or non-positive amount adds nothing; e.g. amount 1.5, unit "g"
        // and name "Flour" give "1.5 g Flour", while amount 0 gives just "Flour".
        String name = "";

        if (getAmount() > 0) {
            // The pattern keeps at most two decimals and drops trailing zeros: 2.0 becomes "2" and
            // 1.256 becomes "1.26".
            name = new DecimalFormat("#.##").format(getAmount()) + " ";

            if (getIngredient() != null && getIngredient().getUnit() != null) {
                name += getIngredient().getUnit().getShortName().trim() + " ";
            }
        }

        // Without an ingredient only the amount part, possibly empty, is returned; otherwise the
        // plural name is used when getShouldPluralized is true.
        return getIngredient() != null ? name + (!getIngredient().getShouldPluralized() ? getIngredient().getName() : getIngredient().getNamePlural()) : name;
    }

    //region database operations

    public static void addItemToShoppingList(final Ingredient ingredient, final double amount) {
        Realm realm = Realm.getDefaultInstance();

        // The body runs later in its own transaction with its own Realm instance, so this method
        // returns before anything is written.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                // A null ingredient ends the transaction with no change and no log event.
                if (ingredient == null) {
                    return;
                }

                // Id -1 marks an ingredient not yet stored; it gets a fresh id so the query below
                // and insertOrUpdate have a key for it.
                if (ingredient.getId() == -1) {
                    //ingredient is not existing in the database
                    //so we need to save a new ingredient with a new generated id
                    //and create a new item in the database
                    ingredient.setId(DatabaseHelper.getUniqueId(realm, Ingredient.class));
                }

                ShoppingListItem item = realm.where(ShoppingListItem.class)
                        .equalTo("ingredient.id", ingredient.getId()).findFirst();
                if(item != null) {
                    // An existing item keeps its bought flag and grows by the given amount, e.g.
                    // 200 plus 100 becomes 300.
                    item.setAmount(item.getAmount() + amount);
                } else {
                    //create a new item, because this doesn't exist yet
                    item = new ShoppingListItem();
                    item.setIngredient(ingredient);
                    item.setAmount(amount);

                    item.setId(DatabaseHelper.getUniqueId(realm, ShoppingListItem.class));
                }

                realm.insertOrUpdate(item);

                Unit unit = item.getIngredient().getUnit();

                // The logged amount is the item's total after merging, not the amount passed in.
                Applog.createLogItem(Events.CART_CHANGED)
                    .addParam(Parameters.ITEM_ID, String.valueOf(ingredient.getId()))
                    .addParam(Parameters.ITEM_NAME, item.getIngredient().getName())
                    .addParam(Parameters.AMOUNT, String.valueOf(item.getAmount()))
                    .addParam(Parameters.UNIT, unit != null ? unit.getName() : "")
                    .addParam(Parameters.ITEM_TYPE, Analytics.ItemTypes.INGREDIENT)
                    .addParam(Parameters.ACTION, Actions.ADDED)
                    .send();
            }
        });

        realm.close();
    }

    /**
     * Unlike addItemToShoppingList, this sends no log event and uses each ingredient's id as it
     * stands.
     */
    public static void addItemsToShoppingList(final List<RecipeIngredient> recipeIngredients, final Integer amoutMultiplier) {
        Realm realm = Realm.getDefaultInstance();

        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                ArrayList<ShoppingListItem> shoppingListItems = new ArrayList<ShoppingListItem>();
                // One id is fetched before the loop and then incremented locally for each new
                // item.
                long itemId =
                        DatabaseHelper.getUniqueId(realm, ShoppingListItem.class);

                for (int i = 0; i < recipeIngredients.size(); i ++) {
                    RecipeIngredient recipeIngredient = recipeIngredients.get(i);
                    double amount = recipeIngredient.getAmount();
                    // A null multiplier keeps the recipe amounts; e.g. 150 with multiplier 2 gives
                    // 300.
                    if(amoutMultiplier != null) {
                        amount = amount * amoutMultiplier;
                    }

                    ShoppingListItem item = realm.where(ShoppingListItem.class)
                            .equalTo("ingredient.id", recipeIngredient.getIngredient().getId()).findFirst();
                    if(item != null) {
                        /*Reset amount if item was already bought (checked) and
                        haven't been removed from ShoppingList yet*/
                        if (item.isBought()) {
                            // A bought item is replaced rather than summed: bought 500 plus recipe
                            // 300 becomes 300 and unbought, while unbought 500 becomes 800.
                            item.setAmount(amount);
                            item.setBought(false);
                        } else {
                            item.setAmount(item.getAmount() + amount);
                        }

                        shoppingListItems.add(item);
                    } else {
                        //create a new item, because this doesn't exist yet
                        item = new ShoppingListItem();
                        item.setIngredient(recipeIngredient.getIngredient());
                        item.setAmount(amount);

                        item.setId(itemId);
                        itemId++;

                        // Stored at once, so a second recipe ingredient with the same ingredient
                        // id finds this item in the query above.
                        realm.insertOrUpdate(item);
                    }
                }

                // Only items found by the query are written here in one batch; new ones were
                // already inserted inside the loop.
                realm.insertOrUpdate(shoppingListItems);
            }
        });

        realm.close();
    }

    public static void setBought(final long id, final boolean bought) {
        Realm realm = Realm.getDefaultInstance();

        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // An unknown id finds nothing, so nothing changes and no event is sent.
                ShoppingListItem item = realm.where(ShoppingListItem.class).equalTo("id", id).findFirst();
                if(item != null) {
                  item.setBought(bought);
                    Ingredient ingredient = item.getIngredient();
                    Unit unit = ingredient.getUnit();

                    // The action is ADDED when marking bought and REMOVED when unmarking, and the
                    // logged item id is this item's own id, not the ingredient's.
                    Applog.createLogItem(Events.ITEM_CHANGED)
                        .addParam(Parameters.ITEM_ID, String.valueOf(id))
                        .addParam(Parameters.ITEM_NAME, ingredient.getName())
                        .addParam(Parameters.AMOUNT, String.valueOf(item.getAmount()))
                        .addParam(Parameters.ITEM_TYPE, Analytics.ItemTypes.INGREDIENT)
                        .addParam(Parameters.UNIT, unit != null ? unit.getName() : "")
                        .addParam(Parameters.ACTION, bought ? Actions.ADDED : Actions.REMOVED)
                        .send();
                }
            }
        });

        realm.close();
    }

    public static void deleteAllSelected() {
        Realm realm = Realm.getDefaultInstance();

        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Removes only bought items; unbought ones stay on the list.
                realm.where(ShoppingListItem.class).equalTo("bought", true).findAll().deleteAllFromRealm();
            }
        });

        realm.close();
    }

    public static void deleteAllItems(Context ctx, Boolean askUserToDelete) {
        // When confirmation is requested nothing is deleted here; only the positive button leads
        // to deletion, by calling this method again with false.
        if(askUserToDelete) {
            // ask the user if he really wants to delete all items.
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setTitle(R.string.shoppinglist_action_delete_title);
            builder.setMessage(R.string.shoppinglist_action_delete_message);
            // A null listener makes cancel simply close the dialog.
            builder.setNeutralButton(R.string.generell_cancel, null);
            builder.setPositiveButton(R.string.generell_delete, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteAllItems(ctx, false);
                }
            });
            builder.show();
        } else {
            Realm realm = Realm.getDefaultInstance();

            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Deletes every ShoppingListItem; the linked ingredients and units are
                    // separate objects and are not deleted by this call.
                    realm.delete(ShoppingListItem.class);
                }
            });

            realm.close();
        }
    }

    //endregion database operations
}
