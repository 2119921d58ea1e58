/*
 * Wraps a single shopping-list item in a mutable holder with a getter and setter. The field stays
 * null until it is set.
 */
package de.galdabex.offset.objects;

import de.galdabex.offset.database.ShoppingListItem;

public class ObjectShoppingListChild {
    private ShoppingListItem shoppingListItem;

    public ShoppingListItem getShoppingListItem() {
        return shoppingListItem;
    }

    public void setShoppingListItem(ShoppingListItem shoppingListItem) {
        this.shoppingListItem = shoppingListItem;
    }
}
